/*
 * Butter Knife binding for ShareActivity. For each of five ids it finds the required view, stores
 * it in the activity's field, keeps its own reference to it, and sets a debouncing click listener
 * that calls onViewClicked. cancelView is kept as a plain View, while the others are cast to their
 * widget types. unbind clears the activity fields and uses the kept references to detach every
 * listener, so it can only run once.
 */
package com.soltenex.p2p.activity.more;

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

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * This reference and the four below let unbind remove click listeners after the activity's
   * fields have been nulled.
   */
  private View friendsView;

  private View momentsView;

  private View cancelIconView;

  private View cancelAreaView;

  private View relativeLayoutView;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // The one-argument form searches the activity window's decor view, so all five ids must be in
    // its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // The description string becomes part of the error Butter Knife throws when the id is missing
    // from the tree.
    view = Utils.findRequiredView(source, R.id.share_WeiXin_friends, "field 'inviteFriends' and method 'onViewClicked'");
    target.inviteFriends = Utils.castView(view, R.id.share_WeiXin_friends, "field 'inviteFriends'", TextView.class);
    friendsView = view;
    // The debouncing listener drops further clicks until its re-enable step posted on the main
    // thread has run, so a double tap cannot start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view forwards to the same method, which uses the clicked view's id to decide
        // what happens.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_WeiXin_Moments, "field 'inviteMoments' and method 'onViewClicked'");
    // The Moments button is wired the same way as the friends button; only the id and field
    // differ.
    target.inviteMoments = Utils.castView(view, R.id.share_WeiXin_Moments, "field 'inviteMoments'", TextView.class);
    momentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_cancel, "field 'share_cancel' and method 'onViewClicked'");
    // castView checks that the view is an ImageView before storing it in the field.
    target.share_cancel = Utils.castView(view, R.id.share_cancel, "field 'share_cancel'", ImageView.class);
    cancelIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_cancelView, "field 'cancelView' and method 'onViewClicked'");
    // No cast is needed because the field is declared as View.
    target.cancelView = view;
    cancelAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_rel, "field 'relativeLayout' and method 'onViewClicked'");
    // The panel gets a listener even though onViewClicked has no case for its id.
    target.relativeLayout = Utils.castView(view, R.id.share_rel, "field 'relativeLayout'", RelativeLayout.class);
    relativeLayoutView = view;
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
    ShareActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteFriends = null;
    target.inviteMoments = null;
    target.share_cancel = null;
    target.cancelView = null;
    target.relativeLayout = null;

    // The kept references are used because the activity's view fields were just set to null.
    friendsView.setOnClickListener(null);
    friendsView = null;
    momentsView.setOnClickListener(null);
    momentsView = null;
    cancelIconView.setOnClickListener(null);
    cancelIconView = null;
    cancelAreaView.setOnClickListener(null);
    cancelAreaView = null;
    relativeLayoutView.setOnClickListener(null);
    relativeLayoutView = null;
  }
}
