/*
 * Lets a logged-in user join a share program after confirming with an SMS code. Tapping get-code
 * calls sendSmsCode, which stores a transaction id and starts a 120-second countdown on the
 * get-code text. Tapping join requires the agreement checkbox and a non-empty code. It then calls
 * checkSmsCode, which verifies the code with transId; on success, submitShareSign submits the same
 * pair. A successful submit opens SignSuccessAct with request code 15, and when that returns
 * RESULT_OK this screen passes RESULT_OK on and finishes. Errors from every request are shown in
 * tvError, which each tap hides first.
 */
package com.soltenex.p2p.activity.account.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.activity.login.LoginActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestCheckChallangeCode;
import com.soltenex.p2p.http.requestmodle.RequestGetChallangeCode;
import com.soltenex.p2p.http.requestmodle.RequsetSubmitShareSign;
import com.soltenex.p2p.http.resultmodle.ResultGetChallCode;
import com.soltenex.p2p.http.resultmodle.ResultUserInfo;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.TitleBarView;

public class SignShareActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;

    @BindView(R.id.sign_share_phone_tv)
    TextView phoneTv;

    @BindView(R.id.sign_share_code_et)
    EditText codeEt;

    @BindView(R.id.sign_share_get_code_tv)
    TextView getCodeTv;

    @BindView(R.id.sign_share_agreement_tv)
    TextView agreementTv;

    @BindView(R.id.sign_share_join_btn)
    Button joinBtn;

    @BindView(R.id.sign_share_error_tv)
    TextView tvError;

    @BindView(R.id.sign_share_check)
    CheckBox check;

    /**
     * Logged-in user read in onCreate; its phone number is shown masked.
     */
    private ResultUserInfo userInfo;

    /**
     * Countdown that re-enables the get-code text. It is replaced on each successful send and
     * cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Transaction id from the last successful code send. It is null until then and is sent with
     * both the verification and the submission.
     */
    private String transId;

    @BindString(R.string.title_fanlixieyi)
    String title;

    @BindString(R.string.pro_agreement)
    String pro_agreement;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_sign;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = AppSettings.getInstance().getUserInfo();
        // Without a user, the login screen is opened and setup stops here, so the title bar and
        // the phone number are left unset.
        if (userInfo == null) {
            openActivity(LoginActivity.class);
            return;
        }
        initTitleBar();
    }

    void initTitleBar() {
        titleBar.setTitle(title);
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        phoneTv.setText(StringUtils.maskMobile(userInfo.phone));
    }

    @OnClick({R.id.sign_share_get_code_tv,R.id.sign_share_agreement_tv, R.id.sign_share_join_btn})
    public void onViewClicked(View view) {

        // Hiding the error first gives each tap a clean start; the branches below show it again
        // only for their own failures.
        tvError.setVisibility(View.INVISIBLE);

        switch (view.getId()) {
            case R.id.sign_share_get_code_tv:
                // The running countdown is stopped before the new request, and a fresh one starts
                // only after the send succeeds.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                sendSmsCode();
                break;

            case R.id.sign_share_agreement_tv:
                extras = new Bundle();
                extras.putString("title", getResources().getString(R.string.invitationRewardAgreement));
                extras.putString("web_url", pro_agreement);
                openActivity(HtmlProtocolActivity.class, extras, false);
                break;

            case R.id.sign_share_join_btn:

                // Checks run in this order, so an unchecked box is reported even when the code is
                // also empty.
                if (!check.isChecked()) {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(getResources().getString(R.string.readAndAgreePlease));
                    return;
                }

                if (StringUtils.isEmpty(codeEt.getText().toString())) {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(getResources().getString(R.string.SMS_CODE_INPUT));
                    return;
                }

                // This only verifies the code; submission starts from its success callback, so the
                // two requests never run at the same time.
                checkSmsCode();

                break;

            default:
                break;
        }
    }

    //检查短信验证码
    private void checkSmsCode() {
        showLoading();
        String smsCode = codeEt.getText().toString();
        String errorMessage = getResources().getString(R.string.check_SMS_CODE_Failed);

        // Sends the typed code together with transId; if no code was requested yet, transId is
        // still null.
        BRHRequest.getInstance().getBrhApi().checkSignCheckCode(new RequestCheckChallangeCode(smsCode, transId))
            .enqueue(new HttpCallBack<HttpResult>(SignShareActivity.this, errorMessage) {
                @Override
                public void onOtherState(HttpResult baseResponse) {
                    handleOtherState(baseResponse);
                }

                @Override
                public void onSuccess(HttpResult baseResponse) {
                    handleSuccess(baseResponse);
                }

                // Chains the second request: once the code is verified, the same code and transId
                // are submitted.
                public void handleSuccess(HttpResult baseResponse) {
                    submitShareSign();
                }

                @Override
                public void onFailure(String code, String msg) {
                    super.onFailure(code, msg);
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(msg);
                }

                @Override
                public void onNetError(int eCode, String msg) {
                    super.onNetError(eCode, msg);
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(getResources().getString(R.string.network_not_work));
                }

                // Runs the base handling first, then shows the server's result message when the
                // response carries one.
                public void handleOtherState(HttpResult baseResponse) {
                    super.onOtherState(baseResponse);
                    if (baseResponse.getRest() != null) {
                        showErrorMsg(baseResponse.getRest().getResultMsg());
                    }
                }
            });
    }

    private void submitShareSign() {

        String verifyCode = codeEt.getText().toString();
        String errorMessage = getResources().getString(R.string.SMS_CODE_Failed);
        BRHRequest.getInstance().getBrhApi().ShareSign(new RequsetSubmitShareSign(verifyCode, transId))
            .enqueue(new HttpCallBack<HttpResult>(SignShareActivity.this, errorMessage) {
                @Override
                public void onOtherState(HttpResult baseResponse) {
                    handleOtherState(baseResponse);
                }

                @Override
                public void onSuccess(HttpResult baseResponse) {
                    handleSuccess(baseResponse);
                }

                public void handleSuccess(HttpResult baseResponse) {
                    // Request code 15 matches the check in onActivityResult. The extras passed are
                    // whatever the shared field holds at this moment, which can be the bundle
                    // built by an earlier agreement tap.
                    openActivityForResult(SignSuccessAct.class, null, extras, 15);
                }

                @Override
                public void onFailure(String code, String msg) {
                    super.onFailure(code, msg);
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(msg);
                }

                @Override
                public void onNetError(int eCode, String msg) {
                    super.onNetError(eCode, msg);
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(getResources().getString(R.string.network_not_work));
                }

                public void handleOtherState(HttpResult baseResponse) {
                    super.onOtherState(baseResponse);
                    if (baseResponse.getRest() != null) {
                        showErrorMsg(baseResponse.getRest().getResultMsg());
                    }
                }
            });
    }


    public void sendSmsCode() {
        showLoading();
        String errorMessage = getResources().getString(R.string.SMS_CODE_Failed);

        BRHRequest.getInstance().getBrhApi().getSignSend(new RequestGetChallangeCode("30", null))
             .enqueue(new HttpCallBack<HttpResult<ResultGetChallCode>>(SignShareActivity.this, errorMessage) {
                      @Override
                      public void onOtherState(HttpResult<ResultGetChallCode> response) {
                         handleOtherState(response);
                      }
                      @Override
                      public void onSuccess(HttpResult<ResultGetChallCode> response) {
                          handleSendSuccess(response);
                      }

                      //短信发送成功
                      public void handleSendSuccess(HttpResult<ResultGetChallCode> data) {
                            // Each level is null-checked, so a reply without data leaves the
                            // previous transId in place.
                            if (data != null && data.getData() != null && data.getData().getTransID() != null) {
                                 transId = data.getData().transId;
                             }
                            // userInfo is null only when onCreate found no user, so it is read
                            // again here. If it is still missing, an empty string stands in for
                            // the number in the message.
                            if (userInfo == null) {
                                userInfo = AppSettings.getInstance().getUserInfo();
                            }
                            String maskedPhone = userInfo != null ? StringUtils.maskMobile(userInfo.phone) : "";
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(String.format(SignShareActivity.this.context.getResources().getString(R.string.SMS_SEND_SUCCESS), maskedPhone));
                            // 120000 ms in total with a tick every 1000 ms. A tick at 119500 ms
                            // left shows 119, because integer division drops the fraction. The
                            // text stays disabled until onFinish.
                            countDownTimer = new CountDownTimer(120000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // The null checks cover ticks that arrive after unbind has
                                    // cleared the view fields.
                                    if (getCodeTv != null) {
                                        getCodeTv.setEnabled(false);
                                        getCodeTv.setText(String.format(getResources().getString(R.string.BTN_SMS_CODE_UNENABLE),
                                                String.valueOf(millisUntilFinished / 1000)));
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    if (getCodeTv != null) {
                                        getCodeTv.setEnabled(true);
                                        getCodeTv.setText(getResources().getString(R.string.BTN_SMS_CODE));
                                    }
                                }
                            };
                            ToastUtils.showAppResourceCentered(R.string.SMS_TOS);
                            countDownTimer.start();
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            super.onFailure(code, msg);
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(msg);
                        }

                        public void handleOtherState(HttpResult<ResultGetChallCode> data) {
                            super.onOtherState(data);
                            if (data.getRest() != null) {
                                showErrorMsg(data.getRest().getResultMsg());
                            }
                        }

                        @Override
                        public void onNetError(int eCode, String msg) {
                            super.onNetError(eCode, msg);
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(getResources().getString(R.string.network_not_work));
                        }
                 }
      );
   }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK, and 15 is the request code from submitShareSign. SignSuccessAct returns
        // RESULT_OK on both of its back paths, so leaving it closes this screen too and reports
        // success to this screen's caller.
        if (resultCode == -1 && requestCode == 15) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching the views of the destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
