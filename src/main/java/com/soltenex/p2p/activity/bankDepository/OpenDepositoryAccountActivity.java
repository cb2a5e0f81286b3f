/*
 * Collects a name, ID number, bank card number and phone number to open a depository account, then
 * hands off to a web page that finishes the registration. The account type comes from the
 * "account_type" extra, defaulting to "02", and picks the title. It is also sent with the request.
 * A name or ID number already stored in the user info is filled in, locked, and skipped by
 * validation and by the request. On every resume the recommended card list is reloaded into the
 * list view. The next button runs validateName, validateId, validateBankCard and validatePhone in
 * that order. Then it registers directly if the ID is already known, or first runs an ID check
 * through checkIdAndRegister.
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
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.fragment.adapter.RecommendCardLimitsAdapter;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestIdIsExist;
import com.soltenex.p2p.http.requestmodle.RequestXiamenNewRegister;
import com.soltenex.p2p.http.resultmodle.RecommendCardLimitsInfo;
import com.soltenex.p2p.http.resultmodle.ResultRecommendCardLimits;
import com.soltenex.p2p.http.resultmodle.ResultUserInfo;
import com.soltenex.p2p.http.resultmodle.ResultXiaMenData;
import com.soltenex.p2p.utils.InputValidator;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.MyEditText;
import com.soltenex.p2p.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class OpenDepositoryAccountActivity extends BaseActivity {
    /**
     * Account type sent to the server and used as the web page title. "02" gives the lend-account
     * title and "01" the borrow-account title; initData overwrites this default from the intent.
     */
    private String accountType = "02";
    /**
     * Backing list of cardAdapter. loadRecommendCards clears and refills this same instance rather
     * than replacing it.
     */
    private ArrayList<RecommendCardLimitsInfo> recommendCardList;
    /**
     * Holds the list from the latest successful response; its items are copied into
     * recommendCardList.
     */
    private List<RecommendCardLimitsInfo> recommendCards = new ArrayList<>();
    /**
     * Set when the stored user info has a certified name. validateName then passes without checks
     * and registerNewAccount leaves the name out of the request.
     */
    private boolean nameVerified = false;
    /**
     * Set when the stored user info has a certified ID number. It skips validateId, keeps the ID
     * out of the request, and lets submitForm register without the duplicate ID check.
     */
    private boolean idVerified = false;
    private ResultUserInfo userInfo;
    private RecommendCardLimitsAdapter cardAdapter;

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.open_account_name_et)
    MyEditText nameEt;
    @BindView(R.id.open_account_id_et)
    MyEditText idEt;
    @BindView(R.id.open_account_bank_et)
    MyEditText bankEt;
    @BindView(R.id.open_account_phone_et)
    MyEditText phoneEt;
    @BindView(R.id.open_account_next_btn)
    Button nextBtn;
    @BindView(R.id.open_account_support_bank_tv)
    TextView supportBankTv;
    @BindView(R.id.recommend_card_list)
    ListView mRecommendCardList;
    @BindView(R.id.rebind_card_tips)
    TextView mRebindCardTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because the title is chosen from accountType.
        initData();
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_depository_account;
    }

    private void initData() {
        accountType = getIntent().getStringExtra("account_type");
        // An empty extra falls back to "02", so the title and request always get a type.
        if (StringUtils.isEmpty(accountType)) {
            accountType = "02";
        }
    }

    private void initView() {
        // A type other than "02" or "01" leaves the title as the layout sets it.
        if ("02".equals(accountType)) {
            titleBar.setTitle(R.string.title_open_lend_account);
        } else if ("01".equals(accountType)) {
            titleBar.setTitle(R.string.title_open_borrow_account);
        }
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //姓名输入框配置
        nameEt.setCloseBtnVisible(false);
        nameEt.setInputType(InputType.TYPE_CLASS_TEXT);
        //身份证输入框配置
        idEt.setMaxLength(18);
        idEt.setInputType(InputType.TYPE_CLASS_TEXT);
        //银行卡输入框配置
        bankEt.setMaxLength(24);
        bankEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        //手机输入框配置
        phoneEt.setMaxLength(11);
        phoneEt.setInputType(InputType.TYPE_CLASS_NUMBER);

        //如果已经认证过，自动填充信息，并且不能编辑修改
        userInfo = AppSettings.getInstance().getUserInfo();
        // With no stored user info, both fields stay editable and both verified flags stay false.
        if (userInfo != null) {
            if (StringUtils.isNotEmpty(userInfo.getCertName())) {
                nameEt.setText(userInfo.getCertName());
                nameEt.setEditable(false);
                nameVerified = true;
            }
            if (StringUtils.isNotEmpty(userInfo.getCertNo())) {
                idEt.setText(userInfo.getCertNo());
                idEt.setEditable(false);
                idVerified = true;
            }
        }
        // The adapter is created over an empty list before any data arrives. onResume, which runs
        // after onCreate, then fills that same list through loadRecommendCards.
        if (recommendCardList == null) {
            recommendCardList = new ArrayList<>();
        }
        if (cardAdapter == null) {
            cardAdapter = new RecommendCardLimitsAdapter(this, recommendCardList);
            mRecommendCardList.setAdapter(cardAdapter);
        }
    }

    /**
     * Validation stops at the first failing field, so only one error toast and red icon appear per
     * tap. Values are trimmed before they are checked and sent.
     */
    private void submitForm() {
        String name = nameEt.getText().toString().trim();
        String idNo = idEt.getText().toString().trim();
        String bankNo = bankEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        if (!validateName(name)) return;
        if (!validateId(idNo)) return;
        if (!validateBankCard(bankNo)) return;
        if (!validatePhone(phone)) return;
        // A known ID was certified earlier, so the server-side duplicate check is skipped.
        if (idVerified){//已经上传过身份证的用户
            registerNewAccount(name,idNo,bankNo,phone);
        }else {//没上传过身份证的用户需要查询排重
            checkIdAndRegister(name,idNo,bankNo,phone);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadRecommendCards();
    }

    /**
     * Sends only the fields the server does not already have: the certified name or ID number is
     * omitted when the matching flag is set. The type, card number and phone number are always
     * sent.
     */
    private void registerNewAccount(String name,String idNo,String bankNo,String phone) {
        showLoading();
        RequestXiamenNewRegister registerForm = new RequestXiamenNewRegister();
        registerForm.setType(accountType);
        registerForm.setBankCardNo(bankNo);
        registerForm.setPhone(phone);
        if(!nameVerified){
            registerForm.setCertName(name);
        }
        if (!idVerified){
            registerForm.setCertNo(idNo);
        }

        BRHRequest.getInstance().getBrhApi().xiamenNewRegister(registerForm).enqueue(new HttpCallBack(this) {
            @Override
            public void onOtherState(Object o) {
                HttpResult<ResultXiaMenData> result  = (HttpResult<ResultXiaMenData>)o;
                handleOtherResult(result);
            }

            @Override
            public void onSuccess(Object o) {
                HttpResult<ResultXiaMenData> result  = (HttpResult<ResultXiaMenData>)o;
                handleResult(result);
            }

            public void handleResult(HttpResult<ResultXiaMenData> result) {
                // A success response without data does nothing, so the user stays on the form.
                if (result != null && result.getData() != null) {
                    jumpToRegisterPage(result);
                }
            }

            /**
             * 处理其他情况
             * @param result
             */
            public void handleOtherResult(HttpResult<ResultXiaMenData> result) {
                // Base handling of the non-success state runs first, then the server's message, if
                // any, is shown.
                super.onOtherState(result);
                if (result.getRest() != null) {
                    showErrorMsg(result.getRest().getResultMsg());
                }
            }
        });
    }

    /**
     * Opens the registration web page only when the response has both a URL and a body; if either
     * is empty, nothing happens. The body is passed as the bytes of String.getBytes(), which uses
     * the platform default charset.
     */
    private void jumpToRegisterPage(HttpResult<ResultXiaMenData> result) {
        ResultXiaMenData menData = result.getData();
        String url = menData.getReqUrl();
        String postData = menData.getRequestBody();
        if (StringUtils.isNotEmpty(url) && StringUtils.isNotEmpty(postData)) {
            XiaMenPostUrlDataCarrier carrier = new XiaMenPostUrlDataCarrier()
                    .setTitle(accountType)
                    .setUrl(url)
                    .setPostData(postData.getBytes())
                    .setBizType("register")
                    .withDefaults();
            // Reuses the extras field inherited from BaseActivity; it is rebuilt here so no values
            // from an earlier launch remain.
            extras = new Bundle();
            extras.putString("js_interface_tag", "depositBankResult");
            extras.putParcelable("post_data", carrier);
            // Request code 22 is the one onActivityResult checks to close this screen.
            openActivityForResult(HtmlInviteActivity.class,null,extras,22);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the registration page closes this screen; any other result returns
        // the user to the filled form.
        if (resultCode == RESULT_OK) {
            if (requestCode == 22) {
                finish();
            }
        }
    }

    /**
     * 判断身份证是否可用,并注册
     */
    private void checkIdAndRegister(final String name, final String idNo, final String bankNo, final String phone) {
        // Checks whether the ID number may be used before registering. Availability arrives
        // through the other-state path with result code "0011". A plain success response runs the
        // empty handleResult and starts no registration.
        showLoading();
        BRHRequest.getInstance().getBrhApi().checkIdExist(new RequestIdIsExist(idNo)).enqueue(new HttpCallBack(this) {

            @Override
            public void onOtherState(Object o) {
                HttpResult<Object> result  = (HttpResult<Object>)o;
                handleOtherResult(result);
            }

            @Override
            public void onSuccess(Object o) {
                HttpResult<Object> result  = (HttpResult<Object>)o;
                handleResult(result);
            }

            public void handleResult(HttpResult result) {
            }

            /**
             * 处理其他情况
             * @param result
             */
            public void handleOtherResult(HttpResult result) {
                super.onOtherState(result);
                // For example, code "0011" goes on to registerNewAccount with the same four
                // values. Any other code with a rest block shows the server message, and a missing
                // rest block shows nothing.
                if(result.getRest() != null && "0011".equals(result.getRest().getResultCode())) {//身份证可用
                    registerNewAccount(name,idNo,bankNo,phone);
                }else if (result.getRest() != null) {
                    showErrorMsg(result.getRest().getResultMsg());
                }
            }
        });
    }

    /**
     * Requests the recommended cards with an empty argument. Code "0000" with data replaces the
     * list. A "9999" response with data, a failure or a network error shows the message and hides
     * both the tips and the list, and a later "0000" response with data shows them again.
     */
    private void loadRecommendCards() {
        BRHRequest.getInstance().getBrhApi().requestRecommendCardLimits("").enqueue(new HttpCallBack(this) {

            @Override
            public void onOtherState(Object o) {
                HttpResult<ResultRecommendCardLimits> result  = (HttpResult<ResultRecommendCardLimits>)o;
                handleOtherResult(result);
            }

            @Override
            public void onSuccess(Object o) {
                HttpResult<ResultRecommendCardLimits> result  = (HttpResult<ResultRecommendCardLimits>)o;
                handleResult(result);
            }

            public void handleResult(HttpResult<ResultRecommendCardLimits> result) {
                // getRest() is read only after data is known to be non-null; a success response
                // without data leaves the list and its visibility unchanged.
                if (result != null && result.getData() != null && "0000".equals(result.getRest().getResultCode())) {
                    recommendCards  = result.getData().getList();
                    if(recommendCardList == null) {
                        recommendCardList = new ArrayList<>();
                    }else{
                        recommendCardList.clear();
                    }
                    // Items are copied one by one into the adapter's own list. For example, 3 old
                    // cards and a response of 2 leave exactly those 2, in response order.
                    for (int i = 0; i < recommendCards.size(); i++) {
                        recommendCardList.add(recommendCards.get(i));
                    }
                    // The adapter is handed the same refilled list, and the tips and list are made
                    // visible in case an earlier error hid them.
                    cardAdapter.setCards(recommendCardList);
                    mRebindCardTips.setVisibility(View.VISIBLE);
                    mRecommendCardList.setVisibility(View.VISIBLE);
                }
            }

            /**
             * 处理其他情况
             * @param result
             */
            public void handleOtherResult(HttpResult<ResultRecommendCardLimits> result) {
                super.onOtherState(result);
                // Only "9999" with data hides the list here; other non-success codes leave the
                // current cards on screen.
                if ((result != null && result.getData() != null) && "9999".equals(result.getRest().getResultCode())) {
                    showErrorMsg(result.getRest().getResultMsg());
                    mRebindCardTips.setVisibility(View.GONE);
                    mRecommendCardList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
                showErrorMsg(message);
                mRebindCardTips.setVisibility(View.GONE);
                mRecommendCardList.setVisibility(View.GONE);
            }

            @Override
            public void onNetError(int code, String message) {
                super.onNetError(code, message);
                showErrorMsg(message);
                mRebindCardTips.setVisibility(View.GONE);
                mRecommendCardList.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns true at once for a certified name. An empty name and an invalid name show different
     * messages, and both turn the field icon red.
     */
    private boolean validateName(String name) {
        if(nameVerified){
            return true;
        }
        if (StringUtils.isEmpty(name)) {
            nameEt.setImageResource(R.drawable.img_ren_red);
            ToastUtils.showCentered(context, getResources().getString(R.string.ERROR_NM_NULL));
            return false;
        }
        if (!InputValidator.isValidName(name)) {
            nameEt.setImageResource(R.drawable.img_ren_red);
            ToastUtils.showCentered(context, getResources().getString(R.string.ERROR_NM_ERROR));
            return false;
        }
        return true;
    }

    /**
     * Returns true at once for a certified ID. An empty ID and one that
     * StringUtils.isNotIdCardNumber rejects show different messages, and both turn the field icon
     * red.
     */
    private boolean validateId(String id) {
        if (idVerified) {
            return true;
        }
        if (StringUtils.isEmpty(id)) {
            idEt.setImageResource(R.drawable.img_zhengjian_red);
            ToastUtils.showCentered(context, getResources().getString(R.string.ERROR_ID_NULL));
            return false;
        }
        if (StringUtils.isNotIdCardNumber(id)) {
            idEt.setImageResource(R.drawable.img_zhengjian_red);
            ToastUtils.showCentered(context, getResources().getString(R.string.ERROR_ID_ILLEGAL));
            return false;
        }
        return true;
    }

    private boolean validateBankCard(String bankNo) {
        if (StringUtils.isEmpty(bankNo)) {
            bankEt.setImageResource(R.drawable.img_kahao_red);
            ToastUtils.showCentered(context, getResources().getString(R.string.HINT_BINDCARD_BANKNO));
            return false;
        }
        // Only the length is checked: for example, 15 digits are rejected and 16 are accepted,
        // while the input cap stops entry past 24.
        if(bankNo.length() < 16) {
            bankEt.setImageResource(R.drawable.img_kahao_red);
            ToastUtils.showCentered(context, getResources().getString(R.string.HINT_BINDCARD_BANKNO_ERROR));
            return false;
        }
        return true;
    }

    private boolean validatePhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            phoneEt.setImageResource(R.drawable.img_shouji_red);
            ToastUtils.showCentered(context, getResources().getString(R.string.ERROR_PHONE_EMPTY));
            return false;
        }
        // The phone number must have exactly 11 characters and pass StringUtils.isMobileStart. For
        // example, a 10-digit number fails on length before the prefix is checked.
        if (phone.length() != 11 || !StringUtils.isMobileStart(phone)) {
            phoneEt.setImageResource(R.drawable.img_shouji_red);
            ToastUtils.showCentered(context, getResources().getString(R.string.ERROR_PHONE_ILLEGAL));
            return false;
        }
        return true;
    }

    /**
     * Both views are wired to this method by the generated binding, which debounces the clicks.
     */
    @OnClick({R.id.open_account_next_btn, R.id.open_account_support_bank_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_account_next_btn:
                submitForm();
                break;
            case R.id.open_account_support_bank_tv:
                // Opens a local page in HtmlProtocolActivity, chosen by the "local_url" value 24,
                // with the support-bank title.
                extras = new Bundle();
                extras.putInt("local_url", 24);
                extras.putString("title", getResources().getString(R.string.title_support_bank));
                openActivity(HtmlProtocolActivity.class,extras,false);
                break;
        }
    }
}
