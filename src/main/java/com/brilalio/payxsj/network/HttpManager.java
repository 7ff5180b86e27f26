/*
 * Wraps the app's server calls as static methods. Each public method packs its arguments into one
 * JSON key string and asks the Retrofit service for a typed or generic ResultData observable. The
 * work then runs on the io scheduler, with results on the main thread. Upload methods send an
 * image as a multipart part, optionally through ProgressRequestBody for progress callbacks, and
 * detectionBankCard uses a separate, lazily built Retrofit for a bank-card lookup.
 */
package com.brilalio.payxsj.network;

import android.content.Context;

import com.brilalio.payxsj.bean.Bill;
import com.brilalio.payxsj.bean.BusOrder;
import com.brilalio.payxsj.bean.CarPoolOrder;
import com.brilalio.payxsj.bean.CharterBusDay;
import com.brilalio.payxsj.bean.HomeInfo;
import com.brilalio.payxsj.bean.InviteRecord;
import com.brilalio.payxsj.bean.LoginInfo;
import com.brilalio.payxsj.bean.Message;
import com.brilalio.payxsj.bean.Order;
import com.brilalio.payxsj.bean.OrderExpense;
import com.brilalio.payxsj.bean.OrderInfo;
import com.brilalio.payxsj.bean.OrderItem;
import com.brilalio.payxsj.bean.Passenger;
import com.brilalio.payxsj.bean.PayInfo;
import com.brilalio.payxsj.bean.Ticket;
import com.brilalio.payxsj.bean.UserInfo;
import com.brilalio.payxsj.network.utils.ProgressListener;
import com.brilalio.payxsj.retrofit.json.converter.JsonConverterFactory;
import com.dralalia.xldutils.bean.ResultData;
import com.dralalia.xldutils.network.utils.ResultException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 接口请求: 每个请求都是 POST app.server?key=JSON, JSON 为 {"api": API常量, 方法参数名: 参数值 ...} (null 参数不写).
 */
public final class HttpManager {

    // 聚合数据 appKey (判断银行卡卡类)
    private static final String JUHE_D_BANK_CARD_KEY = "payxsj";

    /**
     * One shared Gson turns each parameter into a JSON tree, so numbers stay numbers and lists
     * become arrays in the key.
     */
    private static final Gson GSON = new Gson();

    /**
     * Built on the first detectionBankCard call and reused after that.
     */
    private static Retrofit juheRetrofit;

    /**
     * Private constructor, since only the static methods are used.
     */
    private HttpManager() {
    }

    /**
     * Creates the ApiService proxy from the shared RRetrofit instance on each call; no proxy is
     * cached here.
     */
    private static ApiService api() {
        return RRetrofit.getInstance().create(ApiService.class);
    }

    // {"api": api, name1: value1, name2: value2 ...}
    private static String key(String api, Object... params) {
        // Builds the body described in the class note. For example, key(API.LOGIN, "phone", "138",
        // "password", null) gives an object with api set to API.LOGIN and phone "138" but no
        // password member, because null values are skipped.
        JsonObject json = new JsonObject();
        json.addProperty("api", api);
        // params must alternate name and value. An odd count makes params[i + 1] throw
        // ArrayIndexOutOfBoundsException, and a name that is not a String throws
        // ClassCastException.
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] != null) {
                // A repeated name replaces the earlier value, since JsonObject.add overwrites a
                // property of the same name.
                json.add((String) params[i], GSON.toJsonTree(params[i + 1]));
            }
        }
        return json.toString();
    }

    /**
     * Subscription, and so the network call, runs on the io scheduler; onNext and onError arrive
     * on the Android main thread, so subscribers can touch views.
     */
    private static <T> Observable<T> io(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shared path for calls whose data is read as a raw JsonObject; typed calls go through io with
     * their own ApiService method instead.
     */
    private static Observable<ResultData<JsonObject>> base(String api, Object... params) {
        return io(api().baseJsonObjectRequest(key(api, params)));
    }

    // 登录
    public static Observable<ResultData<LoginInfo>> signIn(String phone, String password) {
        return io(api().signIn(key(API.LOGIN, "phone", phone, "password", password)));
    }

    // 司机首页
    public static Observable<ResultData<HomeInfo>> driverHome(String userId) {
        return io(api().homeInfo(key(API.DRIVER_HOME, "userId", userId)));
    }

    // 拉取页面数据
    public static Observable<ResultData<Order>> pullPageData(String userId) {
        // Returns the Order the driver is working on; per the Order note, state -1 means there is
        // no trip.
        return io(api().pullPageData(key(API.PULL_PAGE_DATA, "userId", userId)));
    }

    // 开始或停止工作 type 0 开始 1 停止
    public static Observable<ResultData<JsonObject>> startOrStopWork(String userId, int type, int role) {
        return base(API.START_OR_STOP_WORK, "userId", userId, "type", type, "role", role);
    }

    // 抢单
    public static Observable<ResultData<Order>> robOrder(String userId, String orderNum, double lng, double lat) {
        // Sends the driver's position with the order number; the result is the grabbed Order.
        return io(api().robOrder(key(API.ROB_ORDER, "userId", userId, "orderNum", orderNum, "lng", lng, "lat", lat)));
    }

    // 上传位置
    public static Observable<ResultData<JsonObject>> uploadLoc(String userId, double lat, double lng, int role) {
        // The parameter order here is lat, lng, against lng, lat in robOrder and endBilling; the
        // JSON names, not the order, decide what the server reads.
        return base(API.UPLOAD_LOC, "userId", userId, "lat", lat, "lng", lng, "role", role);
    }

    // 取消订单
    public static Observable<ResultData<JsonObject>> cancelOrder(String orderNum) {
        return base(API.CANCEL_ORDER, "orderNum", orderNum);
    }

    // 到达地址
    public static Observable<ResultData<JsonObject>> arriveAddress(String orderNum) {
        return base(API.ARRIVE_ADDRESS, "orderNum", orderNum);
    }

    // 开始计费
    public static Observable<ResultData<JsonObject>> startForYou(String orderNum) {
        return base(API.START_FOR_YOU, "orderNum", orderNum);
    }

    // 重新计算距离和费用
    public static Observable<ResultData<JsonObject>> frequentCompute(String passengerId, String driverId, double curLat, double curLng, double endLat, double endLon, String orderNum, int role, int typeId) {
        // All nine named values are sent even when 0, since only null is dropped; Strings passed
        // as null are left out of the key.
        return base(API.FREQUENT_COMPUTE, "passengerId", passengerId, "driverId", driverId, "curLat", curLat, "curLng", curLng,
                "endLat", endLat, "endLon", endLon, "orderNum", orderNum, "role", role, "typeId", typeId);
    }

    // 结束计费
    public static Observable<ResultData<OrderExpense>> endBilling(String userId, String orderNum, double lng, double lat) {
        // Unlike taxiEndBilling, this path returns a typed OrderExpense with the fee breakdown.
        return io(api().endBilling(key(API.END_BILLING, "userId", userId, "orderNum", orderNum, "lng", lng, "lat", lat)));
    }

    // 结束计费 (人力事务)
    public static Observable<ResultData<JsonObject>> taxiEndBilling(String orderNum) {
        // Only the order number is sent, and the reply is untyped.
        return base(API.TAXI_END_BILLING, "orderNum", orderNum);
    }

    // 确认费用
    public static Observable<ResultData<JsonObject>> confirmCost(String orderNum, double otherMoney, String remark) {
        // A null remark is dropped from the key, while an otherMoney of 0 is still sent as 0.
        return base(API.CONFIRM_COST, "orderNum", orderNum, "otherMoney", otherMoney, "remark", remark);
    }

    // 乘客确认 (人力事务)
    public static Observable<ResultData<JsonObject>> taxiConfirm(String orderNum, double price) {
        return base(API.TAXI_CONFIRM, "orderNum", orderNum, "price", price);
    }

    // 开机信息
    public static Observable<ResultData<JsonObject>> getStartPage() {
        // With no extra params, the key is just the api member.
        return base(API.GET_START_PAGE);
    }

    // 个人中心
    public static Observable<ResultData<UserInfo>> personalCenter(String userId, int role, int page) {
        return io(api().personalCenter(key(API.PERSONAL_CENTER, "userId", userId, "role", role, "page", page)));
    }

    // 包车小巴用户信息
    public static Observable<ResultData<UserInfo>> getCharterBusDriverInfo(String userId, int page) {
        // Reuses ApiService.personalCenter with a different api name, so both replies are parsed
        // as UserInfo; no role is sent here.
        return io(api().personalCenter(key(API.CHARTER_BUS_DRIVER_INFO, "userId", userId, "page", page)));
    }

    // 修改头像
    public static Observable<ResultData<JsonObject>> updateHead(String userId, String url) {
        return base(API.UPDATE_HEAD, "userId", userId, "url", url);
    }

    // 上传文件, 返回保存的地址
    public static Observable<String> uploadFile(Context context, File file) {
        // Unwraps the generic upload. A result_code other than 0 becomes a ResultException error
        // carrying the code and message; otherwise the saved path is read from data.str.
        return uploadFile(file).flatMap(new Func1<ResultData<JsonObject>, Observable<String>>() {
            @Override
            public Observable<String> call(ResultData<JsonObject> resultData) {
                if (resultData.getResult_code() != 0) {
                    return Observable.error(new ResultException(resultData.getResult_code(), resultData.getMessage()));
                }
                // If data has no str member, get returns null and getAsString throws, which
                // flatMap passes on as onError.
                return Observable.just(resultData.getData().get("str").getAsString());
            }
        });
    }

    // 上传文件 data: {"str": 地址}
    public static Observable<ResultData<JsonObject>> uploadFile(File file) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        // The form field name file and the file's own name go into the part's Content-Disposition
        // header.
        return io(RRetrofit.getInstance().create(FileService.class)
                .uploadFilesWithPart(MultipartBody.Part.createFormData("file", file.getName(), body)));
    }

    // 上传文件, 带进度
    public static Observable<ResultData<JsonObject>> uploadFile(File file, ProgressListener listener) {
        // Same upload as above, with the body wrapped so that listener hears of each chunk
        // written.
        RequestBody body = new ProgressRequestBody(RequestBody.create(MediaType.parse("image/*"), file), listener);
        return io(RRetrofit.getInstance().create(FileService.class)
                .uploadFilesWithPart(MultipartBody.Part.createFormData("file", file.getName(), body)));
    }

    // 提交图片
    public static Observable<ResultData<JsonObject>> submitDriverImages(String driverId, List<String> urls) {
        // urls becomes a JSON array through Gson, for example ["/a.jpg","/b.jpg"]; a null list
        // drops the field.
        return base(API.SUBMIT_IMAGE, "driverId", driverId, "urls", urls);
    }

    // 包车小巴司机日历
    public static Observable<ResultData<ArrayList<CharterBusDay>>> getOrderBagCalendar(String driverId) {
        return io(api().getOrderBagCalendar(key(API.ORDER_BAG_CALENDER, "driverId", driverId)));
    }

    // 任务工单
    public static Observable<ResultData<ArrayList<BusOrder>>> getDriverShift(String driverId, String time) {
        return io(api().getDriverShift(key(API.ORDERS_BAG_LIST, "driverId", driverId, "time", time)));
    }

    // 包车小巴司机历史记录
    public static Observable<ResultData<ArrayList<BusOrder>>> getBusHistoryOrderList(String driverId, String startTime, String endTime, int page) {
        // Start and end times go as strings here, while the income and withdrawal lists send long
        // values.
        return io(api().getCharterBusOrderList(key(API.ORDERS_BAG_HISTORY_LIST, "driverId", driverId, "startTime", startTime, "endTime", endTime, "page", page)));
    }

    // 更新工单状态
    public static Observable<ResultData<JsonObject>> updOrderState(String driverId, String shiftId, int state, String date) {
        // Sends the new state number with the shift and date; state values follow the BusOrder
        // note.
        return base(API.ORDERS_BAG_UPDATE_ORDER, "driverId", driverId, "shiftId", shiftId, "state", state, "date", date);
    }

    // 工单订单详情
    public static Observable<ResultData<BusOrder>> getBagOrderInfo(String orderNum) {
        return io(api().getBagOrderInfo(key(API.ORDERS_BAG_ORDER_INFO, "orderNum", orderNum)));
    }

    // 删除工单
    public static Observable<ResultData<JsonObject>> deleteCharterBusOrder(String shiftId) {
        return base(API.ORDERS_BAG_DELETE_ORDER, "shiftId", shiftId);
    }

    // 乘客列表
    public static Observable<ResultData<ArrayList<Passenger>>> getPassengerList(String shiftId, String userId, String takeTime) {
        return io(api().getPassengerList(key(API.PASSENGER_LIST, "shiftId", shiftId, "userId", userId, "takeTime", takeTime)));
    }

    // 扫码验证票
    public static Observable<ResultData<Ticket>> driverScanVerify(String driverId, String ticketNum) {
        return io(api().driverScanVerify(key(API.SCAN_VERIFY, "driverId", driverId, "ticketNum", ticketNum)));
    }

    // 司机点击出发
    public static Observable<ResultData<JsonObject>> goBus(String driverId, String orderNum) {
        return base(API.GO_BUS, "driverId", driverId, "orderNum", orderNum);
    }

    // 拼车主订单 type 0 今天 1 明天 2 后天
    public static Observable<ResultData<ArrayList<CarPoolOrder>>> getSpellOrderList(int type, String driverId) {
        // Uses the same ApiService method as the history call below; only the api name and the
        // sent fields differ.
        return io(api().getSpellOrderList(key(API.CAR_POOL_MAIN_ORDERS, "type", type, "driverId", driverId)));
    }

    // 拼车历史订单
    public static Observable<ResultData<ArrayList<CarPoolOrder>>> getCarPoolHistoryOrderList(String driverId, int page, String startTime, String endTime) {
        // A null startTime or endTime is left out of the key.
        return io(api().getSpellOrderList(key(API.CAR_POOL_HISTORY_ORDERS, "driverId", driverId, "page", page, "startTime", startTime, "endTime", endTime)));
    }

    // 开始或结束行程
    public static Observable<ResultData<CarPoolOrder>> startOrEndTrip(String driverId, String shiftId, int state) {
        // Returns the updated CarPoolOrder, whose state then drives getStateStr and getActionStr.
        return io(api().startOrEndTrip(key(API.CAR_POOL_START_OR_STOP_TRIP, "driverId", driverId, "shiftId", shiftId, "state", state)));
    }

    // 删除拼车历史订单
    public static Observable<ResultData<JsonObject>> deleteCarPoolHistoryOrder(String driverId, String shiftId, String takeTimeStr) {
        // Needs the order's takeTimeStr as well as its shift id.
        return base(API.CAR_POOL_DELETE_ORDER, "driverId", driverId, "shiftId", shiftId, "takeTimeStr", takeTimeStr);
    }

    // 订单列表 type 0 全部 1 未支付
    public static Observable<ResultData<ArrayList<OrderItem>>> orderList(String userId, int type, int page) {
        return io(api().orderList(key(API.ORDER_LIST, "userId", userId, "type", type, "page", page)));
    }

    // 订单详情
    public static Observable<ResultData<OrderInfo>> orderDetail(String orderId, int carType) {
        return io(api().orderInfo(key(API.ORDER_DETAIL, "orderId", orderId, "carType", carType)));
    }

    // 支付信息 payType 1 支付宝 2 微信
    public static Observable<ResultData<PayInfo>> getPayInfo(int payType, String orderNum, String subject, String body, double money) {
        // money is sent as a JSON number; subject and body are left out when null.
        return io(api().getPayInfo(key(API.GET_PAY_INFO, "payType", payType, "orderNum", orderNum, "subject", subject, "body", body, "money", money)));
    }

    // 添加投诉
    public static Observable<ResultData<JsonObject>> addComplaint(String userId, int userType, String otherId, String reason, String content, String orderId, int orderType) {
        // The seven values follow the signature order; userType and orderType are ints, so they
        // are always sent.
        return base(API.ADD_COMPLAINT, "userId", userId, "userType", userType, "otherId", otherId, "reason", reason,
                "content", content, "orderId", orderId, "orderType", orderType);
    }

    // 意见反馈
    public static Observable<ResultData<JsonObject>> addFeedBack(String userId, String content) {
        return base(API.ADD_FEED_BACK, "userId", userId, "content", content);
    }

    // 邀请成功的次数
    public static Observable<ResultData<JsonObject>> getInviteCount(String userId) {
        return base(API.GET_INVITE_COUNT, "userId", userId);
    }

    // 邀请记录
    public static Observable<ResultData<ArrayList<InviteRecord>>> getInviteRecords(String userId) {
        return io(api().getInviteRecords(key(API.GET_INVITE_RECORDS, "userId", userId)));
    }

    // 通知列表
    public static Observable<ResultData<ArrayList<Message>>> getNotice(String userId, int page) {
        return io(api().getNotice(key(API.GET_NOTICE, "userId", userId, "page", page)));
    }

    // 消息列表
    public static Observable<ResultData<ArrayList<Message>>> getMessages(String userId, int page) {
        // Shares ApiService.getNotice with getNotice and differs from it only by the api name.
        return io(api().getNotice(key(API.GET_MESSAGES, "userId", userId, "page", page)));
    }

    // 修改通知阅读状态
    public static Observable<ResultData<JsonObject>> updateNoticeMsg(String userId, String msgId) {
        // Marks one message read on the server; the local Message.isRead is not changed here.
        return base(API.UPDATE_NOTICE_MSG, "userId", userId, "msgId", msgId);
    }

    // 注销
    public static Observable<ResultData<JsonObject>> unregister(String userId) {
        return base(API.UNREGISTER, "userId", userId);
    }

    // 修改密码
    public static Observable<ResultData<JsonObject>> updatePassword(String userId, String oldPassword, String newPassword) {
        return base(API.UPDATE_PASSWORD, "userId", userId, "oldPassword", oldPassword, "newPassword", newPassword);
    }

    // 获取验证码 type 1 忘记密码 2 绑定手机 4 绑定银行卡
    public static Observable<ResultData<JsonObject>> sendCodeSms(String phone, int userType, int type) {
        return base(API.SEND_CODE_SMS, "phone", phone, "userType", userType, "type", type);
    }

    // 校验验证码
    public static Observable<ResultData<JsonObject>> checkSms(String phone, String code) {
        return base(API.CHECK_SMS, "phone", phone, "code", code);
    }

    // 忘记密码
    public static Observable<ResultData<JsonObject>> forgetPassword(String phone, String password) {
        return base(API.FORGET_PASSWORD, "phone", phone, "password", password);
    }

    // 修改手机号
    public static Observable<ResultData<JsonObject>> updatePhone(String oldPhone, String newPhone, String driverId) {
        return base(API.UPDATE_PHONE, "oldPhone", oldPhone, "newPhone", newPhone, "driverId", driverId);
    }

    // 绑定银行卡
    public static Observable<ResultData<JsonObject>> bindBankCard(String driverId, String bankName, String cardNum, String logo, String holder, String phone) {
        return base(API.BIND_BANK_CARD, "driverId", driverId, "bankName", bankName, "cardNum", cardNum, "logo", logo,
                "holder", holder, "phone", phone);
    }

    // 判断银行卡卡类 (聚合数据)
    public static Observable<JsonObject> detectionBankCard(String cardNum) {
        // Lazy setup: the first call builds the Retrofit with the JSON converter and RxJava
        // adapter, and later calls reuse it.
        if (juheRetrofit == null) {
            juheRetrofit = new Retrofit.Builder()
                    .baseUrl(API.JUHE_D_BANK_CARD_URL)
                    .addConverterFactory(JsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        // The app key and card number go as separate call arguments, not through key(), and the
        // reply is a bare JsonObject without ResultData.
        return io(juheRetrofit.create(ApiService.class).detectionBankCard(JUHE_D_BANK_CARD_KEY, cardNum));
    }

    // 绑定的银行卡
    public static Observable<ResultData<JsonObject>> getBank(String driverId) {
        return base(API.GET_BANK, "driverId", driverId);
    }

    // 我的钱包
    public static Observable<ResultData<JsonObject>> mineWallet(String driverId) {
        return base(API.MY_INCOME, "driverId", driverId);
    }

    // 收益明细
    public static Observable<ResultData<ArrayList<Bill>>> getIncomeDetailList(String driverId, long startTime, long endTime, int page) {
        // startTime and endTime are longs here, so they are sent as JSON numbers.
        return io(api().getIncomeDetailList(key(API.MY_INCOME_DETAIL_LIST, "driverId", driverId, "startTime", startTime, "endTime", endTime, "page", page)));
    }

    // 提现明细
    public static Observable<ResultData<ArrayList<Bill>>> getWithdrawalsDetailList(String driverId, long startTime, long endTime, int page) {
        return io(api().getWithdrawalsDetailList(key(API.MY_WITHDRAWALS_DETAIL_LIST, "driverId", driverId, "startTime", startTime, "endTime", endTime, "page", page)));
    }

    // 上传时统计已写出的字节数
    private static class ProgressRequestBody extends RequestBody {
        /**
         * Delegate that supplies the type, the length and the bytes themselves; this class only
         * counts.
         */
        private final RequestBody body;
        /**
         * Called from whatever thread writes the body; it is not switched to the main thread here.
         */
        private final ProgressListener listener;

        ProgressRequestBody(RequestBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            // May be -1 when the wrapped body does not know its size, and then the done flag never
            // becomes true.
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once before writing, so every progress call compares against the same total.
            final long contentLength = contentLength();
            // Okio.buffer around a ForwardingSink sees writes in buffered segments, so progress
            // ticks per segment, not per byte.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                // The counter lives in this anonymous sink, so it restarts at 0 on each writeTo
                // call.
                long bytesWritten = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Bytes are passed on before the count rises, so the reported total never runs
                    // ahead of what reached the sink.
                    super.write(source, byteCount);
                    bytesWritten += byteCount;
                    // For a 1000-byte file written as 600 then 400 bytes, the listener gets (600,
                    // 1000, false) and then (1000, 1000, true).
                    listener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
                }
            });
            body.writeTo(counting);
            // Without this flush, the last bytes could stay in the counting buffer, leaving the
            // final progress call and the request body incomplete.
            counting.flush();
        }
    }
}
