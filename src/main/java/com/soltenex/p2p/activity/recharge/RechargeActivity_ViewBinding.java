/*
 * Attaches RechargeActivity's annotated fields to views found under a root view and routes taps on
 * four of them to onViewClicked. The constructor does all lookups and listener setup at once.
 * unbind clears the fields and detaches those four listeners, and it may be called only once.
 * Field names and ids here must match the annotations in RechargeActivity, because a missing view
 * throws during construction.
 */
package com.soltenex.p2p.activity.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * References to the four clickable views, kept so unbind can detach their listeners.
   */
  private View rechargeBtnClick;

  private View transferRechargeClick;

  private View switchCardClick;

  private View limitDescriptionClick;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity activity) {
    // Uses the window's decor view as root, so it must run after the layout is set. Required
    // lookups throw when a view is absent.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // message names the field that was being bound.
    target.bankName = Utils.findRequiredViewAsType(source, R.id.recharge_bankName, "field 'bankName'", TextView.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.recharge_text_error, "field 'errorTv'", TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.recharge_usable_balance, "field 'mBalance'", TextView.class);
    target.mEditAmount = Utils.findRequiredViewAsType(source, R.id.recharge_edit_mount, "field 'mEditAmount'", EditText.class);
    target.mDeadLine = Utils.findRequiredViewAsType(source, R.id.recharge_deadline, "field 'mDeadLine'", TextView.class);
    View view;
    // The clickable view is looked up once, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.recharge_btn, "field 'rechargeBtn' and method 'onViewClicked'");
    target.rechargeBtn = Utils.castView(view, R.id.recharge_btn, "field 'rechargeBtn'", Button.class);
    rechargeBtnClick = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
    // click's main-thread post has run, which limits double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.mLimitBi = Utils.findRequiredViewAsType(source, R.id.recharge_limit_bi, "field 'mLimitBi'", TextView.class);
    target.mLimitDay = Utils.findRequiredViewAsType(source, R.id.recharge_limit_day, "field 'mLimitDay'", TextView.class);
    target.cardTypeImg = Utils.findRequiredViewAsType(source, R.id.recharge_cardTypeImg, "field 'cardTypeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.recharge_transferRecharge, "field 'mGoRebindCard' and method 'onViewClicked'");
    target.mGoRebindCard = Utils.castView(view, R.id.recharge_transferRecharge, "field 'mGoRebindCard'", TextView.class);
    transferRechargeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_switchCard, "field 'switchCard' and method 'onViewClicked'");
    target.switchCard = Utils.castView(view, R.id.recharge_switchCard, "field 'switchCard'", TextView.class);
    switchCardClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_limit_description, "field 'limitDescription' and method 'onViewClicked'");
    target.limitDescription = Utils.castView(view, R.id.recharge_limit_description, "field 'limitDescription'", TextView.class);
    limitDescriptionClick = view;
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
    RechargeActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected even if the activity instance stays
    // reachable.
    target.bankName = null;
    target.errorTv = null;
    target.mBalance = null;
    target.mEditAmount = null;
    target.mDeadLine = null;
    target.rechargeBtn = null;
    target.titleBar = null;
    target.mLimitBi = null;
    target.mLimitDay = null;
    target.cardTypeImg = null;
    target.mGoRebindCard = null;
    target.switchCard = null;
    target.limitDescription = null;

    // Removing the listeners drops their references back to the activity.
    rechargeBtnClick.setOnClickListener(null);
    rechargeBtnClick = null;
    transferRechargeClick.setOnClickListener(null);
    transferRechargeClick = null;
    switchCardClick.setOnClickListener(null);
    switchCardClick = null;
    limitDescriptionClick.setOnClickListener(null);
    limitDescriptionClick = null;
  }
}
