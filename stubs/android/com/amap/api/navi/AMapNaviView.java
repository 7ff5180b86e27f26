/*
 * Stand-in for com.amap.api.navi.AMapNaviView (AMap navigation SDK). No map renderer runs here:
 * an empty FrameLayout. onCreate posts onNaviViewLoaded to the listener set by then on the next
 * main-looper turn; the view has no buttons, so the other AMapNaviViewListener callbacks
 * (onNaviCancel, onNaviBackClick, ...) come only from a caller (a test calls them on the listener).
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapNaviViewListener listener;

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onNaviViewLoaded();
            }
        });
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
