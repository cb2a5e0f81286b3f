/*
 * Links MyInvestDetailOverdueActivity's annotated fields to views in a given view tree, and
 * unlinks them again. The constructor looks up each view by resource id, checks its type and
 * stores it in the matching activity field. It also keeps the protocol row so that its click
 * listener can be removed later. Clicks on that row go to goToInvestProtocalListViewActivity
 * through a debouncing listener. unbind may be called only once after construction.
 */
package com.soltenex.p2p.activity.account.myinvest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class MyInvestDetailOverdueActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private MyInvestDetailOverdueActivity target;

  /**
   * The protocol row, held separately so that unbind can remove its click listener.
   */
  private View protocalView;

  /**
   * Binds against the activity's whole window, using its decor view as the root of the search.
   */
  @UiThread
  public MyInvestDetailOverdueActivity_ViewBinding(MyInvestDetailOverdueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. Each lookup throws an exception naming the field when the id is
   * missing or the view has the wrong type, so a layout that drops one of these ids fails as soon
   * as binding runs.
   */
  @UiThread
  public MyInvestDetailOverdueActivity_ViewBinding(final MyInvestDetailOverdueActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_name, "field 'name'", TextView.class);
    target.amtDes = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_amtDes, "field 'amtDes'", TextView.class);
    target.dateDes = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_dateDes, "field 'dateDes'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_date, "field 'date'", TextView.class);
    target.earning = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_earning, "field 'earning'", TextView.class);
    target.returnType = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_returnType, "field 'returnType'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_status, "field 'status'", ImageView.class);
    target.overdueDays = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_overdueDays, "field 'overdueDays'", TextView.class);
    target.buyDate = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_buyDate, "field 'buyDate'", TextView.class);
    target.deadline = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_deadline, "field 'deadline'", TextView.class);
    target.capital = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_capital, "field 'capital'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_description, "field 'descriptionTv'", TextView.class);
    // The protocol row is fetched once as a plain View and then cast for the field. This lets the
    // same object carry the click listener and be kept in protocalView.
    View view = Utils.findRequiredView(source, R.id.myInvestDetailOverdue_protocal, "field 'protocal' and method 'goToInvestProtocalListViewActivity'");
    target.protocal = Utils.castView(view, R.id.myInvestDetailOverdue_protocal, "field 'protocal'", RelativeLayout.class);
    protocalView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap opens the agreement list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToInvestProtocalListViewActivity();
      }
    });
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_company_tv, "field 'companyTv'", TextView.class);
    target.insuranceNoTv = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_insuranceNo_tv, "field 'insuranceNoTv'", TextView.class);
    target.OverdueDaysDate = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_overdueDays_date, "field 'OverdueDaysDate'", TextView.class);
    target.guaranteeMethod = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_guarantee_method, "field 'guaranteeMethod'", TextView.class);
    target.stepOne = Utils.findRequiredViewAsType(source, R.id.step_one, "field 'stepOne'", TextView.class);
    target.overdueStatusStepOne = Utils.findRequiredViewAsType(source, R.id.overdue_status_step_one, "field 'overdueStatusStepOne'", TextView.class);
    target.stepTwo = Utils.findRequiredViewAsType(source, R.id.step_two, "field 'stepTwo'", TextView.class);
    target.overdueStatusStepTwo = Utils.findRequiredViewAsType(source, R.id.overdue_status_step_two, "field 'overdueStatusStepTwo'", TextView.class);
    target.stepThree = Utils.findRequiredViewAsType(source, R.id.step_three, "field 'stepThree'", TextView.class);
    target.overdueStatusStepThree = Utils.findRequiredViewAsType(source, R.id.overdue_status_step_three, "field 'overdueStatusStepThree'", TextView.class);
    target.mCompay = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_compay, "field 'mCompay'", TextView.class);
    target.mCapital = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_capital_values, "field 'mCapital'", TextView.class);
    target.mInterest = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_interest_values, "field 'mInterest'", TextView.class);
    target.mDeadline = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_deadline_values, "field 'mDeadline'", TextView.class);
    target.mReturnType = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_returnType_tv, "field 'mReturnType'", TextView.class);
    target.mBuyDate = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_buyDate_values, "field 'mBuyDate'", TextView.class);
    target.mGuaranteeMethod = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_guarantee_method_detail, "field 'mGuaranteeMethod'", TextView.class);
    target.mInsuraceNo = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_insuraceNo, "field 'mInsuraceNo'", TextView.class);
    target.mEndDayDes = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_endDay_des, "field 'mEndDayDes'", TextView.class);
    target.mEndDay = Utils.findRequiredViewAsType(source, R.id.myInvestDetailOverdue_endDay, "field 'mEndDay'", TextView.class);
    // viewLine is declared as a plain View, so no type check or cast is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.myInvestDetailOverdue_view2, "field 'viewLine'");
  }

  /**
   * Throws IllegalStateException on a second call, because target is already null by then.
   * Otherwise it clears target first, then every bound field, then the click listener, so the
   * activity stops holding views from a layout that is being torn down.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyInvestDetailOverdueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.name = null;
    target.amtDes = null;
    target.dateDes = null;
    target.date = null;
    target.earning = null;
    target.returnType = null;
    target.status = null;
    target.overdueDays = null;
    target.buyDate = null;
    target.deadline = null;
    target.capital = null;
    target.descriptionTv = null;
    target.protocal = null;
    target.companyTv = null;
    target.insuranceNoTv = null;
    target.OverdueDaysDate = null;
    target.guaranteeMethod = null;
    target.stepOne = null;
    target.overdueStatusStepOne = null;
    target.stepTwo = null;
    target.overdueStatusStepTwo = null;
    target.stepThree = null;
    target.overdueStatusStepThree = null;
    target.mCompay = null;
    target.mCapital = null;
    target.mInterest = null;
    target.mDeadline = null;
    target.mReturnType = null;
    target.mBuyDate = null;
    target.mGuaranteeMethod = null;
    target.mInsuraceNo = null;
    target.mEndDayDes = null;
    target.mEndDay = null;
    target.viewLine = null;

    // The anonymous listener captures the activity, so removing it lets the row stop referring to
    // the activity.
    protocalView.setOnClickListener(null);
    protocalView = null;
  }
}
