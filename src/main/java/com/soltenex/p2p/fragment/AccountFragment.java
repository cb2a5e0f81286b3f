/*
 * Shows the signed-in user's account summary in two modes, lend and borrow, and keeps the latest
 * server values in AppSettings so the screen can be redrawn from cache when there is no network.
 * Each refresh, started from onHiddenChanged or from onResume on tab 2, runs refreshAccountData.
 * That method fires the frozen-list, activities, lend-account prompt and user-info requests. The
 * user-info callback starts an asset load, which continues into the lend status, borrow status and
 * quiet borrow-asset requests; each branch of that chain ends in hideLoading. Mutable state such
 * as isLendMode, hasFrozenFunds, the inherited extras bundle and the dialog fields is shared by
 * these callbacks and by onClick. Most onClick branches first check isLoggedIn; recharge and
 * withdraw branch on the cached account status codes.
 */
package com.soltenex.p2p.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseFragment;
import com.soltenex.p2p.activity.account.AccountInfoActivity;
import com.soltenex.p2p.activity.account.AccountSettingActivity;
import com.soltenex.p2p.activity.account.InvestStatisticActivity;
import com.soltenex.p2p.activity.account.autotender.QueryAutoTenderActivity;
import com.soltenex.p2p.activity.account.autotender.SetAutoTenderActivity;
import com.soltenex.p2p.activity.account.calendar.ReceivedPaymentsActivity;
import com.soltenex.p2p.activity.account.myinvest.MyInvestListActivity;
import com.soltenex.p2p.activity.account.sign.SignLoanActivity;
import com.soltenex.p2p.activity.account.trade.NewTradeRecordActivity;
import com.soltenex.p2p.activity.assessment.RiskAssessmentActivity;
import com.soltenex.p2p.activity.bankDepository.LenderBindBankCardActivity;
import com.soltenex.p2p.activity.bankDepository.OpenDepositoryAccountActivity;
import com.soltenex.p2p.activity.coupons.MyCouponsActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.login.LoginActivity;
import com.soltenex.p2p.activity.more.NotifyActivity;
import com.soltenex.p2p.activity.pwd.GesturePwdActivity;
import com.soltenex.p2p.activity.recharge.RechargeActivity;
import com.soltenex.p2p.activity.withdraw.WithdrawActivity;
import com.soltenex.p2p.config.AppConfig;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.entity.FreezingAmountDialog;
import com.soltenex.p2p.fragment.adapter.AccountActivitiesAdapter;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestXiaMenUserAccountActivate;
import com.soltenex.p2p.http.resultmodle.ResultActivities;
import com.soltenex.p2p.http.resultmodle.ResultBorrowAccountLoanAssets;
import com.soltenex.p2p.http.resultmodle.ResultFindBy;
import com.soltenex.p2p.http.resultmodle.ResultFreezingListInfo;
import com.soltenex.p2p.http.resultmodle.ResultInvestStatistics;
import com.soltenex.p2p.http.resultmodle.ResultUserInfo;
import com.soltenex.p2p.http.resultmodle.ResultUserStatus;
import com.soltenex.p2p.http.resultmodle.ResultXiaMenData;
import com.soltenex.p2p.utils.ColorUtils;
import com.soltenex.p2p.utils.SavedPasswordUtils;
import com.soltenex.p2p.utils.DialogUtil;
import com.soltenex.p2p.utils.JsonUtil;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.AnalyticsHelper;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.ActivitiesDiffCallback;
import com.soltenex.p2p.view.DividerDecoration;
import com.soltenex.p2p.view.dialog.AccountSelectorDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户信息
 */
public class AccountFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.account_total_assets)
    AppCompatTextView accountTotalAssets;

    @BindView(R.id.account_img_notice)
    ImageView accountImgNotice;

    @BindView(R.id.account_frozen)
    AppCompatTextView accountFrozen;

    @BindView(R.id.account_available_balance)
    AppCompatTextView availableBalance;

    @BindView(R.id.account_accumulated_earnings)
    AppCompatTextView accumulatedEarnings;

    @BindView(R.id.account_RepaymentPlan)
    TextView repaymentPlan;

    @BindView(R.id.account_lendStatistics)
    TextView lendStatistics;

    @BindView(R.id.account_riskAssessmentTv)
    TextView riskAssessmentTv;

    @BindView(R.id.account_autoBid)
    LinearLayout autoBid;

    @BindView(R.id.account_recharge)
    Button accountRecharge;

    @BindView(R.id.account_withdraw)
    Button accountWithdraw;

    @BindView(R.id.account_title_phone)
    TextView titlePhone;

    @BindView(R.id.account_title_setting)
    ImageView titleSetting;

    /**
     * Its selected state mirrors the DisplayOn preference, and selected means the lend figures are
     * masked with "****" by refreshTotalAssets.
     */
    @BindView(R.id.account_total_assets_isShow)
    AppCompatImageView imgTotalAssetsIsShow;

    @BindView(R.id.account_total_assets_numberSize)
    AppCompatTextView totalAssetsMoney;

    @BindView(R.id.account_transactionRecord)
    TextView transactionRecord;

    @BindView(R.id.account_dot)
    ImageView account_dot;

    @BindView(R.id.account_myLend)
    TextView myLent;

    @BindView(R.id.account_onLine_signing)
    TextView onlineSign;

    @BindView(R.id.has_coupons_notice)
    TextView hasCoupons;

    @BindView(R.id.account_myDiscount)
    LinearLayout myDiscount;

    @BindView(R.id.account_inviteFriends)
    TextView inviteFriends;

    /**
     * The drawable of this image must be an AnimationDrawable, because onViewCreated and
     * showLoading2 cast it to one to run the spinner.
     */
    @BindView(R.id.account_title_loading)
    AppCompatImageView mLoadingImg;

    @BindView(R.id.account_viewStub)
    ViewStub accountViewStub;

    /**
     * Setting this stub to VISIBLE inflates its layout the first time, which is why
     * loadActivities2 only looks up the recycler inside rootView3 after making it visible.
     */
    @BindView(R.id.account_viewStub_activities)
    ViewStub activitiesViewStub;

    /**
     * The recycler stays null until the first non-empty type "20" activities list arrives; that
     * null check decides between building the list and diffing it.
     */
    RecyclerView activitiesRecycler;
    /**
     * Holds the list last shown by the adapter, used as the old side of each DiffUtil comparison
     * and refilled in place afterwards.
     */
    List<ResultActivities.ActivitiesItem> activitiesItems;
    AccountActivitiesAdapter activitiesAdapter;

    @BindView(R.id.lv_accumulativeAmount)
    LinearLayout lvAccumulativeAmount;

    /**
     * Chooses which asset request and which layout are used: true loads invest statistics for the
     * lend account, false loads borrow assets; it is forced back to true when a different user was
     * selected.
     */
    private boolean isLendMode = true;

    /**
     * Written only by ensureLoggedIn; isLoggedIn reads this copy, so until ensureLoggedIn has run
     * every gated click is sent to the login screen.
     */
    private String userId;

    /**
     * Set by the loadFrozenList callbacks; when true, a tap on the risk tip opens the frozen-funds
     * dialog instead of the risk assessment.
     */
    private boolean hasFrozenFunds = false;
    /**
     * Copied from the stored overtime flag by checkRiskTip, the offline path that decides the risk
     * tip text.
     */
    private boolean isRiskOverdue = false;

    /**
     * Filled by saveUserInfo after a user-info response, or lazily from AppSettings in
     * checkRealName.
     */
    private ResultUserInfo userInfo;

    /**
     * rootView3 is kept across onCreateView calls so the layout is inflated and bound once per
     * fragment instance; radioLayout stays null until the account-type stub is inflated.
     */
    private View radioLayout, rootView3;

    private AnimationDrawable loadingAnimation;


    /**
     * Takes no arguments; all state comes from AppSettings and network calls once the fragment is
     * shown.
     */
    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached root on later calls keeps the ButterKnife bindings and all view
        // state, such as the inflated stubs, from the first inflation.
        if (rootView3 == null) {
            // Inflated with a null parent, so the root view gets no layout params from the
            // container at this point.
            rootView3 = inflater.inflate(R.layout.fragment_account, null);
            ButterKnife.bind(this, rootView3);
        }
        // Runs on every call; each setOnClickListener replaces the previous one with the same
        // fragment, so repeating it does not stack listeners.
        bindClickListeners();

        return rootView3;
    }

    // 查询风险评测
    private void queryRiskAssessment() {
        String failMsg = resString(R.string.QUERY_RESULT_FAILED);
        // The callback hands results over as Object, so each override casts to HttpResult and
        // forwards to a typed helper; the same pattern recurs in every request below.
        BRHRequest.getInstance().getBrhApi().getFindBy().enqueue(new HttpCallBack(activity, failMsg) {
            @Override
            public void onOtherState(Object o) {
                handleOtherState((HttpResult) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((HttpResult) o);
            }

            public void handleSuccess(HttpResult<ResultFindBy> result) {
                if (result != null && result.getData() != null) {
                    if (StringUtils.isEmpty(result.getData().getRiskName())) {
                        riskAssessmentTv.setVisibility(View.VISIBLE);
                        riskAssessmentTv.setText(resString(R.string.act_assess_tip));
                    } else {
                        if ("Y".equals(result.getData().getOvertimeFlag())) {
                            riskAssessmentTv.setVisibility(View.VISIBLE);
                            riskAssessmentTv.setText(resString(R.string.account_fragment_risk_over_time));
                            AppSettings.getInstance().setOvertimeFlag(true);
                        } else if ("N".equals(result.getData().getOvertimeFlag())){
                            riskAssessmentTv.setVisibility(View.GONE);
                            AppSettings.getInstance().setOvertimeFlag(false);
                        }
                        // The marker is the literal "true" followed by the login phone, so for a
                        // phone P it becomes "trueP"; checkRiskTip rebuilds the same string to
                        // tell whether this phone has an assessment on record.
                        String lastAssessmentPhone = "true" + AppSettings.getInstance().getLoginPhone();
                        AppSettings.getInstance().setIsAssessment(lastAssessmentPhone);
                        AppSettings.getInstance().setRiskName(result.getData().getRiskName(), AppSettings.getInstance().getUserId());
                    }
                }
            }

            public void handleOtherState(HttpResult<ResultFindBy> result) {
                // Default handling runs first. Code "2309" only makes the tip visible without
                // setting text, so it shows whatever text hideRiskTip or an earlier branch left in
                // it. getRest() is dereferenced without a null check here.
                super.onOtherState(result);
                String resultCode = result.getRest().getResultCode();
                if ("2309".equals(resultCode)) {
                    riskAssessmentTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @NonNull
    private String resString(int resId) {
        return activity != null ? activity.getResources().getString(resId) : "";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (loadingAnimation == null) {
            // Fetching the drawable here lets showLoading2 start it without another cast;
            // showLoading2 repeats the fetch in case it runs first.
            loadingAnimation = (AnimationDrawable) mLoadingImg.getDrawable();
        }
        if (radioViewStub == null) {
            //账户类型
            radioViewStub = (ViewStub) view.findViewById(R.id.account_viewStub);
        }
    }

    /**
     * Every listener is the fragment itself, and onClick dispatches on the view id. The earnings,
     * balance and total amount views have no case there and fall through to default.
     */
    private void bindClickListeners() {
        titlePhone.setOnClickListener(this);
        titleSetting.setOnClickListener(this);
        accountImgNotice.setOnClickListener(this);
        accountRecharge.setOnClickListener(this);
        accountWithdraw.setOnClickListener(this);
        myLent.setOnClickListener(this);
        repaymentPlan.setOnClickListener(this);
        lendStatistics.setOnClickListener(this);
        autoBid.setOnClickListener(this);
        transactionRecord.setOnClickListener(this);
        onlineSign.setOnClickListener(this);
        myDiscount.setOnClickListener(this);
        inviteFriends.setOnClickListener(this);
        imgTotalAssetsIsShow.setOnClickListener(this);
        accumulatedEarnings.setOnClickListener(this);
        availableBalance.setOnClickListener(this);
        totalAssetsMoney.setOnClickListener(this);
        riskAssessmentTv.setOnClickListener(this);
    }

    /**
     * 根据账户类型加载不同的状态
     */
    private void openAccountByStatus(boolean isLendAccount, boolean isRecharge, String accountStatus) {
        extras = new Bundle();

        String message;
        if (isLendAccount) {
            extras.putString("account_type", "02");
            message = resString(R.string.open_bank_account_alert_lend);
        } else {
            extras.putString("account_type", "01");
            message = resString(R.string.open_bank_account_alert_borrow);
        }

        if ("10".equals(accountStatus) || "20".equals(accountStatus) || "30".equals(accountStatus)) {
            // 展示对话框
            showOpenAccountDialog(isLendAccount, accountStatus, message);
        } else if ("40".equals(accountStatus) || "60".equals(accountStatus)) {
            // 进入绑卡页面
            navigateTo(LenderBindBankCardActivity.class, extras, false);
        } else if ("50".equals(accountStatus)) {
            // 账户已开启
            if (isRecharge) {
                // 进入充值页面
                extras.putString("xiaMenRechargeChannel", "1");
                // The recharge screen also receives xiaMenRechargeChannel "1"; the withdraw branch
                // sends only account_type.
                navigateTo(RechargeActivity.class, extras, false);
            } else {
                // 进入提现页面
                navigateTo(WithdrawActivity.class, extras, false);
            }
        }

    }

    /**
     * 展示激活账户的对话框
     */
    private void showOpenAccountDialog(final boolean isLendAccount,
                                       final String accountStatus,
                                       final String message) {
        DialogUtil.showBankManagedDialog(activity,
                message,
                resString(R.string.toopen),
                null,
                false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("10".equalsIgnoreCase(accountStatus)) {
                            // 跳转至开户页面
                            navigateTo(OpenDepositoryAccountActivity.class, extras, false);
                        } else if ("20".equalsIgnoreCase(accountStatus)
                                || "30".equalsIgnoreCase(accountStatus)) {

                            // 如果是出借账户
                            if (isLendAccount) {
                                // 激活出借账户
                                activateXiaMenAccount("02");
                            } else {
                                // 激活借款账户
                                activateXiaMenAccount("01");
                            }
                        }
                    }
                });
    }

    /**
     * 激活禧融通账户
     */
    private void activateXiaMenAccount(final String accountType) {
        RequestXiaMenUserAccountActivate request = new RequestXiaMenUserAccountActivate(accountType);
        BRHRequest.getInstance().getBrhApi().xiamenNewAccountActivate(request).enqueue(
                new HttpCallBack(activity) {
                    @Override
                    public void onOtherState(Object o) {
                        handleOtherState((HttpResult) o);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((HttpResult) o);
                    }

                    public void handleSuccess(HttpResult<ResultXiaMenData> result) {
                        if (result != null && result.getData() != null) {
                            openDepositoryPage(result, accountType);
                        }
                    }

                    public void handleOtherState(HttpResult<ResultXiaMenData> result) {
                        super.onOtherState(result);
                        if (result.getRest() != null) {
                            showErrorMsg(result.getRest().getResultMsg());
                        }
                    }
                }
        );
    }

    /**
     * 跳转至第三方存管页面
     */
    private void openDepositoryPage(HttpResult<ResultXiaMenData> result, String accountType) {

        String reqUrl = result.getData().getReqUrl();
        if (StringUtils.isNotEmpty(reqUrl)) {
            String requestBody = result.getData().getRequestBody();

            XiaMenPostUrlDataCarrier dataCarrier = new XiaMenPostUrlDataCarrier();
            dataCarrier.setUrl(reqUrl).setPostData(requestBody.getBytes())
                    .setBizType("register")
                    .setTitle(accountType)
                    .withDefaults();

            // A fresh bundle is created because extras is shared; the web page receives the
            // carrier as a Parcelable together with the js interface tag.
            extras = new Bundle();
            extras.putString("js_interface_tag", "depositBankResult");
            extras.putParcelable("post_data", dataCarrier);
            navigateTo(HtmlInviteActivity.class, extras, false);
        }
    }

    /**
     * First step of the status chain. The returned status is stored as the lend account status.
     * After success, other state or failure it moves on to the borrow status only when a borrow
     * account is recorded, and otherwise hides the spinner. A network error stops the chain at
     * this step.
     */
    private void loadLendStatus() {
        // 查询出借账户状态
        String failMsg = resString(R.string.RESULT_USERINFO_FAILED);
        BRHRequest.getInstance().getBrhApi().requestAccountStatus("02").enqueue(new HttpCallBack(true, activity, failMsg, false) {
            @Override
            public void onOtherState(Object o) {
                handleOtherState((HttpResult) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((HttpResult) o);
            }

            public void handleSuccess(HttpResult<ResultUserStatus> result) {
                if (result != null && result.getData() != null) {
                    AppSettings.getInstance().setLendAccountStatus(result.getData().getStatus());

                }
                if (AppSettings.getInstance().hasBorrowAccount()) {
                    loadBorrowStatus();
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                if (AppSettings.getInstance().hasBorrowAccount()) {
                    loadBorrowStatus();
                } else {
                    hideLoading();
                }
            }

            public void handleOtherState(HttpResult<ResultUserStatus> result) {
                super.onOtherState(result);
                if (AppSettings.getInstance().hasBorrowAccount()) {
                    loadBorrowStatus();
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onNetError(int errorType, String errorMsg) {
                super.onNetError(errorType, errorMsg);
                hideLoading();
            }
        });
    }

    /**
     * Second step of the status chain. It stores the borrow status and then runs the quiet
     * borrow-asset load after success, other state or failure; a network error hides the spinner
     * and stops.
     */
    private void loadBorrowStatus() {
        // 查询借款账户状态
        String failMsg = resString(R.string.RESULT_USERINFO_FAILED);
        BRHRequest.getInstance().getBrhApi().requestAccountStatus("01").enqueue(new HttpCallBack(true, activity, failMsg, false) {
            @Override
            public void onOtherState(Object o) {
                handleOtherState((HttpResult) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((HttpResult) o);
            }

            public void handleSuccess(HttpResult<ResultUserStatus> result) {
                if (result != null && result.getData() != null) {
                    AppSettings.getInstance().setBorrowAccountStatus(result.getData().getStatus());
                }
                loadBorrowAssetsQuiet();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                loadBorrowAssetsQuiet();
            }

            public void handleOtherState(HttpResult<ResultUserStatus> result) {
                super.onOtherState(result);
                loadBorrowAssetsQuiet();
            }

            @Override
            public void onNetError(int errorType, String errorMsg) {
                super.onNetError(errorType, errorMsg);
                hideLoading();
            }
        });
    }

    /**
     * 显示加载并重新加载当前账户的资产
     */
    protected void reloadData() {
        showLoading2(); // 显示加载
        loadAssetsByMode(isLendMode, true);
    }

    /**
     * Tab 重新切换时，刷新
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 如果登录状态过期，或未登录，跳转至登录页面
            if (!ensureLoggedIn()) {
                return;
            }
            showLoading2();

            // 更新总资产的显示方式
            updateAssetsVisibility();

            updateDotVisibility();

            refreshAccountData();
            AnalyticsHelper.trackPageStart(getClass().getSimpleName());

        } else {
            hideLoading();
            AnalyticsHelper.trackPageEnd(getClass().getSimpleName());
        }
    }


    /**
     * 根据设置显示或隐藏提示图标
     */
    private void updateDotVisibility() {
        if (AppSettings.getInstance().getNeedUpdate()) {
            account_dot.setVisibility(View.VISIBLE);
        } else {
            account_dot.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the stored display preference into the toggle's selected state; selected means
     * masked, as used by refreshTotalAssets and onClick.
     */
    private void updateAssetsVisibility() {
        if(AppSettings.getInstance().getDisplayOn()) {
            imgTotalAssetsIsShow.setSelected(true);
        } else {
            imgTotalAssetsIsShow.setSelected(false);
        }
    }

    /**
     * refreshRadioLayout must run before syncModeWithSettings, because showRadioGroup reads the
     * reselect flag that syncModeWithSettings then clears. Offline, the asset and risk views are
     * redrawn only from cached AppSettings values and the spinner is hidden. Online, the requests
     * below start together, and only the user-info path continues into the asset and status chain
     * that hides the spinner.
     */
    private void refreshAccountData() {
        showPhone(); // 显示 用户手机号

        refreshRadioLayout();
        // 如果重选了用户，则切换到出借账户
        syncModeWithSettings();
        updateModeTitle(isLendMode);
        if (!ColorUtils.isNetworkAvailable(activity)) {
            ToastUtils.showAppCentered("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
            refreshAssetsView();
            checkRiskTip();
            hideLoading();
            return;
        }
        loadActivities("40");
        loadFrozenList();
        checkOpenLendAccount();
        // 加载个人信息
        loadUserInfo();
    }

    /**
     * Consumes the one-shot reselect flag: a newly selected user always starts in lend mode with
     * no frozen-funds state, and clearing the flag keeps later refreshes from resetting the mode
     * again.
     */
    private void syncModeWithSettings() {
        if (AppSettings.getInstance().isReselectUser()) {
            isLendMode = true;
            hasFrozenFunds = false;
            AppSettings.getInstance().setReselectUser(false);
        }
    }

    /**
     * Parses totalCount as an int. A value above zero sets hasFrozenFunds, shows the count in the
     * tip and keeps the list for the dialog; for example "3" produces the frozen message with "3".
     * Zero, a negative number, null or non-numeric text clears the flag, hides the tip and falls
     * back to queryRiskAssessment. A network error clears and hides without querying. A success
     * with no data changes nothing.
     */
    private void loadFrozenList() {
        BRHRequest.getInstance().getBrhApi().requestAccountFrozenList().enqueue(new HttpCallBack(activity) {
            @Override
            public void onOtherState(Object o) {
                handleOtherState((HttpResult) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((HttpResult) o);
            }

            public void handleSuccess(HttpResult<ResultFreezingListInfo> result) {
                if (result != null && result.getData() != null) {
                    String totalCount = result.getData().getTotalCount();
                    try {
                        int flag = Integer.parseInt(totalCount);
                        if (flag > 0) {//冻结大于0
                            hasFrozenFunds = true;
                            showFrozenCount(totalCount);
                            // Stored only in the count-above-zero branch, so whenever
                            // hasFrozenFunds is true the dialog has a list to show.
                            frozenListInfo = result.getData();
                        } else {
                            hasFrozenFunds = false;
                            hideRiskTip();
                            queryRiskAssessment();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hasFrozenFunds = false;
                        hideRiskTip();
                        queryRiskAssessment();
                    }
                }
            }

            public void handleOtherState(HttpResult<ResultFreezingListInfo> result) {
                super.onOtherState(result);
                hasFrozenFunds = false;
                hideRiskTip();
                queryRiskAssessment();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                hasFrozenFunds = false;
                hideRiskTip();
                queryRiskAssessment();
            }

            @Override
            public void onNetError(int errorType, String errorMsg) {
                super.onNetError(errorType, errorMsg);
                hasFrozenFunds = false;
                hideRiskTip();
            }
        });
    }

    /**
     * The count string is put into the have_freezing_message resource with String.format.
     */
    private void showFrozenCount(String totalCount) {
        riskAssessmentTv.setVisibility(View.VISIBLE);
        riskAssessmentTv.setText(String.format(resString(R.string.have_freezing_message), totalCount));
    }

    /**
     * Resets the text to the assessment tip before hiding it, so a later bare
     * setVisibility(VISIBLE), as for code 2309, shows the assessment tip and not an old frozen
     * count.
     */
    private void hideRiskTip() {
        riskAssessmentTv.setText(resString(R.string.act_assess_tip));
        riskAssessmentTv.setVisibility(View.GONE);
    }


    /**
     * 个人信息
     */
    private void loadUserInfo() {
        BRHRequest.getInstance().getBrhApi().getUserInfo().enqueue(
                new HttpCallBack(activity) {
                    @Override
                    public void onOtherState(Object o) {
                        handleOtherState((HttpResult) o);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((HttpResult) o);
                    }

                    public void handleSuccess(HttpResult<ResultUserInfo> result) {

                        if (result != null && result.getData() != null) {
                            // 查询自动设置投标的状态
                            if ("0".equals(result.getData().getAutoInvestFlag())) {
                                AppSettings.getInstance().setShowSetAutoTender(true);
                            } else if ("1".equals(result.getData().getAutoInvestFlag())) {
                                AppSettings.getInstance().setShowSetAutoTender(false);
                            }

                            // 查询优惠券的状态（是否有可用优惠券）
                            if ("1".equals(result.getData().getCouponFlag())) {
                                hasCoupons.setVisibility(View.VISIBLE);
                            } else if ("0".equals(result.getData().getCouponFlag())) {
                                hasCoupons.setVisibility(View.GONE);
                            }
                        }
                        // Runs even when the result or its data is null; loadActivities2 and
                        // saveUserInfo do their own checks on what they receive.
                        loadActivities2("20"); // 活动列表

                        saveUserInfo(result);

                        loadAssetsByMode(isLendMode, false);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        super.onFailure(errorCode, errorMsg);
                        loadAssetsByMode(isLendMode, false);
                    }

                    @Override
                    public void onNetError(int errorType, String errorMsg) {
                        super.onNetError(errorType, errorMsg);
                        hideLoading();
                    }

                    public void handleOtherState(HttpResult<ResultUserInfo> result) {
                        super.onOtherState(result);
                        loadAssetsByMode(isLendMode, false);
                    }
                }
        );
    }

    /**
     * 保存个人信息
     */
    private void saveUserInfo(HttpResult<ResultUserInfo> result) {
        if (result != null && result.getData() != null) {
            final ResultUserInfo data = result.getData();
            AppSettings.getInstance().setUserInfoJson(JsonUtil.getInstance().toJson(data));
            userInfo = data;
            if (StringUtils.isNotEmpty(data.getCertNo()) && StringUtils.isNotEmpty(data.getCertName())) {
                String certNo = data.getCertNo();
                String certName = data.getCertName();
                AppSettings.getInstance().setCertNo(certNo);
                AppSettings.getInstance().setCertName(certName);
            }
        }
    }


    /**
     * 出借账户处于 20 或 30 状态且没有借款账户时，提示一次激活出借账户
     */
    private void checkOpenLendAccount() {
        if (("20".equals(AppSettings.getInstance().getLendAccountStatus())
                || "30".equals(AppSettings.getInstance().getLendAccountStatus()))
                && !AppSettings.getInstance().hasBorrowAccount() // 没有借款账户
                && !AppSettings.getInstance().isBorrowDialogShown()) {
            AppSettings.getInstance().setBorrowDialogShow(true); // 弹出一次
            DialogUtil.showBankManagedDialog(activity,
                    resString(R.string.open_bank_account_alert_lend),
                    resString(R.string.toopen),
                    null,
                    false,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 激活出借账户
                            activateXiaMenAccount("02");
                        }
                    });
        }
    }

    /**
     * With a borrow account the radio group is shown (inflated on first use); without one, an
     * already inflated group is hidden and a never-inflated stub is left alone.
     */
    private void refreshRadioLayout() {
        if (AppSettings.getInstance().hasBorrowAccount()) {
            AppSettings.getInstance().setHasBorrowAccount(true);
            showRadioGroup(true);
        } else {
            AppSettings.getInstance().setHasBorrowAccount(false);
            if (radioLayout != null) radioLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point of the status chain, which always starts with the lend account.
     */
    private void loadAccountStatus() {
        loadLendStatus();
    }

    /**
     * Found in onViewCreated and must be set before showRadioGroup runs.
     */
    private ViewStub radioViewStub;

    /**
     * 显示账户类型
     */
    private void showRadioGroup(boolean hasLendAccount) {
        if (!hasLendAccount) {
            return;
        }

        if (radioViewStub.getParent() != null) {
            radioLayout = radioViewStub.inflate();
            if (radioLayout != null) {
                accountTypeGroup = (RadioGroup) radioLayout.findViewById(R.id.account_radioGroup);

                checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        // Each case returns early when that mode is already active, so a repeated
                        // check causes no reload. Switching hides the mask toggle in borrow mode,
                        // since borrow figures are never masked. It then redraws from cache at
                        // once and reloads with the spinner only when a network is available.
                        switch (checkedId) {
                            case R.id.account_borrowMoney_button:
                                // 过滤状态
                                if (!isLendMode) {
                                    return;
                                }

                                imgTotalAssetsIsShow.setVisibility(View.GONE);
                                isLendMode = false;
                                updateModeTitle(isLendMode);
                                refreshTotalAssets(isLendMode);

                                if (!ColorUtils.isNetworkAvailable(activity)) {
                                    return;
                                }
                                reloadData(); // 显示加载
                                break;
                            case R.id.account_lend_button:
                                if (isLendMode) {
                                    return;
                                }
                                imgTotalAssetsIsShow.setVisibility(View.VISIBLE);
                                isLendMode = true;
                                updateModeTitle(isLendMode);
                                refreshTotalAssets(isLendMode);

                                // 如果没有网络，显示 缓存 的 信息
                                if (!ColorUtils.isNetworkAvailable(activity)) {
                                    return;
                                }
                                reloadData();
                                break;
                        }
                    }
                };
                accountTypeGroup.setOnCheckedChangeListener(checkedChangeListener);
            }
        } else {
            radioLayout.setVisibility(View.VISIBLE);
        }
        if (AppSettings.getInstance().isReselectUser() && accountTypeGroup != null) {
            // 如果重选了用户，默认选中出借账户
            accountTypeGroup.check(R.id.account_lend_button);
        }

    }


    /**
     * Loads borrow assets. Success with data saves them; every outcome redraws the borrow figures
     * from cache. With chainLoad false the status chain follows; with chainLoad true, as from
     * reloadData, the spinner is hidden instead. The other-state branch then shows a toast unless
     * the rest block is missing or the code is "2202", and uses a default string when the message
     * is empty.
     */
    private void loadBorrowAssets(final boolean chainLoad) {

        // 查询借款账户资产
        BRHRequest.getInstance().getBrhApi().requestBorrowAccountLoanAssets().enqueue(new HttpCallBack(activity) {
            @Override
            public void onOtherState(Object o) {
                handleOtherState((HttpResult) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((HttpResult) o);
            }

            public void handleSuccess(HttpResult<ResultBorrowAccountLoanAssets> result) {

                if (result != null && result.getData() != null) {
                    saveBorrowAssets(result);
                }
                refreshTotalAssets(false);  // 借款账户的资产
                if (!chainLoad) {
                    loadAccountStatus();
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                refreshTotalAssets(false);

                if (!chainLoad) {
                    loadAccountStatus();
                } else {
                    hideLoading();
                }
            }

            public void handleOtherState(HttpResult<ResultBorrowAccountLoanAssets> result) {
                super.onOtherState(result);
                refreshTotalAssets(false);
                if (!chainLoad) {
                    loadAccountStatus();
                } else {
                    hideLoading();
                }

                if (result == null || result.getRest() == null) {
                    return;
                }
                String resultCode = result.getRest().getResultCode();
                if ("2202".equals(resultCode)) {
                    return;
                }
                String resultMsg = result.getRest().getResultMsg();
                if (StringUtils.isNotEmpty(resultMsg)) {
                    ToastUtils.showAppCentered(resultMsg);
                } else {
                    ToastUtils.showAppResourceCentered(R.string.invest_statistic_failed);
                }
            }

            @Override
            public void onNetError(int errorType, String errorMsg) {
                super.onNetError(errorType, errorMsg);
                refreshTotalAssets(false);
                hideLoading();
            }
        });
    }


    /**
     * Final step of the status chain. It refreshes the cached borrow assets without redrawing any
     * view, so the screen changes only on a later redraw. Success and unSuccessState hide the
     * spinner; other-state results give the same toast rules as loadBorrowAssets.
     */
    private void loadBorrowAssetsQuiet() {
        // 查询借款账户资产
        BRHRequest.getInstance().getBrhApi().requestBorrowAccountLoanAssets().enqueue(new HttpCallBack(activity) {
            @Override
            public void onOtherState(Object o) {
                handleOtherState((HttpResult) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((HttpResult) o);
            }

            public void handleSuccess(HttpResult<ResultBorrowAccountLoanAssets> result) {

                if (result != null && result.getData() != null) {
                    saveBorrowAssets(result);
                }

                hideLoading();
            }

            @Override
            public void unSuccessState() {
                super.unSuccessState();
                hideLoading();
            }

            public void handleOtherState(HttpResult<ResultBorrowAccountLoanAssets> result) {
                super.onOtherState(result);

                if (result == null || result.getRest() == null) {
                    return;
                }
                String resultCode = result.getRest().getResultCode();
                if ("2202".equals(resultCode)) {
                    return;
                }
                String resultMsg = result.getRest().getResultMsg();
                if (StringUtils.isNotEmpty(resultMsg)) {
                    ToastUtils.showAppCentered(resultMsg);
                } else {
                    ToastUtils.showAppResourceCentered(R.string.invest_statistic_failed);
                }
            }
        });
    }

    /**
     * 保存借款账户的资产
     */
    private void saveBorrowAssets(HttpResult<ResultBorrowAccountLoanAssets> result) {
        final ResultBorrowAccountLoanAssets data = result.getData();
        AppSettings.getInstance().setBorrowStatis(JsonUtil.getInstance().toJson(data), AppSettings.getInstance().getUserId());
        AppSettings.getInstance().setBorrowFrozenBalance(data.getFrozenBalance());
        AppSettings.getInstance().setBorrowUsableBalance(data.getUsableBalance());
    }


    /**
     * Checks only the userId field captured by ensureLoggedIn, not the stored session, so it
     * reflects the last check.
     */
    private boolean isLoggedIn() {
        return !StringUtils.isEmpty(userId);
    }

    protected void gotoLogin() {
        navigateTo(LoginActivity.class);
    }


    @Override
    public void onResume() {
        // 可见且当前页签为 2 时刷新账户信息
        if (isVisible()) {
            int lastTab = AppSettings.getInstance().getTab();
            if (lastTab != 2) {
                super.onResume();
                return;
            } else {
                showLoading2();
                refreshAccountData();
                AnalyticsHelper.trackPageStart(getClass().getSimpleName());
                super.onResume();
            }
        } else {
            super.onResume();
        }
    }


    /**
     * Offline version of the risk tip. If the stored marker differs from "true"+current phone, for
     * example a marker written for phone A while B is logged in, the assessment tip is shown and
     * false returned. Otherwise the cached overdue flag picks the overdue text or hides the tip,
     * and it returns true.
     */
    private boolean checkRiskTip() {
        String str = AppSettings.getInstance().getIsAssessment();
        isRiskOverdue = AppSettings.getInstance().getOvertimeFlag();
        String last = "true" + AppSettings.getInstance().getLoginPhone();
        if (!last.equals(str)) {
            riskAssessmentTv.setVisibility(View.VISIBLE);
            riskAssessmentTv.setText(resString(R.string.act_assess_tip));
            return false;
        } else {
            if (isRiskOverdue) {
                riskAssessmentTv.setVisibility(View.VISIBLE);
                riskAssessmentTv.setText(resString(R.string.account_fragment_risk_over_time));
            } else {
                riskAssessmentTv.setVisibility(View.GONE);
            }
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dialogBuilder != null && dialogBuilder.getDialog() != null && dialogBuilder.getDialog().isShowing()) {
            dialogBuilder.getDialog().dismiss();
        }
    }

    /**
     * Chooses the asset request for the mode; chainLoad is passed through and decides whether the
     * callback continues into the status chain or just hides the spinner.
     */
    private void loadAssetsByMode(boolean lendAccount, boolean chainLoad) {
        if (lendAccount) {
            loadInvestStatistics(chainLoad);
        } else {
            loadBorrowAssets(chainLoad);
        }
    }

    /**
     * A null phone leaves the previous text; otherwise the number is shown through maskMobile.
     */
    private void showPhone() {
        String value = AppSettings.getInstance().getLoginPhone();
        if (value != null) {
            titlePhone.setText(StringUtils.maskMobile(value));
        }
    }


    /**
     * Lend mode honours the mask toggle; borrow mode always shows real figures, which fits the
     * toggle being hidden there. The null check covers calls made before the toggle is bound.
     */
    private void refreshTotalAssets(boolean lendMode) {
        if (lendMode) {
            if (imgTotalAssetsIsShow != null && imgTotalAssetsIsShow.isSelected()) {
                maskAssets();
            } else {
                showLendAssets();
            }
        } else {
            showBorrowAssets();
        }
    }

    /**
     * 隐藏我的资产
     */
    private void maskAssets() {
        accumulatedEarnings.setText("****");
        totalAssetsMoney.setText("****");
        availableBalance.setText("****");
        accountFrozen.setText("****");
    }

    /**
     * 显示借款账户的资产
     */
    private void showBorrowAssets() {
        if (isBorrowAccountOpen()) {
            setAmountText(availableBalance, AppSettings.getInstance().getBorrowUsableBalance()); // 可用余额
            setAmountText(accountFrozen, AppSettings.getInstance().getBorrowFrozenBalance()); // 冻结金额

            final String json = AppSettings.getInstance().getBorrowStatis(AppSettings.getInstance().getUserId()); // 当前登录用户 借款账户的总额

            if (!StringUtils.isEmpty(json)) {
                // The cached JSON is the full response written by saveBorrowAssets for the same
                // user id; the parsed object is used without a null check.
                final ResultBorrowAccountLoanAssets statistics = JsonUtil.getInstance().fromJson(json, ResultBorrowAccountLoanAssets.class);
                setAmountText(totalAssetsMoney, statistics.getTotalLoanAmount()); // 当前总资产
            } else {
                setAmountText(totalAssetsMoney, null); // 当前总资产
            }
        } else {
            availableBalance.setText(StringUtils.emptyToDash(AppSettings.getInstance().getBorrowUsableBalance()));
            accountFrozen.setText(StringUtils.emptyToDash(AppSettings.getInstance().getBorrowFrozenBalance()));

            final String json = AppSettings.getInstance()
                    .getBorrowStatis(AppSettings.getInstance().getUserId());
            if (!StringUtils.isEmpty(json)) {
                final ResultBorrowAccountLoanAssets statistics = JsonUtil.getInstance().fromJson(json, ResultBorrowAccountLoanAssets.class);
                totalAssetsMoney.setText(StringUtils.emptyToDash(statistics.getTotalLoanAmount()));
            } else {
                totalAssetsMoney.setText("- -");
            }
        }
    }

    /**
     * 显示出借账户的资产
     */
    private void showLendAssets() {
        if (isLendAccountOpen()) {
            // 可用余额
            setAmountText(availableBalance, AppSettings.getInstance().getLendUsableBalance()); // 可用余额

            // 冻结金额
            setAmountText(accountFrozen, AppSettings.getInstance().getLendFrozenBalance()); // 冻结金额

            final String json = AppSettings.getInstance().getInvestStatis(AppSettings.getInstance().getUserId());
            if (StringUtils.isNotEmpty(json)) {
                final ResultInvestStatistics statistics = JsonUtil.getInstance().fromJson(json, ResultInvestStatistics.class);

                // 累计收益
                setAmountText(accumulatedEarnings, statistics.getIncomeSum());

                // 汇总资产
                setAmountText(totalAssetsMoney, statistics.getTotalAssets());
            } else {
                setAmountText(accumulatedEarnings, null);
                setAmountText(totalAssetsMoney, null);
            }
        } else {
            availableBalance.setText(StringUtils.emptyToDash(AppSettings.getInstance().getLendUsableBalance()));
            accountFrozen.setText(StringUtils.emptyToDash(AppSettings.getInstance().getLendFrozenBalance()));

            final String json = AppSettings.getInstance().getInvestStatis(AppSettings.getInstance().getUserId());
            if (StringUtils.isNotEmpty(json)) {
                final ResultInvestStatistics statistics = JsonUtil.getInstance().fromJson(json, ResultInvestStatistics.class);
                accumulatedEarnings.setText(StringUtils.emptyToDash(statistics.getIncomeSum()));
                totalAssetsMoney.setText(StringUtils.emptyToDash(statistics.getTotalAssets()));
            } else {
                accumulatedEarnings.setText("- -");
                totalAssetsMoney.setText("- -");
            }
        }
    }


    /**
     * 出借账户状态是否为 "10"
     */
    private boolean isLendAccountOpen() {
        if ("10".equals(AppSettings.getInstance().getLendAccountStatus())) {
            return true;
        }
        return false;
    }

    /**
     * 借款账户状态是否为 "10"
     */
    private boolean isBorrowAccountOpen() {
        // Same rule as isLendAccountOpen, applied to the cached borrow status.
        if ("10".equals(AppSettings.getInstance().getBorrowAccountStatus())) {
            return true;
        }
        return false;
    }

    /**
     * Null or empty amounts show the number_zero resource; any other text, for example "1,200.00",
     * is shown unchanged with no numeric parsing.
     */
    private void setAmountText(TextView control, String amount) {
        if (StringUtils.isEmpty(amount)) {
            control.setText(resString(R.string.number_zero));
        } else {
            control.setText(amount);
        }
    }

    /**
     * In borrow mode the accumulated-amount row is hidden and the title switches to the borrow
     * wording.
     */
    private void updateModeTitle(boolean lendMode) {
        if (lendMode) {
            lvAccumulativeAmount.setVisibility(View.VISIBLE);
            accountTotalAssets.setText(resString(R.string.title_total_property_lend));
        } else {
            lvAccumulativeAmount.setVisibility(View.GONE);
            accountTotalAssets.setText(resString(R.string.title_total_property_borrow));
        }

    }

    /**
     * Success with data saves and redraws through saveInvestStatistics; success without data,
     * failure and other state redraw from cache. chainLoad decides between continuing the status
     * chain and hiding the spinner. In the other-state branch getRest() is read without a null
     * check, and code "2201" suppresses the toast.
     */
    private void loadInvestStatistics(final boolean chainLoad) {
        BRHRequest.getInstance().getBrhApi().startQueryInvestStatis().enqueue(new HttpCallBack(activity, false) {
            @Override
            public void onOtherState(Object o) {
                handleOtherState((HttpResult) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((HttpResult) o);
            }

            public void handleSuccess(HttpResult<ResultInvestStatistics> result) {

                if (result != null && result.getData() != null) {
                    saveInvestStatistics(result.getData());
                } else {
                    refreshTotalAssets(true); // 出借账户的投资统计
                }

                if (!chainLoad) {
                    loadAccountStatus();
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                refreshTotalAssets(true);

                if (!chainLoad) {
                    loadAccountStatus();
                } else {
                    hideLoading();
                }
            }

            public void handleOtherState(HttpResult<ResultInvestStatistics> result) {
                super.onOtherState(result);
                refreshTotalAssets(true); // 修改显示内容
                if (!chainLoad) {
                    loadAccountStatus();
                } else {
                    hideLoading();
                }

                String resultCode = result.getRest().getResultCode();
                String resultMsg = result.getRest().getResultMsg();
                if ("2201".equals(resultCode)) {
                    return;
                }
                if (StringUtils.isNotEmpty(resultMsg)) {
                    ToastUtils.showAppCentered(resultMsg);
                } else {
                    ToastUtils.showAppResourceCentered(R.string.invest_statistic_failed);
                }
            }

            @Override
            public void onNetError(int errorType, String errorMsg) {
                super.onNetError(errorType, errorMsg);
                refreshTotalAssets(true);
                hideLoading();
            }
        });
    }

    /**
     * 保存资产信息，并显示
     */
    private void saveInvestStatistics(ResultInvestStatistics data) {
        // 保存数据
        AppSettings.getInstance().setInvestStatis(JsonUtil.getInstance().toJson(data), AppSettings.getInstance().getUserId());
        AppSettings.getInstance().setLendFrozenBalance(data.getFrozenBalance());
        AppSettings.getInstance().setLendUsableBalance(data.getUsableBalance());

        refreshTotalAssets(true);
    }


    /**
     * 加载活动列表
     */
    private void loadActivities2(final String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);

        BRHRequest.getInstance().getBrhApi().getActivities(params).enqueue(new HttpCallBack(activity) {

            @Override
            public void onSuccess(Object o) {
                handleSuccess((HttpResult) o);
            }

            public void handleSuccess(HttpResult<ResultActivities> result) {
                if (result.getData() != null && result.getData().getList() != null
                        && result.getData().getList().size() > 0) {
                    if ("20".equals(type)) {
                        if (activitiesItems == null) {
                            activitiesItems = new ArrayList<>();
                        }
                        if (activitiesViewStub != null) {
                            activitiesViewStub.setVisibility(View.VISIBLE);
                        }
                        // The stub has already been made visible, but without a cached root the
                        // recycler cannot be found, so setup stops here.
                        if (rootView3 == null) {
                            return;
                        }
                        if (activitiesRecycler == null) {
                            // Items are added before the adapter is created, and the adapter is
                            // given this same list object.
                            activitiesItems.addAll(result.getData().getList());
                            activitiesRecycler = (RecyclerView) rootView3.findViewById(R.id.account_activities_recycList);
                            LinearLayoutManager manager = new LinearLayoutManager(activity);
                            manager.setOrientation(LinearLayoutManager.VERTICAL);
                            activitiesRecycler.setLayoutManager(manager);
                            if (activity != null) {
                                DividerDecoration decoration = new DividerDecoration(activity, 1, false);
                                decoration.setDrawable(
                                        ResourcesCompat.getDrawable(activity.getResources(),
                                                R.drawable.shape_divider, null));
                                activitiesRecycler.addItemDecoration(decoration);
                            }
                            activitiesAdapter = new AccountActivitiesAdapter(activitiesItems, activity);
                            activitiesRecycler.setAdapter(activitiesAdapter);
                        } else {
                            if (activitiesAdapter != null) {
                                // detectMoves is false, so moved items are reported as removals
                                // and insertions.
                                final DiffUtil.DiffResult diffResult =
                                        DiffUtil.calculateDiff(new ActivitiesDiffCallback(activitiesItems, result.getData().getList()), false); // 对比数据集变化
                                diffResult.dispatchUpdatesTo(activitiesAdapter);

                                activitiesAdapter.setActivities(result.getData().getList());
                                // Cleared and refilled in place rather than replaced, so the list
                                // object passed to the adapter stays the same and the next diff
                                // starts from the current data.
                                activitiesItems.clear();
                                activitiesItems.addAll(result.getData().getList());
                            }
                        }
                    }
                } else {
                    if ("20".equals(type) && activitiesViewStub != null) {
                        activitiesViewStub.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void unSuccessState() {
                super.unSuccessState();
                if ("20".equals(type) && activitiesViewStub != null) {
                    activitiesViewStub.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Stores userId in the field that isLoggedIn reads. If the id is empty or no user info is
     * cached, it sends the user to gesture unlock when a saved gesture password exists for that
     * id, or to login otherwise, and returns false so the caller stops.
     */
    public boolean ensureLoggedIn() {
        userId = AppSettings.getInstance().getUserId();
        ResultUserInfo mUserInfo = AppSettings.getInstance().getUserInfo();
        if (StringUtils.isEmpty(userId) || mUserInfo == null) {

            // 判断有没有保存的手势密码
            final String accountGestureKey = SavedPasswordUtils.getSavedPassword(activity, userId);
            if (StringUtils.isEmpty(accountGestureKey)) {
                navigateTo(LoginActivity.class);
            } else {   // 直接进入手势解锁
                extras = new Bundle();
                extras.putString("gesture", "login_with_gesture");
                navigateTo(GesturePwdActivity.class, extras, false);
            }
            return false;
        }
        return true;
    }

    ////////////////////////////////////////////////////////////////////////////
    // 账户界面主要信息刷新
    ///////////////////////////////////////////////////////////////////////////

    private void refreshAssetsView() {
        refreshTotalAssets(isLendMode);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_img_notice: // 跳转 通知 界面
                navigateTo(NotifyActivity.class);
                break;

            case R.id.account_recharge://充值
                if (!isLoggedIn()) {
                    gotoLogin();
                    return;
                }

                // With no borrow account there is nothing to choose, so recharge goes straight to
                // the lend account routing.
                if (!AppSettings.getInstance().hasBorrowAccount()) {
                    // 未开通借款账户，只显示出借账户的情况
                    openAccountByStatus(true, true, AppSettings.getInstance().getLendAccountStatus());
                    return;
                }

                // Each account's balance line shows the zero string when its status is "10" and
                // the cached usable balance otherwise. Either button dismisses the dialog and then
                // routes with that account's current status, read at click time.
                dialogBuilder = new AccountSelectorDialog.
                        Builder(activity, "account").
                        setTitle("\u8bf7\u9009\u62e9\u5145\u503c\u8d26\u6237").
                        setFirstText("\u501f\u6b3e\u8d26\u6237").
                        setSecondText("\u51fa\u501f\u8d26\u6237").
                        setBorrowBalance("10".equals(AppSettings.getInstance().getBorrowAccountStatus()) ?
                                resString(R.string.number_zero) : AppSettings.getInstance().getBorrowUsableBalance()).
                        setLendBalance("10".equals(AppSettings.getInstance().getLendAccountStatus()) ?
                                resString(R.string.number_zero) : AppSettings.getInstance().getLendUsableBalance()).
                        setMessage(resString(R.string.borrowerRepaymentUsed)).
                        setBorrowListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                openAccountByStatus(false, true, AppSettings.getInstance().getBorrowAccountStatus());
                            }
                        }).
                        setLendListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                openAccountByStatus(true, true, AppSettings.getInstance().getLendAccountStatus());
                            }
                        });
                dialogBuilder.build().show();
                break;

            case R.id.account_withdraw://提现
                if (!isLoggedIn()) {
                    gotoLogin();
                    return;
                }
                // Same routing as recharge, but with isRecharge false so status "50" leads to the
                // withdraw screen.
                if (!AppSettings.getInstance().hasBorrowAccount()) {
                    // 未开通借款账户，只显示出借账户的情况
                    openAccountByStatus(true, false, AppSettings.getInstance().getLendAccountStatus());
                    return;
                }

                dialogBuilder = new AccountSelectorDialog.
                        Builder(activity, "account").
                        setTitle("\u8bf7\u9009\u62e9\u63d0\u73b0\u8d26\u6237").
                        setFirstText("\u501f\u6b3e\u8d26\u6237").
                        setSecondText("\u51fa\u501f\u8d26\u6237").
                        setBorrowBalance("10".equals(AppSettings.getInstance().getBorrowAccountStatus()) ?
                                resString(R.string.number_zero) : AppSettings.getInstance().getBorrowUsableBalance()).
                        setLendBalance("10".equals(AppSettings.getInstance().getLendAccountStatus()) ?
                                resString(R.string.number_zero) : AppSettings.getInstance().getLendUsableBalance()).
                        setBorrowListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                openAccountByStatus(false, false, AppSettings.getInstance().getBorrowAccountStatus());
                            }
                        }).
                        setLendListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                openAccountByStatus(true, false, AppSettings.getInstance().getLendAccountStatus());
                            }
                        });
                dialogBuilder.build().show();
                break;

            case R.id.account_autoBid://自动投标
                if (!isLoggedIn()) {
                    gotoLogin();
                    return;
                }

                // 为true跳转至设置自动投标界面；为false跳转至查询自动投标界面
                Boolean isShow = AppSettings.getInstance().isShowSetAutoTender();
                if (isShow.equals(true)) {
                    navigateTo(SetAutoTenderActivity.class);
                } else if (isShow.equals(false)) {
                    navigateTo(QueryAutoTenderActivity.class);
                }
                break;

            case R.id.account_transactionRecord://交易记录
                if (!isLoggedIn()) {
                    gotoLogin();
                    return;
                }
                navigateTo(NewTradeRecordActivity.class);
                break;

            case R.id.account_title_setting://设置
                navigateTo(AccountSettingActivity.class);
                break;

            case R.id.account_myLend://出借列表
                if (!isLoggedIn()) {
                    gotoLogin();
                    return;
                }
                navigateTo(MyInvestListActivity.class);
                break;
            case R.id.account_RepaymentPlan://收款日历
                if (!isLoggedIn()) {
                    gotoLogin();
                    return;
                }
                // Passes the shared extras field as it stands, so it carries whatever bundle the
                // last navigation in this fragment created.
                navigateTo(ReceivedPaymentsActivity.class, extras, false);
                break;

            // 跳转出借统计界面
            case R.id.account_lendStatistics://出借统计
                if (!isLoggedIn()) {
                    gotoLogin();
                    return;
                }
                navigateTo(InvestStatisticActivity.class);
                break;

            // 切换资产的显示与隐藏
            case R.id.account_total_assets_isShow:
                // Flips the stored preference and the selected state together, then redraws the
                // current mode so masking takes effect at once.
                if (imgTotalAssetsIsShow.isSelected()) {
                    AppSettings.getInstance().setDisplayOn(false);
                    imgTotalAssetsIsShow.setSelected(false);
                    refreshTotalAssets(isLendMode);
                } else {
                    AppSettings.getInstance().setDisplayOn(true);
                    imgTotalAssetsIsShow.setSelected(true);
                    refreshTotalAssets(isLendMode);
                }
                break;

            case R.id.account_title_phone://账户信息
                navigateTo(AccountInfoActivity.class);
                break;

            // 线上签章
            case R.id.account_onLine_signing:
                extras = new Bundle();
                extras.putInt("local_url", 25);//线上签章
                extras.putString("title", resString(R.string.title_news_rightTitle));
                navigateTo(SignLoanActivity.class, extras, false);
                break;

            // 我的优惠券
            case R.id.account_myDiscount:
                if (!isLoggedIn()) {
                    gotoLogin();
                    return;
                }
                navigateTo(MyCouponsActivity.class);

                break;
            case R.id.account_inviteFriends:
                // 邀请好友
                extras = new Bundle();
                String alternative = AppConfig.APP_REBATE_URL;
                extras.putString("web_url", alternative);
                extras.putString("js_interface_tag", "invite");
                extras.putString("title", resString(R.string.title_invite_friends));
                navigateTo(HtmlInviteActivity.class, extras, false);
                break;

            case R.id.account_riskAssessmentTv:
                // With frozen funds the tap opens the frozen list dialog, created once and reused.
                // Otherwise the real-name check runs first, and the risk assessment opens only
                // when that check did not show its own dialog.
                if (hasFrozenFunds) {
                    createFrozenDialog();
                    showFrozenDialog();
                } else {
                    if (!checkRealName()) {
                        openRiskAssessment();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * frozenListInfo is set in loadFrozenList whenever hasFrozenFunds becomes true, so it is
     * available on the path that calls this.
     */
    private void showFrozenDialog() {
        if (frozenListDialog != null) {
            frozenListDialog.setData(frozenListInfo.getList());
            displayDialog(frozenListDialog);
        }
    }

    private FreezingAmountDialog frozenListDialog;

    private ResultFreezingListInfo frozenListInfo;

    /**
     * Built once. Closing it reloads the frozen list, which may clear hasFrozenFunds and bring the
     * risk tip back through queryRiskAssessment.
     */
    private void createFrozenDialog() {
        if (frozenListDialog == null) {
            frozenListDialog = new FreezingAmountDialog(activity);
            frozenListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    loadFrozenList();
                }
            });
        }
    }

    private void displayDialog(FreezingAmountDialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Opens the assessment with "where" set to "account_setting" in a fresh bundle.
     */
    private void openRiskAssessment() {
        extras = new Bundle();
        extras.putString("where", "account_setting");
        navigateTo(RiskAssessmentActivity.class, extras, false);
    }

    /**
     * 检查是否实名
     *
     * @return 未实名并已弹出提示时为 true
     */
    private boolean checkRealName() {
        // Falls back to the stored user info when no response has been saved yet. If there is
        // still none, it returns false and the assessment opens without a real-name check. The
        // prompt appears only when both the certificate number and the name are empty.
        if (userInfo == null) {
            userInfo = AppSettings.getInstance().getUserInfo();
        }
        //实名
        if (userInfo != null && StringUtils.isEmpty(userInfo.getCertNo()) && StringUtils.isEmpty(userInfo.getCertName())) {
            String title = resString(R.string.account_realname_input);
            String clickName = resString(R.string.sure);
            showConfirmDialog(title, clickName, OpenDepositoryAccountActivity.class);
            return true;
        }
        return false;
    }

    /**
     * Set when the radio stub is inflated and used to check the lend button after a user is
     * reselected.
     */
    private RadioGroup accountTypeGroup;

    private RadioGroup.OnCheckedChangeListener checkedChangeListener;

    /**
     * Holds the last recharge or withdraw selector so onPause can close it.
     */
    private AccountSelectorDialog.Builder dialogBuilder;

    /**
     * Starts the animation only if it is not already running, so overlapping refreshes do not
     * restart it; the drawable is fetched here too in case onViewCreated has not run.
     */
    private void showLoading2() {
        if (mLoadingImg != null) {
            mLoadingImg.setVisibility(View.VISIBLE);
            if (loadingAnimation == null) {
                loadingAnimation = (AnimationDrawable) mLoadingImg.getDrawable();
            }
            if (!loadingAnimation.isRunning()) {
                loadingAnimation.start();
            }
        }
    }

    /**
     * Null-safe because many network callbacks call it and may do so before the views are bound.
     */
    private void hideLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        if (mLoadingImg != null) {
            mLoadingImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
