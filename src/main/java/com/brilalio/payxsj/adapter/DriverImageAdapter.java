/*
 * Shows each driver image in a SimpleDraweeView loaded from the item's image URL.
 */
package com.brilalio.payxsj.adapter;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.bean.DriverImage;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.List;

public class DriverImageAdapter extends BaseRecyclerAdapter<DriverImage> {

    public DriverImageAdapter(List<DriverImage> mData) {
        super(mData, R.layout.item_driver_image_layout);
    }

    @Override
    public void onBind(int p, DriverImage item, ViewHolder holder) {
        SimpleDraweeView imageCover = holder.bind(R.id.image);
        // Uri.parse throws NullPointerException if the image URL is null.
        imageCover.setImageURI(Uri.parse(item.getImgUrl()));
    }

}
