/*
 * Binds the investment success screen's title bar, three buttons and lottery image into the
 * activity's fields. The back-home, share and invite views each get a debounced click listener
 * that forwards to onViewClicked, and their View references are kept so unbind can detach those
 * listeners. unbind may be called only once.
 */
package com.soltenex.p2p.activity.invest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class InvestSuccessActivity_ViewBinding implements Unbinder {
  private InvestSuccessActivity target;

  /**
   * The three fields below exist only so unbind can remove the click listeners set in the
   * constructor.
   */
  private View backHomeView;

  private View shareView;

  private View inviteView;

  @UiThread
  public InvestSuccessActivity_ViewBinding(InvestSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvestSuccessActivity_ViewBinding(final InvestSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    // Each clickable view is fetched untyped, cast into its field, remembered and given a
    // listener, in the same sequence for all three.
    view = Utils.findRequiredView(source, R.id.invest_success_backHome, "field 'backHomeBtn' and method 'onViewClicked'");
    target.backHomeBtn = Utils.castView(view, R.id.invest_success_backHome, "field 'backHomeBtn'", AppCompatButton.class);
    this.backHomeView = view;
    // All three listeners call the same onViewClicked, which tells them apart by view id;
    // debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invest_success_share, "field 'shareBtn' and method 'onViewClicked'");
    target.shareBtn = Utils.castView(view, R.id.invest_success_share, "field 'shareBtn'", AppCompatButton.class);
    this.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invest_success_inviteFriends, "field 'inviteFriend' and method 'onViewClicked'");
    target.inviteFriend = Utils.castView(view, R.id.invest_success_inviteFriends, "field 'inviteFriend'", ImageView.class);
    this.inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The lottery image is bound without a listener here; the activity attaches one itself once
    // activity data arrives.
    target.goToLottery = Utils.findRequiredViewAsType(source, R.id.invest_success_to_lottery, "field 'goToLottery'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvestSuccessActivity target = this.target;
    // Clearing the target first makes a second call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.backHomeBtn = null;
    target.shareBtn = null;
    target.inviteFriend = null;
    target.goToLottery = null;

    // Detaching the listeners releases their captured reference to the activity.
    backHomeView.setOnClickListener(null);
    backHomeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}
