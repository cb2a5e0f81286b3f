/*
 * Shows an investor's money totals on one screen: total assets, the received sum with its capital
 * and interest, and the planned sum with its capital and interest. Each time the screen resumes,
 * one of two things happens. When the stored lend account status is "10", every figure gets the
 * zero string and no request is made. Otherwise the statistics are requested from the server and
 * the figures are filled from the reply. The three planned-repayment views can also be filled by
 * showReceiveList or showReceiveInfo.
 */
package com.soltenex.p2p.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.ResultInvestStatistics;
import com.soltenex.p2p.http.resultmodle.ResultPaymentScheduleReceiveInfo;
import com.soltenex.p2p.http.resultmodle.ResultPaymentScheduleReceiveList;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.TitleBarView;

public class InvestStatisticActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;

    @BindView(R.id.statistics_totalAssets_investTotalMoney)
    TextView tv_investTotalMoney;

    @BindView(R.id.statistics_returnTotalMoney)
    TextView tv_returnTotalMoney;

    @BindView(R.id.statistics_capital)
    TextView tv_capital;

    @BindView(R.id.statistics_interest)
    TextView tv_earning;

    @BindView(R.id.statistics_postReturnTotalMoney)
    TextView tv_postReturnTotalMoney;

    @BindView(R.id.statistics_post_capital)
    TextView tv_post_capital;


    @BindView(R.id.statistics_post_earning)
    TextView tv_post_earning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The literal sits on the left so a null status doesn't throw; a null or any other value
        // goes down the network branch. The "10" branch uses showStatistics(null) to write zeros
        // into all seven views.
        if ("10".equals(AppSettings.getInstance().getLendAccountStatus())) {
            showStatistics(null);
        } else {
            // This runs on every onResume, not just the first, so the figures are fetched again
            // whenever the user returns to the screen.
            loadStatistics();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics;
    }

    void initViews() {
        initTitleBar();
    }

    void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.title_invest_statistic));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * A loading indicator is shown, then the query runs asynchronously and its reply arrives in
     * onSuccess, which casts it to the statistics result. A null result leaves the views as they
     * were. A result whose data is null goes to showStatistics' zero branch.
     */
    private void loadStatistics() {
        showLoading();
        BRHRequest.getInstance().getBrhApi().startQueryInvestStatis()
                .enqueue(new HttpCallBack(this) {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((HttpResult<ResultInvestStatistics>) o);
                    }

                    public void handleResult(HttpResult<ResultInvestStatistics> result) {
                        if (result != null) {
                            showStatistics(result.getData());
                        }
                    }
                });
    }
    /**
     * This writes only the three planned-repayment views. Capital and interest are set exactly as
     * the list holds them, without StringUtils.formatMoney, and the total comes from getSum().
     */
    protected void showReceiveList(ResultPaymentScheduleReceiveList data) {
        tv_post_capital.setText(data.payCorpusAmt);
        tv_post_earning.setText(data.payInteAmt);
        tv_postReturnTotalMoney.setText(data.getSum());
    }
    /**
     * These are the same three views as showReceiveList, but filled from a single record, with
     * capital and interest passed through StringUtils.formatMoney.
     */
    protected void showReceiveInfo(ResultPaymentScheduleReceiveInfo data) {
        tv_postReturnTotalMoney.setText(data.getpaySum());
        tv_post_earning.setText(StringUtils.formatMoney(data.payInteAmt));
        tv_post_capital.setText(StringUtils.formatMoney(data.payCorpusAmt));
    }
    /**
     * With null data, the number_zero string goes into all seven views. Otherwise each getter's
     * value is formatted with StringUtils.formatMoney. The tv_post_* views receive the plan values
     * here, and they are the same views the two receive methods overwrite.
     */
    private void showStatistics(ResultInvestStatistics data) {
            if (data == null) {
                String nobody = getString(R.string.number_zero);
                tv_investTotalMoney.setText(nobody);
                tv_returnTotalMoney.setText(nobody);
                tv_capital.setText(nobody);
                tv_earning.setText(nobody);
                tv_post_capital.setText(nobody);
                tv_post_earning.setText(nobody);
                tv_postReturnTotalMoney.setText(nobody);
            } else {
                tv_investTotalMoney.setText(StringUtils.formatMoney(data.getTotalAssets()));
                tv_returnTotalMoney.setText(StringUtils.formatMoney(data.getReceiveSum()));
                tv_capital.setText(StringUtils.formatMoney(data.getReceiveCapital()));
                tv_earning.setText(StringUtils.formatMoney(data.getReceiveInterest()));
                tv_post_capital.setText(StringUtils.formatMoney(data.getPlanCapital()));
                tv_post_earning.setText(StringUtils.formatMoney(data.getPlanInterest()));
                tv_postReturnTotalMoney.setText(StringUtils.formatMoney(data.getPlanSum()));
            }

    }
}
