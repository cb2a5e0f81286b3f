/*
 * Shows a three-page swipeable introduction. A button on its last page records that the
 * introduction was seen and opens the main screen. initViews inflates the three pages once and
 * gives those same instances to the pager, and it must run before initListeners, which needs the
 * button initViews finds. Leaving by back closes the guide without recording anything, so
 * SplashActivity shows it again on the next launch.
 */
package com.soltenex.p2p.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.entity.ActivityStack;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.utils.StatusBarUtils;
import com.soltenex.p2p.utils.DensityUtils;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.transformer.DefaultTransformer;

import java.util.ArrayList;

/**
 * 新手引导
 */

public class StartGuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * Holds the three page views in display order; the adapter adds and removes these exact
     * objects.
     */
    ArrayList<View> guideViews;
    private ViewPager viewPager;
    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_new);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_fbeedd));
        initViews();
        initListeners();
        ActivityStack.getInstance().push(this);
    }

    private void initViews() {
        guideViews = new ArrayList<>();

        viewPager = (ViewPager) findViewById(R.id.guide_viewPager);

        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Pages one and two share a layout and differ only in their background drawable; page
        // three has its own layout containing the start button.
        View view = inflater.inflate(R.layout.guide_item, null);
        View twoView = inflater.inflate(R.layout.guide_item, null);
        View threeView = inflater.inflate(R.layout.guide_item_three, null);
         // Kept to find the start button inside page three, since that button is not part of the
         // activity's own layout.
         ConstraintLayout three=  (ConstraintLayout) threeView.findViewById(R.id.guide_item_three);
        DensityUtils.setBackgroundDrawable(view, ContextCompat.getDrawable(this, R.drawable.step1));
        DensityUtils.setBackgroundDrawable(twoView, ContextCompat.getDrawable(this, R.drawable.step2));
        DensityUtils.setBackgroundDrawable(threeView, ContextCompat.getDrawable(this, R.drawable.step3));
        guideViews.add(view);
        guideViews.add(twoView);
        guideViews.add(threeView);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return guideViews.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The view itself is returned as the page key, which is why isViewFromObject
                // compares by identity.
                container.addView(guideViews.get(position));
                return guideViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is removed but kept in guideViews, so the same instance can be added
                // again when the user swipes back.
                container.removeView(guideViews.get(position));
            }

            @Override
            public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
                return arg0 == arg1;
            }
        });
        // true reverses the drawing order of the pages while the transformer is applied.
        viewPager.setPageTransformer(true, new DefaultTransformer());
        startButton = (Button) three.findViewById(R.id.startBtn);
    }
    private void initListeners() {
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing 1 makes SplashActivity's isFirstLaunch return false from now on, so
                // later launches skip the guide.
                AppSettings.getInstance().setIsFirst(1);
                Intent intent = new Intent(StartGuideActivity.this,MainActivity.class);
                StartGuideActivity.this.startActivity(intent);
                StartGuideActivity.this.finish();
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int page) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish is called and the key still goes to super, so back closes the guide without
        // storing the flag.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }
}
