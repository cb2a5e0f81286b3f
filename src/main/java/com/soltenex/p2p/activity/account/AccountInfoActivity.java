/*
 * Shows the signed-in user's account details, with rows that open related screens: masked phone
 * number, real name with certificate number, and risk assessment result. Cached values from
 * AppSettings are loaded in onCreate. Each onResume either shows those cached values when offline
 * or starts two requests whose responses overwrite the views, the fields and the AppSettings
 * cache. The realName and idCardNo fields decide routing in the click handler, so once the server
 * answers, routing follows its values.
 */
package com.soltenex.p2p.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.account.address.AddressActivity;
import com.soltenex.p2p.activity.account.phonenum.ChangePhoneNumberActivity;
import com.soltenex.p2p.activity.account.phonenum.GetSmsModifyMobileActivity;
import com.soltenex.p2p.activity.assessment.MyRiskAssessmentActivity;
import com.soltenex.p2p.activity.assessment.MyRiskAssessmentResultActivity;
import com.soltenex.p2p.activity.bankDepository.BankCardActivity;
import com.soltenex.p2p.activity.bankDepository.OpenDepositoryAccountActivity;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.ResultAuthenticationMessage;
import com.soltenex.p2p.http.resultmodle.ResultFindBy;
import com.soltenex.p2p.utils.ColorUtils;
import com.soltenex.p2p.utils.DialogUtil;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.TitleBarView;

public class AccountInfoActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_account_info;
    }

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.accountInfo_assessType)
    TextView assessType;
    @BindView(R.id.accountInfo_goAssess)
    LinearLayout goAssess;
    @BindView(R.id.accountInfo_phoneNumber_tv)
    TextView phoneNumberTv;
    @BindView(R.id.accountInfo_phoneNumber_linear)
    LinearLayout phoneNumberLinear;
    @BindView(R.id.accountInfo_realName_tv)
    TextView realNameTv;
    @BindView(R.id.accountInfo_goRealName)
    ImageView goRealNameImg;
    @BindView(R.id.accountInfo_realName_linear)
    LinearLayout realNameLinear;
    @BindView(R.id.accountInfo_goMyBankCard)
    LinearLayout goMyBankCard;
    @BindView(R.id.accountInfo_goReceiveAddress)
    LinearLayout goReceiveAddress;

    /**
     * Loaded from AppSettings and later replaced by server values. An empty realName or idCardNo
     * means the user counts as not verified.
     */
    private String assessResult, phoneNumber, idCardNo, realName;
    /**
     * Last risk assessment response. It stays null until fetchFindBy succeeds, and
     * goToRiskAssessment treats null as not assessed.
     */
    private ResultFindBy findByResult;
    /**
     * Cached flag for an expired assessment, read only when offline.
     */
    private Boolean riskOvertime = false;//风险评估是否过期。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        loadUserInfo();//设置用户信息
    }

    void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.title_account_info));
        titleBar.SetBackBtnVisiable(0);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Only the phone is shown here, masked. The other values wait for showOfflineInfo or the
     * network responses started in onResume.
     */
    private void loadUserInfo() {
        idCardNo = AppSettings.getInstance().getCertNo();
        realName = AppSettings.getInstance().getCertName();
        assessResult = AppSettings.getInstance().getRiskName(AppSettings.getInstance().getUserId());
        riskOvertime = AppSettings.getInstance().getOvertimeFlag();
        phoneNumber = AppSettings.getInstance().getLoginPhone();
        if (StringUtils.isNotEmpty(phoneNumber))
            phoneNumberTv.setText(StringUtils.maskMobile(phoneNumber));
    }

    @OnClick({R.id.accountInfo_realName_linear, R.id.accountInfo_goAssess, R.id.accountInfo_phoneNumber_linear, R.id.accountInfo_goMyBankCard, R.id.accountInfo_goReceiveAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.accountInfo_goAssess://风险评级
                goToRiskAssessment();
                break;
            case R.id.accountInfo_phoneNumber_linear://修改手机
                // Without both name and certificate number, the SMS-based change screen opens;
                // with both, the other change screen.
                if (StringUtils.isEmpty(realName) || StringUtils.isEmpty(idCardNo))
                    openActivity(GetSmsModifyMobileActivity.class);
                else
                    openActivity(ChangePhoneNumberActivity.class);
                break;
            case R.id.accountInfo_realName_linear://实名认证
                // Once verified, this row does nothing; only an unverified user is sent to open a
                // depository account.
                if (StringUtils.isEmpty(realName) || StringUtils.isEmpty(idCardNo)) {
                    openActivity(OpenDepositoryAccountActivity.class);
                }
                break;
            case R.id.accountInfo_goMyBankCard://我的银行卡
                openActivity(BankCardActivity.class);
                break;
            case R.id.accountInfo_goReceiveAddress://收货地址
                openActivity(AddressActivity.class);
                break;
        }
    }

    private void goToRiskAssessment() {
        // Unverified users get a dialog leading to account opening instead of the assessment.
        if (StringUtils.isEmpty(idCardNo) || StringUtils.isEmpty(realName)) {//未实名认证的弹窗提示框
            DialogUtil.showDialogAndJumpWithFlag(this, getResources().getString(R.string.account_realname_input),
                    getResources().getString(R.string.toopen), OpenDepositoryAccountActivity.class, false, false);
            return;
        }
        // The assessment screen opens when there is no response yet, its risk name or type is
        // empty, or its overtime flag is "Y". So while offline, with findByResult null, the cached
        // result is never shown from here.
        if (findByResult == null || StringUtils.isEmpty(findByResult.getRiskName())
                || StringUtils.isEmpty(findByResult.getRiskType()) || "Y".equals(findByResult.getOvertimeFlag())) {

            extras = new Bundle();
            extras.putString("where", "account_setting");
            openActivity(MyRiskAssessmentActivity.class, extras, false);

        } else {//测评已完成,显示测评结果
            // Otherwise the result screen receives the risk type and an Insurance value of 1.
            extras = new Bundle();
            extras.putInt("Insurance", 1);
            extras.putString("Insurance_Type", findByResult.getRiskType());
            openActivity(MyRiskAssessmentResultActivity.class, extras, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Offline shows a toast and the cached values. Online runs both requests on every resume,
        // so changes made on screens opened from here appear on return.
        if (!ColorUtils.isNetworkAvailable(this)) {
            ToastUtils.showAppCentered("网络连接异常，请检查网络");
            showOfflineInfo();
        } else {
            fetchFindBy();
            fetchAuthenticationMsg();
        }
    }

    private void showOfflineInfo() {
        // Name and certificate number appear together as "name (number)" only when both are
        // cached; otherwise the text is cleared.
        if (StringUtils.isNotEmpty(realName)&&StringUtils.isNotEmpty(idCardNo)){
            realNameTv.setText(realName + " (" + idCardNo + ")");
            goRealNameImg.setVisibility(View.GONE);//已认证
        }else{
            realNameTv.setText("");
            goRealNameImg.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(assessResult)) {
            assessType.setText(getResources().getString(R.string.account_setting_insurance_test_result_unfinish));
        } else {
            // An expired assessment shows the overtime text instead of the cached risk name, and
            // no cached name shows the unfinished text.
            if (riskOvertime) {
                assessType.setText(getResources().getString(R.string.account_info_risk_over_time));
            } else {
                assessType.setText(assessResult);
            }
        }
    }
    //是否已测评
    private void fetchFindBy(){
        showLoading();
        BRHRequest.getInstance().getBrhApi().getFindBy()
                .enqueue(new HttpCallBack(this) {
                    @Override
                    public void onOtherState(Object result) {
                        handleFindByError((HttpResult) result);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleFindBy((HttpResult) result);
                    }

                    // A null result or null data leaves the views as they are. With a risk name,
                    // the overtime flag picks the text: "Y" shows the expired text and caches
                    // true, "N" shows the name and caches false, and any other value leaves the
                    // text unchanged. The name is then cached per user id, and the assessment
                    // marker is set to "true" followed by the phone number.
                    public void handleFindBy(final HttpResult<ResultFindBy> result) {
                        if (result!=null&&result.getData()!=null) {
                            findByResult = result.getData();
                            if (StringUtils.isNotEmpty(findByResult.getRiskName())) {
                                assessResult = findByResult.getRiskName();
                                if ("Y".equals(findByResult.getOvertimeFlag())) {
                                    assessType.setText(getResources().getString(R.string.account_info_risk_over_time));
                                    AppSettings.getInstance().setOvertimeFlag(true);
                                } else if ("N".equals(findByResult.getOvertimeFlag())) {
                                    assessType.setText(assessResult);
                                    AppSettings.getInstance().setOvertimeFlag(false);
                                }
                                AppSettings.getInstance().setRiskName(assessResult, AppSettings.getInstance().getUserId());
                                AppSettings.getInstance().setIsAssessment("true" + phoneNumber);
                            } else {
                                // An empty risk name shows the unfinished text and leaves the
                                // cache untouched.
                                assessType.setText(getResources().getString(R.string.account_setting_insurance_test_result_unfinish));
                            }
                        }
                    }

                    public void handleFindByError(final HttpResult<ResultFindBy> result) {
                        // The base class handling runs first. Then result code "2309" shows the
                        // unfinished text and any other code shows the server message; a null
                        // result or null rest part adds nothing.
                        super.onOtherState(result);
                        if (result!=null&&result.getRest()!=null) {
                            if ("2309".equals(result.getRest().getResultCode())) {//未测评
                                assessType.setText(getResources().getString(R.string.account_setting_insurance_test_result_unfinish));
                            } else {
                                showErrorMsg(result.getRest().getResultMsg());
                            }
                        }
                    }
                });
    }

    //是否已认证实名认证。
    private void fetchAuthenticationMsg(){
        showLoading();
        BRHRequest.getInstance().getBrhApi().checkAuthenticationMsg()
                .enqueue(new HttpCallBack(this) {
                    @Override
                    public void onSuccess(Object result) {
                        handleAuthenticationMsg((HttpResult) result);
                    }

                    // Both certificate fields must be non-empty to count as verified; then the
                    // fields, the text and the AppSettings cache all take the server values, so
                    // later clicks route as verified. Otherwise the not-set text and the arrow
                    // image are shown, and the fields keep their earlier values.
                    public void handleAuthenticationMsg(HttpResult<ResultAuthenticationMessage> result) {
                        if (result != null&&result.getData()!=null) {
                            ResultAuthenticationMessage data = result.getData();
                            //已认证实名认证信息
                            if (StringUtils.isNotEmpty(data.getCertNo()) && StringUtils.isNotEmpty(data.getCertName())) {
                                goRealNameImg.setVisibility(View.GONE);//已认证
                                idCardNo = data.getCertNo();
                                realName = data.getCertName();
                                realNameTv.setText(realName+ " ("+idCardNo+")");
                                AppSettings.getInstance().setCertNo(idCardNo);
                                AppSettings.getInstance().setCertName(realName);
                            } else {
                                realNameTv.setText(getResources().getString(R.string.account_setting_realname_null));
                                goRealNameImg.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }
}
