/*
 * A WebView that applies one fixed set of settings in every constructor. These cover file access,
 * zoom, app and DOM storage, the wide viewport, and a cache mode chosen from network availability.
 * Settings that depend on the Android version are applied only when the running SDK level matches.
 * JavaScript stays off, the WebView default, until setJavaScriptEnabled is called.
 */
package com.soltenex.p2p.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.soltenex.p2p.utils.ColorUtils;

public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
        setupSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupSettings();
    }

    private void setupSettings() {
    	 WebSettings settings = getSettings ();
         //是否允许访问文件
         settings.setAllowFileAccess(true);
         //缩放
         settings.setSupportZoom(true);
         settings.setBuiltInZoomControls(true);
         //字号
         settings.setTextSize(WebSettings.TextSize.NORMAL);
         //设置插件
         settings.setPluginState(WebSettings.PluginState.ON);
         //渲染优先级
         settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
         settings.setEnableSmoothTransition(true);
         //缓存路径
         String appCacheDir = getContext().getDir("netCache", Context.MODE_PRIVATE).getAbsolutePath();
         //启用缓存
         settings.setAppCacheEnabled(true);

         // The cache mode is chosen once, at construction. A view created while this check is
         // false keeps loading from cache only, until the mode is changed again through
         // getSettings.
         if (ColorUtils.isNetworkAvailable(getContext())) {
         	 //默认缓存策略
         	settings.setCacheMode(WebSettings.LOAD_DEFAULT);
         } else {
        	 //不使用网络，只加载缓存的数据, 离线模式
        	settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
         }
         if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2){
        	//不缓存用户名和密码
        	settings.setSavePassword(false);
         }
         // Cached data goes to the private netCache directory resolved above. The size cap set
         // next works out to 5 * 1024 * 1024 = 5,242,880 bytes.
         settings.setAppCachePath(appCacheDir);
         //最多使用5M
         settings.setAppCacheMaxSize(5 * 1024 * 1024);
         //启用本地存储
         settings.setDatabaseEnabled(true);
         settings.setDomStorageEnabled  (true);
         //定义数据库存储路径
         if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        	 // Below API 19 the database path is set to the app's private databases directory.
        	 // Later levels skip this call.
        	 settings.setDatabasePath(getContext().getDir("databases", Context.MODE_PRIVATE).getPath());
         }
         //允许https页面加载http的图片等被动内容
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

         //设置字符编码
         settings.setDefaultTextEncodingName("utf-8");
         //设置自适应屏幕
         settings.setUseWideViewPort(true);
         settings.setLoadWithOverviewMode(true);
    }
    /**
     * Can be called at any time after construction. It changes the same WebSettings object that
     * setupSettings configured.
     */
    public void setJavaScriptEnabled(boolean enabled){
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(enabled);
    }
}
