/*
 * Draws a mask from the view's top down over a share of its height given by progress. setProgress
 * stores the value and invalidates, and onDraw turns it into a pixel bottom edge.
 */
package com.dralalia.xldutils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dralalia.xldutils.R;

/**
 * 竖直进度遮罩：从上往下盖住progress%(0-100)的高度
 */
public class VerticalProgressBar extends View {

    private int progress;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerticalProgressBar(Context context) {
        super(context);
        init(context);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.xld_progress_mask));
    }

    /**
     * Stored as given; only the next onDraw uses it.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Height 200, progress 25: 200 * 25 = 5000, / 100f gives 50.0, so the top 50px are
        // covered; 0 draws nothing and 100 covers the whole height.
        float bottom = getHeight() * progress / 100f;
        canvas.drawRect(0, 0, getWidth(), bottom, paint);
    }
}
