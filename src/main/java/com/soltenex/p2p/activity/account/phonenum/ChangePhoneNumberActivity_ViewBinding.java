/*
 * Connects ChangePhoneNumberActivity's annotated fields to views found under a source view, and
 * routes clicks on the two option rows to OnViewClicked. The constructor does every lookup and
 * listener setup at once, and unbind reverses it. unbind may be called only once per instance.
 */
package com.soltenex.p2p.activity.account.phonenum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class ChangePhoneNumberActivity_ViewBinding implements Unbinder {
  private ChangePhoneNumberActivity target;

  /**
   * Kept separately from the target's fields so that unbind can still remove the click listener
   * after those fields have been set to null.
   */
  private View smsModiftyPhoneNumberView;

  private View idCardModiftyPhoneNumberView;

  @UiThread
  public ChangePhoneNumberActivity_ViewBinding(ChangePhoneNumberActivity target) {
    // Uses the window's decor view as the search root, so each bound id must exist somewhere in
    // the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneNumberActivity_ViewBinding(final ChangePhoneNumberActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.notice_message, "field 'message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sms_modifty_phone_number, "field 'smsModiftyPhoneNumber' and method 'OnViewClicked'");
    target.smsModiftyPhoneNumber = Utils.castView(view, R.id.sms_modifty_phone_number, "field 'smsModiftyPhoneNumber'", TextView.class);
    smsModiftyPhoneNumberView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before they reach OnViewClicked,
    // which limits a quick double tap from opening the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_card_modifty_phone_number, "field 'idCardModiftyPhoneNumber' and method 'OnViewClicked'");
    target.idCardModiftyPhoneNumber = Utils.castView(view, R.id.id_card_modifty_phone_number, "field 'idCardModiftyPhoneNumber'", TextView.class);
    idCardModiftyPhoneNumberView = view;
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
    ChangePhoneNumberActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.message = null;
    target.smsModiftyPhoneNumber = null;
    target.idCardModiftyPhoneNumber = null;

    smsModiftyPhoneNumberView.setOnClickListener(null);
    smsModiftyPhoneNumberView = null;
    idCardModiftyPhoneNumberView.setOnClickListener(null);
    idCardModiftyPhoneNumberView = null;
  }
}
