/*
 * Lets the user top up a lender or borrower account's balance from a bound bank card. onCreate
 * reads the account type, channel and origin tag from the intent and shows the cached balance. It
 * then loads the card list, refreshing assets first when the origin tag asks for it. onResume
 * reloads the per-transaction and daily limits and the wire-transfer flag every time the page
 * returns. A recharge tap validates the typed amount, requests a token and, for type "01", may
 * detour to CheckRechargeActivity. Otherwise it fetches a bank form URL and body that a web page
 * posts. The callbacks share fields such as accountType, amount, the limits and transferOpenFlag,
 * so each path reads what the last response stored.
 */
package com.soltenex.p2p.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.bankDepository.UntiedBankActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestCardRechargeApply;
import com.soltenex.p2p.http.requestmodle.RequestTransferRecharge;
import com.soltenex.p2p.http.requestmodle.RequestUnBindCard;
import com.soltenex.p2p.http.resultmodle.RecommendCardLimitsInfo;
import com.soltenex.p2p.http.resultmodle.ResultCodeConstant;
import com.soltenex.p2p.http.resultmodle.ResultGetExistingAccountInfo;
import com.soltenex.p2p.http.resultmodle.ResultRechargeWithDrawLimit;
import com.soltenex.p2p.http.resultmodle.ResultTransferRecharge;
import com.soltenex.p2p.http.resultmodle.ResultUserAssets;
import com.soltenex.p2p.http.resultmodle.ResultXiaMenData;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.JsonUtil;
import com.soltenex.p2p.utils.MathUtil;
import com.soltenex.p2p.utils.AppConstants;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.TitleBarView;
import com.soltenex.p2p.view.dialog.InvestmentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity {

    //银行名称
    @BindView(R.id.recharge_bankName)
    TextView bankName;
    //可用余额
    @BindView(R.id.recharge_usable_balance)
    TextView mBalance;
    //编辑金额
    @BindView(R.id.recharge_edit_mount)
    EditText mEditAmount;
    @BindView(R.id.recharge_deadline)
    TextView mDeadLine;
    @BindView(R.id.recharge_btn)
    Button rechargeBtn;
    //标题栏
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.recharge_limit_bi)
    TextView mLimitBi;
    @BindView(R.id.recharge_limit_day)
    TextView mLimitDay;
    //银行LOGO
    @BindView(R.id.recharge_cardTypeImg)
    ImageView cardTypeImg;
    @BindView(R.id.recharge_transferRecharge)
    TextView mGoRebindCard;
    @BindView(R.id.recharge_switchCard)
    TextView switchCard;
    @BindView(R.id.recharge_text_error)
    TextView errorTv;

    //充值提示信息
    @BindView(R.id.recharge_limit_description)
    TextView limitDescription;
    private String pendingText;
    /**
     * The three limit strings arrive from requestRechargeLimit. validateAmount enforces a limit
     * only when it is non-empty, numeric and above zero, so an empty value or "0" leaves that
     * check off.
     */
    private String singleLimitAmount;//充值限额单笔金额
    private String dayLimitAmount;//充值限额日累计金额

    private String dayRemainAmount;//剩余日累计限额

    /**
     * bankCardNo and bindPhone come from the default card in bindAccountInfo and are passed to the
     * card-switch and transfer screens. They stay null until the card list arrives.
     */
    private String bankCardNo;
    /**
     * Set as a side effect of buildBankLabel and passed on to both wire-transfer screens.
     */
    String bankNameText;
    private String bindPhone;//绑定的银行卡的手机号;
    /**
     * The default card, the first entry of accountList. checkAutoRechargeAccount reads its
     * canAutoRecharge flag.
     */
    private ResultGetExistingAccountInfo.AccountInfo accountInfo;
    private List<ResultGetExistingAccountInfo.AccountInfo> accountList = new ArrayList<>();
    private List<RecommendCardLimitsInfo> limitList = new ArrayList<>();
    private ArrayList<RecommendCardLimitsInfo> recommendLimits;
    private String accountType = "02";//01 借款人 //02 出借人
    /**
     * Replaced by the intent extra in initData. A value of "2" makes requestCardRecharge start the
     * web page for a result with request code 21.
     */
    private String rechargeChannel = "1";
    /**
     * Captured by validateAmount at tap time and read later by the async callbacks. Edits made
     * while a request is in flight do not change what is submitted.
     */
    private String amount = "";
    private InvestmentDialog investDialog;
    
    /**
     * Decides which wire-transfer screen opens: "01" opens OpenTransferRechargeActivity, "00"
     * opens TransferRechargeActivity. Any other value, including null before
     * queryTransferRecharge2 answers, retries the query.
     */
    String transferOpenFlag;
    /**
     * When this holds "xiamen_js_callback", loadAccountData refreshes assets before the card list.
     */
    private String callbackTag = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run first because the title, the balance and both requests depend on the
        // accountType it reads.
        super.onCreate(savedInstanceState);
        initData();
        initTitleBar();
        loadAccountData();
        ensureRecommendList();
    }

    private void ensureRecommendList() {
        if (recommendLimits == null) {
            recommendLimits = new ArrayList<>();
        }
    }

    private void loadAccountData() {
        // For example, an intent whose from-type is "xiamen_js_callback" goes to
        // requestUserAssets. Its success, other-state and failure handlers then chain into
        // requestAccountList.
        if ("xiamen_js_callback".equals(callbackTag)) {
            requestUserAssets();
        } else {
            requestAccountList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // submitRecharge disables the button, and some paths leave this page without enabling it
        // again, so every return re-enables it.
        rechargeBtn.setEnabled(true);
        showLoading();
        // Both queries run again on each resume, so limits used up and transfer settings changed
        // on other screens show up here.
        requestRechargeLimit();
        queryTransferRecharge2();
    }

    /**
     * 处理上级页面传递过来的数据
     */
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for a missing key, which replaces the "02" default. In
            // that case neither the balance branch nor the title branch matches.
            accountType = intent.getStringExtra("account_type");
            rechargeChannel = intent.getStringExtra("xiaMenRechargeChannel");
            callbackTag = intent.getStringExtra(AppConstants.KEY_FROM_TYPE);
        }

        //设置可用余额
        String numberText = "";
        // Lender type "02" and borrower type "01" read different cached balances from AppSettings.
        // The text goes through StringUtils.emptyToDash before display.
        if ("02".equals(accountType)) {
            numberText = AppSettings.getInstance().getLendUsableBalance();
        } else if ("01".equals(accountType)) {
            numberText = AppSettings.getInstance().getBorrowUsableBalance();
        }
        mBalance.setText(StringUtils.emptyToDash(numberText));
    }

    /**
     * Shows the first card as the default. The label is set only when both the card number and the
     * tail digits are present. The logo, card number and phone are taken even without them.
     */
    private void bindAccountInfo() {
        /**
         *  作为默认的卡展示出来 这个地方要注意
         */
        if (accountList != null && !accountList.isEmpty() && accountList.get(0) != null) {
            accountInfo = accountList.get(0);
            if (StringUtils.isNotEmpty(accountInfo.getBankCardNo()) && StringUtils.isNotEmpty(accountInfo.getEndNo())) {
                bankName.setText(buildBankLabel(accountInfo));
            }
            ResultCodeConstant.setImage(cardTypeImg, ResultCodeConstant.getBankLogo(accountInfo.getBankCode()));
            bankCardNo = accountInfo.getBankCardNo();
            bindPhone = accountInfo.getPhone();
        } else {
            return;
        }
    }

    private void initTitleBar() {
        if ("02".equals(accountType)) {
            titleBar.setTitle(getResources().getString(R.string.title_recharge_invest));
        } else if ("01".equals(accountType)) {
            titleBar.setTitle(getResources().getString(R.string.title_recharge_borrow));
        }
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 网络绑定卡
     */
    private void requestAccountList() {
        showLoading();
        // Fetches the cards for the current accountType. On success the list is cached as JSON
        // under the lender or borrower key for this user id, and then the first card is shown.
        BRHRequest.getInstance().getBrhApi().getAccountList(accountType).enqueue(new HttpCallBack(this) {
            @Override
            public void onSuccess(Object result){
                handleResult((HttpResult<ResultGetExistingAccountInfo>)result);
            }

             public void handleResult(HttpResult<ResultGetExistingAccountInfo> result) {
                // A null result, data or list leaves the earlier list and labels unchanged.
                if (result != null && result.getData() != null && result.getData().getList() != null) {
                    accountList = result.getData().getList();
                    if ("02".equals(accountType)) {
                        //出借人 01 借款人 //02 出借人
                        AppSettings.getInstance().setLendBindCardList(JsonUtil.getInstance().toJson(accountList), AppSettings.getInstance().getUserId());
                    } else if ("01".equals(accountType)) {
                        AppSettings.getInstance().setBorrowBindCardList(JsonUtil.getInstance().toJson(accountList), AppSettings.getInstance().getUserId());
                    }
                    bindAccountInfo();
                }
            }
        });

    }

    private void requestUserAssets() {
        showLoading();
        String errorMessage = getResources().getString(R.string.RESULT_USERINFO_FAILED);
        BRHRequest.getInstance().getBrhApi().getUserAccountAssets(accountType).enqueue(new HttpCallBack(true, this, errorMessage, false) {
            @Override
            public void onOtherState(Object result) {
                handleOtherState((HttpResult<ResultUserAssets>) result);
            }

            @Override
            public void onSuccess(Object result){
                handleResult((HttpResult<ResultUserAssets>)result);
            }

            @Override
            public void onFailure(String result, String description) {
                super.onFailure(result, description);
                // A failed asset fetch still goes on to load the cards, so the default card can
                // display.
                requestAccountList();
            }


            public void handleOtherState(HttpResult<ResultUserAssets> result) {
                super.onOtherState(result);
                // Other-state results show the server message and then still load the card list.
                ToastUtils.showAppCentered(result.getRest().getResultMsg());
                requestAccountList();
            }

             public void handleResult(HttpResult<ResultUserAssets> result) {
              if (result != null && result.getData() != null) {
                    ResultUserAssets rest = result.getData();
                    String numberText = rest.getUsableBalance();
                    // Writes the fresh balance back to the cache matching the account type, so
                    // initData shows it on the next open.
                    if ("01".equals(accountType)) {
                        AppSettings.getInstance().setBorrowUsableBalance(numberText);

                    } else if ("02".equals(accountType)) {
                        AppSettings.getInstance().setLendUsableBalance(numberText);
                    }
                    mBalance.setText(StringUtils.emptyToDash(numberText));
                }
                requestAccountList();
            }

            @Override
            public void onNetError(int httpCode, String message) {
                super.onNetError(httpCode, message);
                hideLoading();
            }
        });
    }

    /**
     * 描述: 拼接银行卡信息
     * 参数：ResultGetExistingAccountInfo.AccountInfo accountInfo
     * 返回: String
     */
    private String buildBankLabel(ResultGetExistingAccountInfo.AccountInfo accountInfo) {
        // For example, a card whose getEndNo() is "1234" is formatted into
        // R.string.recharge_bankNo_info and appended after the bank name looked up from its bank
        // code. Any exception returns null instead of a label.
        try {
            String str1 = getResources().getString(R.string.recharge_bankNo_info, accountInfo.getEndNo());
            bankNameText = ResultCodeConstant.getBankName(accountInfo.getBankCode());
            StringBuilder sb = new StringBuilder();
            sb.append(bankNameText);
            sb.append(str1);
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @OnClick({R.id.recharge_btn, R.id.recharge_switchCard, R.id.recharge_limit_description, R.id.recharge_transferRecharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //换卡
            case R.id.recharge_switchCard:
                UntiedBankActivity.start(this, accountType, bankCardNo, bindPhone, "Recharge");
                break;
            //充值
            case R.id.recharge_btn:
                // The enabled check blocks a second submit while one is in flight, because
                // submitRecharge disables the button. Validation runs first, so the error text
                // still updates.
                if (validateAmount() && rechargeBtn.isEnabled()) {
                    submitRecharge();
                }
                break;
            //充值说明
            case R.id.recharge_limit_description:
                // Opens the recharge-instructions page, passing a local page index and the
                // right-title string.
                extras = new Bundle();
                extras.putInt("local_url", 24);
                extras.putString("title", getResources().getString(R.string.title_recharge_rightTitle));
                openActivity(HtmlProtocolActivity.class, extras, false);
                break;

            /**
             * 以下是电汇充值
             */
            case R.id.recharge_transferRecharge:
                // The route depends on the flag stored by queryTransferRecharge2.
                if ( "01".equals(transferOpenFlag)) {
                    OpenTransferRechargeActivity.start(this, accountType, rechargeChannel, bankCardNo, bankNameText);
                }else if("00".equals(transferOpenFlag)){
                    TransferRechargeActivity.start(this, bankCardNo, accountType, bankNameText);
                }else{
                    // An unknown or missing flag shows a retry toast and queries again, so the
                    // next tap can route correctly.
                    ToastUtils.showAppCentered("请求失败，请稍后重试");
                    queryTransferRecharge2();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 描述：充值金额校验
     */
    public boolean validateAmount() {
        //充值金额
        amount = mEditAmount.getText().toString();
        if (StringUtils.isEmpty(amount)) {
            errorTv.setText(R.string.recharge_amount_null);
            return false;
        }
        //检验格式
        if (!StringUtils.isAmount(amount)) {
            errorTv.setText(R.string.recharge_amount_null_error2);
            return false;
        }
        //小于50元检验
        if (!MathUtil.isGreaterOrEqual(amount, "50")) {
            errorTv.setText(R.string.recharge_amount_null_error3);
            return false;
        }
        //如果充值的金额大于相应的单笔限额
        if (StringUtils.isNotEmpty(singleLimitAmount) && StringUtils.isNumeric(singleLimitAmount) && Double.valueOf(singleLimitAmount) > 0 && MathUtil.isGreaterThan(amount, singleLimitAmount)) {

            ToastUtils.showAppCentered("单笔限额" + StringUtils.toWanUnit(singleLimitAmount) + "元");
            mEditAmount.setText(singleLimitAmount);
            mEditAmount.setSelection(mEditAmount.getText().length());
            return false;
        }

        //如果充值的金额大于当日剩余限额
        if (StringUtils.isNotEmpty(dayRemainAmount) && StringUtils.isNumeric(dayRemainAmount) && Double.valueOf(dayRemainAmount) > 0 && MathUtil.isGreaterThan(amount, dayRemainAmount)) {
            errorTv.setText(R.string.recharge_amount_null_error5);
            return false;
        }

        errorTv.setText("");
        return true;
    }

    /*
     * 显示当日限额与单笔限额
     */
    private void refreshLimitLabels() {

        //当日限额
        if (!StringUtils.isEmpty(dayLimitAmount)) {
            // Each limit is converted by StringUtils.toWanUnit and suffixed "/日" or "/笔". An empty
            // limit uses INVISIBLE, which keeps its layout space.
            mLimitDay.setVisibility(View.VISIBLE);
            String tempAmount = StringUtils.toWanUnit(dayLimitAmount);
            String limitStr1 = tempAmount + "/日";
            mLimitDay.setText(limitStr1);
        } else {
            mLimitDay.setVisibility(View.INVISIBLE);
        }

        if (!StringUtils.isEmpty(singleLimitAmount)) {
            mLimitBi.setVisibility(View.VISIBLE);
            String tempAmount = StringUtils.toWanUnit(singleLimitAmount);
            String limitStr2 = tempAmount + "/笔";
            mLimitBi.setText(limitStr2);
        } else {
            mLimitBi.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 21 is the request code requestCardRecharge uses for channel "2". A RESULT_OK from it, or
        // from code 7, closes this page.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 7:
                case 21:
                    finish();//返回成功时关闭当前页面
                    break;
            }
        }
    }

    /*
     * 查询单笔与日限额
     */
    public void requestRechargeLimit() {
        // A single space clears any earlier validation message before fresh limits arrive.
        errorTv.setText(" ");
        String errorMessage = getResources().getString(R.string.recharge_limit_error);
        // Error paths hide the loader started in onResume and put the server message or failure
        // description in errorTv.
        BRHRequest.getInstance().getBrhApi().getBtRehargeLimit(accountType, "10").enqueue(new HttpCallBack(this, errorMessage) {
            @Override
            public void onOtherState(Object result) {
                handleOtherState((HttpResult<ResultRechargeWithDrawLimit>) result);
            }

            @Override
            public void onSuccess(Object result){
                handleResult((HttpResult<ResultRechargeWithDrawLimit>)result);
            }

            public void handleOtherState(HttpResult<ResultRechargeWithDrawLimit> result) {
                super.onOtherState(result);
                hideLoading();
                errorTv.setText(result.getRest().getResultMsg());
            }

            @Override
            public void onFailure(String result, String description) {
                super.onFailure(result, description);
                hideLoading();
                errorTv.setText(description);
            }

            @Override
            public void onNetError(int httpCode, String message) {
                super.onNetError(httpCode, message);
                hideLoading();
            }

             public void handleResult(HttpResult<ResultRechargeWithDrawLimit> result) {
                if (result != null && result.getData() != null) {
                    // All three values are stored even when some are null. refreshLimitLabels then
                    // hides the empty ones, and validateAmount skips them.
                    singleLimitAmount = result.getData().getSingleLimitAmount();
                    dayLimitAmount = result.getData().getDayLimitAmount();
                    dayRemainAmount = result.getData().getDayRemainAmount();
                    refreshLimitLabels();
                }
            }
        });
    }

    /**
     * 描述：提交充值
     */
    private void submitRecharge() {
        // Disabled before the token request to block double taps. unSuccessState or the next
        // onResume enables it again.
        rechargeBtn.setEnabled(false);
        showLoading();

        // A successful token call is what allows the recharge to go ahead. handleResult branches
        // only on accountType.
        BRHRequest.getInstance().getBrhApi().getToken().enqueue(new HttpCallBack(true, this, "") {
            @Override
            public void onSuccess(Object result) {
                handleResult((HttpResult)result);
            }

            @Override
            public void unSuccessState() {
                super.unSuccessState();
                rechargeBtn.setEnabled(true);
                hideLoading();
            }

             public void handleResult(HttpResult result) {
                // Borrowers ("01") pass through the auto-recharge check; everyone else goes
                // straight to the recharge request.
                if ("01".equals(accountType)) {
                    checkAutoRechargeAccount();
                } else {
                    requestCardRecharge(amount);
                }
            }
        });
    }


    private void checkAutoRechargeAccount() {
        // The decision below uses the accountInfo chosen in bindAccountInfo. An other-state
        // response falls back to a direct card recharge.
        BRHRequest.getInstance().getBrhApi().getAccountList("01").enqueue(new HttpCallBack(this) {
            @Override
            public void onOtherState(Object result) {
                handleOtherState((HttpResult<ResultGetExistingAccountInfo>) result);
            }

            @Override
            public void onSuccess(Object result) {
                handleResult((HttpResult<ResultGetExistingAccountInfo>)result);
            }

            public void handleOtherState(HttpResult<ResultGetExistingAccountInfo> result) {
                super.onOtherState(result);
                requestCardRecharge(amount);
            }

            @Override
            public void onFailure(String result, String description) {
                super.onFailure(result, description);
                showErrorMsg(description);
                rechargeBtn.setEnabled(true);
                hideLoading();
            }

            @Override
            public void onNetError(int httpCode, String message) {
                super.onNetError(httpCode, message);
                rechargeBtn.setEnabled(true);
                hideLoading();
            }

            public void handleResult(HttpResult<ResultGetExistingAccountInfo> result) {
                if (result != null && result.getData() != null) {
                    if (accountInfo != null) {
                        // When canAutoRecharge is "1", the amount is saved in AppSettings and
                        // CheckRechargeActivity opens. In every other case the card recharge is
                        // requested directly.
                        if ("1".equals(accountInfo.getCanAutoRecharge())) {
                            AppSettings.getInstance().setRechargeAmount(amount);
                            openActivity(CheckRechargeActivity.class, false);
                        } else {
                            requestCardRecharge(amount);
                        }
                    } else {
                        requestCardRecharge(amount);
                    }
                }
            }
        });
    }

    /**
     * 描述：充值
     */
    private void requestCardRecharge(String amount) {
        // Submits the account type and amount with "APP" as the request's third argument.
        RequestCardRechargeApply data = new RequestCardRechargeApply(accountType, amount, "APP");

        BRHRequest.getInstance().getBrhApi().cardRechargeApply(data).enqueue(new HttpCallBack(this) {
            @Override
            public void onOtherState(Object result) {
                handleOtherState((HttpResult<ResultXiaMenData>) result);
            }

            @Override
            public void onSuccess(Object result) {
                handleResult((HttpResult<ResultXiaMenData>)result);
            }

            @Override
            public void unSuccessState() {
                super.unSuccessState();
                rechargeBtn.setEnabled(true);
            }

            public void handleOtherState(HttpResult<ResultXiaMenData> result) {
                super.onOtherState(result);
                showErrorMsg(result.getRest().getResultMsg());
            }

             public void handleResult(HttpResult<ResultXiaMenData> result) {
                // Null data, an empty reqUrl or an empty requestBody ends here without any
                // message.
                if (result == null || result.getData() == null)
                    return;
                final ResultXiaMenData data = result.getData();
                if (!StringUtils.isNotEmpty(data.getReqUrl()) || !StringUtils.isNotEmpty(data.getRequestBody())) {
                    return;
                }
                String postData = data.getRequestBody();
                String url = data.getReqUrl();

                extras = new Bundle();
                extras.putString("js_interface_tag", "depositBankResult");
                // The carrier holds the URL and the body bytes from String.getBytes, which uses
                // the platform default charset. The title slot holds accountType, and the session
                // slot holds rechargeChannel.
                XiaMenPostUrlDataCarrier dataCarrier = new XiaMenPostUrlDataCarrier()
                        .setTitle(accountType)
                        .setUrl(url)
                        .setPostData(postData.getBytes())
                        .setBizType("recharge")
                        .setSessionId(rechargeChannel)
                        .withDefaults();

                extras.putParcelable("post_data", dataCarrier);

                //渠道为2时等待页面返回结果
                if ("2".equals(rechargeChannel)) {
                    openActivityForResult(HtmlInviteActivity.class, null, extras, 21);
                } else {
                    openActivity(HtmlInviteActivity.class, extras, false);
                }
            }
        });
    }

    /**
     * 解绑
     */
    private void unbindCard(String oid) {
        showLoading();
        RequestUnBindCard data = new RequestUnBindCard(oid);
        BRHRequest.getInstance().getBrhApi().deleteBindCard(data).enqueue(new HttpCallBack(this) {
            @Override
            public void onOtherState(Object result) {
                handleOtherState((HttpResult) result);
            }

            @Override
            public void onSuccess(Object result){
                handleResult((HttpResult)result);
            }

            public void handleResult(HttpResult result) {
                // On success, shows the unbind message and opens MainActivity with position 2.
                showErrorMsg(getResources().getString(R.string.unBindCardSuccess));
                extras = new Bundle();
                extras.putInt("position", 2);
                activity.openActivity(MainActivity.class, extras, true);
            }

            public void handleOtherState(HttpResult result) {
                super.onOtherState(result);
                // Shows a message only when the response includes a rest object.
                if (result.getRest() != null)
                    showErrorMsg(result.getRest().getResultMsg());
            }
        });
    }


    /********************************   电汇充值       *********************************/


    private void queryTransferRecharge2() {
        RequestTransferRecharge data = new RequestTransferRecharge(accountType);

        // Success and other-state responses both store the open flag when data is present. Failure
        // or a network error leaves the previous value.
        BRHRequest.getInstance().getBrhApi().queryTransferRecharge(data).enqueue(new HttpCallBack(this) {
            @Override
            public void onOtherState(Object result) {
                handleOtherState((HttpResult<ResultTransferRecharge>) result);
            }

            @Override
            public void onSuccess(Object result) {
                handleResult((HttpResult<ResultTransferRecharge>) result);
            }

            public void handleOtherState(HttpResult<ResultTransferRecharge> result) {
                super.onOtherState(result);
                if (result != null && result.getData() != null) {
                    transferOpenFlag = result.getData().getOpenFlag();
                }
            }

            public void handleResult(HttpResult<ResultTransferRecharge> result) {
                if(result != null && result.getData() != null) {
                    transferOpenFlag = result.getData().getOpenFlag();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so it is not left attached to a destroyed
        // window.
        if (investDialog != null && investDialog.isShowing()) {
            investDialog.dismiss();
            investDialog = null;
        }
    }
}
