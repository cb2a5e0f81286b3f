// Stand-in for Umeng share's com.umeng.socialize.ShareAction (the Umeng SDK is not served by Maven Central).
// A plain stand-in: nothing is sent to WeChat. share() keeps what was shared in the static field lastShare, then
// reports onStart and onResult to the listener on the main looper, as a share that succeeded.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    /** What one share() call shared. */
    public static class SharedContent {
        public SHARE_MEDIA platform;
        public String text;
        public String title;
        public String description;
        public String url;
        public UMImage image;
    }

    /** The last share, readable by tests; null before the first. */
    public static volatile SharedContent lastShare;

    private String text;
    private UMWeb web;
    private UMImage image;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    /** The activity the share is made from; nothing is started from it here. */
    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        SharedContent content = new SharedContent();
        content.platform = platform;
        content.text = text;
        content.image = image;
        if (web != null) {
            content.title = web.getTitle();
            content.description = web.getDescription();
            content.url = web.getUrl();
            if (content.image == null) {
                content.image = web.getThumb();
            }
        }
        lastShare = content;

        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        final SHARE_MEDIA sharedTo = platform;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(sharedTo);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(sharedTo);
                    }
                });
            }
        });
    }
}
