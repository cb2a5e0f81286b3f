/*
 * Runs a withdrawal screen for one account type given in the launching intent. It shows the cached
 * usable balance, loads the bound cards and displays the first one, and on every resume fetches
 * the withdrawal limits and then the fresh balance. A withdraw tap checks the typed amount against
 * the balance and limits, requests a token, then submits the withdrawal and opens the returned URL
 * with its post data in HtmlInviteActivity. accountType, the limit strings, balance and amountText
 * are shared between these callbacks, and the withdraw button is disabled while a submission is
 * pending.
 */
package com.soltenex.p2p.activity.withdraw;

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
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestCardRechargeApply;
import com.soltenex.p2p.http.resultmodle.ResultCodeConstant;
import com.soltenex.p2p.http.resultmodle.ResultGetExistingAccountInfo;
import com.soltenex.p2p.http.resultmodle.ResultRechargeWithDrawLimit;
import com.soltenex.p2p.http.resultmodle.ResultUserAssets;
import com.soltenex.p2p.http.resultmodle.ResultXiaMenData;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.JsonUtil;
import com.soltenex.p2p.utils.MathUtil;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 提现页面
 */

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.withdraw_bankName)
    TextView bankName;

    @BindView(R.id.withdraw_errorTv)
    TextView errorTv;

    @BindView(R.id.withdraw_editAmount)
    EditText mEditAmount;

    @BindView(R.id.withdraw_AllTo)
    TextView withdrawAll;

    @BindView(R.id.withdraw_btn)
    Button withdrawBtn;

    @BindView(R.id.title_bar)
    TitleBarView titleBar;

    @BindView(R.id.img_cardType)
    ImageView cardTypeImg;

    /**
     * First entry of accountList once the list loads; stays null before that or when the list is
     * empty.
     */
    private ResultGetExistingAccountInfo.AccountInfo selectedAccount;

    // "01" = borrow account, "02" = invest (lend) account
    private String accountType;

    /**
     * Starts as an empty list so refreshBankCard's checks hold before any response, then is
     * replaced by the server list.
     */
    private List<ResultGetExistingAccountInfo.AccountInfo> accountList = new ArrayList<>();

    @BindView(R.id.withdraw_balance)
    TextView mBalance;

    /**
     * Limit values from fetchWithdrawLimit, kept as strings; they stay unset until a response with
     * data arrives, and validateAmount applies singleLimit and dayRemain only when they are
     * non-empty.
     */
    private String singleLimit;
    private String dayLimit;
    private String dayRemain;
    /**
     * Text captured by the last validateAmount call; the token callback in submitWithdraw sends
     * this value, not what the field holds at that moment.
     */
    private String amountText;
    /**
     * Usable balance for the account type: the cached one from setupViews, then the fresh one from
     * fetchUserAssets. Starts empty, so an account type other than "01" or "02" shows as a dash.
     */
    private String balance = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readAccountType must run before setupViews and loadAccountList, since both branch on
        // accountType or send it to the server.
        readAccountType();
        setupViews();
        loadAccountList();
    }

    private void setupViews() {

        // Any type other than "01" or "02" leaves the title unchanged.
        if ("02".equals(accountType)) {
            titleBar.setTitle(getResources().getString(R.string.title_withdraw_invest));
        } else if ("01".equals(accountType)) {
            titleBar.setTitle(getResources().getString(R.string.title_withdraw_borrow));
        }
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shows the cached balance at once, so the page has a figure before fetchUserAssets
        // answers after resume.
        if ("02".equals(accountType)) {
            balance = AppSettings.getInstance().getLendUsableBalance();
        } else if ("01".equals(accountType)) {
            balance = AppSettings.getInstance().getBorrowUsableBalance();
        }

        mBalance.setText(StringUtils.emptyToDash(balance));
        // The hint repeats the balance as the largest amount, with the same dash fallback as the
        // label.
        mEditAmount.setHint(getResources().getString(R.string.withdraw_maxMount, StringUtils.emptyToDash(balance)));
    }

    /**
     * 获取传递参数
     */
    public void readAccountType() {
        Intent intent = getIntent();
        if (intent != null) {
            // Leaves accountType null when the extra is missing; the comparisons elsewhere put the
            // constant first, so a null type selects no branch.
            accountType = intent.getStringExtra("account_type");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the button on every return, such as from HtmlInviteActivity after a
        // submission disabled it, and refetches the limits, with the balance fetched after them.
        withdrawBtn.setEnabled(true);
        fetchWithdrawLimit();
    }

    /**
     * Writes the fresh usable balance to the cache slot for the current account type, keeps it for
     * the checks and shows it. An empty payload changes nothing.
     */
    private void fetchUserAssets() {
        String errorMsg = getResources().getString(R.string.RESULT_USERINFO_FAILED);
        BRHRequest.getInstance().getBrhApi().getUserAccountAssets(accountType)
                .enqueue(new HttpCallBack<HttpResult<ResultUserAssets>>(false, this, errorMsg, false) {
                    @Override
                    public void onSuccess(HttpResult<ResultUserAssets> result) {
                        if (result != null && result.getData() != null) {
                            String arrivalBalance = result.getData().getUsableBalance();
                            // For a type other than "01" or "02" nothing is cached, but the value
                            // is still kept in balance for the checks.
                            if ("01".equals(accountType)) {
                                AppSettings.getInstance().setBorrowUsableBalance(arrivalBalance);
                            } else if ("02".equals(accountType)) {
                                AppSettings.getInstance().setLendUsableBalance(arrivalBalance);
                            }
                            balance = arrivalBalance;
                            mBalance.setText(StringUtils.emptyToDash(arrivalBalance));
                        }
                    }

                    @Override
                    public void onOtherState(HttpResult<ResultUserAssets> result) {
                        super.onOtherState(result);
                        showErrorMsg(result.getRest().getResultMsg());
                    }
                });
    }

    private void loadAccountList() {
        showLoading();
        BRHRequest.getInstance().getBrhApi().getAccountList(accountType)
                .enqueue(new HttpCallBack<HttpResult<ResultGetExistingAccountInfo>>(this) {
                    @Override
                    public void onSuccess(HttpResult<ResultGetExistingAccountInfo> result) {
                        if (result != null && result.getData() != null) {
                            if (result.getData().getList() != null) {
                                // The list is stored only when present; an empty list is cached
                                // too, but refreshBankCard then leaves the card views as they are.
                                accountList = result.getData().getList();
                                if ("02".equals(accountType)) {
                                    // Cached as JSON together with the current user id, in the
                                    // slot matching this account type.
                                    AppSettings.getInstance().setLendBindCardList(JsonUtil.getInstance().toJson(accountList),
                                            AppSettings.getInstance().getUserId());
                                } else if ("01".equals(accountType)) {
                                    AppSettings.getInstance().setBorrowBindCardList(JsonUtil.getInstance().toJson(accountList),
                                            AppSettings.getInstance().getUserId());
                                }
                                refreshBankCard();
                            }
                        }
                    }
                });
    }

    private void refreshBankCard() {
        // Always uses the first account; the guard covers a null or empty list and a null first
        // entry.
        if (accountList != null && !accountList.isEmpty() && accountList.get(0) != null) {
            selectedAccount = accountList.get(0);
            // The bank name line is set only when both the card number and the end number are
            // present; the logo below is set from the bank code either way.
            if (StringUtils.isNotEmpty(selectedAccount.getBankCardNo())
                    && StringUtils.isNotEmpty(selectedAccount.getEndNo())) {
                bankName.setText(formatBankName(selectedAccount));
            }
            ResultCodeConstant.setImage(cardTypeImg, ResultCodeConstant.getBankLogo(selectedAccount.getBankCode()));
        }
    }

    private void fetchWithdrawLimit() {
        showLoading();
        BRHRequest.getInstance().getBrhApi().getWithDrawLimit(accountType)
                .enqueue(new HttpCallBack<HttpResult<ResultRechargeWithDrawLimit>>(true, this, null) {
                    @Override
                    public void onSuccess(HttpResult<ResultRechargeWithDrawLimit> result) {
                        // Without data the previous limits stay, so a refresh that returns nothing
                        // keeps older values for validateAmount.
                        if (result!=null && result.getData()!=null){
                            singleLimit = result.getData().getSingleLimitAmount();
                            dayLimit = result.getData().getDayLimitAmount();
                            dayRemain = result.getData().getDayRemainAmount();
                        }
                        // Assets are fetched only after the limit call answers, so the two
                        // requests run one after the other; success, other states and failures all
                        // continue to it.
                        fetchUserAssets();
                    }

                    @Override
                    public void onOtherState(HttpResult<ResultRechargeWithDrawLimit> result) {
                        super.onOtherState(result);
                        ToastUtils.showAppCentered(result.getRest().getResultMsg());
                        fetchUserAssets();
                    }

                    @Override
                    public void onFailure(String retCode, String errMsg) {
                        super.onFailure(retCode, errMsg);

                        fetchUserAssets();
                    }


                    @Override
                    public void onNetError(int flags, String errMsg) {
                        super.onNetError(flags, errMsg);
                        // A network error ends the chain: loading is hidden here and the balance
                        // is not refreshed, leaving the cached value from setupViews.
                        WithdrawActivity.this.hideLoading();
                    }

                });
    }

    /**
     * Builds the bank name from the bank code followed by the recharge_bankNo_info string
     * formatted with the card's end number; any exception yields an empty string.
     */
    private String formatBankName(ResultGetExistingAccountInfo.AccountInfo selectedAccount) {
        try {
            String formatCard = getResources().getString(R.string.recharge_bankNo_info, selectedAccount.getEndNo());
            return ResultCodeConstant.getBankName(selectedAccount.getBankCode()) + formatCard;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @OnClick({R.id.withdraw_AllTo, R.id.withdraw_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.withdraw_AllTo:
                // Copies the balance into the field and puts the cursor at its end; when the
                // converted text equals "- -" the field is left unchanged.
                String amount = StringUtils.emptyToDash(balance);
                if (!"- -".equals(amount)) {
                    mEditAmount.setText(amount);
                    mEditAmount.setSelection(amount.length());
                }
                break;
            case R.id.withdraw_btn:
                // validateAmount runs first, so its error text updates even when the button is
                // disabled; the isEnabled check then blocks a second submission while one is
                // pending.
                if (validateAmount() && withdrawBtn.isEnabled()) {
                    submitWithdraw();
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and the first failure wins: empty, amount format,
     * isAmountAtLeastCent, balance, single limit, then remaining day amount; passing all clears
     * the error text. Example: with balance "500", singleLimit "200", dayRemain "1000" and input
     * "300", the balance check passes but the single limit fails, so a toast shows and the field
     * becomes "200"; the next tap with "200" passes.
     */
    private boolean validateAmount() {
        amountText = mEditAmount.getText().toString();
        if (StringUtils.isEmpty(amountText)) {
            errorTv.setText(R.string.withdraw_amount_null);
            return false;
        } else if (!StringUtils.isAmount(amountText)) {
            errorTv.setText(R.string.withdraw_amount_null_error2);
            return false;
        } else if (!StringUtils.isAmountAtLeastCent(amountText)) {
            errorTv.setText(R.string.withdraw_amount_null_error);
            return false;
        } else if (MathUtil.isGreaterThan(amountText, balance)) {
            errorTv.setText(R.string.withdraw_amount_error);
            return false;
        }  else if (!StringUtils.isEmpty(singleLimit) &&  MathUtil.isGreaterThan(amountText,singleLimit)){
            ToastUtils.showAppCentered("单笔限额" + StringUtils.toWanUnit(singleLimit) + "元");
            // Unlike the other failures this rewrites the input to the limit instead of writing
            // errorTv, so the user only has to tap again.
            mEditAmount.setText(singleLimit);
            return false;
        } else if (StringUtils.isNotEmpty(dayRemain) &&  MathUtil.isGreaterThan(amountText,dayRemain)){
            errorTv.setText(R.string.recharge_amount_null_error5);
            return false;
        }
        errorTv.setText("");
        return true;
    }

    private void submitWithdraw() {
        // The button is disabled before the token request; only a successful token response sends
        // the withdrawal itself.
        withdrawBtn.setEnabled(false);
        showLoading();
        BRHRequest.getInstance().getBrhApi().getToken()
                .enqueue(new HttpCallBack<HttpResult>(true, this, "") {
                    @Override
                    public void onSuccess(HttpResult result) {
                        submitCardWithdraw(amountText);
                    }

                    @Override
                    public void unSuccessState() {
                        super.unSuccessState();
                        // Any unsuccessful token outcome re-enables the button and hides loading
                        // so the user can retry.
                        withdrawBtn.setEnabled(true);
                        WithdrawActivity.this.hideLoading();
                    }
                });
    }

    private void submitCardWithdraw(String amount) {
        // The request carries the account type, the validated amount and the channel value "APP".
        RequestCardRechargeApply cardRecharge = new RequestCardRechargeApply(
                accountType, amount, "APP");
        BRHRequest.getInstance().getBrhApi()
                .payCardWithDraw(cardRecharge)
                .enqueue(new HttpCallBack<HttpResult<ResultXiaMenData>>(this) {
                    @Override
                    public void onSuccess(HttpResult<ResultXiaMenData> result) {
                        if (result != null && result.getData() != null) {
                            ResultXiaMenData data = result.getData();
                            // The bank page opens only when both the URL and the request body are
                            // present; otherwise this callback opens nothing.
                            if (StringUtils.isNotEmpty(data.getReqUrl())
                                    && StringUtils.isNotEmpty(data.getRequestBody())) {
                                String postData = data.getRequestBody();
                                String url = data.getReqUrl();
                                Intent intent = new Intent(WithdrawActivity.this,
                                        HtmlInviteActivity.class);

                                // The extras name the JavaScript interface tag and carry the post
                                // target: title holds accountType, the body is sent as the
                                // string's bytes in the platform default charset, and bizType
                                // marks it as a withdrawal.
                                intent.putExtra("js_interface_tag", "depositBankResult");
                                intent.putExtra("post_data",
                                        new XiaMenPostUrlDataCarrier()
                                                .setTitle(accountType)
                                                .setUrl(url)
                                                .setPostData(postData.getBytes())
                                                .setBizType("withDraw")
                                                .withDefaults());
                                // Request code 7 ties this launch to onActivityResult.
                                startActivityForResult(intent, 7);
                            }

                        }
                    }

                    @Override
                    public void unSuccessState() {
                        super.unSuccessState();
                        // A failed withdrawal request re-enables the button so the user can submit
                        // again.
                        withdrawBtn.setEnabled(true);
                    }

                    @Override
                    public void onOtherState(HttpResult<ResultXiaMenData> result) {
                        super.onOtherState(result);
                        showErrorMsg(result.getRest().getResultMsg());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from request 7 is passed back to this page's caller and closes the
        // page; any other result keeps it open for another try.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            setResult(resultCode);
            finish();
        }
    }

}
