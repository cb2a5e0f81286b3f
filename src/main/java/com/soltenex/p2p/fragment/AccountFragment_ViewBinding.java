/*
 * Connects an AccountFragment to the views of its layout. The constructor finds each view by
 * resource id inside the source view and stores it in a field of the fragment. unbind undoes this
 * by setting every one of those fields to null. The binder's only state is its reference to the
 * fragment, so the calls must come in order: construct once after the layout exists, then unbind
 * once.
 */
package com.soltenex.p2p.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings are released,
   * and unbind checks for that to reject a repeat call.
   */
  private AccountFragment target;

  /**
   * Runs on the UI thread, and source must already contain every id below. Each lookup is
   * required: a missing id or a view of another class makes ButterKnife throw an
   * IllegalStateException that names the quoted field, and no field after that one is set.
   */
  @UiThread
  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    this.target = target;

    target.titlePhone = Utils.findRequiredViewAsType(source, R.id.account_title_phone, "field 'titlePhone'", TextView.class);
    target.mLoadingImg = Utils.findRequiredViewAsType(source, R.id.account_title_loading, "field 'mLoadingImg'", AppCompatImageView.class);
    target.titleSetting = Utils.findRequiredViewAsType(source, R.id.account_title_setting, "field 'titleSetting'", ImageView.class);
    target.account_dot = Utils.findRequiredViewAsType(source, R.id.account_dot, "field 'account_dot'", ImageView.class);
    target.accountImgNotice = Utils.findRequiredViewAsType(source, R.id.account_img_notice, "field 'accountImgNotice'", ImageView.class);
    // The two ViewStub fields hold the stubs themselves, not the layouts they inflate later.
    // Nothing here updates these fields after a stub is inflated.
    target.accountViewStub = Utils.findRequiredViewAsType(source, R.id.account_viewStub, "field 'accountViewStub'", ViewStub.class);
    target.accountTotalAssets = Utils.findRequiredViewAsType(source, R.id.account_total_assets, "field 'accountTotalAssets'", AppCompatTextView.class);
    target.imgTotalAssetsIsShow = Utils.findRequiredViewAsType(source, R.id.account_total_assets_isShow, "field 'imgTotalAssetsIsShow'", AppCompatImageView.class);
    target.totalAssetsMoney = Utils.findRequiredViewAsType(source, R.id.account_total_assets_numberSize, "field 'totalAssetsMoney'", AppCompatTextView.class);
    target.availableBalance = Utils.findRequiredViewAsType(source, R.id.account_available_balance, "field 'availableBalance'", AppCompatTextView.class);
    target.accountFrozen = Utils.findRequiredViewAsType(source, R.id.account_frozen, "field 'accountFrozen'", AppCompatTextView.class);
    target.accumulatedEarnings = Utils.findRequiredViewAsType(source, R.id.account_accumulated_earnings, "field 'accumulatedEarnings'", AppCompatTextView.class);
    target.lvAccumulativeAmount = Utils.findRequiredViewAsType(source, R.id.lv_accumulativeAmount, "field 'lvAccumulativeAmount'", LinearLayout.class);
    target.accountWithdraw = Utils.findRequiredViewAsType(source, R.id.account_withdraw, "field 'accountWithdraw'", Button.class);
    target.accountRecharge = Utils.findRequiredViewAsType(source, R.id.account_recharge, "field 'accountRecharge'", Button.class);
    target.riskAssessmentTv = Utils.findRequiredViewAsType(source, R.id.account_riskAssessmentTv, "field 'riskAssessmentTv'", TextView.class);
    target.myLent = Utils.findRequiredViewAsType(source, R.id.account_myLend, "field 'myLent'", TextView.class);
    target.repaymentPlan = Utils.findRequiredViewAsType(source, R.id.account_RepaymentPlan, "field 'repaymentPlan'", TextView.class);
    target.transactionRecord = Utils.findRequiredViewAsType(source, R.id.account_transactionRecord, "field 'transactionRecord'", TextView.class);
    target.lendStatistics = Utils.findRequiredViewAsType(source, R.id.account_lendStatistics, "field 'lendStatistics'", TextView.class);
    target.myDiscount = Utils.findRequiredViewAsType(source, R.id.account_myDiscount, "field 'myDiscount'", LinearLayout.class);
    target.inviteFriends = Utils.findRequiredViewAsType(source, R.id.account_inviteFriends, "field 'inviteFriends'", TextView.class);
    target.onlineSign = Utils.findRequiredViewAsType(source, R.id.account_onLine_signing, "field 'onlineSign'", TextView.class);
    target.activitiesViewStub = Utils.findRequiredViewAsType(source, R.id.account_viewStub_activities, "field 'activitiesViewStub'", ViewStub.class);
    target.autoBid = Utils.findRequiredViewAsType(source, R.id.account_autoBid, "field 'autoBid'", LinearLayout.class);
    target.hasCoupons = Utils.findRequiredViewAsType(source, R.id.has_coupons_notice, "field 'hasCoupons'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // After the first call target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its fragment reference first; the local copy keeps the fragment available
    // for the nulling below.
    this.target = null;

    // Clears every field set by the constructor, so the fragment no longer holds views of the
    // released layout. Fragment code that reads these fields afterwards gets null.
    target.titlePhone = null;
    target.mLoadingImg = null;
    target.titleSetting = null;
    target.account_dot = null;
    target.accountImgNotice = null;
    target.accountViewStub = null;
    target.accountTotalAssets = null;
    target.imgTotalAssetsIsShow = null;
    target.totalAssetsMoney = null;
    target.availableBalance = null;
    target.accountFrozen = null;
    target.accumulatedEarnings = null;
    target.lvAccumulativeAmount = null;
    target.accountWithdraw = null;
    target.accountRecharge = null;
    target.riskAssessmentTv = null;
    target.myLent = null;
    target.repaymentPlan = null;
    target.transactionRecord = null;
    target.lendStatistics = null;
    target.myDiscount = null;
    target.inviteFriends = null;
    target.onlineSign = null;
    target.activitiesViewStub = null;
    target.autoBid = null;
    target.hasCoupons = null;
  }
}
