/*
 * Connects the account-opening activity's annotated fields and click handler to its views. The
 * constructor finds each view by id in the given root, which by default is the window's decor
 * view, and casts it to the field's type. It gives the support-bank text and the next button
 * debounced listeners that forward to onViewClicked. unbind nulls every field, detaches both
 * listeners, and throws if called a second time.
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

public class OpenDepositoryAccountActivity_ViewBinding implements Unbinder {
  private OpenDepositoryAccountActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View supportBankView;
  private View nextBtnView;

  @UiThread
  public OpenDepositoryAccountActivity_ViewBinding(OpenDepositoryAccountActivity target) {
    // Uses the window decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenDepositoryAccountActivity_ViewBinding(final OpenDepositoryAccountActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.open_account_name_et, "field 'nameEt'", MyEditText.class);
    target.idEt = Utils.findRequiredViewAsType(source, R.id.open_account_id_et, "field 'idEt'", MyEditText.class);
    target.bankEt = Utils.findRequiredViewAsType(source, R.id.open_account_bank_et, "field 'bankEt'", MyEditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.open_account_phone_et, "field 'phoneEt'", MyEditText.class);
    // Looked up once for both the field and the click handler; the description names both for the
    // error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.open_account_support_bank_tv, "field 'supportBankTv' and method 'onViewClicked'");
    target.supportBankTv = Utils.castView(view, R.id.open_account_support_bank_tv, "field 'supportBankTv'", TextView.class);
    supportBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_account_next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.open_account_next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecommendCardList = Utils.findRequiredViewAsType(source, R.id.recommend_card_list, "field 'mRecommendCardList'", ListView.class);
    target.mRebindCardTips = Utils.findRequiredViewAsType(source, R.id.rebind_card_tips, "field 'mRebindCardTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenDepositoryAccountActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.nameEt = null;
    target.idEt = null;
    target.bankEt = null;
    target.phoneEt = null;
    target.supportBankTv = null;
    target.nextBtn = null;
    target.mRecommendCardList = null;
    target.mRebindCardTips = null;

    supportBankView.setOnClickListener(null);
    supportBankView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
