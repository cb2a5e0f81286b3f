/*
 * Collects a phone number, an image captcha and an SMS code, then verifies the SMS code with the
 * server before opening the reset-password screen. A fresh captcha image is fetched on every
 * onResume and after some failed sends. A successful send starts a 120-second countdown on the
 * send button. The phone, SMS code and image code are stored at click time, then passed on as
 * extras together with the entry source. When the next screen returns RESULT_OK for request code
 * 5, this screen returns RESULT_OK as well and closes.
 */
package com.soltenex.p2p.activity.pwd.loginpwd;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestCheckSms;
import com.soltenex.p2p.http.requestmodle.RequestSendMobileMsg;
import com.soltenex.p2p.utils.AppConstants;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.view.TitleBarView;
import com.bumptech.glide.Glide;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 忘记登录密码。第一步 输入短信
 */

public class ForgetLoginPwdStepOneActivity extends BaseActivity {
    @BindView(R.id.forget_loginpwd_phone_edt)
    EditText phoneNum;
    @BindView(R.id.forget_loginpwd_next_btn)
    Button next;
    @BindView(R.id.title_bar)
    TitleBarView bar;
    @BindView(R.id.forget_loginpwd_imgCode_edit)
    EditText imgCodeEdit;
    @BindView(R.id.forget_loginpwd_codeImg)
    ImageView codeImage;
    @BindView(R.id.forget_loginpwd_smsCode_eidt)
    EditText editSms;
    @BindView(R.id.forget_loginpwd_getSms)
    TextView getSms;
    /**
     * phone, smsCode and imageCode are overwritten from the inputs on each click in getSmsCode or
     * next. The request builders and gotoStepThree read these stored copies, not the live text.
     */
    private String phone;
    private String smsCode;
    private String imageCode;
    /**
     * Read once in onCreate. Passed on to step three only when it is not empty.
     */
    private String intentExtra;//进入本页面的来源
    /**
     * Replaced on each successful send and cancelled in onDestroy, so only one countdown drives
     * the button at a time.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent field comes from BaseActivity. If there is no intent, intentExtra stays null
        // and gotoStepThree leaves the key out.
        intent = getIntent();
        if (intent != null) {
            intentExtra = intent.getStringExtra(AppConstants.KEY_FROM_TYPE);
        }
        initTitleBar();
    }

    private void initTitleBar() {
        bar.setTitle(getResources().getString(R.string.title_forget_login_pwd));
        bar.SetBackBtnVisiable(View.VISIBLE);
        bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @OnClick(R.id.forget_loginpwd_getSms)
    void getSmsCode() {// 获取短信码
        // Checks run in a fixed order: the phone first, then the image code. A bad number returns
        // with no toast from this method. The SMS code is not needed for sending.
        phone = phoneNum.getText().toString();
        imageCode = imgCodeEdit.getText().toString();
        smsCode = editSms.getText().toString();
        if (!StringUtils.checkMobile(phone)) {
            return;
        }
        if (StringUtils.isEmpty(imageCode)) {
            ToastUtils.showAppResourceCentered(R.string.ERROR_SMS_IMAGE_CODE_NULL);
            return;
        }
        sendSmsCode();
    }

    @OnClick(R.id.forget_loginpwd_codeImg)
    public void getImageCode() {// 更新验证码
        refreshImageCode();
    }

    @OnClick(R.id.forget_loginpwd_next_btn)
    void next() {// 下一步
        // Same phone and captcha checks as getSmsCode, followed by an empty check and a six-digit
        // check on the SMS code. Only input that passes every check reaches the server.
        phone = phoneNum.getText().toString();
        imageCode = imgCodeEdit.getText().toString();
        smsCode = editSms.getText().toString();
        if (!StringUtils.checkMobile(phone)) {
            return;
        }
        if (StringUtils.isEmpty(imageCode)) {
            ToastUtils.showAppResourceCentered(R.string.ERROR_SMS_IMAGE_CODE_NULL);
            return;
        }
        if (StringUtils.isEmpty(smsCode)) {
            ToastUtils.showAppResourceCentered(R.string.ERROR_SMS_CODE_NULL);
            return;
        }
        if (!StringUtils.isSixDigits(smsCode)) {
            ToastUtils.showAppResourceCentered(R.string.ERROR_SMS_CODE_LENGTH);
            return;
        } else {
            checkSmsCode();
        }

    }

    //发送短信
    private void sendSmsCode() {
        showLoading();
        // The request carries the phone, the SMS_DLMMZHRZ type constant and the typed captcha. It
        // fails on the server side if the captcha image has since been refreshed.
        RequestSendMobileMsg request = new RequestSendMobileMsg(phone, RequestSendMobileMsg.SMS_DLMMZHRZ, imageCode);
        String errorMsg = getResources().getString(R.string.SMS_CODE_Failed);

        Call<HttpResult> call = BRHRequest.getInstance().getBrhApi().sendV1MsgCode(request);
        call.enqueue(new HttpCallBack<HttpResult>(ForgetLoginPwdStepOneActivity.this, errorMsg) {

            @Override
            public void onSuccess(HttpResult result) {
                ToastUtils.showAppResourceCentered(R.string.SMS_TOS);
                // A second successful send cancels the old countdown first. Otherwise two timers
                // would write to the same button.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Runs for 120000 ms with a tick every 1000 ms.
                countDownTimer = new CountDownTimer(1000 * 120, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        getSms.setEnabled(false);
                        // Remaining seconds come from integer division. For example, 119999 ms
                        // left becomes 119999 / 1000 = 119, which is shown in the
                        // BTN_SMS_CODE_UNENABLE format.
                        getSms.setText(String.format(getResources().getString(R.string.BTN_SMS_CODE_UNENABLE), String.valueOf(millisUntilFinished / 1000)));
                    }

                    @Override
                    public void onFinish() {
                        getSms.setEnabled(true);
                        getSms.setText(getResources().getString(R.string.BTN_SMS_CODE));
                    }
                };
                countDownTimer.start();
            }

            @Override
            public void onOtherState(HttpResult result) {
                if (result != null && result.getRest() != null) {
                    // For codes "1001" and "1008", the server's own message is shown and the
                    // captcha is reset. For "0011", the local not-registered string is shown
                    // instead. Any other code only shows the server message.
                    if ("1001".equals(result.getRest().getResultCode()) || "1008".equals(result.getRest().getResultCode())) {
                        showErrorMsg(result.getRest().getResultMsg());
                        // Clearing the field and loading a new image make the user type a new
                        // captcha before sending again.
                        imgCodeEdit.setText("");
                        refreshImageCode();
                    } else if ("0011".equals(result.getRest().getResultCode())) {
                        showErrorMsg(getString(R.string.result_noRegister));
                        imgCodeEdit.setText("");
                        refreshImageCode();
                    } else {
                        showErrorMsg(result.getRest().getResultMsg());
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching getSms after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        Glide.get(this).clearMemory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again on every return to this screen, so each visit starts with a
        // new captcha.
        refreshImageCode();
    }

    private void refreshImageCode() {
        showLoading();
        final String errorMsg = getResources().getString(R.string.SMS_IMG_CODE_Failed);

        // The captcha comes back as a raw image body, not wrapped in HttpResult.
        Call<ResponseBody> call = BRHRequest.getInstance().getBrhApi().getImage();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoading();
                // A response that is not successful only hides the loading view, and the old image
                // stays in place.
                if (response != null && response.isSuccessful()) {
                    try {
                        if (response.body() != null) {
                            ResponseBody body = response.body();
                            // body.bytes() reads the whole stream and can throw IOException. The
                            // catch then shows the placeholder image and the error toast.
                            Glide.with(ForgetLoginPwdStepOneActivity.this).load(body.bytes()).error(R.drawable.img_wufaxianshi).into(codeImage);
                        } else {
                            ToastUtils.showAppCentered(errorMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        codeImage.setImageResource(R.drawable.img_wufaxianshi);
                        ToastUtils.showAppCentered(errorMsg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure hides the loading view with no toast, and the previous image
                // stays.
                hideLoading();
            }
        });
    }

    private void checkSmsCode() {// 检验验证码
        showLoading();
        RequestCheckSms request = new RequestCheckSms(phone, smsCode);
        String errorMsg = getResources().getString(R.string.check_SMS_CODE_Failed);

        Call<HttpResult> call = BRHRequest.getInstance().getBrhApi().doMobileMsgCode(request);
        call.enqueue(new HttpCallBack<HttpResult>(ForgetLoginPwdStepOneActivity.this, errorMsg) {
            @Override
            public void onSuccess(HttpResult result) {
                if (result != null & result.getRest() != null) {
                    // The collected values are forwarded to step three only on a successful check.
                    gotoStepThree();
                }
            }

            @Override
            public void onOtherState(HttpResult result) {
                // The base callback's handling runs first, then the server's message is shown.
                super.onOtherState(result);
                if (result != null & result.getRest() != null) {
                    showErrorMsg(result.getRest().getResultMsg());
                }
            }
        });
    }

    private void gotoStepThree() {
        // extras is inherited from BaseActivity. The keys "phone", "checkcode" and "imageCode"
        // must match what ForgetLoginPwdStepThreeActivity reads.
        extras = new Bundle();
        extras.putString("phone", phone);
        extras.putString("checkcode", smsCode);
        extras.putString("imageCode", imageCode);
        if (!StringUtils.isEmpty(intentExtra)) {
            extras.putString(AppConstants.KEY_FROM_TYPE, intentExtra);
        }
        // Request code 5 must match the check in onActivityResult.
        openActivityForResult(ForgetLoginPwdStepThreeActivity.class, null, extras, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Step three returns RESULT_OK once the reset flow completes. Passing it on closes this
        // screen too, so whichever screen opened it also receives RESULT_OK.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public int getLayoutId() {
        // 和布局文件绑定
        return R.layout.activity_forget_loginpwd_stepone;
    }

}
