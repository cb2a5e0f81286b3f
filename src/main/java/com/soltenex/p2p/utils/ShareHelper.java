/*
 * Builds web-link and image shares to WeChat chats or WeChat Moments through the Umeng share SDK.
 * Each public share method fills in a title, description and URL, falling back to string resources
 * when an argument is empty. It then passes them to shareWeb, which wraps them in a UMWeb with the
 * app icon as thumbnail and fires a ShareAction on the currently selected platform. Results come
 * back through shareListener, which shows and closes the optional progress dialog and toasts the
 * outcome. The context must be a ShareActivity, because both share paths cast it.
 */
package com.soltenex.p2p.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.more.ShareActivity;
import com.soltenex.p2p.config.AppConfig;
import com.soltenex.p2p.http.resultmodle.ResultUserInfo;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.SocializeUtils;

public class ShareHelper {

    /**
     * Defaults to WeChat chat. The constructors and setPlatform2 change it only for position 0
     * (chat) or 1 (Moments); any other position keeps the current value.
     */
    public SnsPlatform platform = SHARE_MEDIA.WEIXIN.toSnsPlatform();
    private Context context;
    public String inviteUrl = "https://wechat.example/wechat/page/user/regist_index.html?inviteCode=gsx3p9";
    /**
     * Stays null when the two-argument constructor is used, and then the listener skips all dialog
     * handling.
     */
    private ProgressDialog progressDialog;


    public ShareHelper(Context context, int position) {
        this.context = context;
          if (position == 0) {
            platform = SHARE_MEDIA.WEIXIN.toSnsPlatform();
        } else if (position == 1) {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform();
        }
    }

    public ShareHelper(Context context, int position, ProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
        if (position == 0) {
            platform = SHARE_MEDIA.WEIXIN.toSnsPlatform();
        } else if (position == 1) {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform();
        }
    }

    public void setPlatform2(int position){
        if (position == 0) {
            platform = SHARE_MEDIA.WEIXIN.toSnsPlatform();
        } else if (position == 1) {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform();
        }
    }

    /**
     * Any empty argument is replaced by its resource default, e.g. shareLink("", "", "hi") shares
     * the resource title and URL with the description "hi".
     */
    public void shareLink(String title, String url, String content) {
        String content2 = context.getResources().getString(R.string.share_content);
        String title2 = context.getResources().getString(R.string.share_title);
        // Title, content and url fall back to string resources.
        String url2 = context.getResources().getString(R.string.share_url);
        if (StringUtils.isNotEmpty(title)) {
            title2 = title;
        }
        if (StringUtils.isNotEmpty(url)) {
            url2 = url;
        }
        if (StringUtils.isNotEmpty(content)) {
            content2 = content;
        }
        shareWeb(url2, title2, content2);
    }

    /**
     * Uses the configured invite URL; if that is null, shareInvite builds its own registration URL
     * instead.
     */
    public void shareLoan() {
        String content = context.getResources().getString(R.string.share_content_loan);
        String title = context.getResources().getString(R.string.share_title_loan);
        shareInvite(title, content, AppConfig.getInviteUrl());
    }

    /**
     * Without a serial number this falls back to the generic content and URL. With one, both the
     * description and the link switch to that project's detail page, e.g. serialNo "A1" gives the
     * base URL followed by "/wechat/page/project/project_detail.html?serialNo=A1".
     */
    public void shareProject(String serialNo, String title) {
        String content2 = context.getResources().getString(R.string.share_content);
        String title2 = context.getResources().getString(R.string.share_title);
        String url = context.getResources().getString(R.string.share_url);
        if (!StringUtils.isEmpty(title)) {
            title2 = title;
        }
        //分享对应的标的，如果标的承接就指定链接
        if (!StringUtils.isEmpty(serialNo)) {
            content2 = context.getResources().getString(R.string.share_content_pro);
            url = AppConfig.getWechatBaseUrl() + "/wechat/page/project/project_detail.html?serialNo=";
            url += serialNo;
        }
        shareWeb(url, title2, content2);
    }

    public void shareProjectProgress(String serialNo, String projectName, String progress, String totalAmount) {
        String content2 = context.getResources().getString(R.string.share_content);
        // The template receives the project name, the progress with a percent sign appended and
        // the formatted total, so progress "45" is inserted as "45%".
        String title2 = String.format(context.getResources().getString(R.string.share_title_pro), projectName, progress + "%", StringUtils.formatWholeNumber(totalAmount));
        String url = context.getResources().getString(R.string.share_url);
        if (!StringUtils.isEmpty(serialNo)) {
            content2 = context.getResources().getString(R.string.share_content_pro);
            url = AppConfig.getWechatBaseUrl() + "/wechat/page/project/project_detail.html?serialNo=";
            url += serialNo;
        }
        shareWeb(url, title2, content2);
    }

    public void shareInvite() {
        shareInvite(null, null);
    }

    public void shareInvite(String title, String content) {
        shareInvite(title, content, null);
    }

    /**
     * Only a null url triggers the built registration link; an empty string is passed through to
     * shareWeb unchanged.
     */
    public void shareInvite(String title, String content, String url) {
        String content2 = context.getResources().getString(R.string.share_content_friend);
        String title2 = context.getResources().getString(R.string.share_title_account);
        if (url == null) {
            url = AppConfig.getWechatBaseUrl() + "/wechat/page/user/regist_index_new.html";
            ResultUserInfo info = AppSettings.getInstance().getUserInfo();
            // With no stored user, the link still carries the source parameters but has an empty
            // inviteCode.
            if (info == null) {
                url += "?inviteCode=&source1=APP_ANDROID&source2=wechat";
            } else {
                url += "?inviteCode=" + info.inviteCode + "&source1=APP_ANDROID&source2=wechat";
            }
        }
        if (!StringUtils.isEmpty(title)) {
            title2 = title;
        }
        if (!StringUtils.isEmpty(content)) {
            content2 = content;
        }
        shareWeb(url, title2, content2);
    }


    /**
     * @param shareUrl
     * @param title
     * @param description
     */
    private void shareWeb(String shareUrl, String title, String description) {

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        web.setThumb(new UMImage(context, R.drawable.icon_laus));  //缩略图

        // The cast requires the context to be a ShareActivity; any other Context throws
        // ClassCastException here. The share goes to whatever platform holds at call time.
        new ShareAction((ShareActivity) context).withText("另外添加的text").withMedia(web).setPlatform(platform.mPlatform).setCallback(shareListener).share();

    }

    /**
     * Builds the ShareAction from the passed context, not the field, but the listener's toasts
     * still use the field context.
     */
    public void shareImage(Context context, UMImage umImage) {

        new ShareAction((ShareActivity) context).withMedia(umImage).setPlatform(platform.mPlatform).setCallback(shareListener).share();
    }

    /**
     * Every end state (success, error, cancel) closes the dialog if there is one and shows a
     * toast; only onStart opens it.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //分享开始的回调
            if (progressDialog != null) {
                SocializeUtils.safeShowDialog(progressDialog);
            }

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(context, "成功了" , Toast.LENGTH_LONG).show();
            if (progressDialog != null) {
                SocializeUtils.safeCloseDialog(progressDialog);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (progressDialog != null) {
                SocializeUtils.safeCloseDialog(progressDialog);
            }
            // If t.getMessage() is null, string concatenation makes the toast end with "null".
            Toast.makeText(context, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (progressDialog != null) {
                SocializeUtils.safeCloseDialog(progressDialog);
            }
            Toast.makeText(context, "取消了", Toast.LENGTH_LONG).show();

        }
    };
}
