/*
 * Shows the failure result of the auto-borrowing authorization payment and lets the user return to
 * the main screen. onCreate sets the title and back arrow, then reads the target tab index from
 * AppSettings. The bottom button later opens MainActivity with that index under the key
 * "position".
 */
package com.soltenex.p2p.activity.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.TitleBarView;

/**
 * 自动借款授权支付结果的失败页面
 */

public class AutoRechargeFailedActivity extends BaseActivity {

    /**
     * Tab index read once in onCreate and passed to MainActivity when the button is clicked; it
     * stays 0 until then.
     */
    private int targetTab;

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.btn_back_account)
    Button btnBackAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        loadRechargeTab();
    }

    private void loadRechargeTab() {
        targetTab = AppSettings.getInstance().getTab();
    }

    private void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.title_recharge_borrow));
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only closes this page, unlike the bottom button, which opens
                // MainActivity.
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.auto_recharge_failed;
    }

    @OnClick(R.id.btn_back_account)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_back_account) {
            //跳转到账户页
            openActivity(MainActivity.class, "position", targetTab, true);
        }
    }
}
