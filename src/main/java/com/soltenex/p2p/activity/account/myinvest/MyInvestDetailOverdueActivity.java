/*
 * Shows the details of one overdue investment, taken from the launching intent's "myInvestInfo"
 * extra; without that extra the screen closes at once. Each onResume remaps the stored status code
 * and fills the header from that object. It then sends separate requests for product details,
 * overdue progress, statistics and, for some statuses, loan-status text, and each response fills
 * its own views. Responses may arrive in any order because each writes a separate set of views,
 * except that both overdue-detail handlers touch descriptionTv: one sets its text, the other may
 * hide it.
 */
package com.soltenex.p2p.activity.account.myinvest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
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
import com.soltenex.p2p.http.resultmodle.ResultOverdueDetail;
import com.soltenex.p2p.http.resultmodle.ResultStatistics;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.TitleBarView;

public class MyInvestDetailOverdueActivity extends BaseActivity {
    @BindView(R.id.myInvestDetailOverdue_capital_values)
    TextView mCapital;
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.myInvestDetailOverdue_name)
    TextView name;
    @BindView(R.id.myInvestDetailOverdue_amtDes)
    TextView amtDes;
    @BindView(R.id.myInvestDetailOverdue_dateDes)
    TextView dateDes;
    @BindView(R.id.myInvestDetailOverdue_date)
    TextView date;
    @BindView(R.id.myInvestDetailOverdue_earning)
    TextView earning;
    @BindView(R.id.myInvestDetailOverdue_returnType)
    TextView returnType;
    @BindView(R.id.myInvestDetailOverdue_status)
    ImageView status;
    @BindView(R.id.myInvestDetailOverdue_overdueDays)
    TextView overdueDays;
    @BindView(R.id.myInvestDetailOverdue_buyDate)
    TextView buyDate;
    @BindView(R.id.myInvestDetailOverdue_deadline)
    TextView deadline;
    @BindView(R.id.myInvestDetailOverdue_capital)
    TextView capital;
    @BindView(R.id.myInvestDetailOverdue_description)
    TextView descriptionTv;
    @BindView(R.id.myInvestDetailOverdue_protocal)
    RelativeLayout protocal;
    @BindView(R.id.myInvestDetailOverdue_company_tv)
    TextView companyTv;
    @BindView(R.id.myInvestDetailOverdue_insuranceNo_tv)
    TextView insuranceNoTv;
    @BindView(R.id.myInvestDetailOverdue_overdueDays_date)
    TextView OverdueDaysDate;
    @BindView(R.id.myInvestDetailOverdue_guarantee_method)
    TextView guaranteeMethod;
    @BindView(R.id.step_one)
    TextView stepOne;
    @BindView(R.id.overdue_status_step_one)
    TextView overdueStatusStepOne;

    @BindView(R.id.step_two)
    TextView stepTwo;
    @BindView(R.id.overdue_status_step_two)
    TextView overdueStatusStepTwo;
    @BindView(R.id.step_three)
    TextView stepThree;
    @BindView(R.id.overdue_status_step_three)
    TextView overdueStatusStepThree;
    /**
     * Step-bar container, looked up by id in onCreate rather than bound by annotation; only the
     * overdue-detail response shows or hides it.
     */
    private View overdueProcessView;
    private MyInvestInfo investInfo;
    /**
     * Status code after bindInvestInfo has remapped it; it selects both the header labels and the
     * status image.
     */
    private String overdueStatus;
    /**
     * Raw semicolon-separated step captions from the latest overdue-detail response.
     */
    private String overdueStatusDetail;

    @BindView(R.id.myInvestDetailOverdue_compay)
    TextView mCompay;
    @BindView(R.id.myInvestDetailOverdue_interest_values)
    TextView mInterest;
    @BindView(R.id.myInvestDetailOverdue_deadline_values)
    TextView mDeadline;
    @BindView(R.id.myInvestDetailOverdue_returnType_tv)
    TextView mReturnType;
    @BindView(R.id.myInvestDetailOverdue_buyDate_values)
    TextView mBuyDate;
    @BindView(R.id.myInvestDetailOverdue_guarantee_method_detail)
    TextView mGuaranteeMethod;
    @BindView(R.id.myInvestDetailOverdue_insuraceNo)
    TextView mInsuraceNo;
    @BindView(R.id.myInvestDetailOverdue_endDay_des)
    TextView mEndDayDes;
    @BindView(R.id.myInvestDetailOverdue_endDay)
    TextView mEndDay;
    @BindView(R.id.myInvestDetailOverdue_view2)
    View viewLine;

    /**
     * Header label and value pairs filled by updateStatusLabels and copied to the views right
     * after. For statuses other than 60, 61 and 96 they keep what they held before, which is null
     * on first show.
     */
    private String dateLabel;
    private String dateValue;
    private String amountLabel;
    private String amountValue;


    /**
     * Product type from the product-detail response, passed to the agreement list. It stays null
     * until that response arrives.
     */
    private String productType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myinvest_detail_overdue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves investInfo null, and bindInvestInfo then finishes the screen.
            investInfo = (MyInvestInfo) intent.getSerializableExtra("myInvestInfo");
        }
        initTitleBar();
        overdueProcessView = this.findViewById(R.id.overdueProcess);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding here rather than in onCreate means every return to the screen repeats the header
        // fill and reissues the requests: three always, plus a loan-status request for statuses
        // 60, 61 and 96.
        bindInvestInfo();
    }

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

    /**
     * Opens the agreement list with the product type, a hasinvest flag of true and the
     * sub-contract number. It does nothing when investInfo is null or the sub-contract number is
     * empty. productType can still be null here if the product-detail response has not yet come
     * back.
     */
    @OnClick(R.id.myInvestDetailOverdue_protocal)
    void goToInvestProtocalListViewActivity() {
        // 跳转到投资协议列表
        if (investInfo != null && StringUtils.isNotEmpty(investInfo.subContractNo)) {
            extras = new Bundle();
            extras.putString("productType", productType);
            extras.putBoolean("hasinvest", true);
            extras.putString("subContractNo", investInfo.subContractNo);
            openActivity(InvestProtocolListViewActivity.class, extras, false);
        }
    }

    private void bindInvestInfo() {
        if (investInfo != null) {
            overdueStatus = investInfo.overdueStatus;
            // Remaps list codes onto the codes that updateStatusLabels and the status image
            // handle: 1 becomes 60 and 30 becomes 61. For example, status 30 gets the repayment
            // labels. Any other value passes through unchanged.
            if ("1".equals(overdueStatus)) {
                overdueStatus = "60";
            } else if ("30".equals(overdueStatus)) {
                overdueStatus = "61";
            }
            // This call must come before the setText calls below, because it fills the label and
            // value fields they read.
            updateStatusLabels(overdueStatus, investInfo);
            dateDes.setText(dateLabel);
            amtDes.setText(amountLabel);
            earning.setText(amountValue);
            date.setText(dateValue);
            name.setText(investInfo.projectName);
            mInterest.setText(investInfo.interestAmount + "元");
            ResultCodeConstant.setImage(status, ResultCodeConstant.getMyInvestList_status(overdueStatus));
            // The three requests are independent and are not chained; each handler fills only its
            // own views.
            loadNewInvestDetail(investInfo.projectId);//新接口-买入详情及回款
            loadOverdueDetail(investInfo.projectId);//逾期详情(用于显示逾期步骤)
            loadStatistics(investInfo.subContractNo);//统计信息

        } else {
            // With no investment to show, the screen closes instead of showing empty views.
            finish();
        }
    }


    /**
     * Fetches statistics by sub-contract number; the response sets the invested amount and the
     * insurance rows.
     */
    private void loadStatistics(String subContractNo) {

        showLoading();
        String failedMsg = getResources().getString(R.string.RESULT_MYINVEST_DETAIL_FAILED);

        BRHRequest.getInstance().getBrhApi().getStatistics(subContractNo).enqueue(new HttpCallBack(this, failedMsg) {
            @Override
            public void onSuccess(Object result) {
                handleResult((HttpResult<ResultStatistics>) result);
            }

            public void handleResult(HttpResult<ResultStatistics> result) {
                hideLoading();
                // A null result or null data leaves the statistics views unchanged.
                if (result != null && result.getData() != null) {
                    showStatistics(result.getData());
                }
            }
        });

    }

    protected void showStatistics(ResultStatistics result) {

        mCapital.setText(result.investAmount + "元");
        // The insurance rows appear only when both company and number are non-empty. If either is
        // empty, all four insurance views are hidden together so that no half-filled row is shown.
        if (StringUtils.isEmpty(result.insuranceCompany) || StringUtils.isEmpty(result.insuranceNo)) {
            mCompay.setVisibility(View.GONE);
            companyTv.setVisibility(View.GONE);
            insuranceNoTv.setVisibility(View.GONE);
            mInsuraceNo.setVisibility(View.GONE);

        } else {
            mCompay.setVisibility(View.VISIBLE);
            companyTv.setVisibility(View.VISIBLE);
            insuranceNoTv.setVisibility(View.VISIBLE);
            mInsuraceNo.setVisibility(View.VISIBLE);
            companyTv.setText(result.insuranceCompany);
            insuranceNoTv.setText(result.insuranceNo);
        }

    }

    /**
     * Fetches overdue progress by project id. The response fills the overdue-day count, the three
     * step captions and the highlighting of the step bar.
     */
    private void loadOverdueDetail(String projectId) {
        showLoading();

        String failedMsg = getResources().getString(R.string.RESULT_MYINVEST_DETAIL_FAILED);

        BRHRequest.getInstance().getBrhApi().getOverdueDetail(projectId).enqueue(new HttpCallBack(this, failedMsg) {
            @Override
            public void onSuccess(Object result) {
                handleResult((HttpResult<ResultOverdueDetail>) result);
            }

            public void handleResult(HttpResult<ResultOverdueDetail> result) {

                if (result != null && result.getData() != null) {
                    ResultOverdueDetail resultOverdueDetail = result.getData();
                    // The day count is shown as the number followed by the day unit.
                    OverdueDaysDate.setText(resultOverdueDetail.getOverdueDays() + "天");
                    if (resultOverdueDetail.getOverdueStatusDetail() != null) {
                        overdueStatusDetail = resultOverdueDetail.getOverdueStatusDetail();
                        // Step captions come from splitting on semicolons. For example, "a;b"
                        // gives step one "a", step two "b" and an empty step three. Parts beyond
                        // the third are ignored, and an empty string yields one empty part.
                        String[] split = overdueStatusDetail.split(";");
                        int length = split.length;
                        for (int i = 0; i < length; i++) {
                            overdueStatusStepOne.setText(split[0]);
                            overdueStatusStepTwo.setText(length > 1 ? split[1] : "");
                            overdueStatusStepThree.setText(length > 2 ? split[2] : "");
                        }
                    }
                    // Status 0, 1 or 2 turns step one, two or three red and the other two gray,
                    // for both the step badge and its caption. Any other non-null value leaves the
                    // bar as it was last drawn. A null status hides the bar, the description and
                    // the divider.
                    if (resultOverdueDetail.getOverdueStatus() != null) {
                        // 重置之前逾期详情的步骤条
                        if (resultOverdueDetail.getOverdueStatus().equals("0")) {

                            overdueProcessView.setVisibility(View.VISIBLE);

                            stepOne.setBackgroundResource(R.drawable.shape_overdue_red);
                            stepTwo.setBackgroundResource(R.drawable.shape_overdue_gray);
                            stepThree.setBackgroundResource(R.drawable.shape_overdue_gray);

                            overdueStatusStepOne.setTextColor(ContextCompat.getColor(MyInvestDetailOverdueActivity.this, R.color.red));
                            overdueStatusStepTwo.setTextColor(ContextCompat.getColor(MyInvestDetailOverdueActivity.this, R.color.gray));
                            overdueStatusStepThree.setTextColor(ContextCompat.getColor(MyInvestDetailOverdueActivity.this, R.color.gray));
                        } else if (resultOverdueDetail.getOverdueStatus().equals("1")) {
                            overdueProcessView.setVisibility(View.VISIBLE);

                            stepOne.setBackgroundResource(R.drawable.shape_overdue_gray);
                            stepTwo.setBackgroundResource(R.drawable.shape_overdue_red);
                            stepThree.setBackgroundResource(R.drawable.shape_overdue_gray);

                            overdueStatusStepOne.setTextColor(ContextCompat.getColor(MyInvestDetailOverdueActivity.this, R.color.gray));
                            overdueStatusStepTwo.setTextColor(ContextCompat.getColor(MyInvestDetailOverdueActivity.this, R.color.red));
                            overdueStatusStepThree.setTextColor(ContextCompat.getColor(MyInvestDetailOverdueActivity.this, R.color.gray));
                        } else if (resultOverdueDetail.getOverdueStatus().equals("2")) {

                            overdueProcessView.setVisibility(View.VISIBLE);

                            stepOne.setBackgroundResource(R.drawable.shape_overdue_gray);
                            stepTwo.setBackgroundResource(R.drawable.shape_overdue_gray);
                            stepThree.setBackgroundResource(R.drawable.shape_overdue_red);

                            overdueStatusStepOne.setTextColor(ContextCompat.getColor(MyInvestDetailOverdueActivity.this, R.color.gray));
                            overdueStatusStepTwo.setTextColor(ContextCompat.getColor(MyInvestDetailOverdueActivity.this, R.color.gray));
                            overdueStatusStepThree.setTextColor(ContextCompat.getColor(MyInvestDetailOverdueActivity.this, R.color.red));
                        }
                    } else {
                        overdueProcessView.setVisibility(View.GONE);
                        descriptionTv.setVisibility(View.GONE);
                        viewLine.setVisibility(View.GONE);
                    }
                }

            }
        });
    }


    /**
     * Fills the term, repayment method, guarantee method and purchase time from the product-detail
     * response; a null result is ignored.
     */
    private void showNewInvestDetail(ResultNewInvestDetail result) {
        if (result == null) {
            return;
        }
        // The term text is the numeric term followed by a unit description looked up from the term
        // code.
        mDeadline.setText(result.getTerm() + ResultCodeConstant.getLoanTermFlageDes(result.getTermCode()));
        mReturnType.setText(result.getPaymentName());
        mGuaranteeMethod.setText(result.getGuaranteeName());
        // Purchase date and time are joined with two spaces.
        mBuyDate.setText(result.getBeginDate() + "  " + result.getBeginTime());

        productType = result.getProductType();
        // An empty product type disables the protocol row, so taps on it no longer reach the click
        // handler.
        if (StringUtils.isEmpty(productType)) {
            protocal.setEnabled(false);
        } else {
            protocal.setEnabled(true);
        }


    }

    private void loadNewInvestDetail(String projectId) {
        showLoading();
        String failedMsg = getResources().getString(R.string.RESULT_MYINVEST_DETAIL_FAILED);

        BRHRequest.getInstance().getBrhApi().getProjectNewDetail(projectId).enqueue(new HttpCallBack(this, failedMsg) {
            @Override
            public void onSuccess(Object result) {
                handleResult((HttpResult<ResultNewInvestDetail>) result);
            }

            public void handleResult(HttpResult<ResultNewInvestDetail> result) {

                if (result != null && result.getData() != null) {
                    showNewInvestDetail(result.getData());
                }
            }
        });
    }

    /**
     * Calls the same overdue-detail endpoint as loadOverdueDetail but takes only loanStatusInfo,
     * writing it into the description text. It does not show the loading indicator.
     */
    private void loadLoanStatusInfo(String projectId) {

        String failedMsg = getResources().getString(R.string.RESULT_MYINVEST_DETAIL_FAILED);

        BRHRequest.getInstance().getBrhApi().getOverdueDetail(projectId).enqueue(new HttpCallBack(this, failedMsg) {
            @Override
            public void onSuccess(Object result) {
                handleResult((HttpResult<ResultOverdueDetail>) result);
            }

            public void handleResult(HttpResult<ResultOverdueDetail> result) {

                if (result != null && result.getData() != null) {
                    ResultOverdueDetail detailResult = result.getData();
                    descriptionTv.setText(detailResult.loanStatusInfo);
                }
            }
        });
    }


    /**
     * Status 60 (remapped from 1) shows the description, hides the end-day row, and pairs the
     * remaining amount with the end date. Status 61 (remapped from 30) or 96 shows the end-day row
     * with the end date, and pairs the compensation amount with its date; it leaves the
     * description's visibility as it was. Both branches request the loan-status text.
     */
    private void updateStatusLabels(String status, MyInvestInfo investInfo) {
        if ("60".equals(status)) {
            descriptionTv.setVisibility(View.VISIBLE);

            mEndDay.setVisibility(View.GONE);
            mEndDayDes.setVisibility(View.GONE);

            loadLoanStatusInfo(investInfo.projectId);
            amountLabel = "剩余应收总金额(元)";
            dateLabel = "到期日期";
            dateValue = investInfo.endDate;
            amountValue = investInfo.remainAmount;
        } else if ("61".equals(status) || "96".equals(status)) {

            loadLoanStatusInfo(investInfo.projectId);

            mEndDay.setVisibility(View.VISIBLE);
            mEndDayDes.setVisibility(View.VISIBLE);

            mEndDay.setText(investInfo.endDate);
            amountLabel = "回款金额(元)";
            dateLabel = "回款日期";
            dateValue = investInfo.compenDate;
            amountValue = investInfo.compenAmount;
        }
    }
}
