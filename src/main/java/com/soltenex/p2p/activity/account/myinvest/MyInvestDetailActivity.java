/*
 * Shows the details of one investment record passed in through the intent. onCreate reads the
 * MyInvestInfo extra and sets up the title bar. Each onResume then fills the header and basic
 * fields from that record and fires two requests, one for the product package and one for
 * statistics, whose callbacks fill the repayment, guarantor, insurance and date rows. Two click
 * handlers open the protocol list and the repayment detail screens, using the record's identifiers
 * and the product type learned from the first response. Without the extra, the screen closes
 * itself on resume.
 */
package com.soltenex.p2p.activity.account.myinvest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.invest.InvestProtocolListViewActivity;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.MyInvestInfo;
import com.soltenex.p2p.http.resultmodle.ResultCodeConstant;
import com.soltenex.p2p.http.resultmodle.ResultNewInvestDetail;
import com.soltenex.p2p.http.resultmodle.ResultStatistics;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.TitleBarView;

/**
 * 账户中心 - 投资记录 - 投资详情
 */
public class MyInvestDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;

    // 头部的数据
    @BindView(R.id.myInvestDetail_name)
    TextView name;                      // 项目名称
    @BindView(R.id.myInvestDetail_earning)
    TextView earning;                   // 到期收益
    @BindView(R.id.myInvestDetail_replyDetail)
    Button replyDetail;                 // 回款详情
    @BindView(R.id.myInvestDetail_status)
    ImageView status;                   // 状态图标
    @BindView(R.id.myInvestDetail_protocal)
    RelativeLayout protocal;            // 投资协议ly

    /**
     * Set once in onCreate from the "myInvestInfo" extra and never reassigned. Later methods rely
     * on it being non-null whenever a request has been issued.
     */
    private MyInvestInfo investInfo;

    // 基本信息的数据
    @BindView(R.id.myInvestDetail_interest_detail)
    TextView mInterest;                             // 收益
    @BindView(R.id.myInvestDetail_interest)
    TextView mIterestText;                          // 收益-文字
    @BindView(R.id.myInvestDetail_endDate_value)
    TextView mEndDate;                              // 截至日
    @BindView(R.id.myInvestDetail_endDate)
    TextView endDate;                               // 截至日-文字


    @BindView(R.id.myInvestDetail_money_values)
    TextView expectCapital;             // 本金
    @BindView(R.id.myInvestDetail_return_money_date)
    TextView returnMoneyDate;           // 到期回款日期-文字
    @BindView(R.id.myInvestDetail_return_money_date_values)
    TextView mReturnMoneyDate;           // 到期回款日期

    @BindView(R.id.myInvestDetail_capital_value)
    TextView mCapital;                  // 投资金额
    @BindView(R.id.myInvestDetail_buyDate_detail)
    TextView mBuyDate;                  // 购买日期

    @BindView(R.id.myInvestDetail_rateDate_value)
    TextView mRateDate;                 // 起息日


    // 回款及担保的数据
    @BindView(R.id.myInvestDetail_returnType_txt)
    TextView mReturnType;               // 回款方式
    @BindView(R.id.myInvestDetail_guarantor_name)
    TextView mGuarantor;                // 担保方

    @BindView(R.id.myInvestDetail_company_tv)
    TextView mCompany;                  // 保险公司
    @BindView(R.id.myInvestDetail_insuranceNo_tv)
    TextView mInsuranceNo;              // 保险编号
    @BindView(R.id.myInvestDetail_company)
    TextView company;
    @BindView(R.id.myInvestDetail_insuranceNo)
    TextView insuranceNo;

    // 产品类型
    private String productType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myinvest_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Leaves investInfo null when there is no intent or no such extra, which makes refreshView
        // finish the activity.
        Intent intent = getIntent();
        if (intent != null) {
            investInfo = (MyInvestInfo) intent.getSerializableExtra("myInvestInfo");
        }

        initTitleBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a child screen reissues both requests and
        // redraws the fields.
        refreshView();
    }


    //--------------------------------------------------------------------//
    //--------------------------界面控件类技术方法-----------------------------//
    //--------------------------------------------------------------------//
    //   这里添加界面控件操作的技术方法
    //    1、界面控件初始化
    //    2、一些控件事件的处理
    //    3、界面转换跳转
    //--------------------------------------------------------------------//

    /**
     * 投资明细 - 头部 TitleBar初始化
     */
    void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.title_myinvest_detail));
        titleBar.SetBackBtnVisiable(View.VISIBLE);

        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    // 跳转到投资协议列表
    @OnClick(R.id.myInvestDetail_protocal)
    void goToInvestProtocalListViewActivity() {
        // Opens the list only when the record has a contract number. productType stays null until
        // the product detail response arrives; that response also decides whether the row is
        // enabled.
        if (investInfo != null && StringUtils.isNotEmpty(investInfo.subContractNo)) {
            extras = new Bundle();
            extras.putString("productType", productType);
            extras.putBoolean("hasinvest", true);
            extras.putString("subContractNo", investInfo.subContractNo);
            openActivity(InvestProtocolListViewActivity.class, extras, false);
        }
    }

    // 跳转到回款详情
    @OnClick(R.id.myInvestDetail_replyDetail)
    void goToReturnMoneyDetail() {
        if (investInfo != null && StringUtils.isNotEmpty(investInfo.loanId)) {
            extras = new Bundle();

            // The repayment detail screen receives the loan id under the "subContractNo" key,
            // whereas the protocol list receives the contract number under that key.
            extras.putString("subContractNo", investInfo.loanId);

            openActivity(ReturnMoneyDetailActivity.class, extras, false);
        }
    }

    /**
     * 刷新页面数据
     */
    private void refreshView() {
        if (investInfo != null) {
            name.setText(investInfo.projectName);
            // Investment amount and interest get the yuan suffix here, while capitalAmount and the
            // header earning are shown as received.
            mCapital.setText(investInfo.investAmount + "元");
            expectCapital.setText(investInfo.capitalAmount);

            earning.setText(investInfo.interestAmount);
            mInterest.setText(investInfo.interestAmount + "元");
            mBuyDate.setText(investInfo.investTime);
            mRateDate.setText(investInfo.beginDate);

            // Maps the overdue status code to a status icon; the same code later chooses the date
            // layout in showStatistics.
            ResultCodeConstant.setImage(status, ResultCodeConstant.getMyInvestList_status(investInfo.overdueStatus));
            // Both requests start together and may finish in either order. Each callback touches a
            // separate set of views, so the order does not change what is displayed.
            loadProjectDetail(investInfo.projectId);
            loadStatistics(investInfo.subContractNo);
        } else {
            // Without a record there is nothing to show, so the screen closes.
            finish();
        }


    }

    /**
     * 展示产品信息
     */
    private void showProductDetail(ResultNewInvestDetail detail) {
        mReturnType.setText(detail.getPaymentName());
        mGuarantor.setText(detail.getGuaranteeName());
        // 没有产品类型时不能查看投资协议
        productType = detail.getProductType();
        // The check runs on each product response, so a later response that carries a type enables
        // the row again.
        if (StringUtils.isEmpty(productType)) {
            protocal.setEnabled(false);
        } else {
            protocal.setEnabled(true);
        }
    }


    //--------------------------------------------------------------------//
    //--------------------------数据加载-----------------------------------//
    //--------------------------------------------------------------------//
    //    数据加载的整个步骤和过程定义
    //    1、网络数据的请求
    //--------------------------------------------------------------------//

    /**
     * 加载产品包详情（网络数据请求）
     */
    private void loadProjectDetail(String projectId) {
        showLoading();
        // The same failure message string is used for both requests and is handed to HttpCallBack
        // along with the activity.
        String errMsg = getResources().getString(R.string.RESULT_MYINVEST_DETAIL_FAILED);
        BRHRequest.getInstance().getBrhApi().getProjectNewDetail(projectId)
                .enqueue(new HttpCallBack(activity, errMsg) {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult((HttpResult<ResultNewInvestDetail>) data);
                    }

                    public void handleResult(HttpResult<ResultNewInvestDetail> body) {
                        // An empty body or missing data leaves the product rows unchanged.
                        if (body != null && body.getData() != null) {
                            showProductDetail(body.getData());
                        }
                    }
                });
    }

    /**
     * 加载投资统计信息（网络数据请求）
     */
    private void loadStatistics(String subContractNo) {
        showLoading();
        String errMsg = getResources().getString(R.string.RESULT_MYINVEST_DETAIL_FAILED);

        BRHRequest.getInstance().getBrhApi().getStatistics(subContractNo)
                .enqueue(new HttpCallBack(this, errMsg) {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult((HttpResult<ResultStatistics>) data);
                    }

                    public void handleResult(HttpResult<ResultStatistics> body) {
                        if (body != null && body.getData() != null) {
                            showStatistics(body.getData());
                        }
                    }
                });
    }

    protected void showStatistics(ResultStatistics data) {
        // Insurance labels and values are shown only when both company and number are non-empty.
        // If either is missing, all four views are hidden so no half-filled row appears.
        if (StringUtils.isEmpty(data.insuranceCompany) || StringUtils.isEmpty(data.insuranceNo)) {
            company.setVisibility(View.GONE);
            mCompany.setVisibility(View.GONE);
            insuranceNo.setVisibility(View.GONE);
            mInsuranceNo.setVisibility(View.GONE);
        } else {
            company.setVisibility(View.VISIBLE);
            mCompany.setVisibility(View.VISIBLE);
            insuranceNo.setVisibility(View.VISIBLE);
            mInsuranceNo.setVisibility(View.VISIBLE);


            mCompany.setText(data.insuranceCompany);
            mInsuranceNo.setText(data.insuranceNo);
        }

        // investInfo is non-null here because this request is issued only from refreshView's
        // non-null branch.
        String overduestatus = investInfo.overdueStatus;
        // Status "1" hides the end-date row and relabels the return-date row as the due date,
        // showing endDate. Status "3" relabels interest as received interest, shows endDate in its
        // own row and puts finishDate in the return-date row. Any other code changes none of these
        // rows.
        if ("1".equals(overduestatus)) {
            mEndDate.setVisibility(View.GONE);
            endDate.setVisibility(View.GONE);
            returnMoneyDate.setText("到期日期");
            mReturnMoneyDate.setText(data.endDate);
        } else if ("3".equals(overduestatus)) {
            mIterestText.setText("已收利息(元)");
            mEndDate.setVisibility(View.VISIBLE);
            endDate.setVisibility(View.VISIBLE);
            mEndDate.setText(data.endDate);
            mReturnMoneyDate.setText(data.finishDate);
        }
    }
}
