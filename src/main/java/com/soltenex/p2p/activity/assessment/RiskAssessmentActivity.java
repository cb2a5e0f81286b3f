package com.soltenex.p2p.activity.assessment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.utils.AppConstants;
import com.soltenex.p2p.view.TitleBarView;

/**
 * 风险承受能力评估说明页
 * <p>
 * Opened before an investment (extras serialNo, resultNewInvestDetail, where "invest_detail"; or
 * for result with request code 14) and from the account tab (where "account_setting"). The start
 * button opens the questionnaire with the same extras.
 */
public class RiskAssessmentActivity extends BaseActivity {

    private TitleBarView titleBar;
    private TextView tipText;
    private Button startButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_risk_assessment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        tipText = (TextView) findViewById(R.id.risk_intro_tip);
        startButton = (Button) findViewById(R.id.risk_intro_start);
        initTitleBar();
        // Before an investment the tip says the purchase goes on once the assessment is done.
        String where = extras != null ? extras.getString(AppConstants.KEY_WHERE) : null;
        boolean beforeInvest = AppConstants.KEY_INVEST_DETAIL.equals(where)
                || (extras != null && extras.getString(AppConstants.KEY_SERIAL_NO) != null);
        tipText.setText(getResources().getString(beforeInvest
                ? R.string.risk_intro_tip_invest : R.string.risk_intro_tip_account));
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQuestionnaire();
            }
        });
    }

    private void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.title_risk_assessment));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void startQuestionnaire() {
        Intent questionnaire = new Intent(this, MyRiskAssessmentActivity.class);
        if (extras != null) {
            questionnaire.putExtras(extras);
        }
        // A caller that opened this page for a result (request code 14) gets it from the result
        // screen at the end of the chain.
        questionnaire.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(questionnaire);
        finish();
    }
}
