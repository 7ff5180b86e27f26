/*
 * Thin wrapper that shows a short Android toast for the context given to create; each create makes
 * a new wrapper and each show makes a new toast.
 */
package com.dralalia.xldutils.utils;

import android.content.Context;

/**
 * 简单的Toast：Toast.create(context).show(text)
 */
public class Toast {

    private Context context;

    private Toast(Context context) {
        this.context = context;
    }

    public static Toast create(Context context) {
        return new Toast(context);
    }

    public void show(String text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }
}
