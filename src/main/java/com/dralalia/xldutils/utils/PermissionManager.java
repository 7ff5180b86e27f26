/*
 * Checks a single runtime permission and, if it is missing, starts the system request, first
 * showing an explanation dialog when the platform says a rationale is due.
 */
package com.dralalia.xldutils.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限申请
 */
public class PermissionManager {

    /**
     * 已有权限(或低于6.0)返回true；否则发起申请并返回false，结果回调到Activity的onRequestPermissionsResult。
     * 用户曾拒绝过时先用purpose说明用途再申请。
     */
    public static boolean request(final Activity activity, final String permission, String purpose,
                                  final int requestCode) {
        // Below Android 6.0, permissions are granted at install, so there is nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // True when the user has denied the permission before; the request is then sent only after
        // the user taps the dialog's button.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // Not cancelable and with no negative button, so the only way forward is the request.
            DialogUtils.createNoticeDialog(activity, "权限申请", "需要" + purpose + "的权限，请允许", false,
                    "确定", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                        }
                    }, null);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
        // False in both branches; the caller then waits for onRequestPermissionsResult with
        // requestCode.
        return false;
    }
}
