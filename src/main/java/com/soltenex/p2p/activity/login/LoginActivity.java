/*
 * Runs the phone-and-password sign-in screen. It checks the input, verifies an image captcha when
 * one is shown, calls the login service, then chains account-status, asset and user-info requests
 * before it stores the session and picks the next screen. A login tap leads to doLogin, directly
 * or through checkImageCode. On success doLogin calls requestAccountStatus2 with "02", which goes
 * on to fetchUserAssets, which may call requestAccountStatus2 with "01". The status and asset
 * steps reach fetchUserInfo from their success, other-state and failure callbacks; their
 * network-error callbacks only hide loading. The launch flags read in onCreate, plus
 * accountChanged and loginAccount set after login, decide the final routing and what back does.
 */
package com.soltenex.p2p.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.activity.newregister.RegisterActivity;
import com.soltenex.p2p.activity.pwd.GesturePwdActivity;
import com.soltenex.p2p.activity.pwd.loginpwd.ForgetLoginPwdStepOneActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestLogin;
import com.soltenex.p2p.http.resultmodle.ResultUserAssets;
import com.soltenex.p2p.http.resultmodle.ResultUserInfo;
import com.soltenex.p2p.http.resultmodle.ResultUserLogin;
import com.soltenex.p2p.http.resultmodle.ResultUserStatus;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.utils.InputValidator;
import com.soltenex.p2p.utils.DialogUtil;
import com.soltenex.p2p.utils.JsonUtil;
import com.soltenex.p2p.utils.AppConstants;
import com.soltenex.p2p.utils.SavedPasswordUtils;
import com.soltenex.p2p.utils.LogUtils;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.encrypt.AESEncryptor;
import com.soltenex.p2p.view.TitleBarView;
import com.bumptech.glide.Glide;
import com.tencent.bugly.crashreport.CrashReport;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /*************************************视图部分**************************************************/
    private TitleBarView titleBar;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private TextView registerText;
    private TextView forgetPasswordText;
    private TextView protocolText;
    /**
     * Captcha input; it is read only while imageCodeLayout is visible.
     */
    private EditText imageCodeEdit;
    private ImageView codeImage;
    private ImageView eyeImage;
    /**
     * Hidden until a login fails with result code 2105 or a transport failure. Once visible, every
     * login tap must pass checkImageCode before doLogin runs.
     */
    private LinearLayout imageCodeLayout;
    /*************************************数据数据部分*****************************************************/
    private String phone;//手机号
    /**
     * Kept after the login request so that saveAccountInfo can encrypt and store it once the user
     * info arrives.
     */
    private String password;//密码
    private String imageCode;//图片验证码
    /**
     * Copied from phone in handleLoginResult. It keys the saved gesture password lookup and
     * removal, the stored user id and the crash-report user id.
     */
    private String loginAccount;//登录账号，登录成功后赋值
    /**
     * Value of the KEY_FROM_TYPE extra, compared against several AppConstants keys to choose where
     * to go after login or on back.
     */
    private String fromPage;
    /**
     * True when the typed phone differs from a non-empty previously stored login phone. It decides
     * whether saveGestureAccount removes the gesture password and whether goAfterGestureCheck
     * simply finishes.
     */
    private boolean accountChanged;//本次登录是否切换了账号
    /**
     * Base for the remaining-attempts text: the shown value is this minus the server's fail count.
     */
    private int remainingAttempts = 5;//可尝试的总次数
    private boolean initFlag = false;
    private boolean fromInvite = false;// 是否来自于邀请页面
    private boolean fromGesture = false;// 是否来自于手势登录界面
    private boolean fromGestureMaxTry = false;//手势密码失败次数达到上限后跳转过来
    private boolean fromGestureChangeAccount = false;// 从手势界面切换账号进入
    /**
     * Shared bundle that is replaced with a fresh one before each navigation that passes extras.
     */
    private Bundle navBundle;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return the new intent. The launch flags are read only in
        // onCreate, so they keep the values from the first launch.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        DialogUtil.isDialogShowing = false;
        restorePhoneCursor();
        super.onResume();
    }
    /**
     * Puts the cursor after the last character of a prefilled phone, so an 11-digit number leaves
     * it at index 11. It does nothing when the field is unbound or empty.
     */
    private void restorePhoneCursor() {
        if (phoneEdit != null) {
            Editable editable = phoneEdit.getText();
            if (editable != null && !StringUtils.isEmpty(editable.toString())) {
                int len = editable.toString().length();
                phoneEdit.setSelection(len);
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {
            // Each flag defaults to false when the extra is absent, so a plain launch takes the
            // ordinary goAfterLogin route.
            fromGesture = intent.getBooleanExtra("login_from_gesture", false);
            fromGestureMaxTry = intent.getBooleanExtra("login_from_gesture_max_try", false);
            fromPage = intent.getStringExtra(AppConstants.KEY_FROM_TYPE);
            fromGestureChangeAccount = intent.getBooleanExtra("login_from_gesture_change_account", false);
            // The invite origin comes from matching the from-type extra against a literal string,
            // not from a separate boolean extra.
            fromInvite = "HtmlInviteActivity".equals(fromPage);
        }
        initViews();
        initTitleBar();

    }

    private void initViews() {
        imageCodeEdit= (EditText) findViewById(R.id.login_image_code_edt);
        codeImage= (ImageView) findViewById(R.id.login_code_img);
        phoneEdit = (EditText) findViewById(R.id.login_phone_edt);
        passwordEdit = (EditText) findViewById(R.id.login_password_edt);
        protocolText = (TextView) findViewById(R.id.login_protocol);
        forgetPasswordText = (TextView) findViewById(R.id.login_forget_password_tv);
        registerText = (TextView) findViewById(R.id.login_register_tv);
        loginButton = (Button) findViewById(R.id.btn_login);
        eyeImage= (ImageView) findViewById(R.id.login_eye_img);
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        codeImage.setOnClickListener(this);
        eyeImage.setOnClickListener(this);
        // 协议提示
        protocolText.setOnClickListener(this);
        // Html.fromHtml renders the markup inside the string resource, so the protocol line can
        // show styled text.
        protocolText.setText(Html.fromHtml(getResources().getString(R.string.register_protocal1)));
        imageCodeLayout= (LinearLayout) findViewById(R.id.login_image_code_layout);
        // 设置登录号码
        phoneEdit.setText(AppSettings.getInstance().getLoginPhone());
        // beforeTextChanged records where the edit starts and how many characters it inserts.
        // afterTextChanged uses those two values to cut out only the inserted span when it
        // contains invalid characters.
        passwordEdit.addTextChangedListener(new TextWatcher() {
            private Editable editableText;
            private int after;
            private int start;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.after = after;
                this.start = start;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入了非法字符时撤销本次输入的内容
                if (InputValidator.containsInvalidChars(s.toString())) {
                    editableText=s;
                    // Example: the text was "abc" and "#" is typed at the end, so start is 3 and
                    // after is 1. The new text "abc#" becomes substring(0,3) + substring(4,4),
                    // which is "abc".
                    String s1=editableText.toString().substring(0, start)+editableText.toString().substring(start+after,s.length());
                    int selection=start;
                    // setText fires the watcher again with the cleaned text, which has no invalid
                    // characters, so that second pass takes the else branch.
                    passwordEdit.setText(s1);
                    // Returns the cursor to where the rejected input began, not to the end of the
                    // field.
                    passwordEdit.setSelection(selection);
                }else {
                    editableText=s;
                }
            }
        });
    }
    // 初始化标题栏
    private void initTitleBar() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitleColor(R.color.white);
        titleBar.setBackRes(R.drawable.icon_back_white);
        titleBar.setTitle(getString(R.string.login));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 手势密码失败次数达到上限时，清除用户数据并回到主页
                if (fromGesture && fromGestureMaxTry && !AppConstants.KEY_ACCOUNT_SETTING_2.equals(fromPage)) {
                    AppSettings.getInstance().clearUserData();
                    navBundle = new Bundle();
                    navBundle.putInt("position", 0);
                    openActivity(MainActivity.class, navBundle, true);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login://登录
                // 校验
                phone = phoneEdit.getText().toString().trim();
                // When StringUtils.checkMobile rejects the number, the field is emptied and no
                // request is sent.
                if (!StringUtils.checkMobile(phone)) {
                    phoneEdit.setText("");
                    return;
                }
                password = passwordEdit.getText().toString().trim();
                // The password is trimmed first, so a password made only of spaces counts as empty
                // and shows the input prompt.
                if (StringUtils.isEmpty(password)) {
                    ToastUtils.showAppResourceCentered(R.string.login_input_password);
                    passwordEdit.setText("");
                    return;
                }
                // While the captcha row is visible, login goes through checkImageCode, which calls
                // doLogin only after the server accepts the code.
                if(imageCodeLayout.getVisibility()==View.VISIBLE){
                    // Unlike the phone and the password, the captcha text is sent without
                    // trimming.
                    imageCode=imageCodeEdit.getText().toString();
                    if(StringUtils.isEmpty(imageCode)){
                        ToastUtils.showAppResourceCentered(R.string.ERROR_SMS_IMAGE_CODE_NULL);
                        return;
                    }
                    checkImageCode();
                    return;
                }
                doLogin();
                break;
            case R.id.login_code_img:
                refreshImageCode();
                break;
            case R.id.login_eye_img:
                // The icon's selected state tracks whether the password is shown. Each tap flips
                // both the state and the transformation method.
                if(eyeImage.isSelected()){
                    eyeImage.setSelected(false);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                }else {
                    eyeImage.setSelected(true);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                }
                break;
            case R.id.login_forget_password_tv://忘记登录密码
                // Request code 4 is matched in onActivityResult, where a successful reset
                // refreshes the captcha.
                openActivityForResult(ForgetLoginPwdStepOneActivity.class,4);
                break;
            case R.id.login_protocol:// 服务协议
                navBundle = new Bundle();
                navBundle.putInt("local_url", 22);
                navBundle.putString("title", getResources().getString(R.string.title_protocal));
                openActivity(HtmlProtocolActivity.class, navBundle, false);
                break;
            case R.id.login_register_tv:
                // Request code 11 is matched in onActivityResult, which copies the returned
                // "phone" extra into the phone field.
                openActivityForResult(RegisterActivity.class, 11);
                break;
        }
    }



    /**
     * Fetches the captcha as raw bytes and lets Glide decode them into codeImage. A bad status, a
     * read error or a failed call shows the error toast, and a read or decode failure also shows
     * the placeholder drawable.
     */
    private void refreshImageCode() {
        showLoading();

        final String errorTip = getResources().getString(R.string.SMS_IMG_CODE_Failed);
        BRHRequest.getInstance().getBrhApi().getImage().enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoading();
                if (null != response && response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    if (null != responseBody) {
                        try {
                            // bytes() reads the whole body; an exception while reading it falls
                            // into the catch below. Glide's error drawable covers bytes that
                            // cannot be decoded.
                            Glide.with(LoginActivity.this).load(responseBody.bytes()).error(R.drawable.img_wufaxianshi).into(codeImage);
                        }catch (Exception e){
                            e.printStackTrace();
                            codeImage.setImageResource(R.drawable.img_wufaxianshi);
                            ToastUtils.showAppCentered(errorTip);
                        }
                    }
                } else {
                    // A null response or a non-2xx status leaves the current image in place and
                    // only shows the toast.
                    ToastUtils.showAppCentered(errorTip);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoading();
                ToastUtils.showAppCentered(errorTip);
            }
        });
    }


    @Override
    public void onFocusChange(View view, boolean b) {

        switch (view.getId()) {

            // When the password field gains focus, the soft keyboard is hidden.
            case R.id.login_password_edt:
                if (b) {
                    hideKeyboard();
                }
                break;
        }
    }

    private void doLogin() {
        showLoading();

        // 调用登录接口
        RequestLogin login = new RequestLogin(phone, password, null, null);
        final String errorMsg = getResources().getString(R.string.RESULT_LOGIN_FAILED);
        BRHRequest.getInstance().getBrhApi().login(login).enqueue(new HttpCallBack<HttpResult<ResultUserLogin>>(true, this, errorMsg) {
            @Override
            public void onOtherState(HttpResult<ResultUserLogin> resultObject) {
                handleLoginOtherState(resultObject);
            }

            @Override
            public void onSuccess(final HttpResult<ResultUserLogin> resultObject) {
                handleLoginResult(resultObject);
            }


            public void handleLoginResult(final HttpResult<ResultUserLogin> resultObject) {

                // A null result ends the flow here with the loading indicator hidden.
                if (resultObject == null) {
                    hideLoading();
                    return;
                }
                LogUtils.info(simpleClassName, "success");
                loginAccount = phone;
                if (StringUtils.isEmpty(loginAccount)) {
                    ToastUtils.showAppCentered(getResources().getString(R.string.RESULT_LOGIN_FAILED));
                    return;
                }

                String loginPhone = AppSettings.getInstance().getLoginPhone();
                // Detects an account switch: if the stored phone is "A" and "B" was typed, user
                // data is cleared, A's counter is reset to 0 and reselect is flagged. With no
                // stored phone, as on a first login, no switch is recorded.
                if (StringUtils.isNotEmpty(phone) && StringUtils.isNotEmpty(loginPhone) && !phone.equals(loginPhone)) {
                    accountChanged = true; // 设置为true
                    // 切换了账号，清除用户数据并重置原账号的计数
                    AppSettings.getInstance().clearUserData();
                    // This per-phone counter is the one goAfterLogin compares with 3 when deciding
                    // whether to offer gesture setup.
                    AppSettings.getInstance().putInt(loginPhone, 0);
                    AppSettings.getInstance().setReselectUser(true);
                } else {
                    accountChanged = false;
                }
                // The server's "Y" day-first marker is stored; any other value leaves the stored
                // flag untouched.
                if (resultObject.getData() != null && "Y".equals(resultObject.getData().getDayFirst())) {
                    AppSettings.getInstance().setDayFirst(true);
                }
                // Saves the phone for the prefill and for the next switch check, reading the field
                // again rather than the phone variable.
                AppSettings.getInstance().setLoginPhone(phoneEdit.getText().toString().trim());

                // Starts the status chain with the "02" account. The loading indicator stays up
                // until fetchUserInfo hides it.
                requestAccountStatus2("02");
            }

            public void handleLoginOtherState(final HttpResult<ResultUserLogin> resultObject) {
                // The base handling runs first; the result-code branches below only add specific
                // messages.
                super.onOtherState(resultObject);
                if (resultObject != null && resultObject.getRest() != null) {
                    // Code 2105 carries a fail count. A count of "0" shows the no-such-user
                    // message; otherwise, for example, "2" shows 5 - 2 = "3" remaining. Both cases
                    // then reveal a fresh captcha. Without a count, only the server message is
                    // shown and no captcha appears.
                    if ("2105".equals(resultObject.getRest().getResultCode())) {
                        if (resultObject.getData() == null || StringUtils.isEmpty(resultObject.getData().getFailCount())) {
                            showErrorMsg(resultObject.getRest().getResultMsg());
                            return;
                        }
                        int userFailCount=Integer.parseInt(resultObject.getData().getFailCount());
                        if(userFailCount==0){
                            showErrorMsg(getResources().getString(R.string.RESULT_LOGIN_NoUser));
                        }else {
                            showErrorMsg(getResources().getString(R.string.RESULT_LOGIN_FAILED_COUNT, getRemainingCountText(userFailCount)));
                        }
                        showImageCodeLayout();
                    } else if ("2106".equals(resultObject.getRest().getResultCode())) {
                        showErrorMsg(getResources().getString(R.string.RESULT_LOGIN_LOCKED));
                    } else if (("2101").equals(resultObject.getRest().getResultCode())) {
                        showErrorMsg(getResources().getString(R.string.RESULT_LOGIN_P));
                    } else if(StringUtils.isNotEmpty(resultObject.getRest().getResultMsg())){
                        showErrorMsg(resultObject.getRest().getResultMsg());
                    }
                }

            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                // A transport failure also reveals the captcha, so the next tap has to pass
                // checkImageCode.
                showImageCodeLayout();
            }


            @Override
            public void unSuccessState() {
                super.unSuccessState();
                // Hides the loading indicator after the base handling of an unsuccessful state.
                hideLoading();
            }
        });
    }
    /**
     * Fetches a new image on every call, even when the row is already visible, so each failure
     * gets a fresh captcha. Visibility only changes the first time.
     */
    private void showImageCodeLayout(){
        refreshImageCode();
        if(imageCodeLayout.getVisibility()==View.VISIBLE)
            return;
        imageCodeLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Example: with remainingAttempts at 5, a server fail count of 4 gives "1". A count above 5
     * would give a negative number, since nothing clamps the result.
     */
    protected String getRemainingCountText(final int count) {
        try {
            int remain = remainingAttempts - count;
            return String.valueOf(remain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Hides loading before the request, since this is the last step of the chain.
     */
    private void fetchUserInfo() {
        hideLoading();

        final String errorMsg = getResources().getString(R.string.RESULT_USERINFO_FAILED);
        // No failure or other-state override is given here. Only onSuccess goes on to save and
        // route, so any other outcome leaves the user on this screen.
        BRHRequest.getInstance().getBrhApi().getUserInfo().enqueue(new HttpCallBack<HttpResult<ResultUserInfo>>(LoginActivity.this, errorMsg) {

            @Override
            public void onSuccess(HttpResult<ResultUserInfo> resultObject) {
                handleUserInfoResult(resultObject);

            }

            // The order is: save the user info JSON, handle the gesture password, then store the
            // account and password. Routing comes last, with the invite origin checked before the
            // gesture origin.
            public void handleUserInfoResult(HttpResult<ResultUserInfo> resultObject) {
                saveUserData(resultObject);
                saveGestureAccount();
                saveAccountInfo();
                if (fromInvite) {
                    finishWithResult();
                } else if (fromGesture) {
                    goAfterGestureCheck();
                } else {
                    goAfterLogin();
                }
            }
        });

    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Offers gesture setup when this phone's counter is below 3 and no gesture password is saved
     * for loginAccount. For example, a counter of 2 opens GesturePwdActivity with "set_gesture",
     * while 3 skips to normal routing. fromPage is passed on so that screen can route in turn.
     */
    private void goAfterLogin() {
        String userId = phoneEdit.getText().toString().trim();
        if (AppSettings.getInstance().getInt(userId) < 3 && StringUtils.isEmpty(SavedPasswordUtils.getSavedPassword(this, loginAccount))) {
            // 计数不足3次且未保存手势密码,进入设置手势密码
            navBundle = new Bundle();
            navBundle.putString("gesture", "set_gesture");
            navBundle.putString(AppConstants.KEY_FROM_TYPE, fromPage);
            openActivity(GesturePwdActivity.class, navBundle, true);
        } else {
            // The login-timeout origins are handled first and skip the tab and result handling
            // below.
            if (handleSpecialFrom()) {
                return;
            }
            // 回到主页指定的tab
            if (AppConstants.KEY_MAIN_TEB.equals(fromPage)) {
                navBundle = new Bundle();
                navBundle.putInt("position", 2);
                openActivity(MainActivity.class, navBundle, true);
                return;
            } else {
                setResult(RESULT_OK);
                finish();
            }

        }
    }

    /**
     * For gesture-screen logins, the login-timeout origins come first. The account-setting origin
     * with the same account just finishes with RESULT_OK. Everything else opens MainActivity at
     * position 0 with gesture_need_set.
     */
    private void goAfterGestureCheck() {
        if (handleSpecialFrom()) {
            return;
        }
        if (AppConstants.KEY_ACCOUNT_SETTING_2.equals(fromPage) && !accountChanged) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        navBundle = new Bundle();
        navBundle.putBoolean("gesture_need_set", true);
        navBundle.putInt("position", 0);
        openActivity(MainActivity.class, navBundle, true);

    }

    /**
     * Returns true only when it has already navigated, so callers must stop routing.
     */
    private boolean handleSpecialFrom() {
        if (AppConstants.KEY_LOGIN_TIMEOUT_INVEST_BUY.equals(fromPage)) {
            navBundle = new Bundle();
            navBundle.putInt("position", 1);
            openActivity(MainActivity.class, navBundle, true);
            // The invest-buy timeout origin reopens MainActivity at position 1; the plain timeout
            // origin returns RESULT_OK to the caller.
            return true;
        } else if (AppConstants.KEY_LOGIN_TIMEOUT.equals(fromPage)) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return false;
    }

    private void saveUserData(HttpResult<ResultUserInfo> resultObject) {
        if (resultObject != null) {
            // Stores the data part of the response as JSON; a null result stores nothing.
            AppSettings.getInstance().setUserInfoJson(JsonUtil.getInstance().toJson(resultObject.getData()));
        }
    }

    private void saveAccountInfo() {
        AppSettings.getInstance().setUserId(loginAccount);
        // 设置用户id
        CrashReport.setUserId(LoginActivity.this, loginAccount);
        //加密保存登录密码
        String passwordLocal2 = "";
        try {
            // If encryption throws, the initial empty value is what gets stored as the local
            // password.
            passwordLocal2 = AESEncryptor.encrypt(AESEncryptor.PASSWORD_KEY, password);
        } catch (Exception e) {
        }
        AppSettings.getInstance().setPasswordLocal(passwordLocal2);
    }

    private void saveGestureAccount() {

        // Only a gesture-screen login that kept the same account, and did not come from the
        // change-account path, removes that account's saved gesture password. goAfterGestureCheck
        // then opens MainActivity with gesture_need_set.
        if (fromGesture && !fromGestureChangeAccount && !accountChanged) {
            // 从手势界面登录且未切换账号时，清除保存的手势密码
            SavedPasswordUtils.removePassword(this, loginAccount);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the captcha bitmaps held in Glide's memory cache when the screen is destroyed.
        Glide.get(this).clearMemory();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the loading indicator whenever the screen stops, for example when the chain opens
        // another screen.
        hideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // The request codes match those used in onClick: 11 for registration and 4 for the
        // forgotten-password flow.
        switch (requestCode) {
            case 11:
                if (data != null) {
                    // This local phone shadows the field of the same name; it only fills the input
                    // and does not change the phone field used at login.
                    String phone = data.getStringExtra("phone");
                    phoneEdit.setText(phone);
                }
                break;
            case 4:
                // After a successful password reset a new captcha is fetched, so it is current for
                // the next login.
                if(resultCode==RESULT_OK){
                    refreshImageCode();
                }
                break;
            default:
                break;
        }
    }
    /**
     * The server verifies the typed captcha. Acceptance continues to doLogin; code 1001 shows its
     * message and fetches a new image; any other code only shows the server message when there is
     * one.
     */
    private void checkImageCode() {
        showLoading();
        final String errorMsg = getResources().getString(R.string.SMS_IMG_CODE_Failed2);
        BRHRequest.getInstance().getBrhApi().checkImgCode(imageCode).enqueue(new HttpCallBack<HttpResult>(this, errorMsg) {
            @Override
            public void onSuccess(HttpResult resultObject) {
                handleCheckResult(resultObject);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
            }

            @Override
            public void onOtherState(HttpResult resultObject) {
                handleCheckOtherState(resultObject);
            }

            public void handleCheckResult(HttpResult resultObject) {
                doLogin();
            }
            public void handleCheckOtherState(HttpResult resultObject) {
                super.onOtherState(resultObject);
                if (null != resultObject&&null!=resultObject.getRest()&&StringUtils.isNotEmpty(resultObject.getRest().getResultCode())) {
                   if(("1001").equals(resultObject.getRest().getResultCode())){
                       showErrorMsg(resultObject.getRest().getResultMsg());
                       refreshImageCode();
                   }else {
                       if(StringUtils.isNotEmpty(resultObject.getRest().getResultMsg())){
                           showErrorMsg(resultObject.getRest().getResultMsg());
                       }
                   }
                }
            }
        });
    }

    /**
     * The "02" type stores the lend status and goes on to fetchUserAssets; "01" stores the borrow
     * status and goes on to fetchUserInfo. Null data, other states and failures skip the store but
     * still continue. The network-error callback only hides loading, which ends the chain.
     */
    private void requestAccountStatus2(final String accountType) {

        final String errorMsg = getResources().getString(R.string.RESULT_USERINFO_FAILED);

        BRHRequest.getInstance().getBrhApi().requestAccountStatus(accountType).enqueue(new HttpCallBack<HttpResult<ResultUserStatus>>(true, this, errorMsg) {
            @Override
            public void onOtherState(HttpResult<ResultUserStatus> resultObject) {
                handleStatusOtherState(resultObject);
            }

            @Override
            public void onSuccess(HttpResult<ResultUserStatus> resultObject) {
                handleStatusResult(resultObject);
            }

            public void handleStatusResult(HttpResult<ResultUserStatus> resultObject) {
                if (resultObject == null || resultObject.getData() == null) {
                    // With no data, nothing is stored for either account type and the chain moves
                    // on.
                    if ("02".equals(accountType)) {
                        fetchUserAssets();
                    } else if ("01".equals(accountType)) {
                        fetchUserInfo();
                    }
                    return;
                }
                String status = resultObject.getData().getStatus();
                //借出账户状态查询，类型02
                if ("02".equals(accountType)) {
                    AppSettings.getInstance().setLendAccountStatus(status);
                    fetchUserAssets();
                }
                //借款账户状态查询，类型01
                else if ("01".equals(accountType)) {
                    AppSettings.getInstance().setBorrowAccountStatus(status);
                    fetchUserInfo();
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                if ("02".equals(accountType)) {
                    fetchUserAssets();
                } else if ("01".equals(accountType)) {
                    fetchUserInfo();
                }
            }

            public void handleStatusOtherState(HttpResult<ResultUserStatus> resultObject) {
                super.onOtherState(resultObject);
                if ("02".equals(accountType)) {
                    fetchUserAssets();
                } else if ("01".equals(accountType)) {
                    fetchUserInfo();
                }
            }

            @Override
            public void onNetError(int taskId, String title) {
                super.onNetError(taskId, title);
                // On a network error no further request is made, so the user stays on the login
                // screen with loading hidden.
                hideLoading();
            }
        });
    }

    /**
     * Queries the "01" account's assets. Success or code 2213 marks a borrow account and checks
     * its status; any other state or failure marks none and goes straight to fetchUserInfo.
     */
    private void fetchUserAssets() {

        final String errorMsg = getResources().getString(R.string.RESULT_USERINFO_FAILED);

        BRHRequest.getInstance().getBrhApi().getUserAccountAssets("01").enqueue(new HttpCallBack<HttpResult<ResultUserAssets>>(true, this, errorMsg, false) {
            @Override
            public void onOtherState(HttpResult<ResultUserAssets> resultObject) {
                handleAssetsOtherState(resultObject);
            }

            @Override
            public void onSuccess(HttpResult<ResultUserAssets> resultObject) {
                handleAssetsResult(resultObject);
            }

            public void handleAssetsResult(HttpResult<ResultUserAssets> resultObject) {
                AppSettings.getInstance().setHasBorrowAccount(true);
                requestAccountStatus2("01");
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                AppSettings.getInstance().setHasBorrowAccount(false);
                fetchUserInfo();
            }

            public void handleAssetsOtherState(HttpResult<ResultUserAssets> resultObject) {
                super.onOtherState(resultObject);
                // Code 2213 is treated like success: the borrow account exists, so its status is
                // checked next.
                if ("2213".equals(resultObject.getRest().getResultCode())) {
                    AppSettings.getInstance().setHasBorrowAccount(true);
                    requestAccountStatus2("01");
                } else {
                    AppSettings.getInstance().setHasBorrowAccount(false);
                    fetchUserInfo();
                }
            }

            @Override
            public void onNetError(int taskId, String title) {
                super.onNetError(taskId, title);
                // A network error here also stops the chain with loading hidden.
                hideLoading();
            }

        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key repeats the title-bar back rule, so both exits treat a gesture max-try
        // logout the same way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 手势密码失败次数达到上限时，清除用户数据并回到主页
            if (fromGesture && fromGestureMaxTry && !AppConstants.KEY_ACCOUNT_SETTING_2.equals(fromPage)) {
                AppSettings.getInstance().clearUserData();
                navBundle = new Bundle();
                navBundle.putInt("position", 0);
                openActivity(MainActivity.class, navBundle, true);
            } else {
                finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
