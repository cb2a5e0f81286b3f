/*
 * Shows one repayment plan entry passed in through the starting Intent under the extra key
 * "InvestmentInfo". onCreate reads that entry, then initTitleBar sets the title and back button
 * and calls fillDetails. fillDetails writes the pay date with the receive status, plus four
 * amounts, into the bound TextViews.
 */
package com.soltenex.p2p.activity.account.myinvest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.resultmodle.InvestmentInfo;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.TitleBarView;

/**
 * 回款计划的具体信息
 */
public class ReturnMoneyDetailInfoActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.returnMoneyDetailInfo_status)
    TextView status;
    @BindView(R.id.returnMoneyDetailInfo_total)
    TextView total;
    @BindView(R.id.returnMoneyDetailInfo_capital)
    TextView capital;
    @BindView(R.id.returnMoneyDetailInfo_payInterestAmount)
    TextView payInterestAmount;
    @BindView(R.id.returnMoneyDetailInfo_payPenaltyAmount)
    TextView payPenaltyAmount;

    /**
     * Null when the Intent has no such extra; fillDetails then leaves every field as laid out.
     */
    private InvestmentInfo investmentInfo;//从前面页面获取的信息，这里进行显示

    @Override
    public int getLayoutId() {
        return R.layout.activity_return_money_detail_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read before initTitleBar, because initTitleBar ends by calling fillDetails,
        // which needs investmentInfo.
        Intent intent = getIntent();
        if (intent != null) {
            investmentInfo = (InvestmentInfo) intent.getSerializableExtra("InvestmentInfo");
        }
        initTitleBar();
    }

    /**
     * 初始化标题栏
     */
    void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.title_myinvest_return_money_detail_info));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes only this screen.
                ReturnMoneyDetailInfoActivity.this.finish();
            }
        });
        //将传入的投资信息显示出来
        this.fillDetails();
    }

    /**
     * 将InvestmentInfo对象中信息值取出来/给text控件设置值
     */
    private void fillDetails() {
        if (investmentInfo != null) {
            // The status line joins the pay date and receive status with ": ".
            status.setText(investmentInfo.payDate + ": " + investmentInfo.receiveStatus);
            // Each amount, from the total down to the penalty, goes through
            // StringUtils.emptyToDash before display.
            total.setText(StringUtils.emptyToDash(investmentInfo.getSumAmount()));
            capital.setText(StringUtils.emptyToDash(investmentInfo.getCapitalAmount()));
            payInterestAmount.setText(StringUtils.emptyToDash(investmentInfo.getInterestAmount()));
            payPenaltyAmount.setText(StringUtils.emptyToDash(investmentInfo.getPenaltyAmount()));
        }
    }
}
