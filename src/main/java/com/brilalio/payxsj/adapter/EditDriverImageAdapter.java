/*
 * Shows editable driver image cells of three types: 0 is an existing image, 1 is an image being
 * uploaded, and 2 is the add cell. Clicks on add and close are only forwarded to the listener. The
 * listener decides what adding or deleting does, and onDeleteClick receives the position the cell
 * was bound at.
 */
package com.brilalio.payxsj.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.bean.DriverImage;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;
import com.dralalia.xldutils.widget.VerticalProgressBar;

import java.util.List;

public class EditDriverImageAdapter extends BaseRecyclerAdapter<DriverImage> {
    /**
     * Stays null until setOnItemClickListener is called; until then taps on add and close are
     * ignored.
     */
    private OnItemClickListener listener;

    public EditDriverImageAdapter(List<DriverImage> mData) {
        super(mData, R.layout.item_edit_driver_image_layout);
    }

    @Override
    public void onBind(final int p, DriverImage item, ViewHolder holder) {
        SimpleDraweeView imageCover = holder.bind(R.id.image);
        ImageView add = holder.bind(R.id.action_add);
        TextView close = holder.bind(R.id.action_close);
        VerticalProgressBar progressBar = holder.bind(R.id.progress_bar);

        int type = item.getType();


        // The add cell hides close with INVISIBLE, which keeps its space; every other type shows
        // close and hides add.
        if (type == 2) {
            add.setVisibility(View.VISIBLE);
            close.setVisibility(View.INVISIBLE);
            imageCover.setVisibility(View.VISIBLE);
        } else {
            add.setVisibility(View.GONE);
            close.setVisibility(View.VISIBLE);
            imageCover.setVisibility(View.VISIBLE);
        }

        // Type 0 prefers the local URL when one is set and falls back to the server URL. Type 1
        // uses the local URL only, and type 2 sets no image.
        if (type == 0) {
            if (item.getLocalUrl() != null) {
                imageCover.setImageURI(Uri.parse(item.getLocalUrl()));
            } else {
                imageCover.setImageURI(Uri.parse(item.getImgUrl()));
            }
        } else if (type == 1) {
            imageCover.setImageURI(Uri.parse(item.getLocalUrl()));
        }

        // upload
        if (type == 1) {
            // The bar gets the remaining share, for example 30 percent gives progress 70; the int
            // cast drops any fraction, so 30.9 also gives 70.
            progressBar.setProgress(100 - (int) (item.getPercent()));
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddImageClick();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // p is the position at bind time, so it stays accurate only until the list
                    // changes and is rebound.
                    listener.onDeleteClick(p);
                }
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the two cell actions; the adapter itself never changes the list.
     */
    public interface OnItemClickListener {
        void onAddImageClick();

        void onDeleteClick(int p);
    }

}
