/*
 * Connects LenderBindBankCardActivity's annotated fields to views in its layout and sends clicks
 * on the support-bank link and the Next button to onViewClicked. The single-argument constructor
 * looks the views up in the activity window's decor view. Each lookup throws at once if an id is
 * missing or the view has the wrong type. unbind clears every field and both click listeners, and
 * it may run only once.
 */
package com.soltenex.p2p.activity.bankDepository;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.MyEditText;
import com.soltenex.p2p.view.TitleBarView;

public class LenderBindBankCardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LenderBindBankCardActivity target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View goSupportBankView;

  private View goNextView;

  @UiThread
  public LenderBindBankCardActivity_ViewBinding(LenderBindBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LenderBindBankCardActivity_ViewBinding(final LenderBindBankCardActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.lenderBindCard_name, "field 'name'", TextView.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.lenderBindCard_cardNumber, "field 'cardNumber'", MyEditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.lenderBindCard_phoneNumber, "field 'phoneNumber'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.lenderBindCard_goSupportBank, "field 'goSupportBank' and method 'onViewClicked'");
    target.goSupportBank = Utils.castView(view, R.id.lenderBindCard_goSupportBank, "field 'goSupportBank'", TextView.class);
    goSupportBankView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, and both buttons share
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lenderBindCard_goNext, "field 'goNext' and method 'onViewClicked'");
    target.goNext = Utils.castView(view, R.id.lenderBindCard_goNext, "field 'goNext'", Button.class);
    goNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecommendCardList = Utils.findRequiredViewAsType(source, R.id.recommend_card_list, "field 'mRecommendCardList'", ListView.class);
    target.mBankLimitsText = Utils.findRequiredViewAsType(source, R.id.tv_bank_limits, "field 'mBankLimitsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderBindBankCardActivity target = this.target;
    // A second call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.name = null;
    target.cardNumber = null;
    target.phoneNumber = null;
    target.goSupportBank = null;
    target.goNext = null;
    target.mRecommendCardList = null;
    target.mBankLimitsText = null;

    // Removing the listeners breaks the link from the views back to the activity.
    goSupportBankView.setOnClickListener(null);
    goSupportBankView = null;
    goNextView.setOnClickListener(null);
    goNextView = null;
  }
}
