/*
 * Drives a phone-number sign-up screen. It checks the form locally, fetches a picture captcha and
 * an SMS code, and registers the account, optionally after the server accepts a six-character
 * invite code. A successful registration starts a chain of asynchronous calls: login2, then
 * fetchAccountAssets, then fetchUserInfo, then finishGestureSetup. Each step is enqueued from the
 * success callback of the step before it. The fields phone, password, smsCode, imageCode and
 * inviteCode are copied from the inputs when the user clicks. The later callbacks read those
 * copies, so edits made while a request is in flight do not change what that request sends or what
 * is stored afterwards.
 */
package com.soltenex.p2p.activity.newregister;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.soltenex.p2p.http.resultmodle.ResultUserInfo;
import com.soltenex.p2p.utils.InputValidator;
import com.soltenex.p2p.utils.JsonUtil;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.encrypt.AESEncryptor;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.TitleBarView;
import com.bumptech.glide.Glide;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户注册的activity。
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBar;
    /**
     * Filled by initViews; every listener below assumes these are non-null, so initViews must run
     * before any user input.
     */
    private EditText phoneEdt, passwordEdt, referrerEdt, imageCodeEdt, smsCodeEdt;
    private TextView smsCodeButton;
    /**
     * 错误提示Text
     */
    public TextView errorText;
    private Button registerBtn;
    private ImageView eyeImg, codeImg;
    private TextView protocolTv;
    /**
     * Values copied from the inputs in onClick; the register, referrer check, SMS and login
     * requests read these fields, not the EditTexts.
     */
    private String phone, password, inviteCode, imageCode, smsCode;
    // 输入框下方的横线
    private ImageView phoneLine, passwordLine, imageCodeLine, smsCodeLine;
    // 输入框的图标
    private ImageView phoneImg, passwordImg, imageCodeImg;
    /**
     * Holds at most one running timer; sendSmsCode cancels the old one before replacing it, and
     * onDestroy cancels it so ticks never touch a destroyed screen.
     */
    private CountDownTimer countDownTimer;   // 验证码获取成功倒计时

    /**
     * initViews runs after super.onCreate because its findViewById calls need the content view to
     * be in place already.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initTitleBar();
    }

    /**
     * Looks up all views, then wires focus highlighting, click handling, and text watchers that
     * reset error styling and filter password characters.
     */
    private void initViews() {
        phoneEdt = (EditText) findViewById(R.id.register_phonenum_edt);
        passwordEdt = (EditText) findViewById(R.id.register_password_edt);
        referrerEdt = (EditText) findViewById(R.id.register_referrer_edt);
        phoneLine = (ImageView) findViewById(R.id.register_phone_line);
        passwordLine = (ImageView) findViewById(R.id.register_password_line);
        imageCodeLine = (ImageView) findViewById(R.id.register_imgCode_line);

        phoneImg = (ImageView) findViewById(R.id.register_phone_img);
        smsCodeLine = (ImageView) findViewById(R.id.register_smsCode_line);
        imageCodeImg = (ImageView) findViewById(R.id.register_imgCode_img);
        codeImg = (ImageView) findViewById(R.id.register_code_img);
        imageCodeEdt = (EditText) findViewById(R.id.register_image_code_edt);
        smsCodeEdt = (EditText) findViewById(R.id.register_smsCode_edit);
        smsCodeButton = (TextView) findViewById(R.id.register_smsCode_getCode);
        passwordImg = (ImageView) findViewById(R.id.register_password_img);

        // Each focus listener highlights its underline while the field has focus and restores the
        // neutral colour when focus leaves; the four listeners differ only in which line they
        // touch.
        phoneEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) {
                    phoneLine.setBackgroundResource(R.color.color_ffa391);
                } else {
                    phoneLine.setBackgroundResource(R.color.font_6);
                }
            }
        });
        passwordEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    passwordLine.setBackgroundResource(R.color.color_ffa391);
                } else {
                    passwordLine.setBackgroundResource(R.color.font_6);
                }
            }
        });
        imageCodeEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    imageCodeLine.setBackgroundResource(R.color.color_ffa391);
                } else {
                    imageCodeLine.setBackgroundResource(R.color.font_6);
                }
            }
        });
        smsCodeEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    smsCodeLine.setBackgroundResource(R.color.color_ffa391);
                } else {
                    smsCodeLine.setBackgroundResource(R.color.font_6);
                }
            }
        });

        //密码是否可见
        errorText = (TextView) findViewById(R.id.register_error_tv);
        eyeImg = (ImageView) findViewById(R.id.register_eye_img);
        eyeImg.setOnClickListener(this);
        protocolTv = (TextView) findViewById(R.id.regsiter_protocal_tv);
        protocolTv.setOnClickListener(this);
        // The protocol text is a string resource parsed as HTML, so markup in that resource is
        // rendered rather than shown literally.
        protocolTv.setText(Html.fromHtml(getResources().getString(R.string.register_protocal1)));
        //注册按钮
        registerBtn = (Button) findViewById(R.id.btn_register);
        registerBtn.setOnClickListener(this);
        codeImg.setOnClickListener(this);
        smsCodeButton.setOnClickListener(this);
        // Any edit to the phone field undoes the red error styling that a failed validation in
        // onClick applied.
        phoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                phoneEdt.setTextColor(getResources().getColor(R.color.color_333333));
                phoneImg.setBackgroundResource(R.drawable.img_shouji);
                phoneLine.setBackgroundResource(R.color.color_ffa391);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The register button gets its active look only when both phone and password are
                // non-blank after trimming; the password watcher applies the same rule, so the
                // look follows whichever field changed last.
                String password = passwordEdt.getText().toString().trim();
                if(editable.length() > 0 && password.length() > 0){
                    setSubmitEnabled(true);
                }else {
                    setSubmitEnabled(false);
                }
            }
        });

        passwordEdt.addTextChangedListener(new TextWatcher() {
            // Starts unset and is updated on every edit; the removal below reads its text right
            // after setting it.
            private Editable lastEditable;

            private int changeCount;

            private int changeStart;

            @Override
            public void onTextChanged(CharSequence s, int arg1, int before, int count) {
                passwordEdt.setTextColor(getResources().getColor(R.color.color_333333));
                passwordImg.setBackgroundResource(R.drawable.img_mima);
                passwordLine.setBackgroundResource(R.color.color_ffa391);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records where the pending edit starts and how many characters it inserts, so
                // afterTextChanged can cut exactly that span back out.
                changeCount = after;
                changeStart = start;
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = phoneEdt.getText().toString().trim();
                // setSubmitEnabled only swaps the button background; clicks still reach onClick,
                // where the full validation runs.
                if(s.length() > 0 && phone.length() > 0){
                    setSubmitEnabled(true);
                }else {
                    setSubmitEnabled(false);
                }

                // 输入了不允许的字符时，去掉本次新输入的内容
                if (InputValidator.containsInvalidChars(s.toString())) {
                    // The whole inserted span is removed, not only the disallowed characters. For
                    // example, with "abc" and "#" typed at the end, changeStart is 3 and
                    // changeCount is 1, so "abc#" becomes "abc" plus substring(4, 4), which is
                    // "abc".
                    lastEditable = s;
                    String entireStr = lastEditable.toString().substring(0,
                            changeStart)
                            + lastEditable.toString().substring(
                            changeStart + changeCount, s.length());
                    int start = changeStart;
                    // setText fires this watcher again with the shortened text; that pass finds no
                    // invalid characters and only stores the value, so there is no loop.
                    passwordEdt.setText(entireStr);
                    // Puts the cursor back where the rejected input began (position 3 in the
                    // example), not at the end of the field.
                    passwordEdt.setSelection(start);
                } else {
                    lastEditable = s;
                }

            }
        });



        // Editing the invite code restores the normal person icon after validateInviteCode has
        // shown the red one.
        referrerEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setNormalIcon(referrerEdt, R.drawable.img_ren);
            }
        });


    }

    private void initTitleBar() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setBackRes(R.drawable.icon_back_white);
        titleBar.setTitle(context.getString(R.string.register_new));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        // The title bar back button closes the screen the same way onBackPressed does.
        titleBar.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the agreement page, passing local_url 22 and a localized title in the bundle
            // that is inherited from the base class.
            case R.id.regsiter_protocal_tv:
                bundle = new Bundle();
                bundle.putInt("local_url", 22);
                bundle.putString("title", getResources().getString(R.string.protocal_license_des));
                openActivity(HtmlProtocolActivity.class, bundle, false);
                break;
            case R.id.btn_register:
                // Clears the previous error message first, so a message from an earlier failed
                // attempt does not linger while this one is checked.
                setTextOrHide(errorText, "");
                // Snapshots all inputs into fields; the asynchronous register and login calls
                // started below read these copies.
                phone = phoneEdt.getText().toString().trim();
                password = passwordEdt.getText().toString().trim();
                imageCode = imageCodeEdt.getText().toString().trim();
                smsCode = smsCodeEdt.getText().toString().trim();
                // validatePhone only writes the message; making errorText visible and turning the
                // phone field red happen here. On success the field goes back to the neutral line
                // colour.
                if (!validatePhone(phone)) {
                    errorText.setVisibility(View.VISIBLE);
                    phoneEdt.setTextColor(getResources().getColor(R.color.color_e75050));
                    phoneImg.setBackgroundResource(R.drawable.img_shouji_red);
                    phoneLine.setBackgroundResource(R.color.color_e75050);
                    return;
                } else {
                    phoneEdt.setTextColor(getResources().getColor(R.color.color_333333));
                    phoneImg.setBackgroundResource(R.drawable.img_shouji);
                    phoneLine.setBackgroundResource(R.color.font_6);
                }

                // Checks run in a fixed order (picture code, SMS code present, SMS code six
                // digits, password present, password format, invite code), and the first failure
                // returns, so only one error is shown at a time.
                if (StringUtils.isEmpty(imageCode)) {
                    ToastUtils.showAppCentered("请输入图形验证码");
                    return;
                } else if (StringUtils.isEmpty(smsCode)) {
                    ToastUtils.showAppCentered("请输入短信验证码");
                    return;
                }else if (!StringUtils.isSixDigits(smsCode)) {
                    ToastUtils.showAppResourceCentered(R.string.ERROR_SMS_CODE_LENGTH);
                    return;
                }

                if (StringUtils.isEmpty(password)) {
                    errorText.setVisibility(View.VISIBLE);
                    passwordEdt.setTextColor(getResources().getColor(R.color.color_e75050));
                    passwordImg.setBackgroundResource(R.drawable.img_mima_red);
                    passwordLine.setBackgroundResource(R.color.color_e75050);
                    errorText.setText(getResources().getString(R.string.register_password_null));
                    return;
                } else {
                    passwordEdt.setTextColor(getResources().getColor(R.color.color_333333));
                    passwordImg.setBackgroundResource(R.drawable.img_mima);
                    passwordLine.setBackgroundResource(R.color.font_6);
                }

                // isValidPassword runs only after the empty check, so a blank password always gets
                // the "password null" message and never the format one.
                if (!StringUtils.isValidPassword(password)) {
                    errorText.setVisibility(View.VISIBLE);
                    passwordEdt.setTextColor(getResources().getColor(R.color.color_e75050));
                    passwordImg.setBackgroundResource(R.drawable.img_mima_red);
                    passwordLine.setBackgroundResource(R.color.color_e75050);
                    errorText.setText(getResources().getString(R.string.register_password_error));
                    return;
                } else {
                    passwordEdt.setTextColor(getResources().getColor(R.color.color_333333));
                    passwordImg.setBackgroundResource(R.drawable.img_mima);
                    passwordLine.setBackgroundResource(R.color.font_6);
                }

                // The invite code is not trimmed, unlike the other inputs, so surrounding spaces
                // make the six-character pattern fail.
                inviteCode = referrerEdt.getText().toString();
                if (!validateInviteCode(inviteCode)) {
                    return;
                }

                // With no invite code the request goes straight to register2; otherwise
                // checkReferrer must accept the code first, and it calls register2 itself.
                if (StringUtils.isEmpty(inviteCode)) {
                    register2();
                } else{
                    checkReferrer(imageCode);
                }
                break;
            // Flips the eye's selected state, and updatePasswordVisibility then maps that state to
            // a masked or plain display.
            case R.id.register_eye_img:
                if (eyeImg.isSelected()) {
                    eyeImg.setSelected(false);
                } else {
                    eyeImg.setSelected(true);
                }
                updatePasswordVisibility();
                break;
            case R.id.register_code_img:
                loadImageCode();
                break;
            // Sending an SMS needs only the phone and picture code; they are copied into the
            // shared fields here, overwriting the values left by any earlier register click.
            case R.id.register_smsCode_getCode:
                phone = phoneEdt.getText().toString().trim();
                imageCode = imageCodeEdt.getText().toString().trim();
                sendSmsCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches a fresh captcha every time the screen resumes, including on first show and on
        // return from the agreement page, so an old image is never reused.
        loadImageCode();
    }

    /**
     * 校验推荐码
     * @param imgParam
     */
    private void checkReferrer(String imgParam) {
        // Asks the server to validate inviteCode (the field, set in onClick) before registering.
        showLoading();
        final String errorMessage = getResources().getString(R.string.check_refer_Failed);
        BRHRequest.getInstance().getBrhApi().checkRefre(inviteCode).enqueue(new HttpCallBack(this, errorMessage) {

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailure(String code, String message) {
                // On a failure callback the invite field is emptied, so the user has to enter a
                // new code before trying again.
                super.onFailure(code, message);
                referrerEdt.setText("");
                ToastUtils.showAppCentered(message);

            }

            @Override
            public void onOtherState(Object object) {
                HttpResult result = (HttpResult) object;
                super.onOtherState(result);
                // A missing result, missing rest object, or empty result code ends the handling
                // without registering or showing anything beyond what the base callback does.
                if(result == null || result.getRest() ==null || !StringUtils.isNotEmpty(result.getRest().getResultCode())){
                    return;
                }
                // Only result code "0012", compared ignoring case, moves on to register2; any
                // other code clears the invite field and shows the server's message.
                if ("0012".equalsIgnoreCase(result.getRest().getResultCode())){
                    register2();
                } else {
                    referrerEdt.setText("");
                    showErrorMsg(result.getRest().getResultMsg());
                }
            }
        });
    }

    /**
     * Empty means no invite code and passes. Otherwise exactly six ASCII letters or digits are
     * required: "AB12cd" passes, while "AB12c" or "AB12c!" set the error text, switch to the red
     * icon and return false.
     */
    public Boolean validateInviteCode(String inviteCode) {
        if (StringUtils.isEmpty(inviteCode)) {
            return true;
        }

        Pattern p = Pattern.compile("^[0-9A-Za-z]{6}$");
        Matcher m = p.matcher(inviteCode);
        if (inviteCode.length() == 6 && m.matches()) {
            return true;
        }
        setTextOrHide(errorText, getResources().getString(R.string.register_invitecode_error));
        setErrorIcon(referrerEdt,R.drawable.img_ren_red);
        return false;
    }


    /**
     * 密码可见与不可见切换
     */
    private void updatePasswordVisibility() {
        // HideReturnsTransformationMethod shows the password as plain text;
        // PasswordTransformationMethod masks it with dots.
        if (eyeImg.isSelected()) {
            passwordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 校验手机号码
     *
     * @param phone
     * @return
     */
    public boolean validatePhone(String phone) {
        // Rejects empty input, any length other than 11, and numbers that
        // StringUtils.isMobileStart does not accept. Each rejection only sets the error text and
        // leaves showing it to the caller.
        if (StringUtils.isEmpty(phone)) {
            errorText.setText(getResources().getString(R.string.register_mobile_null));
            return false;
        } else if (phone.length() != 11) {
            errorText.setText(getResources().getString(R.string.register_mobile_error));
            return false;
        } else if (!StringUtils.isMobileStart(phone)) {
            errorText.setText(getResources().getString(R.string.register_mobile_error));
            return false;
        }
        return true;
    }

    /**
     * 设置注册按钮是否可点击
     *
     * @param enable
     */
    public void setSubmitEnabled(boolean enable) {
        // Changes only the button's background drawable; it does not call setEnabled.
        if (enable) {
            registerBtn.setBackgroundResource(R.drawable.selector_defaut_btn);
        } else {
            registerBtn.setBackgroundResource(R.drawable.btn_defaut_disable);
        }
    }

    /**
     * 加载图形验证码
     */
    private void loadImageCode() {
        // Shows the loading indicator. Both response paths hide it before doing anything else, so
        // a failed captcha fetch cannot leave it on screen.
        showLoading();
        final String errorMessage = getResources().getString(R.string.SMS_IMG_CODE_Failed);
        BRHRequest.getInstance().getBrhApi().getImage().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoading();
                // A non-2xx response shows the toast; a successful response with a null body does
                // nothing more.
                if (response != null && response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        try {
                            // bytes() reads the whole body and can throw, so a read failure falls
                            // into the catch, which shows the fallback image and the toast.
                            // Glide's error drawable covers bytes that fail to decode as an image.
                            Glide.with(RegisterActivity.this).load(responseBody.bytes())
                                    .error(R.drawable.img_wufaxianshi).into(codeImg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            codeImg.setImageResource(R.drawable.img_wufaxianshi);
                            ToastUtils.showAppCentered(errorMessage);
                        }
                    }
                } else {
                    ToastUtils.showAppCentered(errorMessage);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoading();
                ToastUtils.showAppCentered(errorMessage);
            }
        });
    }

    /**
     * 发送短信验证码
     *
     */
    private void sendSmsCode() {
        showLoading();
        // The request combines the phone, the registration SMS type constant and the picture code
        // the user typed.
        RequestSendMobileMsg params = new RequestSendMobileMsg(phone, RequestSendMobileMsg.SMS_ZCRZ, imageCode);
        final String errorMessage = getResources().getString(R.string.SMS_CODE_Failed);
        BRHRequest.getInstance().getBrhApi().sendV1MsgCode(params).enqueue(new HttpCallBack(this, errorMessage) {
            /**
             * 网络请求成功回调接口，结果码解析成功
             *
             * @param result
             */
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showAppResourceCentered(R.string.SMS_TOS);
                // Cancels any earlier countdown so that two timers never write to the same button.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Counts 120 seconds in one-second ticks, disabling the button and showing the
                // seconds left (e.g. 119500 ms left shows "119"). onFinish re-enables it with its
                // normal label.
                countDownTimer = new CountDownTimer(120000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (smsCodeButton != null) {
                            smsCodeButton.setEnabled(false);
                            smsCodeButton.setText(String.format(getResources().getString(R.string.BTN_SMS_CODE_UNENABLE),
                                    String.valueOf(millisUntilFinished / 1000)));
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (smsCodeButton != null) {
                            smsCodeButton.setEnabled(true);
                            smsCodeButton.setText(getResources().getString(R.string.BTN_SMS_CODE));
                        }
                    }
                };
                countDownTimer.start();
            }

            @Override
            public void onFailure(String code, String message) {
                // Network-level failures show the message in addition to whatever the base
                // callback does.
                super.onFailure(code, message);
                showErrorMsg(message);
            }

            @Override
            public void onOtherState(Object object) {
                HttpResult result = (HttpResult) object;
                super.onOtherState(result);
                if (result == null || result.getRest() == null) {
                    return;
                }
                // Codes "1001" and "0012" both clear the picture-code field and fetch a new
                // captcha, since the old one should not be resubmitted. "0012" shows the
                // register_phone_existence text instead of the server message.
                if ("1001".equals(result.getRest().getResultCode())) {
                    showErrorMsg(result.getRest().getResultMsg());
                    imageCodeEdt.setText("");
                    loadImageCode();
                } else if("0012".equals(result.getRest().getResultCode())){
                    showErrorMsg(RegisterActivity.this.getString(R.string.register_phone_existence));
                    imageCodeEdt.setText("");
                    loadImageCode();
                } else {
                    showErrorMsg(result.getRest().getResultMsg());
                }
            }
        });
    }

    /**
     * 真实注册
     */
    protected void register2() {
        // Sends phone, password and SMS code, plus the invite code, which may be empty when none
        // was entered.
        showLoading();
        RequestRegister requestRegister = new RequestRegister(phone, password, smsCode);
        requestRegister.setInviteCode(inviteCode);
        final String errorMessage = getResources().getString(R.string.RESULT_REGISTER_Failed);
        BRHRequest.getInstance().getBrhApi().register(requestRegister).enqueue(new HttpCallBack(true, this, errorMessage) {

            @Override
            public void onSuccess(Object result) {
                // On success this reports statistics, marks the device as registered and starts
                // the automatic login. setResult(RESULT_OK) runs right after login2 is enqueued,
                // before that login finishes.
                ToastUtils.showAppResourceCentered(R.string.RESULT_REGISTER_SUCCEED);
                postRegisterStatistic();
                AppSettings.getInstance().setRegistered(true);
                login2();
                setResult(RESULT_OK);
            }

            // Loading is hidden explicitly only on this unsuccessful path.
            @Override
            public void unSuccessState() {
                super.unSuccessState();
                RegisterActivity.this.hideLoading();
            }

            @Override
            public void onOtherState(Object object) {
                HttpResult result = (HttpResult) object;
                super.onOtherState(result);
                if (result == null || result.getRest() == null || !StringUtils.isNotEmpty(result.getRest().getResultCode())) {
                    return;
                }

                // Code "2102" shows its message both as a toast and in the error text under the
                // form; other codes go to showErrorMsg only.
                if ("2102".equals(result.getRest().getResultCode())) {
                    ToastUtils.showAppCentered(result.getRest().getResultMsg());
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(result.getRest().getResultMsg());
                } else {
                    showErrorMsg(result.getRest().getResultMsg());
                }
            }
        });
    }

    /**
     * 注册成功后真实登录
     */
    private void login2() {
        // Logs in with the same phone and password just registered, passing null for the two
        // remaining login arguments.
        RequestLogin requestLogin = new RequestLogin(phone, password, null, null);
        final String errorMessage = getResources().getString(R.string.RESULT_LOGIN_FAILED);
        BRHRequest.getInstance().getBrhApi().login(requestLogin).enqueue(new HttpCallBack(true, this, errorMessage) {

            @Override
            public void onSuccess(Object result) {
                // 清除上次登录的缓存
                AppSettings.getInstance().clearUserData();
                // Saves the phone and reselect flag after clearing the previous user's cached
                // data; doing it the other way round would wipe these values.
                AppSettings.getInstance().setLoginPhone(phone);
                AppSettings.getInstance().setReselectUser(true);
                // Account assets must be fetched before user info, because fetchUserInfo is only
                // ever started from the assets callbacks.
                fetchAccountAssets();
            }

            @Override
            public void unSuccessState() {
                super.unSuccessState();
                RegisterActivity.this.hideLoading();
            }
        });
    }

    /**
     * 获取身份信息
     */
    private void fetchUserInfo() {
        // Final step of the post-registration chain; it stores the profile and password locally
        // and then hands off to finishGestureSetup.
        BRHRequest.getInstance().getBrhApi().getUserInfo().enqueue(new HttpCallBack(this, null) {
            @Override
            public void onSuccess(Object result) {
                HttpResult<ResultUserInfo> httpResult = (HttpResult<ResultUserInfo>) result;
                // The user-info JSON, user id and crash-report id are saved only when data came
                // back; the password step below runs regardless.
                if (httpResult != null && httpResult.getData() != null) {
                    AppSettings.getInstance().setUserInfoJson(JsonUtil.getInstance().toJson(httpResult.getData()));
                    AppSettings.getInstance().setUserId(phone);
                    CrashReport.setUserId(RegisterActivity.this, phone);
                }
                // The password is stored only in AES-encrypted form, and nothing is stored if
                // encryption returns null.
                String encryptedPassword = AESEncryptor.encrypt(AESEncryptor.PASSWORD_KEY, password);
                if (encryptedPassword != null) {
                    AppSettings.getInstance().setPasswordLocal(encryptedPassword);
                }
                // Reached only from onSuccess; the failure and network-error overrides just call
                // super, so the chain stops there.
                finishGestureSetup();
            }

            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
            }

            @Override
            public void onNetError(int errorCode, String errorMessage) {
                super.onNetError(errorCode, errorMessage);
            }
        });
    }

    /**
     * 判断符合此借款账号
     */
    private void fetchAccountAssets() {
        final String errorMessage = getResources().getString(R.string.RESULT_USERINFO_FAILED);
        // "01" is passed as-is to getUserAccountAssets.
        BRHRequest.getInstance().getBrhApi().getUserAccountAssets("01")
                .enqueue(new HttpCallBack(true, this, errorMessage, false) {
                    @Override
                    public void onSuccess(Object result) {
                        // Sets the borrow-account flag: true on success or on result code "2213",
                        // false on any other code or a failure callback. Each of these cases
                        // continues to fetchUserInfo.
                        AppSettings.getInstance().setHasBorrowAccount(true);
                        fetchUserInfo();
                    }

                    @Override
                    public void onOtherState(Object object) {
                        HttpResult result = (HttpResult) object;
                        super.onOtherState(result);
                        // Reads the result code without a null check, unlike the other
                        // onOtherState handlers in this class.
                        if ("2213".equals(result.getRest().getResultCode())) {
                            AppSettings.getInstance().setHasBorrowAccount(true);
                        } else {
                            AppSettings.getInstance().setHasBorrowAccount(false);
                        }
                        fetchUserInfo();
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        super.onFailure(code, message);
                        AppSettings.getInstance().setHasBorrowAccount(false);
                        fetchUserInfo();
                    }

                    @Override
                    public void onNetError(int errorCode, String errorMessage) {
                        // A network error hides the loading indicator and does not call
                        // fetchUserInfo, so user info and the password are not stored on this
                        // path.
                        super.onNetError(errorCode, errorMessage);
                        RegisterActivity.this.hideLoading();
                    }
                });
    }

    /**
     * 上报注册统计事件
     */
    private void postRegisterStatistic() {
        // Sends a register event tagged with the platform string and the channel that CrashReport
        // reports; the response is ignored.
        String channel = CrashReport.getAppChannel();
        PostStatistical params = new PostStatistical("APP_ANDROID", channel,
                "register", "register");
        BRHRequest.getInstance().getBrhApi().statistical(params).enqueue(new HttpCallBack(this) {
            @Override
            public void onSuccess(Object result) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SMS countdown so that its onTick and onFinish do not run against a destroyed
        // activity; the field is set to null afterwards.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer= null;
        }

    }

    @Override
    public void onBackPressed() {
        // finish() runs before super.onBackPressed(), so the screen closes even if the base class
        // handles back differently.
        finish();
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        // The layout that supplies every view ID looked up in initViews and initTitleBar.
        return R.layout.activity_register;
    }

}
