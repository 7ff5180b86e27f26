/*
 * Application entry point. onCreate sets up preference storage and Fresco once per process, and
 * the static fields share the role, location, service phone and push-service state across the app.
 */
package com.brilalio.payxsj.application;

import android.app.Application;

import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.socialize.UMShareAPI;

/**
 * @Description 应用入口, 保存全局状态
 */
public class MTApplication extends Application {

    public static int role = -1; // 当前服务角色, -1 未设置
    public static double lat, lng; // 当前位置
    public static String address;
    public static String servicePhone; // 客服电话
    public static boolean isServiceRunning; // 推送服务是否在运行

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferencesUtils.init(this);
        Fresco.initialize(this);
    }

    // 初始化分享
    public void initUmeng() {
        // Sharing is set up only when a caller invokes this; onCreate does not call it.
        UMShareAPI.get(this);
    }
}
