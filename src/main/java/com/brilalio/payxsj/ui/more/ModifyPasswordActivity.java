/*
 * Changes the login password. Three fields are checked as the user types, and errors show inline
 * on their TextInputLayouts. The action button rechecks the same rules and then sends MD5 digests
 * of the old and new passwords with the stored user id. Each text handler caches the trimmed text
 * in a field, and onClick and updatePassword read those cached values rather than the views. A
 * separate link opens the forgot-password screen for a result.
 */
package com.brilalio.payxsj.ui.more;

import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonObject;
import com.brilalio.payxsj.R;
import com.brilalio.payxsj.network.HttpManager;
import com.brilalio.payxsj.ui.ForgetPasswordActivity;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.network.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.Md5;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ModifyPasswordActivity extends TitleActivity {


    @BindView(R.id.et_old_password)
    EditText et_old_password;
    @BindView(R.id.tl_old_password)
    TextInputLayout tl_old_password;
    @BindView(R.id.tl_password)
    TextInputLayout tl_password;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.tl_conform_password)
    TextInputLayout tl_conform_password;
    @BindView(R.id.et_conform_password)
    EditText et_conform_password;
    /**
     * These are trimmed copies of the fields and stay null until the matching field first changes;
     * TextUtils.isEmpty treats null as empty.
     */
    private String oldPassword;
    private String userId;
    private String newPassword;
    private String conformPassword;

    @Override
    protected int setContentId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("修改登录密码");
        userId = SharedPreferencesUtils.getString("userId");
    }

    @OnTextChanged(R.id.et_old_password)
    void onOldPasswordTextChanged() {
        oldPassword = et_old_password.getText().toString().trim();

        // Only length is checked: a five-character entry such as "abcde" shows the error, and a
        // sixth character clears it.
        if (TextUtils.isEmpty(oldPassword) || oldPassword.length() < 6) {
            tl_old_password.setErrorEnabled(true);
            tl_old_password.setError("请输入至少6位密码");
        } else {
            tl_old_password.setErrorEnabled(false);
            tl_old_password.setError(null);
        }
    }

    @OnTextChanged(R.id.et_new_password)
    void onNewPasswordTextChanged() {
        newPassword = et_new_password.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6) {
            tl_password.setErrorEnabled(true);
            tl_password.setError("请输入至少6位密码");
        } else {
            tl_password.setErrorEnabled(false);
            tl_password.setError(null);
        }
    }

    @OnTextChanged(R.id.et_conform_password)
    void onConformPasswordTextChanged() {
        conformPassword = et_conform_password.getText().toString().trim();

        // Equality is tested after trimming on both sides, so "abc123" and "abc123 " count as
        // matching.
        if (TextUtils.isEmpty(conformPassword) || !TextUtils.equals(newPassword, conformPassword)) {
            tl_conform_password.setErrorEnabled(true);
            tl_conform_password.setError("两次密码不一致！");
        } else {
            tl_conform_password.setErrorEnabled(false);
            tl_conform_password.setError(null);
        }
    }

    private void updatePassword() {
        // The passwords are turned into MD5 digests here, before the request is built.
        HttpManager.updatePassword(userId, Md5.getMd5Value(oldPassword), Md5.getMd5Value(newPassword))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String message, JsonObject object) {
                        showToast(message);
                        // RESULT_OK tells the opening screen that the password changed.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @OnClick({R.id.tv_forgetPassword, R.id.tv_action})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forgetPassword:
                // Opens the forgot-password screen and expects a result with request code 0.
                ActivityUtil.create(mContext).go(ForgetPasswordActivity.class).startForResult(0);
                break;
            case R.id.tv_action:
                // Rechecks because the inline errors do not block the button; the checks run in
                // order and stop at the first failure, each with its own toast.
                if (TextUtils.isEmpty(oldPassword) || oldPassword.length() < 6) {
                    showToast("请输入至少6位原密码");
                    return;
                }

                if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6) {
                    showToast("请输入至少6位新密码");
                    return;
                }

                // This also fails when the confirm field was never edited, because conformPassword
                // is then null while newPassword is set.
                if (!TextUtils.equals(newPassword, conformPassword)) {
                    showToast("两次密码不一致！");
                    return;
                }
                updatePassword();
                break;
        }
    }
}
