/*
 * Result screen shown after a successful investment. launch packs the product's share details and
 * the order number into the intent, and onCreate reads them back under the same keys. Three bound
 * buttons lead home, to the invite share or to the product share. Each time the screen resumes
 * with a non-empty order number, it asks the server for activities tied to that order and, if any
 * come back, shows a tappable lottery image taken from the first one. Pressing back also leads to
 * MainActivity at position 0.
 */
package com.soltenex.p2p.activity.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.more.ShareActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.ResultActivities;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.TitleBarView;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

/**
 * 投资成功页面
 */
public class InvestSuccessActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.invest_success_backHome)
    AppCompatButton backHomeBtn;
    @BindView(R.id.invest_success_share)
    AppCompatButton shareBtn;
    @BindView(R.id.invest_success_inviteFriends)
    ImageView inviteFriend;
    @BindView(R.id.invest_success_to_lottery)
    ImageView goToLottery;
    /**
     * Filled only from intent extras in onCreate; they stay null when the intent lacks them.
     */
    private String serialNo, termDes, rate, amount, orderNo;
    /**
     * Set from the first activity item and read when the lottery image is tapped, so the latest
     * load wins.
     */
    private String lotteryLink;
    private String lotteryImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // titleBar is a bound field, so it must already be bound when this runs after
        // super.onCreate.
        initTitleBar();
        if (getIntent() != null) {
            serialNo = getIntent().getStringExtra("share_serialNo");
            termDes = getIntent().getStringExtra("share_termdes");
            rate = getIntent().getStringExtra("share_rate");
            amount = getIntent().getStringExtra("share_amount");
            orderNo = getIntent().getStringExtra("orderNo");
        }

    }

    private void initTitleBar() {
        titleBar.setTitle("出借结果");
    }

    /**
     * 跳转到本页面
     *
     * @param activity
     */

    public static void launch(Activity activity, String serioNo, String termDes, String rate, String amount, String orderNo) {
        Intent intent = new Intent(activity, InvestSuccessActivity.class);
        intent.putExtra("share_serialNo", serioNo);
        intent.putExtra("share_termdes", termDes);
        intent.putExtra("share_rate", rate);
        intent.putExtra("share_amount", amount);
        intent.putExtra("orderNo", orderNo);
        activity.startActivity(intent);
    }

    /**
     * One handler serves three ids and branches on the clicked view's id; the lottery image is not
     * listed and gets its own listener in showLotteryImage.
     */
    @OnClick({R.id.invest_success_backHome, R.id.invest_success_inviteFriends, R.id.invest_success_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invest_success_backHome:
                // A local Bundle carries position 0 to MainActivity, leaving the shared extras
                // untouched.
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                openActivity(MainActivity.class, bundle, true);
                break;
            case R.id.invest_success_inviteFriends:
                extras = new Bundle();
                extras.putString("share_type", "share_invite");
                openActivity(ShareActivity.class, extras, false);
                // Called right after starting ShareActivity so it slides in from the bottom; 0
                // gives this screen no exit animation.
                overridePendingTransition(R.anim.push_bottom_in2, 0);
                break;
            case R.id.invest_success_share:
                extras = new Bundle();
                // The share screen expects its own key names: the serial number goes out as
                // "share_serioNo" and the amount as "share_beginAmt".
                extras.putString("share_type", "SHARE_PRODUCT_DETAIL");
                extras.putString("share_serioNo", serialNo);
                extras.putString("share_termdes", termDes);
                extras.putString("share_rate", rate);
                extras.putString("share_beginAmt", amount);
                openActivity(ShareActivity.class, extras, false);
                overridePendingTransition(R.anim.push_bottom_in2, 0);
                break;
        }
    }

    /**
     * 加载活动内容
     */
    private void loadActivities() {
        // The query sends the fixed type value "30" together with this screen's order number.
        Map<String, String> map = new HashMap<>();
        map.put("type", "30");
        map.put("orderNo", orderNo);
        BRHRequest.getInstance().getBrhApi()
                .getActivities(map)
                .enqueue(new HttpCallBack(this) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((HttpResult) result);
                    }

                    public void handleResult(HttpResult<ResultActivities> result) {
                        // With no data or an empty list, the method returns early and leaves the
                        // lottery image untouched.
                        if (result.getData() == null || result.getData().getList() == null || result.getData().getList().size() <= 0) {
                            return;
                        }
                        // The image is made visible once the list is non-empty, but its picture
                        // and click target are set only when the first item is non-null.
                        goToLottery.setVisibility(View.VISIBLE);
                        if (result.getData().getList().get(0) != null) {
                            // Only the first item is used, even when more come back.
                            ResultActivities.ActivitiesItem item = result.getData().getList().get(0);
                            lotteryImageUrl = item.getH5Img();
                            lotteryLink = item.getH5Link();
                            showLotteryImage();
                        }
                    }
                });
    }

    private void showLotteryImage() {
        // Glide loads the image asynchronously into the view, tied to this activity.
        Glide.with(this).load(lotteryImageUrl).into(goToLottery);
        goToLottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is read when the tap happens, so a later load replaces it.
                extras = new Bundle();
                extras.putString("web_url", lotteryLink);
                openActivity(HtmlInviteActivity.class, extras, false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just at creation, so returning to the screen re-queries and
        // can refresh the image and link.
        if (StringUtils.isNotEmpty(orderNo)) {
            loadActivities();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, then MainActivity is opened with position 0.
        super.onBackPressed();
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        openActivity(MainActivity.class, bundle, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invest_success;
    }


}
