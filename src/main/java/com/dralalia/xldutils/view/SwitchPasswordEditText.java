/*
 * A password field widget that inflates a layout containing a TextInputLayout, an EditText and a
 * switch TextView, and wires them together. XML attributes set the hint, the maximum length and
 * the starting visibility. Clicking the switch flips the visibility through showPassword, which
 * swaps the transformation method and keeps the caret in place. setError and addTextWatcher pass
 * through to the inner views.
 */
package com.dralalia.xldutils.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralalia.xldutils.R;

/**
 * 密码输入框
 */
public class SwitchPasswordEditText extends FrameLayout{

    //---------------密码隐藏显示
    private   boolean showPassword = false;
    //隐藏显示控制键
    private TextView action_switch;
    /**
     * The inner views are found by id after inflation, so the layout must define all three ids.
     */
    private EditText et_password;
    private TextInputLayout tl_password;

    public SwitchPasswordEditText(@NonNull Context context) {
        super(context);
        init(context,null);
    }

    public SwitchPasswordEditText(@NonNull Context context,  AttributeSet attrs) {
        super(context,attrs);
        init(context,attrs);
    }

    public SwitchPasswordEditText(@NonNull Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init(context,attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwitchPasswordEditText(@NonNull Context context,  AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context,attrs,defStyleAttr,defStyleRes);
        init(context,attrs);
    }

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this
     * FrameLayout. With null attrs no length filter is set and the starting visibility comes from
     * the layout itself.
     */
    void init(Context context,AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.view_switch_password_edit_text,this,true);
        tl_password = findViewById(R.id.tl_password);
        et_password = findViewById(R.id.et_password);
        action_switch = findViewById(R.id.action_switch);
        if(attrs!=null){
            TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.SwitchPasswordEditText);
            String hint = ta.getString(R.styleable.SwitchPasswordEditText_android_hint);
            if(!TextUtils.isEmpty(hint)){
                tl_password.setHint(hint);
            }
            // The limit is 18 when the attribute is absent. A value of 0 or below installs no
            // filter, and setFilters replaces any filters the layout declared.
            int maxlength = ta.getInt(R.styleable.SwitchPasswordEditText_android_maxLength, 18);
            if(maxlength>0){
                et_password.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(maxlength)
                });
            }

            // The field starts false, so passing false here changes nothing and leaves the
            // layout's own transformation in place.
            showPassword(ta.getBoolean(R.styleable.SwitchPasswordEditText_showPassword,false));
            ta.recycle();
        }

        action_switch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the current state, for example from hidden to shown.
                showPassword(!showPassword);
            }
        });


    }



    /**
     * The error text is set even when enabled is false.
     */
    public void setError(boolean enabled,CharSequence err){
        tl_password.setErrorEnabled(enabled);
        tl_password.setError(err);
    }

    public void addTextWatcher(TextWatcher watcher){
        et_password.addTextChangedListener(watcher);
    }



    /**
     * A call with the current state returns early. Otherwise the caret end is saved before the
     * transformation swap and restored afterwards, and the switch is marked selected while the
     * text is visible.
     */
    public void showPassword(boolean show){
        if(showPassword != show) {
            showPassword =show;
            int selectionEnd = et_password.getSelectionEnd();
            action_switch.setSelected(show);
            if(show){
                et_password.setTransformationMethod(null);
            }else{
                et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            et_password.setSelection(selectionEnd);
        }
    }
}
