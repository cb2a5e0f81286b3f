/*
 * Screen shown when an investment fails; it titles itself with the investment-status string and
 * offers one button that returns to MainActivity. onCreate looks up views after super.onCreate, so
 * the layout from getLayoutId must already be in place by then.
 */
package com.soltenex.p2p.activity.invest;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.view.TitleBarView;

/**
 * 投资失败
 *
 */
public class InvestFailedActivity extends BaseActivity implements View.OnClickListener {

    private Button backHomeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initTitleBar();
    }

    private void initTitleBar() {
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle(getResources().getString(R.string.title_invest_status));
    }

    private void initViews() {
        backHomeBtn = (Button) findViewById(R.id.btn_backhome);
        // The activity is the button's listener, and onClick routes by view id.
        backHomeBtn.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any loading indicator the base class may still be showing when the screen goes
        // away.
        hideLoading();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invest_failed;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_backhome) {
            // Builds a fresh Bundle carrying position 0 for MainActivity, replacing whatever
            // extras held before.
            extras = new Bundle();
            extras.putInt("position", 0);
            openActivity(MainActivity.class, extras, true);
        }
    }


}
