/*
 * Shows the user's trade records in one or two TradeRecordListFragment pages, depending on whether
 * AppSettings reports a borrow account. With one page, the first fragment is placed directly into
 * a frame; with two, both go into a non-swipeable ViewPager tied to a TabLayout. initFragments
 * must run before initFragmentContainer, because the container uses firstFragment and the
 * fragments list. Selecting a tab hides the other page's loading view and calls the chosen
 * fragment's onResume. The title bar's right button opens MigrationUserTradeRecordActivity.
 */
package com.soltenex.p2p.activity.account.trade;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity2;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class NewTradeRecordActivity extends BaseActivity2 {


  private TitleBarView titleBar;
  private TabLayout tabLayout;
  private NoScrollableViewPager viewPager;//tab标签页切换
  private List<Fragment> fragments;//tab标签页
  private boolean hasSecondTab = false;//是否有第二个页面
  /**
   * Page titles read by getPageTitle; filled in initViewPager.
   */
  private String[] tabTitles = null;
  /**
   * Kept pointing at the live fragment instances, because instantiateItem overwrites both fields
   * with whatever the pager returns.
   */
  private TradeRecordListFragment firstFragment;
  private TradeRecordListFragment secondFragment;
  /**
   * Held so onDestroy can remove it again.
   */
  private TabLayout.OnTabSelectedListener tabSelectedListener;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    fragments = new ArrayList<>();
    // Read once here; the page structure is not rebuilt if this setting changes later.
    hasSecondTab = AppSettings.getInstance().hasBorrowAccount();
    initTitleBar();
    initFragments();
    initFragmentContainer();
  }

  private void initTitleBar() {
    titleBar = (TitleBarView) findViewById(R.id.title_bar);
    titleBar.setTitle(getResources().getString(R.string.title_tradeRecord));
    titleBar.SetBackBtnVisiable(View.VISIBLE);
    titleBar.setBackListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    titleBar.setRightBtnVisiable(View.VISIBLE);
    titleBar.setRightBtnTitle(getResources().getString(R.string.title_historyRecord));
    titleBar.setRightBtnListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        navigateTo(MigrationUserTradeRecordActivity.class);
      }
    });
  }

  private void initFragments() {
    // Always created, since the single-page layout uses it too. The first page gets the argument
    // "02" and the second gets "01".
    firstFragment = TradeRecordListFragment.newInstance("02");
    // The list is filled only when there are two pages; with one page it stays empty and
    // firstFragment is added by a transaction instead.
    if (hasSecondTab) {
      secondFragment = TradeRecordListFragment.newInstance("01");
      fragments.add(firstFragment);
      fragments.add(secondFragment);
    }
  }

  private void initViewPager() {

    tabTitles = new String[]{"出借账户", "借款账户"};
    tabLayout = (TabLayout) findViewById(R.id.tradeRecord_AccountTeb);
    viewPager = (NoScrollableViewPager) findViewById(R.id.tradeRecord_viewPager);
    // These tabs do not last: setupWithViewPager rebuilds the tabs from the adapter's page titles,
    // so tabTitles decides the labels that are shown.
    tabLayout.addTab(tabLayout.newTab().setText("出借账户"));
    tabLayout.addTab(tabLayout.newTab().setText("借款账户"));
    tabLayout.setHorizontalScrollBarEnabled(false);

    viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {

        // Pages map by index into fragments, with 0 as firstFragment and 1 as secondFragment.
        return fragments.get(position);
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        // The pager may hand back a fragment restored by the fragment manager; keep the fields on it.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Any position other than 0 is treated as the second page, and the casts assume every page
        // is a TradeRecordListFragment.
        fragments.set(position, fragment);
        if (position == 0) {
          firstFragment = (TradeRecordListFragment) fragment;
        } else {
          secondFragment = (TradeRecordListFragment) fragment;
        }
        return fragment;
      }

      @Override
      public int getCount() {
        return fragments.size();
      }

      @Override
      public CharSequence getPageTitle(int position) {
        return tabTitles[position];
      }
    });
    // With both flags off, swipes are ignored and setCurrentItem jumps without animation, so pages
    // change only through the tabs.
    viewPager.setmCanScroll(false);
    viewPager.setPagingEnabled(false);
    tabLayout.setupWithViewPager(viewPager);

    tabSelectedListener = new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
          case 0:
            // Acts only if the chosen fragment is visible and not hidden. The other page's loading
            // view is hidden first, so only the chosen page shows one.
            if (firstFragment != null && firstFragment.isVisible() && !firstFragment.isHidden()) {
              if (secondFragment != null) {
                //隐藏另一个页面的loadingview
                secondFragment.hideLoading();
              }
              firstFragment.onResume();
            }
            break;
          case 1:
            if (secondFragment != null && secondFragment.isVisible() && !secondFragment.isHidden()) {
              if (firstFragment != null) {
                //隐藏另一个页面的loadingview
                firstFragment.hideLoading();
              }
              secondFragment.onResume();
            }
            break;
          default:
            //do nothing
            break;
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    };
    tabLayout.addOnTabSelectedListener(tabSelectedListener);
  }

  /**
   * 根据是否借款账户来初始化层级结构
   */
  private void initFragmentContainer() {
    View fralRecord = findViewById(R.id.tradeRecord_fralyRecordList);
    View linlyRecord = findViewById(R.id.tradeRecord_linlyRecordList);

    if (hasSecondTab) {
      fralRecord.setVisibility(View.GONE);
      linlyRecord.setVisibility(View.VISIBLE);
      initViewPager();
    } else {
      fralRecord.setVisibility(View.VISIBLE);
      linlyRecord.setVisibility(View.GONE);
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      // replace puts firstFragment into the frame, and commit schedules the change instead of
      // running it at once.
      transaction.replace(R.id.tradeRecord_fralyRecordList, firstFragment);
      transaction.commit();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_new_trade_record;
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // tabLayout is null when only one page was built, because initViewPager never ran.
    if (tabLayout != null) {
      tabLayout.removeOnTabSelectedListener(tabSelectedListener);
      tabLayout = null;
    }
  }
}
