/*
 * Binds the investment detail screen's views into the activity's fields and wires its two
 * clickable views. The constructor looks up each required view by id under the source view, checks
 * it has the expected widget type and stores it on the target. The risk-level text and the buy
 * button also get click listeners that both forward to target.onViewClicked, which has to tell
 * them apart by view id. unbind reverses all of this and may run only once, after construction.
 */
package com.soltenex.p2p.activity.invest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class InvestDetailNewActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the "still bound" flag: unbind sets it to null and throws if it is already null.
   */
  private InvestDetailNewActivity target;

  /**
   * Kept only so unbind can detach the click listener from the risk-level view.
   */
  private View riskLevelView;

  /**
   * Kept only so unbind can detach the click listener from the buy button.
   */
  private View buyButtonView;

  @UiThread
  public InvestDetailNewActivity_ViewBinding(InvestDetailNewActivity target) {
    // Searches the whole window by using the decor view as the source, so the activity's layout
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvestDetailNewActivity_ViewBinding(final InvestDetailNewActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes the lookup throw, and the quoted text names
    // the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.mTvRate = Utils.findRequiredViewAsType(source, R.id.subject_detail_rate, "field 'mTvRate'", TextView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.subject_detail_sumMark, "field 'mTvAdd'", TextView.class);
    target.mTvInterestRate = Utils.findRequiredViewAsType(source, R.id.subject_detail_jx, "field 'mTvInterestRate'", TextView.class);
    target.mTvGranantorName = Utils.findRequiredViewAsType(source, R.id.subject_detail_guaranteeName, "field 'mTvGranantorName'", TextView.class);
    target.mTvTerm = Utils.findRequiredViewAsType(source, R.id.subject_detail_term, "field 'mTvTerm'", TextView.class);
    target.mTvReturnType = Utils.findRequiredViewAsType(source, R.id.subject_detail_returnType, "field 'mTvReturnType'", TextView.class);
    target.mTvProTotalAmount = Utils.findRequiredViewAsType(source, R.id.subject_detail_proTotalAmount, "field 'mTvProTotalAmount'", TextView.class);
    target.mTvBeginAmount = Utils.findRequiredViewAsType(source, R.id.subject_detail_beginAmount, "field 'mTvBeginAmount'", TextView.class);
    target.mTvIncreaseAmount = Utils.findRequiredViewAsType(source, R.id.subject_detail_increaseAmount, "field 'mTvIncreaseAmount'", TextView.class);
    // This view is fetched untyped first because it serves both as the field value and as the
    // click source; its message names the field and the handler.
    view = Utils.findRequiredView(source, R.id.subject_detail_riskLevel, "field 'mTvRiskLevel' and method 'onViewClicked'");
    target.mTvRiskLevel = Utils.castView(view, R.id.subject_detail_riskLevel, "field 'mTvRiskLevel'", TextView.class);
    this.riskLevelView = view;
    // The debouncing listener swallows rapid repeat taps, so one burst of taps reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvReleaseTime = Utils.findRequiredViewAsType(source, R.id.subject_detail_releaseTime, "field 'mTvReleaseTime'", TextView.class);
    target.mTvOnceLimitAmount = Utils.findRequiredViewAsType(source, R.id.subject_detail_onceLimitAmount, "field 'mTvOnceLimitAmount'", TextView.class);
    target.layout_onceLimitAmount = Utils.findRequiredViewAsType(source, R.id.layout_onceLimitAmount, "field 'layout_onceLimitAmount'", RelativeLayout.class);
    target.mWebFrameLayout = Utils.findRequiredViewAsType(source, R.id.subject_detail_webFrame, "field 'mWebFrameLayout'", FrameLayout.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.countDown, "field 'mTvCountDown'", TextView.class);
    target.mTvRemainAmount = Utils.findRequiredViewAsType(source, R.id.subject_detail_restInvest, "field 'mTvRemainAmount'", TextView.class);
    // Same pattern as the risk-level view: the buy button is stored, typed, kept for unbind and
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.subject_detail_btn, "field 'mBtnBuy' and method 'onViewClicked'");
    target.mBtnBuy = Utils.castView(view, R.id.subject_detail_btn, "field 'mBtnBuy'", Button.class);
    this.buyButtonView = view;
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
    // The target is copied to a local before the field is cleared, so a second unbind call finds
    // null and throws.
    InvestDetailNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from holding views after its layout is torn
    // down.
    target.titleBar = null;
    target.mTvRate = null;
    target.mTvAdd = null;
    target.mTvInterestRate = null;
    target.mTvGranantorName = null;
    target.mTvTerm = null;
    target.mTvReturnType = null;
    target.mTvProTotalAmount = null;
    target.mTvBeginAmount = null;
    target.mTvIncreaseAmount = null;
    target.mTvRiskLevel = null;
    target.mTvReleaseTime = null;
    target.mTvOnceLimitAmount = null;
    target.layout_onceLimitAmount = null;
    target.mWebFrameLayout = null;
    target.mTvCountDown = null;
    target.mTvRemainAmount = null;
    target.mBtnBuy = null;

    // The anonymous listeners capture the final target, so detaching them drops the views' last
    // references back to the activity.
    riskLevelView.setOnClickListener(null);
    riskLevelView = null;
    buyButtonView.setOnClickListener(null);
    buyButtonView = null;
  }
}
