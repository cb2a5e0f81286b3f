/*
 * Looks up each required view in the given root by resource id, stores it in the matching
 * UntiedBankActivity field, and attaches debounced click listeners to the two clickable views,
 * both forwarding to the activity's onClick. The one-argument constructor uses the window's decor
 * view as the root. unbind reverses the work: it nulls every bound field and detaches the
 * listeners added here, and it can succeed only once per binding.
 */
package com.soltenex.p2p.activity.bankDepository;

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

public class UntiedBankActivity_ViewBinding implements Unbinder {
  private UntiedBankActivity target;

  /**
   * Held so unbind can remove the click listener from the same view it was set on.
   */
  private View untiedView;

  private View getCodeView;

  @UiThread
  public UntiedBankActivity_ViewBinding(UntiedBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UntiedBankActivity_ViewBinding(final UntiedBankActivity target, View source) {
    this.target = target;

    View view;
    target.bankHint = Utils.findRequiredViewAsType(source, R.id.untied_bank_text, "field 'bankHint'", TextView.class);
    target.bankId = Utils.findRequiredViewAsType(source, R.id.untied_bank_id, "field 'bankId'", EditText.class);
    target.bankPhone = Utils.findRequiredViewAsType(source, R.id.untied_bank_phone, "field 'bankPhone'", TextView.class);
    target.bankEditSms = Utils.findRequiredViewAsType(source, R.id.untied_bank_smsCode_edit, "field 'bankEditSms'", EditText.class);
    // Found as a plain View first because it serves both the typed field and the listener;
    // castView then requires it to be a Button.
    view = Utils.findRequiredView(source, R.id.untied_button, "field 'untied' and method 'onClick'");
    target.untied = Utils.castView(view, R.id.untied_button, "field 'untied'", Button.class);
    untiedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as the button above, but the view only has to be a TextView; both listeners
    // call the one onClick, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.untied_bank_smsCode_getCode, "field 'getCode' and method 'onClick'");
    target.getCode = Utils.castView(view, R.id.untied_bank_smsCode_getCode, "field 'getCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UntiedBankActivity target = this.target;
    // target doubles as the "still bound" flag, so a second unbind throws here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankHint = null;
    target.bankId = null;
    target.bankPhone = null;
    target.bankEditSms = null;
    target.untied = null;
    target.getCode = null;
    target.titleBarView = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    untiedView.setOnClickListener(null);
    untiedView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
  }
}
