/*
 * Builds a tabbed screen under the title bar. A FragmentPagerAdapter serves one page per entry of
 * getTitles() and asks getFragment for each page, and the TabLayout mirrors the pager's pages and
 * titles. getFragment must handle every position from 0 to titles.length - 1.
 */
package com.dralalia.xldutils.activitys;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dralalia.xldutils.R;

/**
 * Title screen with tabs over a pager, one page per title. The FragmentPagerAdapter sets the
 * pages' user-visible hint, which drives RecyclerViewFragment's lazy loading.
 */
public abstract class TabLayoutActivity extends TitleActivity {

    @Override
    protected int setContentId() {
        return R.layout.xld_activity_tab_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        final String[] titles = getTitles();
        ViewPager viewPager = findViewById(R.id.xld_view_pager);
        TabLayout tabLayout = findViewById(R.id.xld_tab_layout);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when no fragment for that position is
                // already in the fragment manager, so swiping does not create a new fragment each
                // time.
                return getFragment(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    protected abstract Fragment getFragment(int position);

    protected abstract String[] getTitles();
}
