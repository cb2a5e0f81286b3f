/*
 * Looks up the views of a trade detail screen by resource id and stores them in the activity's
 * fields, then sets those same fields back to null on unbind. Construction does every lookup at
 * once: the one-argument constructor searches the window's decor view, the two-argument one
 * searches any given view. unbind must follow construction and can succeed only once, because a
 * second call finds target null and throws IllegalStateException.
 */
package com.soltenex.p2p.activity.account.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class TradeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set in the constructor and reset to null by unbind, which
   * treats that null as its already-cleared marker.
   */
  private TradeDetailActivity target;

  @UiThread
  public TradeDetailActivity_ViewBinding(TradeDetailActivity target) {
    // Searches the whole window hierarchy, so the activity's content view must already be set
    // before this runs or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeDetailActivity_ViewBinding(TradeDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes it throw, and the
    // quoted text names the field in that error.
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.layout_recharge = Utils.findRequiredViewAsType(source, R.id.layout_recharge, "field 'layout_recharge'", LinearLayout.class);
    target.tv_rechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_rechargeMoney, "field 'tv_rechargeMoney'", TextView.class);
    target.tv_rechargeBank = Utils.findRequiredViewAsType(source, R.id.tv_rechargeBank, "field 'tv_rechargeBank'", TextView.class);
    target.tv_rechargeRemark = Utils.findRequiredViewAsType(source, R.id.tv_rechargeRemark, "field 'tv_rechargeRemark'", TextView.class);
    target.layout_withdraw = Utils.findRequiredViewAsType(source, R.id.layout_withdraw, "field 'layout_withdraw'", LinearLayout.class);
    target.tv_withdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdrawMoney, "field 'tv_withdrawMoney'", TextView.class);
    target.tv_withdrawBank = Utils.findRequiredViewAsType(source, R.id.tv_withdrawBank, "field 'tv_withdrawBank'", TextView.class);
    target.tv_withdrawRemark = Utils.findRequiredViewAsType(source, R.id.tv_withdrawRemark, "field 'tv_withdrawRemark'", TextView.class);
    target.layout_invest = Utils.findRequiredViewAsType(source, R.id.layout_invest, "field 'layout_invest'", LinearLayout.class);
    target.tv_investName = Utils.findRequiredViewAsType(source, R.id.tv_investName, "field 'tv_investName'", TextView.class);
    target.tv_investMoney = Utils.findRequiredViewAsType(source, R.id.tv_investMoney, "field 'tv_investMoney'", TextView.class);
    target.tv_payType = Utils.findRequiredViewAsType(source, R.id.tv_payType, "field 'tv_payType'", TextView.class);
    target.tv_investRemark = Utils.findRequiredViewAsType(source, R.id.tv_investRemark, "field 'tv_investRemark'", TextView.class);
    target.layout_replay = Utils.findRequiredViewAsType(source, R.id.layout_replay, "field 'layout_replay'", LinearLayout.class);
    target.tv_replayName = Utils.findRequiredViewAsType(source, R.id.tv_replayName, "field 'tv_replayName'", TextView.class);
    target.tv_replayMoney = Utils.findRequiredViewAsType(source, R.id.tv_replayMoney, "field 'tv_replayMoney'", TextView.class);
    target.tv_replayBank = Utils.findRequiredViewAsType(source, R.id.tv_replayBank, "field 'tv_replayBank'", TextView.class);
    target.tv_replayRemark = Utils.findRequiredViewAsType(source, R.id.tv_replayRemark, "field 'tv_replayRemark'", TextView.class);
    // The title bar is found under title_bar but stored in the field bar, the one place here where
    // the id and field name differ.
    target.bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'bar'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the binder one-shot, while the local copy is still used to reset
    // the fields below.
    this.target = null;

    // After this the activity holds no view references, so any later use of these fields in the
    // activity sees null.
    target.tv_des = null;
    target.tv_time = null;
    target.layout_recharge = null;
    target.tv_rechargeMoney = null;
    target.tv_rechargeBank = null;
    target.tv_rechargeRemark = null;
    target.layout_withdraw = null;
    target.tv_withdrawMoney = null;
    target.tv_withdrawBank = null;
    target.tv_withdrawRemark = null;
    target.layout_invest = null;
    target.tv_investName = null;
    target.tv_investMoney = null;
    target.tv_payType = null;
    target.tv_investRemark = null;
    target.layout_replay = null;
    target.tv_replayName = null;
    target.tv_replayMoney = null;
    target.tv_replayBank = null;
    target.tv_replayRemark = null;
    target.bar = null;
  }
}
