/*
 * Shows the success result of the auto-borrowing authorization payment. onCreate sets the title
 * and reads the amount, the transaction time and the target tab from AppSettings;
 * CheckRechargeActivity stores the amount and time there before it opens this page. The amount and
 * time are then written into the text views. The finish button opens MainActivity with the tab
 * index under the key "position".
 */
package com.soltenex.p2p.activity.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.TitleBarView;

/**
 * 自动借款授权支付结果的成功页面
 */

public class AutoRechargeSuccessActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_finish)
    Button finish;


    /**
     * Shown as is; a null value from AppSettings leaves the text view empty.
     */
    private String amount;
    private String transTime;
    private int targetTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();

        // Must run before showPayInfo, which only displays the fields filled here.
        loadPayInfo();

        showPayInfo();
    }

    private void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.title_recharge_borrow));
    }

    private void loadPayInfo() {
        amount = AppSettings.getInstance().getRechargeAmount();
        transTime = AppSettings.getInstance().getRechargeTime();
        targetTab = AppSettings.getInstance().getTab();
    }

    private void showPayInfo() {
        tvAmount.setText(amount);
        tvTime.setText(transTime);
    }

    @Override
    public int getLayoutId() {
        return R.layout.auto_recharge_success;
    }

    @OnClick(R.id.btn_finish)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_finish) {
            //跳转到账户页
            openActivity(MainActivity.class, "position", targetTab, true);
        }
    }
}
