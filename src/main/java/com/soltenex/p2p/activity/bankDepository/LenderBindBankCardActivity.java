/*
 * Runs the bank-card binding screen used while opening a lending or borrowing account. On create
 * it reads the account type and source page from the intent, sets the title, and attaches the
 * recommended-limits list. Each resume re-queries the transfer-recharge open flag and the
 * recommended card limits. When Next is pressed, the card and phone inputs are checked, then the
 * cached transferOpenFlag picks the path: "01" sends the Xiamen e-account bind request at once,
 * "00" first queries a per-card flag that either binds or shows a transfer-mode dialog, and any
 * other value refetches the flag. A bind response with a URL and body opens a web page for request
 * code 24, and RESULT_OK from it finishes this screen.
 */
package com.soltenex.p2p.activity.bankDepository;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.fragment.adapter.RecommendCardLimitsAdapter;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestTransferRecharge;
import com.soltenex.p2p.http.requestmodle.RequestXiamenBindCard;
import com.soltenex.p2p.http.resultmodle.RecommendCardLimitsInfo;
import com.soltenex.p2p.http.resultmodle.ResultRecommendCardLimits;
import com.soltenex.p2p.http.resultmodle.ResultTransferRecharge;
import com.soltenex.p2p.http.resultmodle.ResultUserInfo;
import com.soltenex.p2p.http.resultmodle.ResultXiaMenData;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.MyEditText;
import com.soltenex.p2p.view.TitleBarView;
import com.soltenex.p2p.view.dialog.TransferRechargeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *  开户-绑定银行卡
 */
public class LenderBindBankCardActivity extends BaseActivity {
    /**
     * The view fields below are filled in by LenderBindBankCardActivity_ViewBinding and set back
     * to null by its unbind. initData uses them right after super.onCreate, so binding must be
     * done by then.
     */
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.lenderBindCard_name)
    TextView name;
    @BindView(R.id.lenderBindCard_cardNumber)
    MyEditText cardNumber;
    @BindView(R.id.lenderBindCard_phoneNumber)
    MyEditText phoneNumber;
    @BindView(R.id.lenderBindCard_goSupportBank)
    TextView goSupportBank;
    @BindView(R.id.lenderBindCard_goNext)
    Button goNext;

    @BindView(R.id.recommend_card_list)
    ListView mRecommendCardList;
    @BindView(R.id.tv_bank_limits)
    TextView mBankLimitsText;

    /**
     * Read from AppSettings in initData and may be null. initInputs checks it before filling the
     * name label.
     */
    private ResultUserInfo userInfo;
    /**
     * Overwritten in initData from the "account_type" extra. It picks the title and is sent with
     * the bind and flag requests.
     */
    private String accountType = "02";//账户类型，默认为出借
    /**
     * Written only by loadOpenFlag's callbacks, so it stays null until the first response arrives.
     * A press of Next before that falls into the refetch branch.
     */
    private String transferOpenFlag;//转账充值开关（openFlag）

    /**
     * The value "recharge" makes both back paths open MainActivity at position 2 instead of just
     * finishing.
     */
    private String formPage;       //从哪个页面过来的
    /**
     * Taken from the per-card query response. handleOpenFlag uses "01" to "04" to word the
     * transfer-mode dialog.
     */
    private String acctRole;
    /**
     * Taken from the per-card query response. handleOpenFlag binds on "01" and shows the dialog on
     * "00".
     */
    private String bindOpenFlag;//绑卡时的openFlag标志

    /**
     * Created on first use in handleOpenFlag and reused on later presses, with its title and
     * listeners set again each time.
     */
    private TransferRechargeDialog resultDialog;//弹框

    /**
     * Points at the list from the last successful limits response. Its items are copied into
     * cardLimits, which is the list the adapter sees.
     */
    private List<RecommendCardLimitsInfo> cardLimitList = new ArrayList<>();;
    /**
     * Cleared and refilled in place on each limits response rather than replaced, then passed to
     * the adapter again through setCards.
     */
    private ArrayList<RecommendCardLimitsInfo> cardLimits;
    private RecommendCardLimitsAdapter recommendCardAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lender_bind_back_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initInputs();
    }

    private void initData() {
        // getStringExtra returns null when the extra is absent, so the empty check below restores
        // the "02" default.
        accountType = getIntent().getStringExtra("account_type");
        formPage = getIntent().getStringExtra("formPage");
        if( StringUtils.isEmpty(accountType) )
            accountType = "02";
        userInfo = AppSettings.getInstance().getUserInfo();
        // Any account type other than "01" or "02" leaves the title bar's title unchanged.
        if( "02".equals(accountType) ){
            titleBar.setTitle(R.string.title_open_lend_bind);
        }else if( "01".equals(accountType) ){
            titleBar.setTitle(R.string.title_open_borrow_bind);
        }
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors onBackPressed, so the title-bar back button and the system back key lead
                // to the same place.
                if ("recharge".equals(formPage)) {
                    extras = new Bundle();
                    extras.putInt("position", 2);
                    activity.openActivity(MainActivity.class, extras, true);
                } else {
                    LenderBindBankCardActivity.this.finish();
                }
            }
        });
        // These null checks make sure the list and adapter are created once and the adapter is
        // attached to the list view only then.
        if( cardLimits == null )
            cardLimits = new ArrayList<>();
        if( recommendCardAdapter == null ) {
            recommendCardAdapter = new RecommendCardLimitsAdapter(this,cardLimits);
            mRecommendCardList.setAdapter(recommendCardAdapter);
        }
    }

    private void initInputs() {
        // Together with the 16-digit minimum in isValidCardNumber, this makes the accepted card
        // length 16 to 24 digits.
        cardNumber.setMaxLength(24);
        cardNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneNumber.setMaxLength(11);
        phoneNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        // If the cached cert name is missing or empty, the name label keeps whatever text the
        // layout gives it.
        if (userInfo != null && StringUtils.isNotEmpty(userInfo.getCertName()))
        name.setText(userInfo.getCertName());
    }

    @OnClick({R.id.lenderBindCard_goSupportBank, R.id.lenderBindCard_goNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lenderBindCard_goSupportBank:
                //支持银行
                extras = new Bundle();
                extras.putInt("local_url", 24);
                extras.putString("title", getResources().getString(R.string.title_support_bank));
                openActivity(HtmlProtocolActivity.class, extras, false);
                break;
            case R.id.lenderBindCard_goNext:
                //下一步
                String bankNo = cardNumber.getText().toString().trim();
                String mobile = phoneNumber.getText().toString().trim();
                // The card is checked first, so when both inputs are bad only the card error is
                // shown and marked red.
                if (!isValidCardNumber(bankNo)) {
                    return;
                }
                if (!isValidPhone(mobile)) {
                    return;
                }
                // Branches on the flag cached by the last loadOpenFlag response, not on a fresh
                // query.
                if ("01".equals(transferOpenFlag)) {
                    //厦门e账户绑卡
                    bindXiamenCard(bankNo, mobile);
                }else if("00".equals(transferOpenFlag)) {
                    //查询账户是否支持转账充值
                    queryOpenFlagAndBind(bankNo,mobile);
                }else {
                    // Covers a null flag (no response yet) or any unknown value. The press only
                    // starts a refetch and asks the user to retry, so the next press may take one
                    // of the branches above.
                    loadOpenFlag(accountType);
                    ToastUtils.showAppCentered("服务错误，请稍后重试");

                }

                break;
        }
    }

    /**
     * 检查输入银行卡号是否正确
     * @param bankNo
     * @return
     */
    private boolean isValidCardNumber(String bankNo) {
        // An empty card number turns the field icon red and shows the "enter card number" hint.
        if (StringUtils.isEmpty(bankNo)) {
            cardNumber.setImageResource(R.drawable.img_kahao_red);
            ToastUtils.showCentered(context, getResources().getString(R.string.HINT_BINDCARD_BANKNO));
            return false;
        }

        // Only length is checked here. For example, 15 digits is rejected and 16 is accepted. The
        // field's number input type limits it to digits.
        if (bankNo.length() < 16) {
            cardNumber.setImageResource(R.drawable.img_kahao_red);
            ToastUtils.showCentered(context, getResources().getString(R.string.HINT_BINDCARD_BANKNO_ERROR));
            return false;
        }

        return true;
    }

    private boolean isValidPhone(String mobile) {
        if (StringUtils.isEmpty(mobile)) {
            phoneNumber.setImageResource(R.drawable.img_shouji_red);
            ToastUtils.showCentered(context, getResources().getString(R.string.ERROR_PHONE_EMPTY));
            return false;
        }

        // The number must be exactly 11 digits and its prefix must pass StringUtils.isMobileStart.
        // Either failure gives the same "illegal phone" message.
        if (mobile.length() != 11 || !StringUtils.isMobileStart(mobile)) {
            phoneNumber.setImageResource(R.drawable.img_shouji_red);
            ToastUtils.showCentered(context, getResources().getString(R.string.ERROR_PHONE_ILLEGAL));
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the flag reflects any change after returning from the bind
        // web page or another screen.
        loadOpenFlag(accountType);
        loadRecommendCardLimits();
        // This re-enables the button that queryOpenFlagAndBind disabled. The quick-bind path
        // re-enables it before sending the bind request.
        goNext.setEnabled(true);//从下一页面返回时恢复按钮可点击
    }

    /**
     * 绑定厦门e账户
     * @param bankNo
     */
    private void bindXiamenCard(final String bankNo, String mobile) {
        // The loading indicator appears before the request is queued. Its dismissal is left to the
        // shared HttpCallBack handling.
        showLoading();
        RequestXiamenBindCard requestBindCard = new RequestXiamenBindCard(accountType, bankNo, mobile);
        // HttpCallBack delivers the raw result as Object, so each override casts it to the Xiamen
        // result type before handling it.
        BRHRequest.getInstance().getBrhApi().xiamenBindBankCard(requestBindCard).enqueue(new HttpCallBack(this) {
            @Override
            public void onOtherState(Object call_fail) {
                handleOtherState((HttpResult<ResultXiaMenData>) call_fail);
            }

            @Override
            public void onSuccess(Object call_back) {
                handleSuccess((HttpResult<ResultXiaMenData>) call_back);
            }

            public void handleSuccess(HttpResult<ResultXiaMenData> result) {
                // A success without data is dropped silently, and no page opens.
                if (result != null && result.getData() != null) {
                    handleXiaMenResult(result);
                }
            }

            // The base handling runs first. A message is shown only when the rest block is
            // present.
            public void handleOtherState(HttpResult<ResultXiaMenData> result) {
                super.onOtherState(result);
                if (result.getRest() != null)
                    showErrorMsg(result.getRest().getResultMsg());
            }
        });
    }
    /**
     * 处理厦门e账户绑卡返回结果
     * @param result
     */
    private void handleXiaMenResult(HttpResult<ResultXiaMenData> result) {
        ResultXiaMenData xiamenData = result.getData();
        String reqUrl = xiamenData.getReqUrl();
        String requestBody = xiamenData.getRequestBody();
        // Both the URL and the request body are needed. If either is empty, the response is
        // ignored and the user stays on this screen.
        if (StringUtils.isNotEmpty(reqUrl) && StringUtils.isNotEmpty(requestBody)) {
            // The carrier's title slot holds accountType, and the body is posted as its
            // default-charset bytes with biz type "bindCard".
            XiaMenPostUrlDataCarrier carrier = new XiaMenPostUrlDataCarrier().setTitle(accountType).setUrl(reqUrl)
                    .setPostData(requestBody.getBytes())
                    .setBizType("bindCard")
                    .withDefaults();
            extras = new Bundle();
            extras.putString("js_interface_tag", "depositBankResult");
            extras.putParcelable("post_data", carrier);
            // Request code 24 is what onActivityResult matches to close this screen after a
            // successful bind.
            openActivityForResult(HtmlInviteActivity.class, null, extras, 24);
        }
    }

    /**
     * 获取厦门账户转账充值开关
     * @param acctRole  账户类型
     */
    private void loadOpenFlag(String acctRole) {
        // Built with the role only. queryOpenFlagAndBind also sends the card number to get a
        // card-specific flag.
        RequestTransferRecharge request = new RequestTransferRecharge(acctRole);
        BRHRequest.getInstance().getBrhApi().queryTransferRecharge(request).enqueue(new HttpCallBack(this) {
            @Override
            public void onOtherState(Object call_fail) {
                handleOtherState((HttpResult<ResultTransferRecharge>) call_fail);
            }

            @Override
            public void onSuccess(Object call_back) {
                handleSuccess((HttpResult<ResultTransferRecharge>) call_back);
            }

            public void handleSuccess(HttpResult<ResultTransferRecharge> result) {
                if (result != null && result.getData() != null) {
                    // The flag is only overwritten when data is present, so a response without
                    // data keeps the previous value.
                    transferOpenFlag = result.getData().getOpenFlag();
                }

            }

            public void handleOtherState(HttpResult<ResultTransferRecharge> result) {
                super.onOtherState(result);
                // A non-success status that still carries data also updates the flag, so both
                // callbacks can set it.
                if (result != null && result.getData() != null) {
                    transferOpenFlag = result.getData().getOpenFlag();
                }

            }
        });
    }

    /**
     * 查询是否允许转账充值
     */
    private void queryOpenFlagAndBind(final String bankNo,final String mobile) {
        // Disabled until the response is handled. It is re-enabled when the response has no data,
        // on network or failure callbacks, inside handleOpenFlag, and on onResume.
        goNext.setEnabled(false);
        RequestTransferRecharge request = new RequestTransferRecharge(accountType,bankNo);
        BRHRequest.getInstance().getBrhApi().queryTransferRecharge(request).enqueue(new HttpCallBack(this){
            @Override
            public void onOtherState(Object call_fail) {
                handleOtherState((HttpResult<ResultTransferRecharge>)call_fail);
            }

            @Override
            public void onSuccess(Object call_back) {
                handleSuccess((HttpResult<ResultTransferRecharge>)call_back);
            }
            
            public void handleSuccess(HttpResult<ResultTransferRecharge> result){
                if (result != null && result.getData() != null) {
                    // Stored in fields because handleOpenFlag reads acctRole from the field
                    // instead of from a parameter.
                    bindOpenFlag = result.getData().getOpenFlag();
                    acctRole = result.getData().getAcctRole();
                    handleOpenFlag(bindOpenFlag ,bankNo ,mobile);
                } else {
                    goNext.setEnabled(true);
                }
            }

            public void handleOtherState(HttpResult<ResultTransferRecharge> result) {
                super.onOtherState(result);
                if (result != null && result.getData() != null) {
                    bindOpenFlag = result.getData().getOpenFlag();
                    acctRole = result.getData().getAcctRole();
                    handleOpenFlag(bindOpenFlag ,bankNo ,mobile);
                } else {
                    goNext.setEnabled(true);
                }
            }

            @Override
            public void onNetError(int code, String msg) {
                super.onNetError(code, msg);
                goNext.setEnabled(true);
            }
            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                goNext.setEnabled(true);
            }

        });
    }

    /**
     *
     * @param bindOpenFlag  平台是否使用快捷绑卡标志开关
     * @param bankNo
     * @param mobile
     */
    private void handleOpenFlag(String bindOpenFlag ,String bankNo ,String mobile) {

        // For "01", the button is re-enabled before bindXiamenCard starts its own request.
        if ("01".equals(bindOpenFlag)) {
            //快捷绑卡
            goNext.setEnabled(true);
            bindXiamenCard(bankNo, mobile);
        }else if("00".equals(bindOpenFlag)){
            //转账模式
            if( resultDialog == null) {
                // TransferRechargeDialog.create needs the activity context, and the dialog is kept
                // in resultDialog for reuse.
                resultDialog =  TransferRechargeDialog.create(context);
            }
            // Both format placeholders get the same role word. For example, "02" fills both with
            // 出借. A role outside "01" to "04" leaves the title as it was set earlier.
            if( "01".equals(acctRole)){
                resultDialog.setTitleText(getString(R.string.bind_card_failed,"借款","借款"));
            }else if( "02".equals(acctRole) ){
                resultDialog.setTitleText(getString(R.string.bind_card_failed,"出借","出借"));
            }else if( "03".equals(acctRole) ){
                resultDialog.setTitleText(getString(R.string.bind_card_failed,"代偿","代偿"));
            }else if( "04".equals(acctRole)){
                resultDialog.setTitleText(getString(R.string.bind_card_failed,"分润","分润"));
            }
            // Both the OK button and cancel only dismiss the dialog, leaving the user on this
            // screen to change the card.
            resultDialog.setOkButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultDialog.dismiss();
                }
            });
            resultDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultDialog.dismiss();
                }
            });
            resultDialog.show();
            goNext.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //绑卡结果
        if (resultCode == RESULT_OK && requestCode == 24) {
            finish();
        }
    }

    /**
     * 加载推荐的限额
     */
    private void loadRecommendCardLimits() {
        // The limits request is sent with an empty string argument, and its result only affects
        // the recommended-card list.
        BRHRequest.getInstance().getBrhApi().requestRecommendCardLimits("")
                .enqueue(new HttpCallBack(this) {
                    @Override
                    public void onOtherState(Object call_fail) {
                        handleOtherState((HttpResult<ResultRecommendCardLimits>) call_fail);
                    }

                    @Override
                    public void onSuccess(Object call_back) {
                        handleSuccess((HttpResult<ResultRecommendCardLimits>) call_back);
                    }


                    public void handleSuccess(HttpResult<ResultRecommendCardLimits> result) {
                        // The list is shown only when data is present and the result code is
                        // "0000". Otherwise the views keep their current visibility.
                        if (result != null && result.getData() != null && "0000".equals(result.getRest().getResultCode())) {
                            cardLimitList = result.getData().getList();
                            if (cardLimits == null) {
                                cardLimits = new ArrayList<>();
                            }else{
                                cardLimits.clear();
                            }
                            // The items are copied one by one into cardLimits, so the adapter's
                            // list is never the response's own list.
                            for (int i = 0; i < cardLimitList.size(); i++) {
                                cardLimits.add(cardLimitList.get(i));
                            }
                            recommendCardAdapter.setCards(cardLimits);
                            mBankLimitsText.setVisibility(View.VISIBLE);
                            mRecommendCardList.setVisibility(View.VISIBLE);
                        }
                    }
                    public void handleOtherState(HttpResult<ResultRecommendCardLimits> result) {
                        super.onOtherState(result);
                        // Only result code "9999" with data hides the list and shows the message.
                        // Other codes leave the views as they are.
                        if (result != null && result.getData() != null && "9999".equals(result.getRest().getResultCode())) {
                            showErrorMsg(result.getRest().getResultMsg());
                            mBankLimitsText.setVisibility(View.GONE);
                            mRecommendCardList.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        // A transport failure hides both the header text and the list, so no stale
                        // limits stay on screen.
                        showErrorMsg(msg);
                        mBankLimitsText.setVisibility(View.GONE);
                        mRecommendCardList.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        super.onNetError(code, msg);
                        showErrorMsg(msg);
                        mBankLimitsText.setVisibility(View.GONE);
                        mRecommendCardList.setVisibility(View.GONE);
                    }

                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first. After it, "recharge" opens MainActivity at position 2,
        // and other source pages finish.
        if ("recharge".equals(formPage)) {
            extras = new Bundle();
            extras.putInt("position", 2);
            activity.openActivity(MainActivity.class, extras, true);
        } else {
            finish();
        }
    }
}
