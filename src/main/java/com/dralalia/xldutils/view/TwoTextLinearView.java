/*
 * Horizontal row that inflates its own layout holding two TextViews and keeps references to them.
 * Initial texts come from the leftText and rightText XML attributes, and setLeftText and
 * setRightText replace them later.
 */
package com.dralalia.xldutils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralalia.xldutils.R;

/**
 * 左右两段文字的横向条目(左边标题，右边内容)
 */
public class TwoTextLinearView extends LinearLayout {

    private TextView tv_left;
    private TextView tv_right;

    public TwoTextLinearView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public TwoTextLinearView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TwoTextLinearView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Called by every constructor; the layout is inflated into this view first, since both lookups
     * below need its children.
     */
    void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.xld_view_two_text_linear, this, true);
        tv_left = findViewById(R.id.xld_tv_left);
        tv_right = findViewById(R.id.xld_tv_right);
        // Null when built from code; then both texts stay as the layout defines them.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TwoTextLinearView);
            // An absent attribute gives null, which leaves that TextView empty.
            tv_left.setText(ta.getString(R.styleable.TwoTextLinearView_leftText));
            tv_right.setText(ta.getString(R.styleable.TwoTextLinearView_rightText));
            // The TypedArray is recycled once both values are read; it must not be used after
            // this.
            ta.recycle();
        }
    }

    public void setLeftText(CharSequence text) {
        tv_left.setText(text);
    }

    public void setRightText(CharSequence text) {
        tv_right.setText(text);
    }
}
