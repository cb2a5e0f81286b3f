/*
 * Shows the launch screen, optionally with a cached advertisement and a countdown, then routes to
 * the guide, gesture-password or main screen. onCreate reads push and link extras. initSplashAd
 * then either shows the ad, letting the timer, the skip text or an ad click call jumpToNext, or
 * schedules jumpToNext through a weakly held handler after 50 ms. jumpToNext passes the extras on
 * as sticky events before starting the next screen, so that screen can still receive them after it
 * registers. onDestroy cancels the timer and any pending message.
 */
package com.soltenex.p2p.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.pwd.GesturePwdActivity;
import com.soltenex.p2p.application.AndroidApplication;
import com.soltenex.p2p.entity.ActivityStack;
import com.soltenex.p2p.http.resultmodle.ResultBanner;
import com.soltenex.p2p.service.SplashService;
import com.soltenex.p2p.utils.event.EventBusHelper;
import com.soltenex.p2p.utils.event.entity.ShareData;
import com.soltenex.p2p.utils.event.entity.SplashEvent;
import com.soltenex.p2p.utils.AnalyticsHelper;
import com.soltenex.p2p.utils.CacheManager;
import com.soltenex.p2p.utils.DateUtils;
import com.soltenex.p2p.utils.LogUtils;
import com.soltenex.p2p.utils.SavedPasswordUtils;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity {
    /**
     * Created only when the ad is shown, which is why onDestroy checks it for null.
     */
    CountDownTimer countDownTimer ;
    private String webUrl;
    private String title ;
    private String pushPosition;
    CacheManager cacheManager;
    private String specifyPage;
    /**
     * A static handler that holds the activity weakly, so a delayed message cannot keep a finished
     * activity alive; set to null in onDestroy.
     */
    private WeakHandler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //已被带到前台时直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        if (getIntent() != null) {
            Intent mIntent = this.getIntent();
            // These four extras decide which ShareData event, if any, jumpToNext posts.
            webUrl = mIntent.getStringExtra("web_url");
            title =  mIntent.getStringExtra("title");
            pushPosition =  mIntent.getStringExtra("pushPosition");
            specifyPage =  mIntent.getStringExtra("SpecifyPage");
        }
        cacheManager = CacheManager.get(this);
        initSplashAd();
        SplashService.startSplash(this);
        AnalyticsHelper.initAnalytics(AndroidApplication.debugMode, this);
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initSplashAd() {
      ResultBanner.ListBean banner = (ResultBanner.ListBean) cacheManager.getAsObject("splashModel");
      final String bannerUrl = AppSettings.getInstance().getSplashImgPath();
      // The ad shows only when an image path is saved, a banner is cached under splashModel and
      // its end time is still ahead; otherwise no layout is set and the screen moves on after 50
      // ms.
      if (StringUtils.isNotEmpty(bannerUrl)&&null!=banner&& DateUtils.isFuture(banner.getEndTime())) {
        setContentView(R.layout.activity_splash);
        ImageView  advertisingImg = (ImageView) findViewById(R.id.splash_advertisingImg);
        Glide.with(this).load(bannerUrl).into(advertisingImg);
         TextView jmpTxt = (TextView) findViewById(R.id.splash_jumpOver);
        jmpTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToNext();
            }
        });
        // With 3200 ms and a 1000 ms interval, the first tick comes at the start with about 3200
        // left and shows 跳过3, then about 2200 shows 2 and 1200 shows 1; the last 200 ms is shorter
        // than the interval, so onFinish follows without a tick and shows 0.
        countDownTimer = new CountDownTimer(3200, 1000) {
          @Override
          public void onTick(long millisUntilFinished) {
              LogUtils.error("muillis","="+millisUntilFinished);
              jmpTxt.setText("跳过" + millisUntilFinished / 1000);
          }
          @Override
          public void onFinish() {
              jmpTxt.setText("跳过"+0);;
              countDownTimer.cancel();
              jumpToNext();
          }
       };
       countDownTimer.start();

       // The ad is clickable only if the banner has a page address; the click cancels the
       // countdown so its onFinish cannot navigate a second time.
       if(null!=banner&&StringUtils.isNotEmpty(banner.getHtmlUrl())){
           advertisingImg.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                     countDownTimer.cancel();
                   // Posted sticky so the next screen still receives the ad page even though it
                   // registers after this post.
                   EventBusHelper.postSticky(new SplashEvent(banner.getHtmlUrl(),banner.getTitle()));
                   jumpToNext();
               }
           });
       }
       return;
     }
        // No ad: WeakHandler runs jumpToNext 50 ms later, unless onDestroy has removed the message
        // first.
        Message message = handler.obtainMessage();
        handler.sendMessageDelayed(message, 50);
    }

    @Override
    protected void onDestroy() {
        if(countDownTimer!=null){
             countDownTimer.cancel();
             countDownTimer=null;
        }
        super.onDestroy();
        // Removing pending messages keeps a queued jump from starting another screen after this
        // one is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        ActivityStack.getInstance().remove(this);
    }

    private Boolean isFirstLaunch() {
        // StartGuideActivity stores 1 when its start button is pressed, so 0 means the guide has
        // not been completed.
        if (AppSettings.getInstance().getIsFirst() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public void jumpToNext() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        Intent intent = new Intent();
        Class<?> targetClazzz;
        if (isFirstLaunch()) {
            targetClazzz = StartGuideActivity.class;
        } else {
            // Gesture unlock needs both stored user info and a saved password; with only one of
            // them, the main screen opens.
            if (AppSettings.getInstance().getUserInfo() != null && SavedPasswordUtils.hasSavedPassword(this)) {
                targetClazzz = GesturePwdActivity.class;
                Bundle bundle = new Bundle();
                bundle.putString("gesture", "login_with_gesture");
                intent.putExtras(bundle);
            } else targetClazzz = MainActivity.class;

        }
        // A push position takes priority; the web address, title and page are sent only when there
        // is no push position and the address or the page is set.
        if (StringUtils.isNotEmpty(pushPosition)) {
            EventBusHelper.postSticky(new ShareData(pushPosition));
        }else if(StringUtils.isNotEmpty(webUrl)||StringUtils.isNotEmpty(specifyPage)){
            EventBusHelper.postSticky(new ShareData(webUrl,title,specifyPage));
        }
        intent.setClass(this, targetClazzz);
        startActivity(intent);
        overridePendingTransition(R.anim.fade, R.anim.hold);
        // Finishing removes the splash, so pressing back on the next screen does not return here.
        finish();
    }

    // 以弱引用持有Activity，延时后跳转
    private static class WeakHandler extends Handler {
        private WeakReference<SplashActivity> activityRef;

        public WeakHandler(SplashActivity activity) {
            activityRef = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped.
            if(activityRef == null || activityRef.get() == null) return;
            activityRef.get().jumpToNext();
        }
    }

}
