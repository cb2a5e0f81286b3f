/*
 * Binds AutoRechargeSuccessActivity's title bar, amount and time labels and finish button from a
 * source view, and routes finish clicks to onViewClicked. unbind clears the fields and removes the
 * listener.
 */
package com.soltenex.p2p.activity.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class AutoRechargeSuccessActivity_ViewBinding implements Unbinder {
  private AutoRechargeSuccessActivity target;

  /**
   * Held so unbind can remove the click listener from the finish button.
   */
  private View viewBtnFinish;

  @UiThread
  public AutoRechargeSuccessActivity_ViewBinding(AutoRechargeSuccessActivity target) {
    // Looks views up under the activity's decor view, so the content layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoRechargeSuccessActivity_ViewBinding(final AutoRechargeSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'finish' and method 'onViewClicked'");
    target.finish = Utils.castView(view, R.id.btn_finish, "field 'finish'", Button.class);
    viewBtnFinish = view;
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
    AutoRechargeSuccessActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvAmount = null;
    target.tvTime = null;
    target.finish = null;

    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
  }
}
