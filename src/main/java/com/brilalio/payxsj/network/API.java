/*
 * Holds the server addresses and the relative endpoint paths used by the network layer. Every
 * host-bearing URL except OSS_END_POINT passes through local. When a local server is configured,
 * local swaps the host and port for the configured ones and keeps the path. SERVER is computed
 * once, during class initialization, so the setting must be in place before any field here is
 * first read. Changing it later has no effect. The socket host and port fall back to fixed
 * literals when no setting exists.
 */
package com.brilalio.payxsj.network;

/**
 * @Description 应用模块接口
 */

public class API {

    // 本机设置: 系统属性 payxsj.server=HOST:HTTP端口:SOCKET端口 (或环境变量 PAYXSJ_SERVER), 未设置时用下面的地址
    private static final String[] SERVER = setting();

    /**
     * The system property wins over the environment variable, and an empty value counts as unset.
     * A value such as H:8081:9000 splits into H, 8081 and 9000: host, HTTP port and socket port.
     */
    private static String[] setting() {
        String value = System.getProperty("payxsj.server", System.getenv("PAYXSJ_SERVER"));
        return value == null || value.isEmpty() ? null : value.split(":");
    }

    // 把代码里的地址指向本机: http://主机[:端口]/路径 -> http://HOST:HTTP端口/路径 (聚合接口放在 /juhe/ 下)
    public static String local(String url) {
        // With no setting, the literal addresses below stay in effect unchanged.
        if (SERVER == null) return url;
        String path = url.substring(url.indexOf('/', 7));
        // Only parts 0 and 1 are read here. With H:8081:9000, BASE_URL keeps its path /pengan/ on
        // host H, port 8081. The juhe verification URL's path /verifybankcard4/ is moved under
        // /juhe.
        return "http://" + SERVER[0] + ":" + SERVER[1] + (url.contains("juhe.cn") ? "/juhe" + path : path);
    }

    // 生产接口
    public static final String BASE_URL = local("http://203.0.113.10:8080/pengan/"); // 生产地址
    /**
     * The %s placeholder sits in the path, so it survives local untouched.
     */
    public static final String BASE_IMAGE_URL = local("http://203.0.113.10:8080/pengan%s"); // 生产图片地址
    public static final String USER_RULE = local("http://203.0.113.10:8080/pengan/resources/platform/driver/1477548159575.html");


    public static final String JUHE_URL = local("http://v.juhe.cn/verifybankcard4/"); // 三四要素验证银行卡接口
    public static final String JUHE_D_BANK_CARD_URL = local("http://detectionBankCard.api.juhe.cn/"); // 判断银行卡卡类接口
    /**
     * Not passed through local, so a local setting never redirects it.
     */
    public static final String OSS_END_POINT = "http://oss-cn-shenzhen.aliyuncs.com";


    /**
     * Uses the same host as the HTTP URLs when a setting exists.
     */
    public static final String SOCKET_SERVER = SERVER == null ? "203.0.113.10" : SERVER[0];
    /**
     * Falls back to 8067 when there is no setting or it has fewer than three parts. A non-numeric
     * third part makes parseInt throw during class initialization.
     */
    public static final int SOCKET_PORT = SERVER == null || SERVER.length < 3 ? 8067 : Integer.parseInt(SERVER[2]);





    /**
     * These paths have no leading slash. Resolved against BASE_URL, they append to its /pengan/
     * path rather than replacing it.
     */
    public static final String
            SEND_CODE_SMS = "app/sms/sendSmsCode", // 获取验证码
            CHECK_SMS = "app/sms/checkSms", // 校验验证码
            LOGIN = "app/driver/login", // 登录
            UNREGISTER = "app/driver/unregister", // 注销
            FORGET_PASSWORD = "app/driver/forgotpassword", // 修改密码
            UPDATE_PHONE = "app/driver/updatePhone", // 修改手机号
            UPDATE_PASSWORD = "app/driver/updatePassword", // 修改用户密码
            UPDATE_HEAD = "app/driver/updateHead", // 修改用户头像
            DRIVER_HOME = "app/homepage/driverHome", // 司机首页
            PULL_PAGE_DATA = "app/homepage/pullPageData", // 拉取页面数据
            ORDER_LIST = "app/homepage/orderList", // 订单列表
            PERSONAL_CENTER = "app/homepage/expPersonal", // 个人中心
            START_FOR_YOU = "app/driver/charg/startcharg", // 开始计费 （代驾）
            TAXI_CONFIRM = "app/driver/confirm/renConfirm", // 乘客确认 （人力事务）
            TAXI_END_BILLING = "app/driver/end/renEndCharg", // 结束计费 （人力事务）
            END_BILLING = "app/driver/end/endcharg", // 结束计费 （代驾）
            CANCEL_ORDER = "app/cancel/cancelOrder", // 取消订单
            DELETE_ORDER = "app/homepage/delOrder", // 删除订单
            ORDER_DETAIL = "app/homepage/orderInfo", // 订单详情
            CONFIRM_COST = "app/driver/confirm/confirmCost", // 确认费用
            FREQUENT_COMPUTE = "app/travel/frequentCompute", // 重新计算距离
            GET_PAY_INFO = "app/pay/info", // 支付信息
            ROB_ORDER = "app/driver/rob/robOrder", // 抢单
            ADD_COMPLAINT = "app/complaint/addComplaint", // 添加投诉
            ADD_FEED_BACK = "app/feedback/addFeedBackApp", // 意见反馈
            UPLOAD_LOC = "app/travel/uploc", // 上传位置
            BIND_BANK_CARD = "app/income/brank", // 绑定银行卡
            GET_NOTICE = "app/message/getMessaList", // 获取消息通知列表
            UPDATE_NOTICE_MSG = "app/message/getNoticeInfo", // 修改消息通知阅读状态
            GET_BANK = "app/income/bankList", // 绑定银行列表
            MY_INCOME = "app/income/myIncom", // 我的收益
            MY_INCOME_DETAIL_LIST = "app/income/shouInfo", // 我的收益详情列表
            MY_WITHDRAWALS_DETAIL_LIST = "app/income/jieInfo", // 我提现详情列表
            GET_INVITE_COUNT = "app/user/getInviteCount", // 获取邀请成功的次数
            GET_INVITE_RECORDS = "app/user/getInviteInfo", // 获取邀请记录
            START_OR_STOP_WORK = "app/driver/work/startAndStop", // 开始或停止工作
            GET_START_PAGE = "app/userBagCar/start", // 开机信息
            GET_MESSAGES = "app/userBagCar/getMessaList"; // 消息列表

    // 包车小巴相关
    public static final String
            ORDERS_BAG_LIST = "app/district/getDriverShift", // 任务工单
            GET_DRIVER_SHIFT = "app/bus/driverGetShift", // 班次列表
            PASSENGER_LIST = "app/bus/driverGetPassenger", // 乘客列表
            SCAN_VERIFY = "app/bus/driverScanVerify", // 扫码验证票
            GO_BUS = "app/bus/goBus", // 司机点击出发
            ARRIVE_ADDRESS = "app/driver/arrive/about", // 到达地址
            ORDERS_BAG_UPDATE_ORDER = "app/bus/updateShiftState", // 更新订单工单状态
            SUBMIT_IMAGE = "app/district/submitImg", // 提交图片
            ORDERS_BAG_HISTORY_LIST = "app/bus/historyBus", // 包车小巴司机历史记录
            ORDERS_BAG_ORDER_INFO = "app/district/getOrderInfo", // 包车小巴司机 订单详情
            ORDERS_BAG_DELETE_ORDER = "app/district/delDriverOrder", // 包车小巴司机 删除订单
            ORDER_BAG_CALENDER = "app/district/getOrderBagCalendar", // 包车小巴司机日历
            CHARTER_BUS_DRIVER_INFO = "app/district/getDriverInfo"; // 包车小巴用户信息




    // 拼车司机相关api接口
    public static final String



            CAR_POOL_MAIN_ORDERS = "app/spellCarDriver/getSpellOrderList", // 主订单
            CAR_POOL_HISTORY_ORDERS = "app/spellCarDriver/getHistoryOrderList", // 历史订单
            CAR_POOL_DELETE_ORDER = "app/spellCarDriver/deleteHistoryOrder", // 删除订单
            CAR_POOL_START_OR_STOP_TRIP = "app/spellCarDriver/startOrEndTrip"; // 开始和停止行程

}
