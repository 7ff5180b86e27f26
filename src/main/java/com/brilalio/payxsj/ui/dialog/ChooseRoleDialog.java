/*
 * A dialog that shows a caller-supplied RecyclerView adapter as a vertical list, with close and
 * confirm buttons. The adapter is read once, in onCreate, so setAdapter must be called before the
 * dialog is first shown. Confirm dismisses the dialog and then calls the listener from
 * setOnOkClickListener. Close only dismisses.
 */
package com.brilalio.payxsj.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brilalio.payxsj.R;
import com.dralalia.xldutils.utils.Utils;

public class ChooseRoleDialog extends AlertDialog {
    /**
     * Held until onCreate attaches it to the list. A null adapter leaves the list empty.
     */
    private RecyclerView.Adapter adapter;
    RecyclerView mRecyclerView;
    TextView action_sure;
    int role=0;
    public ChooseRoleDialog(@NonNull Context context) {
        super(context);
    }

    public ChooseRoleDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public ChooseRoleDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_role);
        action_sure=findViewById(R.id.action_sure);
        View action_close=findViewById(R.id.action_close);
        mRecyclerView=findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter is attached only here. Calling setAdapter after the dialog has been created
        // does not reach the list.
        if(adapter!=null){
            Utils.systemErr("123123");
            mRecyclerView.setAdapter(adapter);
        }
        action_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
dismiss();
            }
        });
        action_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, and the listener receives the
                // confirm button as its view.
                dismiss();
                if(listener!=null){
                    listener.onClick(v);
                }
            }
        });
    }
    public void setAdapter(RecyclerView.Adapter adapter){
        this.adapter=adapter;
    }
    /**
     * Optional. When it is null, confirm only closes the dialog.
     */
    View.OnClickListener listener;
    public void setOnOkClickListener(View.OnClickListener listener){
        this.listener=listener;
    }
    public int getRole(){
        return role;
    }

    @Override
    public void show() {
        super.show();
    }
}
