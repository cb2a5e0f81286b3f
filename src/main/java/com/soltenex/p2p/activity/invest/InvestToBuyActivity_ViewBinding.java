/*
 * Binds the single TextView that shows the buy screen's real pay amount into its activity's field,
 * and clears it again on unbind.
 */
package com.soltenex.p2p.activity.invest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;

public class InvestToBuyActivity_ViewBinding implements Unbinder {
  private InvestToBuyActivity target;

  @UiThread
  public InvestToBuyActivity_ViewBinding(InvestToBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvestToBuyActivity_ViewBinding(InvestToBuyActivity target, View source) {
    this.target = target;

    // Throws if the view is missing from the layout or is not a TextView.
    target.realPayAmount = Utils.findRequiredViewAsType(source, R.id.investBuy_realPayAmount, "field 'realPayAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvestToBuyActivity target = this.target;
    // A second unbind sees the cleared target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realPayAmount = null;
  }
}
