/*
 * Binds BankCardActivity's title bar, four card ViewStubs and footer line by view id, and sets
 * them back to null on unbind.
 */
package com.soltenex.p2p.activity.bankDepository;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;

public class BankCardActivity_ViewBinding implements Unbinder {
  private BankCardActivity target;

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted text
    // names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.addBorrowCard = Utils.findRequiredViewAsType(source, R.id.bankCard_addBorrowCard, "field 'addBorrowCard'", ViewStub.class);
    target.showBorrowCard = Utils.findRequiredViewAsType(source, R.id.bankCard_showBorrowCard, "field 'showBorrowCard'", ViewStub.class);
    target.addLendCard = Utils.findRequiredViewAsType(source, R.id.bankCard_addLendCard, "field 'addLendCard'", ViewStub.class);
    target.showLendCard = Utils.findRequiredViewAsType(source, R.id.bankCard_showLendCard, "field 'showLendCard'", ViewStub.class);
    target.footerLine = Utils.findRequiredView(source, R.id.bankCard_footer_line, "field 'footerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.addBorrowCard = null;
    target.showBorrowCard = null;
    target.addLendCard = null;
    target.showLendCard = null;
    target.footerLine = null;
  }
}
