/*
 * Binds AutoRechargeFailedActivity's views and its click handler. The constructor looks up the
 * title bar and the button in the source view, stores them in the activity's fields and routes
 * button clicks to onViewClicked; unbind reverses all of this.
 */
package com.soltenex.p2p.activity.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class AutoRechargeFailedActivity_ViewBinding implements Unbinder {
  private AutoRechargeFailedActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field has been nulled.
   */
  private View viewBtnBackAccount;

  @UiThread
  public AutoRechargeFailedActivity_ViewBinding(AutoRechargeFailedActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoRechargeFailedActivity_ViewBinding(final AutoRechargeFailedActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.btn_back_account, "field 'btnBackAccount' and method 'onViewClicked'");
    target.btnBackAccount = Utils.castView(view, R.id.btn_back_account, "field 'btnBackAccount'", Button.class);
    viewBtnBackAccount = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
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
    AutoRechargeFailedActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.btnBackAccount = null;

    viewBtnBackAccount.setOnClickListener(null);
    viewBtnBackAccount = null;
  }
}
