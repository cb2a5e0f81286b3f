/*
 * Wires QueryAutoTenderActivity's view fields to views looked up by id under a root view, which
 * defaults to the window's decor view. The modify and close buttons and the agreement layout also
 * get click listeners that forward to onViewClicked, and each of these three views is kept in a
 * field so unbind can detach its listener. unbind nulls every bound field and listener and may be
 * called only once.
 */
package com.soltenex.p2p.activity.account.autotender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class QueryAutoTenderActivity_ViewBinding implements Unbinder {
  private QueryAutoTenderActivity target;

  /**
   * These three are kept only so unbind can remove the listeners set in the constructor.
   */
  private View changeSettingClickView;
  private View closeAutoBidClickView;
  private View protocolLayoutClickView;

  @UiThread
  public QueryAutoTenderActivity_ViewBinding(QueryAutoTenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryAutoTenderActivity_ViewBinding(final QueryAutoTenderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field if the id is absent or the view
    // has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.queryAutoTender_bar, "field 'titleBar'", TitleBarView.class);
    target.repaymentsMethod = Utils.findRequiredViewAsType(source, R.id.queryAutoTender_repayment_value, "field 'repaymentsMethod'", TextView.class);
    target.guaranteeMethod = Utils.findRequiredViewAsType(source, R.id.queryAutoTender_guaranteeMethod_value, "field 'guaranteeMethod'", TextView.class);
    target.projectTerm = Utils.findRequiredViewAsType(source, R.id.queryAutoTender_subjectDeadline, "field 'projectTerm'", TextView.class);
    target.beginRate = Utils.findRequiredViewAsType(source, R.id.queryAutoTender_startingRate_value, "field 'beginRate'", TextView.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.queryAutoTender_totalMoney_value, "field 'totalAmount'", TextView.class);
    target.remainAmount = Utils.findRequiredViewAsType(source, R.id.queryAutoTender_RemainingLoanable_value, "field 'remainAmount'", TextView.class);
    // Clickable views are found first as plain Views and then cast, so the same View both fills
    // the field and takes the listener.
    view = Utils.findRequiredView(source, R.id.queryAutoTender_modify, "field 'changeSettingBtn' and method 'onViewClicked'");
    target.changeSettingBtn = Utils.castView(view, R.id.queryAutoTender_modify, "field 'changeSettingBtn'", Button.class);
    changeSettingClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // the first, so a quick double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.queryAutoTender_close, "field 'closeAutoBidBtn' and method 'onViewClicked'");
    target.closeAutoBidBtn = Utils.castView(view, R.id.queryAutoTender_close, "field 'closeAutoBidBtn'", Button.class);
    closeAutoBidClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.validTerm = Utils.findRequiredViewAsType(source, R.id.queryAutoTender_valid_value, "field 'validTerm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.queryAutoTender_protocol_layout, "field 'protocolLayout' and method 'onViewClicked'");
    target.protocolLayout = Utils.castView(view, R.id.queryAutoTender_protocol_layout, "field 'protocolLayout'", ConstraintLayout.class);
    protocolLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryAutoTenderActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.repaymentsMethod = null;
    target.guaranteeMethod = null;
    target.projectTerm = null;
    target.beginRate = null;
    target.totalAmount = null;
    target.remainAmount = null;
    target.changeSettingBtn = null;
    target.closeAutoBidBtn = null;
    target.validTerm = null;
    target.protocolLayout = null;

    // The click-view fields are held here rather than on target, so listeners can still be removed
    // after target's fields have been nulled above.
    changeSettingClickView.setOnClickListener(null);
    changeSettingClickView = null;
    closeAutoBidClickView.setOnClickListener(null);
    closeAutoBidClickView = null;
    protocolLayoutClickView.setOnClickListener(null);
    protocolLayoutClickView = null;
  }
}
