/*
 * Assorted helpers: debug printing, opening the dialer, looking up the app version, building a
 * device identifier from two hashes, checking phone numbers, and correcting typed money amounts in
 * place.
 */
package com.dralalia.xldutils.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;

import java.util.UUID;

/**
 * 杂项工具
 */
public class Utils {

    /**
     * 调试输出
     */
    public static void systemErr(Object o) {
        System.err.println(o);
    }

    /**
     * 打开拨号界面
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 设备唯一标识，由设备号和ANDROID_ID生成
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getUUID(Context context) {
        String deviceId = "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // String.valueOf turns a null device id into the text null.
            deviceId = String.valueOf(manager.getDeviceId());
        } catch (SecurityException e) {
            // Android 10起普通应用不能读取设备号
        }
        String androidId = String.valueOf(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        // The two 32-bit string hashes become the high and low halves of the UUID, so the same
        // inputs always give the same id.
        return new UUID(androidId.hashCode(), deviceId.hashCode()).toString();
    }

    public static boolean isPhoneNumber(String phone) {
        return StringUtils.isPhoneNumberValid(phone);
    }

    /**
     * 金额输入限制：最多decimals位小数，不超过max。只在输入不合法时修改文字。
     */
    public static void inputMoneyString(Context context, Editable s, int decimals, int max) {
        String text = s.toString();
        int dot = text.indexOf('.');
        // A leading dot gets a zero in front: .5 becomes 0.5, and the call returns after that
        // single change.
        if (dot == 0) {
            s.insert(0, "0");
            return;
        }
        // Extra decimals are cut: with decimals 2, the text 1.234 has 3 digits after the dot, so
        // the last digit is deleted, giving 1.23.
        if (dot > 0 && text.length() - dot - 1 > decimals) {
            s.delete(dot + decimals + 1, text.length());
            return;
        }
        try {
            // Over the limit, the whole text is replaced by max and the user is told; for example,
            // 1500 with max 1000 becomes 1000.
            if (Double.parseDouble(text) > max) {
                s.replace(0, s.length(), String.valueOf(max));
                Toast.create(context).show("金额不能超过" + max);
            }
        } catch (NumberFormatException e) {
            // 空或不完整的输入不处理
        }
    }
}
