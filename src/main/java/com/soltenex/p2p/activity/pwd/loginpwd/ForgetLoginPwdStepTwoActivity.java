/*
 * Runs the second step of the forgotten-login-password flow, where the user enters the SMS code
 * sent to the phone number from the previous step. The phone number, image code and an optional
 * source-page tag arrive as intent extras. A two-minute countdown locks the resend label, and a
 * tap on it asks the server for a new code and restarts the countdown. The next button checks the
 * input locally, then verifies the code with the server and only on success opens step three. That
 * screen's RESULT_OK is passed back up the chain.
 */
package com.soltenex.p2p.activity.pwd.loginpwd;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class ForgetLoginPwdStepTwoActivity extends BaseActivity {


    @BindView(R.id.forget_loginpwd_sendMsg_tip)
    TextView sendMessageTip;
    @BindView(R.id.forget_loginpwd_checkCode)
    EditText checkCode;
    @BindView(R.id.forget_loginpwd_sendMsg_txt)
    TextView sendMessageTxt;
    @BindView(R.id.forget_loginpwd_next_btn)
    Button next;
    @BindView(R.id.title_bar)
    TitleBarView bar;

    /**
     * Phone number from the previous step; empty means no countdown is ever created.
     */
    private String phone;
    /**
     * Last code typed into the input; next() sets it before checkSmsCode and jumpToStepThree read
     * it.
     */
    private String smsCode;
    /**
     * Image code received from the previous step and passed through unchanged to the resend
     * request and to step three.
     */
    private String imageCode;
    /**
     * Stays null when no phone number arrived, which is why every later use checks it first.
     */
    private CountDownTimer countDownTimer;

    /**
     * Tag telling later screens where the flow began; it is forwarded to step three only when
     * non-empty.
     */
    private String sourcePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        if (intent != null) {
            // Read before initView so the tag is available whenever step three is opened.
            sourcePage = getIntent().getStringExtra(AppConstants.KEY_FROM_TYPE);
        }
        initView();
    }

    private void initView() {
        bar.setTitle(getResources().getString(R.string.title_reset_loginpdw_checkQuestion));
        bar.SetBackBtnVisiable(View.VISIBLE);
        bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the back button also reports RESULT_OK, so the calling screen treats
                // it the same as completing the flow.
                setResult(RESULT_OK);
                finish();
            }
        });
        intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra("phone");
            imageCode = intent.getStringExtra("imageCode");
        }
        // Without a phone number the screen stays on its default tip and no timer is built.
        if (StringUtils.isEmpty(phone)) {
            return;
        }
        // Counts 120 seconds in one-second ticks. At 119,400 ms remaining, the label shows 119
        // (integer division by 1000).
        countDownTimer = new CountDownTimer(120 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabled on every tick so the label cannot be tapped again while the countdown
                // runs.
                sendMessageTxt.setEnabled(false);
                sendMessageTxt.setText(String.format(getResources().getString(R.string.BTN_SMS_CODE_UNENABLE), String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // Tapping the label is possible again only after the full countdown ends.
                sendMessageTxt.setEnabled(true);
                sendMessageTxt.setText(getResources().getString(R.string.BTN_SMS_CODE));
            }
        };
        sendMessageTip.setText(String.format(getResources().getString(R.string.SMS_SEND_SUCCESS), StringUtils.maskMobile(phone)));
        // Starts immediately on entry without sending any request here, so the resend label is
        // locked for the first two minutes.
        countDownTimer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.forget_loginpwd_sendMsg_txt)
    void SmsCodeHttp(){
        RequestSendMobileMsg requestSend = new RequestSendMobileMsg(phone, RequestSendMobileMsg.SMS_DLMMZHRZ, imageCode);
        String crrorString = getResources().getString(R.string.SMS_CODE_Failed);
        BRHRequest.getInstance().getBrhApi().sendV1MsgCode(requestSend).enqueue(new HttpCallBack(this,crrorString) {
            @Override
            public void onOtherState(Object o) {
                handleSendError((HttpResult) o);
            }
            public void handleSendError(HttpResult result) {
                // Lets the shared callback handling run first, then shows the server's own message
                // when the response carries one.
                super.onOtherState(result);
                if (result != null) {
                    if (result.getRest() != null) {
                        showErrorMsg(result.getRest().getResultMsg());
                    }
                }
            }
            @Override
            public void onSuccess(Object o) {
                handleSendSuccess((HttpResult) o);
            }

            public void handleSendSuccess(HttpResult result) {
                sendMessageTip.setText(String.format(ForgetLoginPwdStepTwoActivity.this.context.getResources().getString(R.string.SMS_SEND_SUCCESS), StringUtils.maskMobile(phone)));
                ToastUtils.showAppResourceCentered(R.string.SMS_TOS);
                if (countDownTimer != null) {
                    // Cancelling before starting makes the countdown begin again from the full 120
                    // seconds instead of running alongside the old one.
                    countDownTimer.cancel();
                    countDownTimer.start();
                }
            }
        });
    }

    @OnClick(R.id.forget_loginpwd_next_btn)
    void next(){
        smsCode = checkCode.getText().toString();
        if (StringUtils.isEmpty(smsCode)) {
            ToastUtils.showAppResourceCentered(R.string.ERROR_SMS_CODE_NULL);
            return;
        }
        if (!StringUtils.isSixDigits(smsCode)) {
            ToastUtils.showAppResourceCentered(R.string.ERROR_SMS_CODE_LENGTH);
            return;
        }
        checkSmsCode();
    }

    private void jumpToStepThree() {
        // A fresh bundle each time, so values from an earlier attempt are never carried over.
        extras = new Bundle();
        extras.putString("phone", phone);
        extras.putString("checkcode", smsCode);
        extras.putString("imageCode", imageCode);
        if (!StringUtils.isEmpty(sourcePage)) {
            extras.putString(AppConstants.KEY_FROM_TYPE, sourcePage);
        }
        // Request code 5 is the one onActivityResult watches for.
        openActivityForResult(ForgetLoginPwdStepThreeActivity.class, null, extras, 5);
    }

    private void checkSmsCode() {
        // Shows the loading indicator before the verification request goes out.
        showLoading();
        RequestCheckSms requestCheckSms = new RequestCheckSms(phone, smsCode);
        String crrorString = getResources().getString(R.string.check_SMS_CODE_Failed);
        BRHRequest.getInstance().getBrhApi().doMobileMsgCode(requestCheckSms).enqueue(new HttpCallBack(this,crrorString) {
            @Override
            public void onOtherState(Object o) {
                handleCheckError((HttpResult) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleCheckSuccess((HttpResult) o);
            }

            public void handleCheckSuccess(HttpResult result) {
                // Moves on only when the response and its rest part are both present; otherwise
                // the user stays on this screen.
                if (result != null && result.getRest() != null) {
                    jumpToStepThree();
                }
            }

            public void handleCheckError(HttpResult result) {
                super.onOtherState(result);
                if (result != null) {
                    if (result.getRest() != null) {
                        showErrorMsg(result.getRest().getResultMsg());
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When step three finishes with RESULT_OK, this screen also reports RESULT_OK and closes,
        // so the whole flow unwinds back to its starting screen.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating views after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_loginpwd_steptwo;
    }


}
