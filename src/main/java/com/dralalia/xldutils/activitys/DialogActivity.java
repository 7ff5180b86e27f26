package com.dralalia.xldutils.activitys;

import android.os.Bundle;
import android.view.ViewGroup;

/**
 * Activity shown as a dialog (give it a dialog theme in the manifest). Subclasses bind their views
 * themselves in initView().
 */
public abstract class DialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentLayout());
        setLayout();
        initView();
    }

    protected abstract int setContentLayout();

    protected abstract void initView();

    /**
     * Default window size: full width, height of the content.
     */
    protected void setLayout() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Exit animation used by finish(); 0 is none.
     */
    protected int exitAnim() {
        return 0;
    }

    protected void setCancelOnTouchOutside(boolean cancel) {
        setFinishOnTouchOutside(cancel);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, exitAnim());
    }
}
