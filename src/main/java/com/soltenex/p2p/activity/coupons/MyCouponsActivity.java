/*
 * Hosts the coupon screen: a title bar, plus a tab strip tied to a ViewPager whose pages are
 * CouponListFragment instances, one per entry in tabTitles. ButterKnife.bind fills the view fields
 * in onCreate, so it must run before setupTitleBar and setupViewPager touch them. Each page
 * receives its position as the tab index under FRAGMENT_KEY.
 */
package com.soltenex.p2p.activity.coupons;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity2;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.view.TitleBarView;

public class MyCouponsActivity extends BaseActivity2 {

    @BindView(R.id.title_bar)
    TitleBarView bar;
    @BindView(R.id.coupon_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.coupon_viewPager)
    ViewPager viewPager;

    /**
     * Argument key shared with CouponListFragment, which reads the tab index stored under it.
     */
    public static final String FRAGMENT_KEY = "FROMFRAGMEN";

    /**
     * The order sets the tab index: positions 0, 1 and 2 become couponType in each fragment, so
     * reordering these changes which status each tab requests.
     */
    String [] tabTitles = new String[]{"未使用","已使用","已过期"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupons;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupTitleBar();
        setupViewPager();
    }

    private void setupViewPager(){
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        CouponPagerAdapter couponAdapter = new CouponPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(couponAdapter);
        // setupWithViewPager builds the tabs from the adapter's count and page titles, so the
        // adapter must be set first.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupTitleBar(){
        bar.setTitle(getResources().getString(R.string.coupons_title));
        bar.SetBackBtnVisiable(View.VISIBLE);
        bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCouponsActivity.this.finish();
            }
        });
        bar.setRightBtnVisiable(View.VISIBLE);
        bar.setRightRes(R.drawable.icon_rule);
        bar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rules page in HtmlProtocolActivity, passing a local page number and
                // the title in the extras bundle.
                extras = new Bundle();
                extras.putInt("local_url",29);
                extras.putString("title","优惠券说明");
                navigateTo(HtmlProtocolActivity.class,extras,false);
            }
        });
    }

    /**
     * Supplies a new fragment per position; FragmentPagerAdapter calls getItem only when the
     * FragmentManager does not already hold a fragment for that position.
     */
    class CouponPagerAdapter extends FragmentPagerAdapter{

        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            CouponListFragment couponFragment = new CouponListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(FRAGMENT_KEY,position);
            couponFragment.setArguments(bundle);
            return couponFragment;
        }

        @Override
        public int getCount() {
            // The page count follows tabTitles, so getPageTitle is only asked for valid indices.
            return tabTitles.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
