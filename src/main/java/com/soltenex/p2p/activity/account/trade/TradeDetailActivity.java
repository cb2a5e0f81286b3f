/*
 * Shows one trade record passed in the intent as a HistoryInvestInfo under the key "historyinfo".
 * showTradeDetail sets up the title bar and writes the record's time. It then picks one of four
 * sections by transType: recharge, withdraw, invest, or repayment for any other non-empty type.
 * The chosen section is made visible and filled with the amount and remark, while its bank, name
 * and pay-type texts are set empty.
 */
package com.soltenex.p2p.activity.account.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.resultmodle.HistoryInvestInfo;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.TitleBarView;

public class TradeDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView bar;
    @BindView(R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.layout_withdraw)
    LinearLayout layout_withdraw;
    @BindView(R.id.layout_recharge)
    LinearLayout layout_recharge;
    @BindView(R.id.layout_invest)
    LinearLayout layout_invest;
    @BindView(R.id.layout_replay)
    LinearLayout layout_replay;
    //充值
    @BindView(R.id.tv_rechargeBank)
    TextView tv_rechargeBank;
    @BindView(R.id.tv_rechargeMoney)
    TextView tv_rechargeMoney;
    @BindView(R.id.tv_rechargeRemark)
    TextView tv_rechargeRemark;
    //提现
    @BindView(R.id.tv_withdrawBank)
    TextView tv_withdrawBank;
    @BindView(R.id.tv_withdrawMoney)
    TextView tv_withdrawMoney;
    @BindView(R.id.tv_withdrawRemark)
    TextView tv_withdrawRemark;
    //投资
    @BindView(R.id.tv_investMoney)
    TextView tv_investMoney;
    @BindView(R.id.tv_investName)
    TextView tv_investName;
    @BindView(R.id.tv_investRemark)
    TextView tv_investRemark;
    @BindView(R.id.tv_payType)
    TextView tv_payType;

    //回款
    @BindView(R.id.tv_replayName)
    TextView tv_replayName;
    @BindView(R.id.tv_replayBank)
    TextView tv_replayBank;
    @BindView(R.id.tv_replayMoney)
    TextView tv_replayMoney;
    @BindView(R.id.tv_replayRemark)
    TextView tv_replayRemark;

    /**
     * Null when the intent lacks the extra; only the title bar is set up then.
     */
    private HistoryInvestInfo historyInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_record_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            historyInfo = (HistoryInvestInfo) intent.getSerializableExtra("historyinfo");
        }

        showTradeDetail();
    }

    void showTradeDetail() {
        bar.setTitle(getResources().getString(R.string.title_tradeRecord));
        bar.SetBackBtnVisiable(View.VISIBLE);
        bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (historyInfo != null) {
            tv_time.setText(historyInfo.inputTime);
            // An empty type keeps the time but shows no section.
            if (StringUtils.isEmpty(historyInfo.transType))
                return;
            // Compared with equals against HistoryInvestInfo's constants, so the text must match
            // exactly.
            if (historyInfo.transType.equals(HistoryInvestInfo.transType_recharge)) {
                //充值
                tv_des.setText(getResources().getString(R.string.RESULT_RECHARGE_SUCCESS));
                showRechargeLayout();
            } else if (historyInfo.transType.equals(HistoryInvestInfo.transType_withdraw)) {
                //提现
                tv_des.setText(getResources().getString(R.string.RESULT_WITHDRAW_SUCCESS));
                showWithdrawLayout();
            } else if (historyInfo.transType.equals(HistoryInvestInfo.transType_invest)) {
                //投资
                tv_des.setText(getResources().getString(R.string.RESULT_INVEST_SUCCESS));
                showInvestLayout();
            } else {
                // Every other type, known or not, falls through to the repayment section.
                tv_des.setText(getResources().getString(R.string.REPLAY_SUCCESS));
                showReplayLayout();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    //充值
    private void showRechargeLayout() {
        // Only this section's visibility is changed here; the other sections keep whatever
        // visibility the layout gives them.
        layout_recharge.setVisibility(View.VISIBLE);
        // The bank line is always blank; only the amount from getMount and the remark come from
        // the record.
        tv_rechargeBank.setText("");
        tv_rechargeMoney.setText(historyInfo.getMount());
        tv_rechargeRemark.setText(historyInfo.remark);
    }

    //提现
    private void showWithdrawLayout() {
        layout_withdraw.setVisibility(View.VISIBLE);
        tv_withdrawBank.setText("");
        tv_withdrawMoney.setText(historyInfo.getMount());
        tv_withdrawRemark.setText(historyInfo.remark);
    }

    //投资
    private void showInvestLayout() {
        layout_invest.setVisibility(View.VISIBLE);
        tv_investMoney.setText(historyInfo.getMount());
        // Product name and pay type are left blank here.
        tv_investName.setText("");
        tv_investRemark.setText(historyInfo.remark);
        tv_payType.setText("");
    }

    //回款
    private void showReplayLayout() {
        layout_replay.setVisibility(View.VISIBLE);
        // Bank and name are blank, as in the other sections; only the amount and the remark are
        // filled.
        tv_replayBank.setText("");
        tv_replayMoney.setText(historyInfo.getMount());
        tv_replayName.setText("");
        tv_replayRemark.setText(historyInfo.remark);
    }

}
