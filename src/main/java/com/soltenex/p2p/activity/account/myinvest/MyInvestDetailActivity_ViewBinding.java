/*
 * Connects the investment detail activity to its layout. The constructor finds every required view
 * under the root, stores it into the activity's fields and attaches click listeners to the
 * repayment detail button and the protocol row. unbind reverses all of it. Construction must
 * follow setting the content view, and unbind may be called only once per binding.
 */
package com.soltenex.p2p.activity.account.myinvest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

/**
 * 账户中心 - 投资记录 - 投资详情
 */

public class MyInvestDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private MyInvestDetailActivity activity;

  /**
   * The two clickable views are kept here, apart from the activity's fields, so unbind can detach
   * their listeners after those fields are nulled.
   */
  private View replyDetailView;
  private View protocalView;

  @UiThread
  public MyInvestDetailActivity_ViewBinding(MyInvestDetailActivity activity) {
    // Searches from the window's decor view so every id in the activity's layout is reachable.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MyInvestDetailActivity_ViewBinding(final MyInvestDetailActivity target, View source) {
    this.activity = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);

    target.name = Utils.findRequiredViewAsType(source, R.id.myInvestDetail_name, "field 'name'", TextView.class);
    target.earning = Utils.findRequiredViewAsType(source, R.id.myInvestDetail_earning, "field 'earning'", TextView.class);
    // A single local is reused. Each findRequiredView result is assigned to it, cast to the
    // field's type and saved to the matching view field before the next lookup overwrites it.
    View view;
    // The description names both the field and the method, so a missing id reports which binding
    // failed.
    target.replyDetail = Utils.castView(view = Utils.findRequiredView(source, R.id.myInvestDetail_replyDetail,
            "field 'replyDetail' and method 'goToReturnMoneyDetail'"),
        R.id.myInvestDetail_replyDetail, "field 'replyDetail'", Button.class);
    replyDetailView = view;
    // The debouncing listener collapses rapid repeated taps into one call, so a tap opens the
    // repayment detail screen once. The anonymous class captures target, which is why unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToReturnMoneyDetail();
      }
    });
    target.status = Utils.findRequiredViewAsType(source, R.id.myInvestDetail_status, "field 'status'", ImageView.class);
    target.protocal = Utils.castView(view = Utils.findRequiredView(source, R.id.myInvestDetail_protocal,
            "field 'protocal' and method 'goToInvestProtocalListViewActivity'"),
        R.id.myInvestDetail_protocal, "field 'protocal'", RelativeLayout.class);
    protocalView = view;
    // Same pattern for the protocol row. The handler itself still checks for a contract number,
    // and a disabled row does not deliver clicks here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToInvestProtocalListViewActivity();
      }
    });

    // The remaining views are plain lookups with no listeners; a missing id or wrong type stops
    // construction with the quoted description.
    target.mInterest = Utils.findRequiredViewAsType(source,R.id.myInvestDetail_interest_detail,"field 'mInterest'",TextView.class);
    target.mEndDate = Utils.findRequiredViewAsType(source,R.id.myInvestDetail_endDate_value,"field 'mEndDate'",TextView.class);
    target.expectCapital = Utils.findRequiredViewAsType(source, R.id.myInvestDetail_money_values,"field 'expectCapital'",TextView.class);
    target.mReturnMoneyDate = Utils.findRequiredViewAsType(source,R.id.myInvestDetail_return_money_date_values,"field 'mReturnMoneyDate'",TextView.class);
    target.mCapital = Utils.findRequiredViewAsType(source, R.id.myInvestDetail_capital_value, "field 'mCapital'", TextView.class);
    target.mBuyDate = Utils.findRequiredViewAsType(source, R.id.myInvestDetail_buyDate_detail, "field 'mBuyDate'",TextView.class);
    target.mRateDate = Utils.findRequiredViewAsType(source, R.id.myInvestDetail_rateDate_value, "field 'mRateDate'", TextView.class);
    target.mReturnType = Utils.findRequiredViewAsType(source,R.id.myInvestDetail_returnType_txt, "field 'mReturnType'", TextView.class);
    target.mGuarantor = Utils.findRequiredViewAsType(source, R.id.myInvestDetail_guarantor_name,"field 'mGuarantor'", TextView.class);
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.myInvestDetail_company_tv,"field 'mCompany'", TextView.class);
    target.mInsuranceNo = Utils.findRequiredViewAsType(source,R.id.myInvestDetail_insuranceNo_tv,"field 'mInsuranceNo'",TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.myInvestDetail_company, "field 'company'", TextView.class);
    target.insuranceNo = Utils.findRequiredViewAsType(source,R.id.myInvestDetail_insuranceNo,
        "field 'insuranceNo'", TextView.class);
    target.returnMoneyDate = Utils.findRequiredViewAsType(source,R.id.myInvestDetail_return_money_date,
        "field 'returnMoneyDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source,
        R.id.myInvestDetail_endDate, "field 'endDate'", TextView.class);
    target.mIterestText = Utils.findRequiredViewAsType(source, R.id.myInvestDetail_interest, "field 'mIterestText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInvestDetailActivity target = activity;
    // Throws when unbind runs twice, since the first call nulled activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.titleBar = null;
    target.name = null;
    target.earning = null;
    target.replyDetail = null;
    target.status = null;
    target.protocal = null;
    target.mInterest = null;
    target.mEndDate = null;
    target.expectCapital = null;
    target.mReturnMoneyDate = null;
    target.mCapital = null;
    target.mBuyDate = null;
    target.mRateDate = null;
    target.mReturnType = null;
    target.mGuarantor = null;
    target.mCompany = null;
    target.mInsuranceNo = null;
    target.company = null;
    target.insuranceNo = null;
    target.returnMoneyDate = null;
    target.endDate = null;

    target.mIterestText = null;

    // Listeners are removed through the saved views, not through the target fields nulled above,
    // which is what lets this order work. Clearing them drops the listeners' reference to the
    // activity.
    replyDetailView.setOnClickListener(null);
    replyDetailView = null;
    protocalView.setOnClickListener(null);
    protocalView = null;
  }
}
