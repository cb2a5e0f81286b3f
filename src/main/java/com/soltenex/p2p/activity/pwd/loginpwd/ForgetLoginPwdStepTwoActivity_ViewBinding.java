/*
 * Connects ForgetLoginPwdStepTwoActivity's annotated fields to views in its layout and wires the
 * two click handlers. The constructor looks up each required view by id, casts it to the field's
 * type and stores it on the target. It also keeps the two clickable views so that unbind can
 * detach their listeners. Calling unbind clears every target field and listener and may run only
 * once.
 */
package com.soltenex.p2p.activity.pwd.loginpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class ForgetLoginPwdStepTwoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private ForgetLoginPwdStepTwoActivity target;

  private View sendMessageTxtView;

  private View nextView;

  @UiThread
  public ForgetLoginPwdStepTwoActivity_ViewBinding(ForgetLoginPwdStepTwoActivity target) {
    // Uses the activity window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetLoginPwdStepTwoActivity_ViewBinding(final ForgetLoginPwdStepTwoActivity target,
      View source) {
    this.target = target;

    View view;
    target.sendMessageTip = Utils.findRequiredViewAsType(source, R.id.forget_loginpwd_sendMsg_tip, "field 'sendMessageTip'", TextView.class);
    target.checkCode = Utils.findRequiredViewAsType(source, R.id.forget_loginpwd_checkCode, "field 'checkCode'", EditText.class);
    // The description string names the field and handler; the library includes it in the error
    // raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.forget_loginpwd_sendMsg_txt, "field 'sendMessageTxt' and method 'SmsCodeHttp'");
    target.sendMessageTxt = Utils.castView(view, R.id.forget_loginpwd_sendMsg_txt, "field 'sendMessageTxt'", TextView.class);
    sendMessageTxtView = view;
    // The debouncing listener ignores quick repeat taps, so a double tap sends only one resend
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SmsCodeHttp();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_loginpwd_next_btn, "field 'next' and method 'next'");
    target.next = Utils.castView(view, R.id.forget_loginpwd_next_btn, "field 'next'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    target.bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'bar'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetLoginPwdStepTwoActivity target = this.target;
    // A second unbind fails instead of silently clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendMessageTip = null;
    target.checkCode = null;
    target.sendMessageTxt = null;
    target.next = null;
    target.bar = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    sendMessageTxtView.setOnClickListener(null);
    sendMessageTxtView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
