/*
 * Vertical pair of TextViews inflated into this view, one above the other. XML attributes topText
 * and bottomText set the starting texts; setTopText and setBottomText change them at any time.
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
 * 上下两段文字(上面数值，下面说明，或反之)
 */
public class XTwoTextView extends LinearLayout {

    private TextView tv_top;
    private TextView tv_bottom;

    public XTwoTextView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public XTwoTextView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XTwoTextView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Shared by all three constructors; orientation is set, then the layout is inflated into this
     * view before its two children are looked up.
     */
    void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.xld_view_x_two_text, this, true);
        tv_top = findViewById(R.id.xld_tv_top);
        tv_bottom = findViewById(R.id.xld_tv_bottom);
        // Only the XML constructors pass attrs; without them the layout's own texts stay.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XTwoTextView);
            // getString returns null for a missing attribute, leaving that line blank.
            tv_top.setText(ta.getString(R.styleable.XTwoTextView_topText));
            tv_bottom.setText(ta.getString(R.styleable.XTwoTextView_bottomText));
            // Recycled after both reads, so it must not be touched again.
            ta.recycle();
        }
    }

    public void setTopText(CharSequence text) {
        tv_top.setText(text);
    }

    public void setBottomText(CharSequence text) {
        tv_bottom.setText(text);
    }
}
