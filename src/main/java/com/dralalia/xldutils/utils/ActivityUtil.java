/*
 * Builds one Intent step by step and then launches it: create fixes the context, go sets the
 * target class, put and the list methods add extras, and start or startForResult launches. Nothing
 * is cleared after a launch, so calling start twice on the same builder sends the same extras
 * again. When created from a Fragment, the context is the fragment's activity at that moment, and
 * results go back to the fragment.
 */
package com.dralalia.xldutils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 启动Activity的链式工具：create(..).go(X.class).put(k, v).start()
 */
public class ActivityUtil {

    private Context context;
    private Fragment fragment;
    private Class<?> target;
    /**
     * Shared by every put call, so an extra with a key that is already present overwrites the
     * earlier one.
     */
    private Intent intent = new Intent();

    private ActivityUtil(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public static ActivityUtil create(Context context) {
        return new ActivityUtil(context, null);
    }

    public static ActivityUtil create(Fragment fragment) {
        return new ActivityUtil(fragment.getActivity(), fragment);
    }

    public ActivityUtil go(Class<?> target) {
        this.target = target;
        return this;
    }

    /**
     * 按值的实际类型放入Intent，Parcelable优先于Serializable
     */
    public ActivityUtil put(String key, Object value) {
        // Order matters: String is checked before the Serializable branch even though String is
        // Serializable, and an object that is both Parcelable and Serializable goes in as
        // Parcelable. Any other value is stored as its String.valueOf text, and null is stored as
        // a null String extra.
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (long) (Long) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (double) (Double) value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (float) (Float) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (boolean) (Boolean) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else {
            intent.putExtra(key, value == null ? null : String.valueOf(value));
        }
        return this;
    }

    public ActivityUtil putStringList(String key, ArrayList<String> list) {
        intent.putStringArrayListExtra(key, list);
        return this;
    }

    public ActivityUtil putParcelableList(String key, ArrayList<? extends Parcelable> list) {
        intent.putParcelableArrayListExtra(key, list);
        return this;
    }

    public void start() {
        // 没有调用go()时什么都不做
        if (target == null) {
            return;
        }
        intent.setClass(context, target);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startForResult(int requestCode) {
        if (target == null) {
            return;
        }
        intent.setClass(context, target);
        // When launched through the fragment, the result is delivered to the fragment's
        // onActivityResult.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // A non-Activity context cannot receive a result, so this launches normally and
            // requestCode goes unused.
            start();
        }
    }
}
