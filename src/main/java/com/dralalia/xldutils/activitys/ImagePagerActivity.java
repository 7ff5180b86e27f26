/*
 * Shows the images whose address strings arrive in the extra "urls" in a full-screen ViewPager,
 * with one SimpleDraweeView page per entry. The adapter uses each page view itself as the key the
 * pager tracks. It creates a view when a page comes into range and removes that view when the page
 * leaves.
 */
package com.dralalia.xldutils.activitys;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dralalia.xldutils.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Full-screen pager of the images in extra "urls"; tapping an image closes it.
 */
public class ImagePagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xld_activity_image_pager);
        ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        ViewPager viewPager = findViewById(R.id.xld_image_pager);
        viewPager.setAdapter(new ImageAdapter(urls));
    }

    private class ImageAdapter extends PagerAdapter {
        private final ArrayList<String> urls;

        ImageAdapter(ArrayList<String> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is built for each request, and the pager calls destroyItem for pages it
            // drops, so views are not reused. FIT_CENTER shows the whole image inside the page.
            SimpleDraweeView image = new SimpleDraweeView(container.getContext());
            image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            image.setImageURI(Uri.parse(urls.get(position)));
            image.setOnClickListener(v -> finish());
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
