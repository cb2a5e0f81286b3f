/*
 * Finds the two password fields, the submit button and the title bar in the activity's view tree
 * and stores them in its fields. It also connects the submit button to submit. unbind clears those
 * fields and the listener.
 */
package com.soltenex.p2p.activity.pwd.loginpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

/**
 * Holds the activity and the submit view, so unbind can remove the listener later.
 */
public class ForgetLoginPwdStepThreeActivity_ViewBinding implements Unbinder {
    private ForgetLoginPwdStepThreeActivity target;

    private View viewSubmit;

    @UiThread
    public ForgetLoginPwdStepThreeActivity_ViewBinding(ForgetLoginPwdStepThreeActivity target) {
        // Binds against the decor view, so ids are found anywhere in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetLoginPwdStepThreeActivity_ViewBinding(final ForgetLoginPwdStepThreeActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or wrong view type makes binding fail with the quoted field description.
        target.newPassword = Utils.findRequiredViewAsType(source, R.id.forget_loginpwd_newPwd_edt, "field 'newPassword'", EditText.class);
        target.newPwdConfirm = Utils.findRequiredViewAsType(source, R.id.forget_loginpwd_newPwdConfirm_edt, "field 'newPwdConfirm'", EditText.class);
        view = Utils.findRequiredView(source, R.id.forget_loginpwd_submit_btn, "field 'submit' and method 'submit'");
        target.submit = Utils.castView(view, R.id.forget_loginpwd_submit_btn, "field 'submit'", Button.class);
        viewSubmit = view;
        // The debounced listener stops a rapid double tap from calling submit twice at once, so
        // the reset request is not sent twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
        target.bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'bar'", TitleBarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetLoginPwdStepThreeActivity target = this.target;
        // A second call to unbind throws, because target was set to null by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.newPassword = null;
        target.newPwdConfirm = null;
        target.submit = null;
        target.bar = null;

        // Clearing the listener drops the reference the anonymous listener holds to the activity.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
