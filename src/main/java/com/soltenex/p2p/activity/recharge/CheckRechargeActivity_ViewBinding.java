/*
 * Binds CheckRechargeActivity's title bar, tip text, code input and both buttons from a source
 * view. Clicks on both buttons go to the single onViewClicked method, which tells them apart by
 * view id. unbind clears every field and removes both click listeners.
 */
package com.soltenex.p2p.activity.recharge;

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

public class CheckRechargeActivity_ViewBinding implements Unbinder {
  private CheckRechargeActivity target;

  /**
   * Both button views are kept so unbind can detach their listeners after the activity's fields
   * have been nulled.
   */
  private View viewGetSmsCode;

  private View viewCheckToPay;

  @UiThread
  public CheckRechargeActivity_ViewBinding(CheckRechargeActivity target) {
    // Uses the decor view as the lookup root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckRechargeActivity_ViewBinding(final CheckRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.checkSmsTipDes = Utils.findRequiredViewAsType(source, R.id.check_sms_tip_des, "field 'checkSmsTipDes'", TextView.class);
    target.inputSmsCode = Utils.findRequiredViewAsType(source, R.id.input_sms_code, "field 'inputSmsCode'", EditText.class);
    // Fetched as a plain view first because the same reference receives both the field cast and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.get_sms_code, "field 'getSmsCode' and method 'onViewClicked'");
    target.getSmsCode = Utils.castView(view, R.id.get_sms_code, "field 'getSmsCode'", Button.class);
    viewGetSmsCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_to_pay, "field 'checkToPay' and method 'onViewClicked'");
    target.checkToPay = Utils.castView(view, R.id.check_to_pay, "field 'checkToPay'", Button.class);
    viewCheckToPay = view;
    // Each debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckRechargeActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.checkSmsTipDes = null;
    target.inputSmsCode = null;
    target.getSmsCode = null;
    target.checkToPay = null;

    viewGetSmsCode.setOnClickListener(null);
    viewGetSmsCode = null;
    viewCheckToPay.setOnClickListener(null);
    viewCheckToPay = null;
  }
}
