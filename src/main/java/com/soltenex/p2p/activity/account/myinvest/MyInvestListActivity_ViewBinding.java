/*
 * Connects MyInvestListActivity's @BindView fields to views found by id and later detaches them.
 * The one-argument constructor uses the window's decor view as the root for the search. Each view
 * is required and cast to its field type; the walk-around button also gets a debouncing click
 * listener that calls target.walkAround(). unbind nulls every field, removes that listener, and
 * throws if it is called a second time.
 */
package com.soltenex.p2p.activity.account.myinvest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyInvestListActivity_ViewBinding implements Unbinder {
  private MyInvestListActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View walkAroundView;

  @UiThread
  public MyInvestListActivity_ViewBinding(MyInvestListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInvestListActivity_ViewBinding(final MyInvestListActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.myInvestList_recycler, "field 'mRecyclerView'", XRecyclerView.class);
    target.noRecord = Utils.findRequiredViewAsType(source, R.id.myInvestList_noRecord, "field 'noRecord'", LinearLayout.class);
    // A single lookup serves both the button field and its click handler.
    view = Utils.findRequiredView(source, R.id.myInvestList_walkAround, "field 'walkAround' and method 'walkAround'");
    target.walkAround = Utils.castView(view, R.id.myInvestList_walkAround, "field 'walkAround'", Button.class);
    walkAroundView = view;
    // Debouncing drops rapid repeated taps, so walkAround is not run twice for one quick double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.walkAround();
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.myInvestList_radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.myInvestList_all, "field 'all'", RadioButton.class);
    target.apply = Utils.findRequiredViewAsType(source, R.id.myInvestList_apply, "field 'apply'", RadioButton.class);
    target.hold = Utils.findRequiredViewAsType(source, R.id.myInvestList_hold, "field 'hold'", RadioButton.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.myInvestList_end, "field 'end'", RadioButton.class);
    target.applyFailed = Utils.findRequiredViewAsType(source, R.id.myInvestList_applyFailed, "field 'applyFailed'", RadioButton.class);
    target.applyOverdue = Utils.findRequiredViewAsType(source, R.id.myInvestList_applyOverdue, "field 'applyOverdue'", RadioButton.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.invest_noNet_viewStub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInvestListActivity target = this.target;
    // A cleared target means unbind already ran; a second call fails at this point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRecyclerView = null;
    target.noRecord = null;
    target.walkAround = null;
    target.radioGroup = null;
    target.all = null;
    target.apply = null;
    target.hold = null;
    target.end = null;
    target.applyFailed = null;
    target.applyOverdue = null;
    target.viewStub = null;

    // Removes the listener so the view no longer holds a reference back to the activity.
    walkAroundView.setOnClickListener(null);
    walkAroundView = null;
  }
}
