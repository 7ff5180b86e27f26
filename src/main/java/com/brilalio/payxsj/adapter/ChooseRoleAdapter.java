/*
 * Shows roles as single-choice name buttons. Tapping an unselected role clears every role's flag,
 * sets its own and rebinds the list, so after a tap only that role is selected. getSelectRoleId
 * and getSelectRoleName scan for the first selected role and return -1 or an empty string when
 * none is.
 */
package com.brilalio.payxsj.adapter;

import android.view.View;
import android.widget.TextView;

import com.brilalio.payxsj.R;
import com.brilalio.payxsj.bean.HomeInfo;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;
import com.dralalia.xldutils.utils.Utils;

import java.util.List;

public class ChooseRoleAdapter extends BaseRecyclerAdapter<HomeInfo.Role> {

    public ChooseRoleAdapter(List<HomeInfo.Role> mData) {
        super(mData, R.layout.item_choose_role);
    }


    /**
     * Clears the flag on every item in mData, not only on the rows that are visible.
     */
    private void resetSelectState() {
        for (HomeInfo.Role role : mData) {
            role.setSelected(false);
        }
    }


    /**
     * Returns the first match, so if the data arrives with several roles selected, the earliest
     * one wins.
     */
    public int getSelectRoleId() {
        for (HomeInfo.Role role : mData) {
            if (role.isSelected()) return role.getRole();
        }
        return -1;
    }

    public String getSelectRoleName() {
        for (HomeInfo.Role role : mData) {
            if (role.isSelected()) return role.getName();
        }
        return "";
    }


    @Override
    public void onBind(int p, final HomeInfo.Role item, ViewHolder holder) {
        TextView textView = holder.bind(R.id.tv_name);
        textView.setText(item.getName());
        Utils.systemErr(item.isSelected());
        textView.setSelected(item.isSelected());
        Utils.systemErr("p:" + p + "--->" + textView.isSelected());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the role that is already selected returns early, so the list is not
                // refreshed for nothing.
                if (v.isSelected()) {
                    return;
                }
                resetSelectState();
                item.setSelected(true);
                ChooseRoleAdapter.this.notifyDataSetChanged();
            }
        });
    }


}
