/*
 * Drives the SMS-code step of registration: it reads the phone, password, invite code and captcha
 * passed in the launching intent, requests a code as soon as the screen opens, and lets the user
 * ask for another once a 120-second countdown ends. Submitting the code starts a chain of
 * asynchronous calls: register, then log in, then fetch account assets, then fetch user info, then
 * finishGestureSetup. Each step begins only from inside the previous call's callback, so each runs
 * after the one before it has answered. The fields filled by initData are read by every later
 * request.
 */
package com.soltenex.p2p.activity.newregister;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.PostStatistical;
import com.soltenex.p2p.http.requestmodle.RequestLogin;
import com.soltenex.p2p.http.requestmodle.RequestRegister;
import com.soltenex.p2p.http.requestmodle.RequestSendMobileMsg;
import com.soltenex.p2p.http.resultmodle.ResultUserAssets;
import com.soltenex.p2p.http.resultmodle.ResultUserInfo;
import com.soltenex.p2p.http.resultmodle.ResultUserLogin;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.utils.encrypt.AESEncryptor;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.JsonUtil;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.TitleBarView;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Handles clicks for both the resend-code control and the submit button through the single onClick
 * switch.
 */
public class RegisterCheckCode extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBar;
    private EditText codeEdit;
    private TextView getCodeButton;
    private ImageView codeImage;
    private Button submitButton;
    private ImageView codeLineImage;
    private TextView phoneText;
    /**
     * Holds the only resend countdown; it is cancelled and replaced on each successful send and
     * cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private TextView tipDesText;
    private TextView tipText;
    private TextView errorText;
    private String phone;
    private String password;
    /**
     * Filled only when submit is tapped, from the trimmed text of the code field, and read by
     * doRegister.
     */
    private String verifyCode;
    private String inviteCode;
    /**
     * Passed with the phone in every SMS-code request; it comes from the intent extras.
     */
    private String captcha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initData must fill phone and captcha, and initViews must find the
        // text views, before sendSmsCode runs, because its callbacks write into those views.
        initTitleBar();
        initData();
        initViews();
        sendSmsCode();
    }


    /**
     * Copies the values from the intent extras into fields, so later requests do not depend on the
     * extras object that the help button replaces.
     */
    private void initData() {
        intent = getIntent();
        if(intent != null) {
            extras = intent.getExtras();
        }
        captcha = extras.getString("captcha");
        phone = extras.getString("phone");
        password = extras.getString("password");
        inviteCode = extras.getString("inviteCode");

    }
    private void initTitleBar(){
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setBackRes(R.drawable.icon_back_white);
        titleBar.setTitle(context.getString(R.string.register_new));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The help button loads a built-in page; the extras field is overwritten here, but
        // initData has already copied everything it needs out of it.
        titleBar.setRightBtnVisiable(View.VISIBLE);
        titleBar.setRightBtnTitle("帮助");
        titleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extras  = new Bundle();
                extras.putString("title",getResources().getString(R.string.more_quesiton_title));
                extras.putInt("local_url",23);
                openActivity(HtmlProtocolActivity.class,extras,false);
            }
        });
    }
    /**
     * Looks up the views and wires the listeners; the focus listener recolours the underline, and
     * the text watcher restyles the submit button.
     */
    private void initViews() {
        //View上面显示的电话
        phoneText=(TextView) findViewById(R.id.check_code_phone);
        tipDesText=(TextView) findViewById(R.id.check_code_tip_des);
        tipText=(TextView) findViewById(R.id.check_code_tip);
        codeImage=(ImageView) findViewById(R.id.check_code_img);
        codeEdit=(EditText) findViewById(R.id.check_code_edt);
        getCodeButton=(TextView) findViewById(R.id.check_code_getCode);
        codeLineImage=(ImageView) findViewById(R.id.check_code_line_img);
        errorText=(TextView) findViewById(R.id.check_code_error);
        submitButton=(Button) findViewById(R.id.btn_check);
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    codeLineImage.setBackgroundResource(R.color.color_ffa391);
                }else{
                    codeLineImage.setBackgroundResource(R.color.font_6);
                }
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Any text at all counts, spaces included; the trim and the emptiness check happen
                // only on submit.
                if(s.length()>0){
                    updateSubmitButton(true);
                }else{
                    updateSubmitButton(false);
                }
            }
        });
    }
    /**
     * Only the background changes; the button stays clickable, so an empty code is caught again in
     * onClick.
     */
    public void updateSubmitButton(boolean enabled) {
        if (enabled){
            submitButton.setBackgroundResource(R.drawable.selector_defaut_btn);
        }else {
            submitButton.setBackgroundResource(R.drawable.btn_defaut_disable);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_code_getCode:
                sendSmsCode();
                break;
            case R.id.btn_check:
                // Trimming means an input of only spaces, such as "   ", becomes empty and shows
                // the inline error instead of sending a request.
                verifyCode = codeEdit.getText().toString().trim();
                if (StringUtils.isEmpty(verifyCode)) {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText("请输入短信验证码");
                    return;
                }
                doRegister();
                break;
        }
    }

    // 获取短信验证码
    private void sendSmsCode() {
        // Used both on first entry and from the resend control; on success it starts the
        // countdown, and on failure or another state it shows the server message.
        showLoading();
        RequestSendMobileMsg request =
                new RequestSendMobileMsg(phone, RequestSendMobileMsg.SMS_ZCRZ,captcha);
        // Fallback message given to the callback, shown if the request fails without a more
        // specific reason.
        String message = getResources().getString(R.string.SMS_CODE_Failed);
        BRHRequest.getInstance().getBrhApi().sendV1MsgCode(request)
                .enqueue(new HttpCallBack(RegisterCheckCode.this, message) {
                    @Override
                    public void onSuccess(Object object) {
                        handleSuccess((HttpResult)object);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        super.onFailure(code, message);
                        showErrorMsg(message);
                    }

                    @Override
                    public void onOtherState(Object object) {
                        handleOtherState((HttpResult)object);
                    }

                    // Shows the masked phone number and the "code sent" hints only after the
                    // server accepts the request, not before.
                    public void handleSuccess(HttpResult result) {
                        ToastUtils.showAppResourceCentered(R.string.SMS_TOS);
                        phoneText.setText(StringUtils.maskMobile(phone));
                        tipDesText.setText(getResources().getString(R.string.register_sendCode));
                        tipText.setText(getResources().getString(R.string.register_sendCode_to));
                        // Cancelling an older timer first keeps two countdowns from writing to the
                        // same button after a resend.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // 开始进行短信验证码倒数
                        countDownTimer = new CountDownTimer(120*1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (getCodeButton != null) {
                                    getCodeButton.setEnabled(false);
                                    // The seconds come from integer division, so 118999 ms left
                                    // shows as 118; the button stays disabled for every tick until
                                    // onFinish enables it.
                                    String timeText = String.format(RegisterCheckCode.this.getResources()
                                            .getString(R.string.BTN_SMS_CODE_UNENABLE),String.valueOf(millisUntilFinished / 1000));
                                    getCodeButton.setText(timeText);
                                }
                            }

                            @Override
                            public void onFinish() {
                                if (getCodeButton != null) {
                                    getCodeButton.setEnabled(true);
                                    getCodeButton.setText(RegisterCheckCode.this.getResources()
                                            .getString(R.string.BTN_SMS_CODE));
                                }
                            }
                        };
                        countDownTimer.start();
                    }
                    // The message is shown only when the result and its rest part are both
                    // present; otherwise nothing beyond the superclass handling happens.
                    public void handleOtherState(HttpResult result) {
                        super.onOtherState(result);
                        if (result != null && result.getRest() != null){
                            showErrorMsg(result.getRest().getResultMsg());
                        }
                    }
                });
    }

    /**
     * Sends the phone, password, entered code and invite code; only its success path continues to
     * login.
     */
    protected void doRegister() {
        showLoading();
        RequestRegister request = new RequestRegister(phone, password,verifyCode);
        request.setInviteCode(inviteCode);
        String message = getResources().getString(R.string.RESULT_REGISTER_Failed);
        BRHRequest.getInstance().getBrhApi().register(request).enqueue(new HttpCallBack(true,RegisterCheckCode.this,message) {
            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
                hideLoading();
            }

            @Override
            public void onNetError(int netCode, String message) {
                super.onNetError(netCode, message);
                hideLoading();
            }

            @Override
            public void onSuccess(Object object) {
                handleSuccess((HttpResult)object);
            }
            @Override
            public void onOtherState(Object object) {
                handleOtherState((HttpResult)object);
            }
            // The order here is toast, fire-and-forget statistics, the registered flag, and then
            // the login request; setResult(RESULT_OK) runs right after the login request is
            // queued, without waiting for its answer.
            public void handleSuccess(HttpResult result) {
                ToastUtils.showAppResourceCentered(R.string.RESULT_REGISTER_SUCCEED);
                reportRegisterStatistic();
                // 注册成功，需要自动登录
                AppSettings.getInstance().setRegistered(true);
                doLogin();
                setResult(RESULT_OK);
            }

            // Loading is hidden first; a message is shown only when a non-empty result code
            // exists.
            public void handleOtherState(HttpResult result) {
                super.onOtherState(result);
                hideLoading();
                if (result!=null&&result.getRest()!=null&& StringUtils.isNotEmpty(result.getRest().getResultCode())){
                    // Code 2102 shows the server message twice, as a centred toast and as the
                    // inline error under the field; any other code goes through showErrorMsg.
                    if ("2102".equals(result.getRest().getResultCode())){
                        ToastUtils.showAppCentered(result.getRest().getResultMsg());
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(result.getRest().getResultMsg());
                    }else {
                        showErrorMsg(result.getRest().getResultMsg());
                    }
                }
            }
        });


    }
    private void doLogin() {


        // Logs in with the same phone and password just registered; the two nulls fill the
        // remaining constructor arguments.
        RequestLogin userLogin = new RequestLogin(phone, password,null,null);
        String message = getResources().getString(R.string.RESULT_LOGIN_FAILED);
        BRHRequest.getInstance().getBrhApi().login(userLogin)
                .enqueue(new HttpCallBack(true, RegisterCheckCode.this, message) {
                    @Override
                    public void onSuccess(Object object) {
                        handleSuccess((HttpResult)object);

                    }

                    @Override
                    public void onFailure(String code, String message) {
                        super.onFailure(code, message);
                        hideLoading();
                    }

                    @Override
                    public void onNetError(int netCode, String message) {
                        super.onNetError(netCode, message);
                        hideLoading();
                    }

                    @Override
                    public void onOtherState(Object object) {
                        handleOtherState((HttpResult)object);
                    }
                    public void handleOtherState(HttpResult<ResultUserLogin> result) {
                        super.onOtherState(result);
                        hideLoading();
                    }


                    // Stored user data is cleared before the new phone is saved, so nothing from
                    // an earlier account mixes with this one; the chain then goes on to the asset
                    // query.
                    public void handleSuccess(HttpResult<ResultUserLogin> result) {
                        AppSettings.getInstance().clearUserData();
                        AppSettings.getInstance().setLoginPhone(phone);
                        AppSettings.getInstance().setReselectUser(true);
                        fetchAccountAssets();
                    }
                });
    }
    /**
     * Last network step of the chain: it saves the profile, the user id and the encrypted
     * password, and then hands off to finishGestureSetup.
     */
    private void fetchUserInfo() {

        // No custom failure text is passed to this callback, unlike the other requests.
        String message = null;
        BRHRequest.getInstance().getBrhApi().getUserInfo()
                .enqueue(new HttpCallBack(RegisterCheckCode.this, message) {
                    @Override
                    public void onSuccess(Object object) {
                        handleSuccess((HttpResult)object);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        super.onFailure(code, message);

                    }

                    @Override
                    public void onNetError(int netCode, String message) {
                        super.onNetError(netCode, message);
                    }

                    public void handleSuccess(HttpResult<ResultUserInfo> result) {
                        if (result != null && result.getData() != null){
                            AppSettings.getInstance().setUserInfoJson(JsonUtil.getInstance().toJson(result.getData()));
                            // The phone number is used as both the stored user id and the
                            // crash-report user id; both are set only when data came back.
                            AppSettings.getInstance().setUserId(phone);
                            CrashReport.setUserId(RegisterCheckCode.this, phone);
                        }

                        // The password is encrypted with the app key before it is stored locally;
                        // if encryption returns null, nothing is stored, but finishGestureSetup
                        // still runs.
                        String localPlainPwd = AESEncryptor.encrypt(AESEncryptor.PASSWORD_KEY, password);
                        if (localPlainPwd != null) {
                            AppSettings.getInstance().setPasswordLocal(localPlainPwd);
                        }
                        finishGestureSetup();
                    }
                });
    }
    /**
     * Records whether a borrow account exists; every outcome except a network error sets the flag
     * and then calls fetchUserInfo.
     */
    private void fetchAccountAssets() {
        String message = getResources().getString(R.string.RESULT_USERINFO_FAILED);
        // Queries assets with the fixed type argument "01".
        BRHRequest.getInstance().getBrhApi().getUserAccountAssets("01")
                .enqueue(new HttpCallBack(true,RegisterCheckCode.this, message,false) {
                    // A failure is not fatal here: the flag becomes false and the chain still
                    // continues to fetchUserInfo.
                    @Override
                    public void onFailure(String code, String message) {
                        super.onFailure(code, message);
                        AppSettings.getInstance().setHasBorrowAccount(false);
                        fetchUserInfo();
                    }

                    // On a network error only loading is hidden; fetchUserInfo is not called, so
                    // the chain stops here.
                    @Override
                    public void onNetError(int netCode, String message) {
                        super.onNetError(netCode, message);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        handleSuccess((HttpResult)object);
                    }
                    @Override
                    public void onOtherState(Object object) {
                        handleOtherState((HttpResult)object);
                    }

                    public void handleSuccess(HttpResult<ResultUserAssets> result) {
                        AppSettings.getInstance().setHasBorrowAccount(true);
                        fetchUserInfo();
                    }
                    public void handleOtherState(HttpResult<ResultUserAssets> result) {
                        super.onOtherState(result);
                        // Result code 2213 is treated the same as success and sets the flag true;
                        // any other code sets it false.
                        if ("2213".equals(result.getRest().getResultCode())) {
                            AppSettings.getInstance().setHasBorrowAccount(true);
                        }else{
                            AppSettings.getInstance().setHasBorrowAccount(false);
                        }
                        fetchUserInfo();
                    }
                });

    }

 /**
  * Reports the registration event with the app channel from the crash-report SDK; the success
  * handler is empty, so neither outcome affects the registration flow.
  */
 private void reportRegisterStatistic(){
     String channel = CrashReport.getAppChannel();
     PostStatistical request = new PostStatistical("APP_ANDROID", channel, "register", "register");
     BRHRequest.getInstance().getBrhApi().statistical(request)
             .enqueue(new HttpCallBack(this) {
                 @Override
                 public void onSuccess(Object object) {
                     handleSuccess((HttpResult)object);
                 }

                 public void handleSuccess(HttpResult result) {

                 }
             });

 }

    /**
     * Cancelling the timer stops onTick and onFinish from touching the button after the activity
     * has been destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }
    /**
     * Layout that holds every view id looked up in initTitleBar and initViews.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_register_checkcode;
    }

}
