/*
 * Binds eight views of HomeFragment's layout into its fields and later releases them. The
 * constructor finds each view by id under source and casts it to the field's type, so a missing or
 * wrongly typed view fails when binding rather than on first use. unbind must then be called
 * exactly once, after which the fragment holds none of these views.
 */
package com.soltenex.p2p.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.ListView4ScrollView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the bindings as already cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mBanner'", Banner.class);
    target.mTitleRing = Utils.findRequiredViewAsType(source, R.id.home_title_ring, "field 'mTitleRing'", ImageView.class);
    target.mHomeScroll = Utils.findRequiredViewAsType(source, R.id.home_scrollView, "field 'mHomeScroll'", ScrollView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.home_listView, "field 'mListView'", ListView4ScrollView.class);
    target.noNetViewStub = Utils.findRequiredViewAsType(source, R.id.home_no_network_stub, "field 'noNetViewStub'", ViewStub.class);
    target.labelRecycler = Utils.findRequiredViewAsType(source, R.id.home_tab_layout_Recycle, "field 'labelRecycler'", RecyclerView.class);
    target.mNotice = Utils.findRequiredViewAsType(source, R.id.home_noticeBoard, "field 'mNotice'", TextView.class);
    target.mNoticeLayout = Utils.findRequiredViewAsType(source, R.id.home_noticeLayout, "field 'mNoticeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the fragment keeps no reference into the old view tree after
    // unbind.
    target.mBanner = null;
    target.mTitleRing = null;
    target.mHomeScroll = null;
    target.mListView = null;
    target.noNetViewStub = null;
    target.labelRecycler = null;
    target.mNotice = null;
    target.mNoticeLayout = null;
  }
}
