/*
 * A share panel pinned to the bottom of the screen, stretched to full screen width and lifted
 * above the navigation bar. Its two share buttons pass target 1 or 0 to ShareHelper. The intent's
 * "share_type" extra chooses which ShareHelper method runs and which other extras are read.
 * Missing extras or an unknown type fall back to the invite share. Every share or cancel path
 * finishes the activity. onActivityResult hands results to UMShareAPI and closes, and onDestroy
 * releases it.
 */
package com.soltenex.p2p.activity.more;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.utils.ColorUtils;
import com.soltenex.p2p.utils.ShareHelper;
import com.umeng.socialize.UMShareAPI;

/**
 * 分享界面
 */
public class ShareActivity extends BaseActivity {
    @BindView(R.id.share_WeiXin_friends)
    TextView inviteFriends;
    @BindView(R.id.share_WeiXin_Moments)
    TextView inviteMoments;
    @BindView(R.id.share_cancelView)
    View cancelView;
    @BindView(R.id.share_cancel)
    ImageView share_cancel;
    @BindView(R.id.share_rel)
    RelativeLayout relativeLayout;
    /**
     * Navigation bar height in pixels, used as the panel's bottom margin so the bar does not cover
     * it.
     */
    private int navBarHeight;
    Bundle extras;
    private String shareType;
    private ProgressDialog progressDialog;
    /**
     * The share type constants are compared with the "share_type" extra in shareByType.
     */
    public static final String TYPE_PRODUCT = "SHARE_PRODUCT";//产品类型分享
    public static final String TYPE_PRODUCT_DETAIL = "SHARE_PRODUCT_DETAIL";//产品详情分享
    public static final String TYPE_LOAN = "SHARE_LOAN";//贷款类型分享
    public static final String TYPE_BANNER = "SHARE_BANNER";//banner类型分享
    public static final String TYPE_INVITE = "share_invite";//邀请好友分享
    @Override
    public int getLayoutId() {
        return R.layout.activity_share_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ColorUtils.hasNavBar(this)) {
            navBarHeight = ColorUtils.getNavBarHeight(this);
            if (navBarHeight > 0) {
                // The cast assumes the panel's parent in the layout is a ConstraintLayout.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) relativeLayout.getLayoutParams();
                layoutParams.bottomMargin = navBarHeight;
                relativeLayout.setLayoutParams(layoutParams);
            }
        }
        // For example, on a screen 1080 pixels wide the window is set 1080 wide and anchored to
        // the bottom edge.
        setupWindow();
        readIntentExtras();
    }

    public void setupWindow() {
        DisplayMetrics wm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(wm);
        //获取对话框当前的参数值
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = wm.widthPixels;
        window.setAttributes(p);
        window.setGravity(Gravity.BOTTOM);
    }

    private void readIntentExtras() {
        extras = getIntent().getExtras();
    }

    /**
     * share_rel is registered too but has no case, so taps on it reach default and do nothing.
     */
    @OnClick({R.id.share_WeiXin_Moments,R.id.share_WeiXin_friends, R.id.share_cancel,R.id.share_cancelView,R.id.share_rel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_WeiXin_Moments: //朋友圈
                // Moments passes 1 and friends passes 0 as ShareHelper's target argument.
                shareByType(1, extras);
                break;

            case R.id.share_WeiXin_friends: //微信好友
                shareByType(0, extras);
                break;

            case R.id.share_cancel:
                finish();
                // Only this close button sets a slide-out animation; tapping cancelView closes
                // with the default transition.
                overridePendingTransition(0, R.anim.push_bottom_out2);
                break;

            case R.id.share_cancelView:
                finish();
                break;

            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // super.onBackPressed already finishes the activity; the override then sets the slide-out
        // animation for the exit.
        overridePendingTransition(R.anim.push_bottom_out2, R.anim.push_bottom_out2);
    }

    /**
     * The int parameter shadows the String field of the same name: the int goes to ShareHelper,
     * while the field keeps the type read from the extras.
     */
    private void shareByType(int shareType, Bundle extras) {
        // With no extras there is no type to read, so the invite share runs, the screen closes
        // with the slide-out, and the method returns early.
        if (extras == null) {
            ShareHelper shareHelper = new ShareHelper(this, shareType);
            shareHelper.shareInvite();
            this.finish();
            overridePendingTransition(0, R.anim.push_bottom_out2);
            return;
        }

        // A null or unknown type fails every equals check and ends in the final invite branch.
        this.shareType = extras.getString("share_type");
        ShareHelper shareHelper;

        if (TYPE_PRODUCT.equals(this.shareType)) { //分享项目
            shareHelper = new ShareHelper(this, shareType);
            // The plain product share reads unprefixed keys, while the product detail and banner
            // shares read keys prefixed with "share_".
            String serioNo = extras.getString("serioNo");
            String projectName = extras.getString("projectName");

            shareHelper.shareProject(serioNo, projectName);

            this.finish();
        } else if (TYPE_LOAN.equals(this.shareType)) {
            shareHelper = new ShareHelper(this, shareType);
            shareHelper.shareLoan();
            this.finish();
        } else if (TYPE_PRODUCT_DETAIL.equals(this.shareType)) {//分享 产品详情
            String serioNo = extras.getString("share_serioNo");
            String termdes = extras.getString("share_termdes");
            String rate = extras.getString("share_rate");
            String beginAmt = extras.getString("share_beginAmt");
            shareHelper = new ShareHelper(this, shareType);
            shareHelper.shareProjectProgress(serioNo, termdes, rate, beginAmt);
            this.finish();
        } else if (TYPE_BANNER.equals(this.shareType)) {//分享轮播
            String title = extras.getString("share_title");
            String content = extras.getString("share_content");
            String url = extras.getString("share_url");
            shareHelper = new ShareHelper(ShareActivity.this, shareType);
            shareHelper.shareLink(title, url, content);
            this.finish();
        }else if(TYPE_INVITE.equals(this.shareType)){
            shareHelper = new ShareHelper(this, shareType);
            shareHelper.shareInvite();
            this.finish();
        } else {
            shareHelper = new ShareHelper(this, shareType);
            shareHelper.shareInvite();
            this.finish();
        }

        // Sets the exit animation after whichever branch ran and finished the activity.
        overridePendingTransition(0, R.anim.push_bottom_out2);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed to UMShareAPI before the activity closes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        this.finish();
        overridePendingTransition(0, R.anim.push_bottom_out2);
    }

    @Override
    protected void onDestroy() {
        if(progressDialog != null) {
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }

        super.onDestroy();
        // Releases UMShareAPI after the base class has torn the activity down.
        UMShareAPI.get(this).release();
    }
}
