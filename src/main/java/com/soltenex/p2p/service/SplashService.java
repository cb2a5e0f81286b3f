package com.soltenex.p2p.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.ResultBanner;
import com.soltenex.p2p.utils.CacheManager;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;

/**
 * 启动页广告更新服务
 * <p>
 * Fetches the splash banner (news/activity/{classify} with {@link #SPLASH_CLASSIFY}) and keeps
 * what SplashActivity shows on the next launch: the first banner under the CacheManager key
 * "splashModel" and its image address in AppSettings' splash image path. With no banner both are
 * cleared. The service stops itself when the request is over.
 */
public class SplashService extends Service {

    /** Banner classify of the splash ad ("020" is the home carousel). */
    public static final String SPLASH_CLASSIFY = "010";

    /** CacheManager key that SplashActivity reads. */
    public static final String KEY_SPLASH_MODEL = "splashModel";

    public static void startSplash(Context context) {
        context.startService(new Intent(context, SplashService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Runs without a screen, so failures are not toasted.
        BRHRequest.getInstance().getBrhApi().getActivities(SPLASH_CLASSIFY)
                .enqueue(new HttpCallBack<HttpResult<ResultBanner>>((Activity) null, false) {
                    @Override
                    public void onSuccess(HttpResult<ResultBanner> result) {
                        saveSplash(result.getData());
                        stopSelf(startId);
                    }

                    @Override
                    public void unSuccessState() {
                        super.unSuccessState();
                        stopSelf(startId);
                    }
                });
        return START_NOT_STICKY;
    }

    private void saveSplash(ResultBanner data) {
        CacheManager cacheManager = CacheManager.get(this);
        ResultBanner.ListBean banner = null;
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            banner = data.getList().get(0);
        }
        if (banner != null && StringUtils.isNotEmpty(banner.getBannerUrl())) {
            cacheManager.put(KEY_SPLASH_MODEL, banner, 0);
            AppSettings.getInstance().setSplashImgPath(banner.getBannerUrl());
        } else {
            cacheManager.remove(KEY_SPLASH_MODEL);
            AppSettings.getInstance().clearSplashImgPath();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
