/*
 * Builds AlertDialog and DatePickerDialog instances and shows them before returning, so callers
 * get a dialog that is already visible and can keep it or dismiss it.
 */
package com.dralalia.xldutils.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * 常用对话框，创建后立即显示
 */
public class DialogUtils {

    /**
     * 带"确定"(positive)和"取消"按钮的提示框
     */
    public static AlertDialog createNoticeDialog(Context context, String title, String msg, String positive,
                                                 DialogInterface.OnClickListener listener) {
        // Cancelable, with a fixed cancel label and no cancel listener, so tapping cancel only
        // closes the dialog.
        return createNoticeDialog(context, title, msg, true, positive, "取消", listener, null);
    }

    /**
     * negative为null时没有取消按钮
     */
    public static AlertDialog createNoticeDialog(Context context, String title, String msg, boolean cancelable,
                                                 String positive, String negative,
                                                 DialogInterface.OnClickListener positiveListener,
                                                 DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(positive, positiveListener);
        if (negative != null) {
            builder.setNegativeButton(negative, negativeListener);
        }
        // show creates and displays the dialog and returns it, so no separate create call is
        // needed.
        return builder.show();
    }

    /**
     * 日期选择框，默认今天
     */
    public static DatePickerDialog createTimeDialog(Context context, DatePickerDialog.OnDateSetListener listener) {
        // Uses the default time zone, so "today" is the device's current date.
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so the values pass
        // through unchanged.
        DatePickerDialog dialog = new DatePickerDialog(context, listener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
        return dialog;
    }
}
