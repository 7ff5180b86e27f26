/*
 * Builds every subclass screen from a shared shell layout: a title bar with a back button, a title
 * text and a row of right-hand buttons, plus a content frame that receives the subclass layout.
 * onCreate fixes the order. It looks up the shell views, inflates and binds the subclass layout,
 * hides the back button if asked, and only then runs initView. As a result, initView can use both
 * its own views and the title bar helpers.
 */
package com.dralalia.xldutils.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralalia.xldutils.R;

import butterknife.ButterKnife;

/**
 * Screen with a title bar (back button, title, right buttons) above the layout of setContentId().
 * The content is bound with ButterKnife before initView() runs.
 */
public abstract class TitleActivity extends BaseActivity {

    private LinearLayout rootView;
    private View titleBar;
    private TextView leftButton;
    private TextView titleView;
    private LinearLayout rightLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xld_activity_title);
        rootView = findViewById(R.id.xld_title_root);
        titleBar = findViewById(R.id.xld_title_bar);
        leftButton = findViewById(R.id.xld_title_left);
        titleView = findViewById(R.id.xld_title_text);
        rightLayout = findViewById(R.id.xld_title_right);
        FrameLayout content = findViewById(R.id.xld_title_content);
        // At this point getTitle() is the activity's label.
        titleView.setText(getTitle());
        leftButton.setOnClickListener(v -> onBackPressed());
        // attachToRoot true adds the subclass layout to the content frame. ButterKnife.bind comes
        // after this, so the views it binds already exist.
        getLayoutInflater().inflate(setContentId(), content, true);
        ButterKnife.bind(this);
        if (!showLeftButton()) {
            hideLeftButton(true);
        }
        initView();
    }

    protected abstract int setContentId();

    protected void initView() {
    }

    /**
     * False hides the back button.
     */
    protected boolean showLeftButton() {
        return true;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleView is assigned in onCreate, so setTitle only works after that point.
        titleView.setText(title);
    }

    /**
     * @param colorRes a colour resource id
     */
    @Override
    public void setTitleColor(int colorRes) {
        // The platform method takes a colour value, but here the argument goes through
        // ContextCompat.getColor as a resource id.
        titleView.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    protected void setTitleBackgroundResource(int resId) {
        titleBar.setBackgroundResource(resId);
    }

    protected void addRightButton(String text, View.OnClickListener listener) {
        TextView button = newRightButton(listener);
        button.setText(text);
        // Buttons are appended, so the first one added is index 0 for getRightButton.
        rightLayout.addView(button);
    }

    protected void addRightButton(int iconRes, View.OnClickListener listener) {
        TextView button = newRightButton(listener);
        // The icon goes into the left drawable slot and no text is set, so the button shows only
        // the icon.
        button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        rightLayout.addView(button);
    }

    /**
     * @param index position in the order the buttons were added
     */
    protected TextView getRightButton(int index) {
        return (TextView) rightLayout.getChildAt(index);
    }

    /**
     * Replaces text, icon and click action of the left button.
     */
    protected void setLeftButtonTextLeft(String text, int drawableLeftRes, View.OnClickListener listener) {
        leftButton.setText(text);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(drawableLeftRes, 0, 0, 0);
        leftButton.setOnClickListener(listener);
    }

    protected void hideLeftButton(boolean hide) {
        leftButton.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    protected void removeTitleBar() {
        // GONE rather than INVISIBLE, so the content moves up into the space the bar took.
        titleBar.setVisibility(View.GONE);
    }

    /**
     * Adds a full-width view to the page; index 0 is the title bar, so 1 puts it just under the bar.
     */
    protected void addView(int index, View view) {
        rootView.addView(view, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView newRightButton(View.OnClickListener listener) {
        TextView button = new TextView(this);
        // 12dp of horizontal padding is converted to pixels, for example 24 px at a density of
        // 2.0. The text is 15sp and the button fills the bar's height.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        button.setPadding(padding, 0, padding, 0);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(ContextCompat.getColor(this, R.color.xld_title_text));
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        button.setOnClickListener(listener);
        return button;
    }
}
