/*
 * Declares the Retrofit calls to the app server and the two bank-card checks, each returning an
 * RxJava Observable. Nearly every method posts to the same relative path, app.server, with a
 * single key query parameter. Those methods differ only in the type the converter maps the
 * ResultData payload to. Because the request is otherwise identical, the key value alone tells the
 * server which operation is meant. With Retrofit's RxJava adapter, nothing is sent until an
 * Observable is subscribed, and each new subscription sends the request again.
 */
package com.brilalio.payxsj.network;

import com.google.gson.JsonObject;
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
import com.dralalia.xldutils.bean.ResultData;

import java.util.ArrayList;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    // 通用请求
    @POST("app.server")
    Observable<ResultData<JsonObject>> baseJsonObjectRequest(@Query("key") String key);


    // 登录
    @POST("app.server")
    Observable<ResultData<LoginInfo>> signIn(@Query("key") String key);


    // 银行卡验证
    @POST("query")
    Observable<JsonObject> checkBankCard(@Query("key") String key, @Query("realname") String realname, @Query("idcard") String idcard, @Query("bankcard")String bankcard,@Query("mobile")String mobile);

    // 判断银行卡是否正确
    @POST("bankCard")
    Observable<JsonObject> detectionBankCard(@Query("key") String key,@Query("cardid") String cardid);


    // 司机首页
    @POST("app.server")
    Observable<ResultData<HomeInfo>> homeInfo(@Query("key") String key);

    // 拉取页面数据
    @POST("app.server")
    Observable<ResultData<Order>> pullPageData(@Query("key") String key);

    // 订单列表
    @POST("app.server")
    Observable<ResultData<ArrayList<OrderItem>>> orderList(@Query("key") String key);

    // 个人中心
    @POST("app.server")
    Observable<ResultData<UserInfo>> personalCenter(@Query("key") String key);

    // 抢单
    @POST("app.server")
    Observable<ResultData<Order>> robOrder(@Query("key") String key);

    // 订单详情
    @POST("app.server")
    Observable<ResultData<OrderInfo>> orderInfo(@Query("key") String key);

    // 获取支付信息
    @POST("app.server")
    Observable<ResultData<PayInfo>> getPayInfo(@Query("key") String key);

    // 结束计费
    @POST("app.server")
    Observable<ResultData<OrderExpense>> endBilling(@Query("key") String key);

    // 获取通知信息列表
    @POST("app.server")
    Observable<ResultData<ArrayList<Message>>> getNotice(@Query("key") String key);

    // 获取我的收益列表
    @POST("app.server")
    Observable<ResultData<ArrayList<Bill>>> getIncomeDetailList(@Query("key") String key);

    // 获取我提现列表
    @POST("app.server")
    Observable<ResultData<ArrayList<Bill>>> getWithdrawalsDetailList(@Query("key") String key);

    // 获取包车小巴工单信息
    @POST("app.server")
    Observable<ResultData<ArrayList<BusOrder>>> getDriverShift(@Query("key") String key);

    // 获取包车小巴班次信息
    @POST("app.server")
    Observable<ResultData<ArrayList<BusOrder>>> getCharterBusOrderList(@Query("key") String key);

    // 获取包车小巴乘客列表
    @POST("app.server")
    Observable<ResultData<ArrayList<Passenger>>> getPassengerList(@Query("key") String key);

    // 司机和乘客双重检验票
    @POST("app.server")
    Observable<ResultData<Ticket>> driverScanVerify(@Query("key") String key);


    // 获取工单订单详情
    @POST("app.server")
    Observable<ResultData<BusOrder>> getBagOrderInfo(@Query("key") String key);

    // 获取邀请人列表
    @POST("app.server")
    Observable<ResultData<ArrayList<InviteRecord>>> getInviteRecords(@Query("key") String key);

    // 司机工作日期班次列表
    @POST("app.server")
    Observable<ResultData<ArrayList<CharterBusDay>>> getOrderBagCalendar(@Query("key") String key);

    // 获取拼车首页信息
    @POST("app.server")
    Observable<ResultData<ArrayList<CarPoolOrder>>> getSpellOrderList(@Query("key") String key);

    // 开始或结束行程
    @POST("app.server")
    Observable<ResultData<CarPoolOrder>> startOrEndTrip(@Query("key") String key);


}
