/*
 * Builds styled text with color and absolute-size spans over a half-open range, masks the middle
 * of ID and phone numbers with asterisks, and checks the mainland phone format.
 */
package com.dralalia.xldutils.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 字符串处理
 */
public class StringUtils {

    /**
     * 给[start, end)的文字设置颜色，colorRes为颜色资源id
     */
    public static SpannableString getSpannableString(Context context, CharSequence text, int start, int end,
                                                     int colorRes) {
        SpannableString spannable = new SpannableString(text);
        // start and end must lie within text; setSpan rejects an out-of-range or reversed span
        // with an exception.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 给[start, end)的文字设置颜色和大小，textSize单位sp
     */
    public static SpannableString getSpannableString(Context context, CharSequence text, int start, int end,
                                                     int colorRes, int textSize) {
        SpannableString spannable = getSpannableString(context, text, start, end, colorRes);
        // textSize is in sp and is converted here, so the size follows the user's font scale.
        spannable.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, textSize)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 给[start, end)的文字设置大小，size单位px；保留text原有的样式
     */
    public static Spannable getSizeSpanString(CharSequence text, int start, int end, int size) {
        // Copying into a SpannableString carries over any spans already on text, which is how
        // earlier styles survive.
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 身份证号只显示前4位和后4位
     */
    public static String hideIDCardNumber(String idCard) {
        return hide(idCard, 4, 4);
    }

    /**
     * 手机号只显示前3位和后4位
     */
    public static String hidePhoneNumber(String phone) {
        return hide(phone, 3, 4);
    }

    /**
     * 大陆手机号：11位，1开头，第二位3-9
     */
    public static boolean isPhoneNumberValid(String phone) {
        // matches must cover the whole string: 13812345678 passes, and 12812345678 fails on its
        // second digit.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    private static String hide(String text, int head, int tail) {
        if (text == null) {
            return "";
        }
        int length = text.length();
        // A string too short to hide anything comes back unmasked, for example a 7-character phone
        // with head 3 and tail 4.
        if (length <= head + tail) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.substring(0, head));
        // One asterisk per hidden character: 13812345678 with head 3 and tail 4 gives 138****5678,
        // and an 18-digit ID keeps 4 digits at each end around 10 asterisks.
        for (int i = head; i < length - tail; i++) {
            builder.append('*');
        }
        builder.append(text.substring(length - tail));
        return builder.toString();
    }
}
