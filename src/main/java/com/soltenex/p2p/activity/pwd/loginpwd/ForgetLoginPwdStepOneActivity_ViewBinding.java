/*
 * Finds each view this screen needs by id, stores it in the activity's fields, and connects clicks
 * on the next button, captcha image and send link to next, getImageCode and getSmsCode. unbind
 * reverses this by clearing the fields and listeners.
 */
package com.soltenex.p2p.activity.pwd.loginpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

/**
 * Holds the activity and the three clickable views, so unbind can later remove their listeners.
 */
public class ForgetLoginPwdStepOneActivity_ViewBinding implements Unbinder {
    private ForgetLoginPwdStepOneActivity target;

    private View viewNext;
    private View viewCodeImage;
    private View viewGetSms;

    @UiThread
    public ForgetLoginPwdStepOneActivity_ViewBinding(ForgetLoginPwdStepOneActivity target) {
        // Binds against the window's decor view, so every id is looked up in the activity's whole
        // view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetLoginPwdStepOneActivity_ViewBinding(final ForgetLoginPwdStepOneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field description if the id is missing or
        // the view has the wrong type.
        target.phoneNum = Utils.findRequiredViewAsType(source, R.id.forget_loginpwd_phone_edt, "field 'phoneNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.forget_loginpwd_next_btn, "field 'next' and method 'next'");
        target.next = Utils.castView(view, R.id.forget_loginpwd_next_btn, "field 'next'", Button.class);
        viewNext = view;
        // DebouncingOnClickListener passes a click to doClick only while no other debounced click
        // is being handled. This reduces duplicate requests from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
        target.bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'bar'", TitleBarView.class);
        target.imgCodeEdit = Utils.findRequiredViewAsType(source, R.id.forget_loginpwd_imgCode_edit, "field 'imgCodeEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.forget_loginpwd_codeImg, "field 'codeImage' and method 'getImageCode'");
        target.codeImage = Utils.castView(view, R.id.forget_loginpwd_codeImg, "field 'codeImage'", ImageView.class);
        viewCodeImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getImageCode();
            }
        });
        target.editSms = Utils.findRequiredViewAsType(source, R.id.forget_loginpwd_smsCode_eidt, "field 'editSms'", EditText.class);
        view = Utils.findRequiredView(source, R.id.forget_loginpwd_getSms, "field 'getSms' and method 'getSmsCode'");
        target.getSms = Utils.castView(view, R.id.forget_loginpwd_getSms, "field 'getSms'", TextView.class);
        viewGetSms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getSmsCode();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetLoginPwdStepOneActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.phoneNum = null;
        target.next = null;
        target.bar = null;
        target.imgCodeEdit = null;
        target.codeImage = null;
        target.editSms = null;
        target.getSms = null;

        // Removing the listeners stops the views from holding on to the activity through the
        // anonymous listener classes.
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewCodeImage.setOnClickListener(null);
        viewCodeImage = null;
        viewGetSms.setOnClickListener(null);
        viewGetSms = null;
    }
}
