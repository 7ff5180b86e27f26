/*
 * Shows a three-page swipeable introduction and closes it when the user taps the enter button on
 * the last page. onCreate inflates the layout, binds the pager through ButterKnife, then builds a
 * recycling pager adapter over three image resources. Each page's onBind sets its image as the
 * background and shows the enter button only at position 2. Tapping that button stores isFirst as
 * false in shared preferences and finishes the activity.
 */
package com.brilalio.payxsj;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.adapter.RecyclingPagerAdapter;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.view.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShowPageActivity extends BaseActivity {
    @BindView(R.id.activity_show_page)
    ViewPager mViewPager;
    private RecyclingPagerAdapter<Integer> pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_page);
        // Must follow setContentView, because the binding looks up the pager in the window's view
        // tree; without it mViewPager is still null when setAdapter runs.
        ButterKnife.bind(this);

        List<Integer> pageImages = new ArrayList<>();
        pageImages.add(R.mipmap.page1);
        pageImages.add(R.mipmap.page2);
        pageImages.add(R.mipmap.page3);
        pagerAdapter = new RecyclingPagerAdapter<Integer>(this, pageImages, R.layout.item_show_page) {
            @Override
            protected void onBind(int p, Integer item, ViewHolder holder) {

                // Position 2 is the last of the three pages. Both branches set the visibility so
                // that a reused page view never keeps the button state of the page it showed
                // before.
                if (p == 2) {
                    holder.setVisibility(R.id.action_enter, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.action_enter, View.GONE);
                }

                ImageView imageView = holder.bind(R.id.image);
                imageView.setBackgroundResource(item);

                holder.setOnClickListener(R.id.action_enter, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is written before finish, so the saved value is already in
                        // place when later code reads it.
                        SharedPreferencesUtils.save("isFirst", false);
                        finish();
                    }
                });

            }
        };

        mViewPager.setAdapter(pagerAdapter);

    }
}
