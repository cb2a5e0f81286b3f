/*
 * Wires SetNewPhoneNumberActivity's fields to views found in a given root view, and routes clicks
 * on the SMS code text and the confirm button to the activity's OnViewClicked. The one-argument
 * constructor uses the window's decor view as that root, so it must run after the content view is
 * set. Both click listeners are ButterKnife's debouncing kind, so rapid repeat taps are collapsed.
 * The two clickable views are also kept in fields of this binding, so unbind can detach their
 * listeners after it has cleared the activity's fields.
 */
package com.soltenex.p2p.activity.account.phonenum;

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

public class SetNewPhoneNumberActivity_ViewBinding implements Unbinder {
  private SetNewPhoneNumberActivity target;

  /**
   * Held only so unbind can remove the click listener, because the activity's own field is set to
   * null separately.
   */
  private View getSmsCodeView;

  private View btnSureView;

  @UiThread
  public SetNewPhoneNumberActivity_ViewBinding(SetNewPhoneNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNewPhoneNumberActivity_ViewBinding(final SetNewPhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.enter_phone_number, "field 'phoneNumber'", EditText.class);
    target.smsCode = Utils.findRequiredViewAsType(source, R.id.enter_sms_code, "field 'smsCode'", EditText.class);
    // findRequiredView throws if the id is missing, so a layout without this view fails here at
    // bind time instead of later in a click handler.
    view = Utils.findRequiredView(source, R.id.get_sms_code, "field 'getSmsCode' and method 'OnViewClicked'");
    target.getSmsCode = Utils.castView(view, R.id.get_sms_code, "field 'getSmsCode'", TextView.class);
    getSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'OnViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNewPhoneNumberActivity target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.phoneNumber = null;
    target.smsCode = null;
    target.getSmsCode = null;
    target.btnSure = null;

    getSmsCodeView.setOnClickListener(null);
    getSmsCodeView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
