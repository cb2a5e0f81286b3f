/*
 * Shows a risk type with its name and description, either a fresh one from the questionnaire or an
 * earlier one, and sets its one button according to how the page was opened. readExtras fills the
 * fields that showResult and initActionButton then read, so it runs first in onCreate. The back
 * arrow, system back, the finish button and the purchase path all set RESULT_OK before leaving, so
 * a caller waiting on a forwarded request gets a result. riskNameOf and typeIndex map the type
 * strings "1" to "3" onto indexes of the risk_type_names and risk_type_descs arrays; the
 * questionnaire also uses riskNameOf when it caches the name.
 */
package com.soltenex.p2p.activity.assessment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.invest.InvestToBuyActivity;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.resultmodle.ResultCodeConstant;
import com.soltenex.p2p.http.resultmodle.ResultNewInvestDetail;
import com.soltenex.p2p.utils.AppConstants;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.TitleBarView;

/**
 * 风险测评结果
 * <p>
 * Extras: "Insurance" (int) 1 when the account screen shows an earlier result, 0 right after the
 * questionnaire; "Insurance_Type" the risk type ("1" 保守型, "2" 稳健型, "3" 积极型). The
 * questionnaire also passes on serialNo, resultNewInvestDetail and where.
 */
public class MyRiskAssessmentResultActivity extends BaseActivity {

    /** Value of "Insurance" when an earlier result is shown. */
    public static final int SHOW_SAVED_RESULT = 1;

    private TitleBarView titleBar;
    private TextView riskNameText;
    private TextView riskDescText;
    private Button actionButton;

    /**
     * Stays 0 when there are no extras. With where also null, the page then falls into the
     * finish-button branch.
     */
    private int insurance;
    private String riskType;
    private String where;
    private String serialNo;
    private ResultNewInvestDetail investDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_risk_assessment_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        riskNameText = (TextView) findViewById(R.id.risk_result_name);
        riskDescText = (TextView) findViewById(R.id.risk_result_desc);
        actionButton = (Button) findViewById(R.id.risk_result_button);
        readExtras();
        initTitleBar();
        showResult();
        initActionButton();
    }

    private void readExtras() {
        if (extras == null) {
            return;
        }
        // A missing key reads as 0, so it is treated as a fresh result.
        insurance = extras.getInt(AppConstants.KEY_INSURANCE, 0);
        riskType = extras.getString(AppConstants.KEY_INSURANCE_TYPE);
        where = extras.getString(AppConstants.KEY_WHERE);
        serialNo = extras.getString(AppConstants.KEY_SERIAL_NO);
        // Null when absent, which keeps the go-to-purchase branch off.
        investDetail = (ResultNewInvestDetail) extras.getSerializable(AppConstants.KEY_RESULT_NEW_INVEST_DETAIL);
    }

    private void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.title_risk_result));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through done so the arrow sets RESULT_OK before closing, just like system
                // back.
                done();
            }
        });
    }

    private void showResult() {
        // A null or unknown type gives index -1 and an empty name here.
        String name = riskNameOf(this, riskType);
        // An unknown type falls back to the name cached by the last risk query.
        if (StringUtils.isEmpty(name)) {
            // The fallback is looked up under the current user id.
            name = AppSettings.getInstance().getRiskName(AppSettings.getInstance().getUserId());
        }
        // The cached name may be null, and it is then shown as empty text.
        riskNameText.setText(StringUtils.isEmpty(name) ? "" : name);
        int index = typeIndex(riskType);
        if (index >= 0) {
            // The description array uses the same order as the names (0 保守型, 1 稳健型, 2 积极型), so it
            // needs at least three entries.
            riskDescText.setText(getResources().getStringArray(R.array.risk_type_descs)[index]);
        } else {
            riskDescText.setText("");
        }
    }

    /**
     * An earlier result offers a new assessment; a fresh one before an investment goes on to the
     * purchase; otherwise the button just closes the page.
     */
    private void initActionButton() {
        if (insurance == SHOW_SAVED_RESULT) {
            actionButton.setText(getResources().getString(R.string.risk_result_again));
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the questionnaire directly with only where = account_setting. The new
                    // result then carries no serialNo or detail and shows the finish button.
                    Bundle bundle = new Bundle();
                    bundle.putString(AppConstants.KEY_WHERE, AppConstants.KEY_ACCOUNT_SETTING);
                    openActivity(MyRiskAssessmentActivity.class, bundle, true);
                }
            });
        } else if (AppConstants.KEY_INVEST_DETAIL.equals(where) && investDetail != null && StringUtils.isNotEmpty(serialNo)) {
            actionButton.setText(getResources().getString(R.string.risk_result_go_invest));
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToInvestToBuy();
                }
            });
        } else {
            actionButton.setText(getResources().getString(R.string.risk_result_finish));
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    done();
                }
            });
        }
    }

    /**
     * Opens the purchase page with the extras the project detail page gives it.
     */
    private void goToInvestToBuy() {
        String interestRate = investDetail.getProjectRate();
        // Example: project rate "8" with add rate "1.5" gives "8+1.5"; an add rate of "0" or empty
        // leaves "8".
        if (StringUtils.isNotEmpty(investDetail.getAddRate()) && !"0".equals(investDetail.getAddRate())) {
            interestRate = investDetail.getProjectRate() + "+" + investDetail.getAddRate();
        }
        // The term number is followed by the unit text that ResultCodeConstant gives for the term
        // code.
        String termStr = investDetail.getProjectTerm() + ResultCodeConstant.getLoanTermFlageDes(investDetail.getTermCode());
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.KEY_SERIAL_NO, serialNo);
        bundle.putString("beginAmount", investDetail.getBeginAmount());
        bundle.putString("perAmount", investDetail.getPerAmount());
        bundle.putString("notInvestSum", investDetail.getRemainAmount());
        bundle.putString("ProductInterestRate", interestRate);
        bundle.putString("ProductTermStr", termStr);
        bundle.putBoolean("isAllHasCoupon", false);
        // Set before leaving so a request forwarded through the questionnaire comes back as
        // RESULT_OK.
        setResult(RESULT_OK);
        openActivity(InvestToBuyActivity.class, bundle, true);
    }

    private void done() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called; done sets the result and then finishes.
        done();
    }

    /**
     * 风险类型对应的名称，未知类型返回空串
     */
    public static String riskNameOf(Context context, String riskType) {
        int index = typeIndex(riskType);
        if (index < 0) {
            return "";
        }
        // Example: "2" gives index 1, the second entry of risk_type_names.
        return context.getResources().getStringArray(R.array.risk_type_names)[index];
    }

    /**
     * "1" gives 0, "2" gives 1 and "3" gives 2; anything else, null included, gives -1. equals is
     * called on the constants, so a null type cannot throw here.
     */
    private static int typeIndex(String riskType) {
        if (MyRiskAssessmentActivity.RISK_TYPE_CONSERVATIVE.equals(riskType)) {
            return 0;
        } else if (MyRiskAssessmentActivity.RISK_TYPE_STEADY.equals(riskType)) {
            return 1;
        } else if (MyRiskAssessmentActivity.RISK_TYPE_ACTIVE.equals(riskType)) {
            return 2;
        }
        return -1;
    }
}
