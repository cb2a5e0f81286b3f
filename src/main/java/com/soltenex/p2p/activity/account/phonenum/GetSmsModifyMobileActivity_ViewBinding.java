/*
 * Connects GetSmsModifyMobileActivity's fields to views found under a source view, and sends
 * clicks on the get-code and next controls to OnViewClicked. The title bar, masked-number label
 * and code input are only looked up. The two clickable views are also kept here, so unbind can
 * detach their listeners. unbind may run only once.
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

public class GetSmsModifyMobileActivity_ViewBinding implements Unbinder {
  private GetSmsModifyMobileActivity target;

  private View getSmsCodeView;

  private View nextView;

  @UiThread
  public GetSmsModifyMobileActivity_ViewBinding(GetSmsModifyMobileActivity target) {
    // Searches the whole window, so all five bound ids must be present in the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetSmsModifyMobileActivity_ViewBinding(final GetSmsModifyMobileActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.oldPhoneNumber = Utils.findRequiredViewAsType(source, R.id.old_phone_number, "field 'oldPhoneNumber'", TextView.class);
    // If the view with this id is not an EditText, the lookup throws, and the error names the
    // field 'smsCode'.
    target.smsCode = Utils.findRequiredViewAsType(source, R.id.enter_sms_code, "field 'smsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_sms_code, "field 'getSmsCode' and method 'OnViewClicked'");
    target.getSmsCode = Utils.castView(view, R.id.get_sms_code, "field 'getSmsCode'", TextView.class);
    getSmsCodeView = view;
    // Debouncing suppresses quick repeated taps, which limits duplicate code requests to the
    // server.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'next' and method 'OnViewClicked'");
    target.next = Utils.castView(view, R.id.btn_next, "field 'next'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetSmsModifyMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields is what makes the timer callbacks' getSmsCode null check skip
    // updates after unbinding.
    target.titleBar = null;
    target.oldPhoneNumber = null;
    target.smsCode = null;
    target.getSmsCode = null;
    target.next = null;

    getSmsCodeView.setOnClickListener(null);
    getSmsCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
