/*
 * A dialog fragment that shows a privacy notice with cancel and agree buttons. The bracketed title
 * inside the notice is a link that opens the agreement page. Agree stores "accept" as true in
 * shared preferences and then dismisses. onDismiss reads that flag and either calls the registered
 * callback or finishes the host activity. ButterKnife binds the views in onCreateView and unbinds
 * them in onDestroyView.
 */
package com.brilalio.payxsj.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilalio.payxsj.R;
import com.brilalio.payxsj.network.API;
import com.brilalio.payxsj.ui.more.PlatformAgreementActivity;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

public class RuleDialog extends DialogFragment {
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        // This gives a frameless window using the FadeDialog theme.
        setStyle(STYLE_NO_FRAME, R.style.FadeDialog);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog's window exists by this point, so it can be sized here. For example, a 1080
        // px wide screen gives (int) (0.85 * 1080) = 918 px.
        Window window = getDialog().getWindow();
        window.setLayout((int) (0.85 * getScreenWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);// 这里设置宽高
        getDialog().getWindow().setGravity(Gravity.CENTER);// 设置dialog位置  居中
        getDialog().setCanceledOnTouchOutside(false);// 设置dialog外不可点击

    }

    /**
     * Fills the resources' DisplayMetrics object from the default display and returns its width in
     * pixels.
     */
    private int getScreenWidth() {
        DisplayMetrics dm =
                getContext().getResources().getDisplayMetrics();
        WindowManager wm =
                (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without LinkMovementMethod, taps on the ClickableSpan below would not reach its onClick.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        String msg    ="    欢迎使用“蓬安易行”！" +
                "\n" +
                "    我们非常重视您的个人信息和隐私保护。请您务必仔细阅读《隐私政策和用户协议》，在确认充分了解并同意后再使用蓬安易行。如果您/您的监护人不同意本隐私协议的任何内容，您应该立即停止使用。当您开始使用蓬安易行，即表示您/您的监护人已经同意我们按照本政策来收集、保存、使用、共享、保护您的个人信息。";
         // The span starts at the first 《. If the text changes, the bracket must stay and the
         // 11-character length must still match the title. A missing bracket gives -1, and setSpan
         // rejects that start.
         int index  = msg.indexOf("《");
        final SpannableStringBuilder spannable = new SpannableStringBuilder(msg);
        // 《隐私政策和用户协议》 (11 chars) opens the agreement page
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The agreement page receives the address and the title as the "url" and "title"
                // extras.
                Intent intent = new Intent(getActivity(), PlatformAgreementActivity.class);
                intent.putExtra("url", API.USER_RULE);
                intent.putExtra("title", "隐私政策和用户协议");
                startActivity(intent);
            }
        }, index, index + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMsg.setText(spannable);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the stored flag unchanged. onDismiss then finishes the activity
                // unless an earlier agree already saved true.
                dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before dismiss because dismiss triggers onDismiss, which reads
                // it.
                SharedPreferencesUtils.save("accept", true);
                dismiss();

            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The fragment's own teardown (a rotation, or the host closing) also dismisses the dialog,
        // after the view is gone; only the user's cancel or agree counts.
        if (getView() == null) {
            return;
        }
        // This runs on every dismissal by the user, including cancel. The flag persists, so later
        // dialogs also call onOk. callback is not null-checked, so setCallback must be called
        // before an accepted dialog is dismissed.
        if (SharedPreferencesUtils.getBoolean("accept")) {
            callback.onOk();
        }else{
            getActivity().finish();
        }
    }

    /**
     * Implemented by the host to continue once the notice has been accepted.
     */
    public interface OnClickCallback {
        void onOk();
    }

    private OnClickCallback callback;

    public void setCallback(OnClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder comes from onCreateView. Unbinding clears the three view fields, and doing
        // it twice throws.
        unbinder.unbind();
    }
}
