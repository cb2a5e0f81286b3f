/*
 * Takes the phone, SMS code, captcha and entry source handed over by step one and asks the user
 * for a new password twice. Once both entries pass StringUtils.checkPassword and match, it sends
 * all five values in one reset request. On success it opens ResultSuccessActivity with request
 * code 5. When that screen returns RESULT_OK, this screen returns RESULT_OK and closes, which in
 * turn closes step one.
 */
package com.soltenex.p2p.activity.pwd.loginpwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.common.ResultSuccessActivity;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestResetPwdByMobilePhone;
import com.soltenex.p2p.utils.AppConstants;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.view.TitleBarView;

import retrofit2.Call;

/**
 * 忘记登录密码。第三步 设置新密码
 */

public class ForgetLoginPwdStepThreeActivity extends BaseActivity {
    @BindView(R.id.forget_loginpwd_newPwd_edt)
    EditText newPassword;
    @BindView(R.id.forget_loginpwd_newPwdConfirm_edt)
    EditText newPwdConfirm;// 确认登录密码
    @BindView(R.id.forget_loginpwd_submit_btn)
    Button submit;
    @BindView(R.id.title_bar)
    TitleBarView bar;
    /**
     * newPwdValue and confirmPwdValue are taken from the inputs at each submit and used when
     * building the request.
     */
    private String newPwdValue;
    private String confirmPwdValue;
    /**
     * Set from the step one extras in initTitleBar. They stay null if this screen is opened
     * without them.
     */
    private String phone;
    private String checkCode;
    private String imageCode;
    /**
     * Forwarded to the result screen only when it is not empty.
     */
    private String intentExtra;//进入本页面的来源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    private void initTitleBar() {
        bar.setTitle(getResources().getString(R.string.title_reset_loginpdw));
        bar.SetBackBtnVisiable(View.VISIBLE);
        bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extras are read here, during onCreate, so they are ready before the user can tap
        // submit.
        intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra("phone");
            checkCode = intent.getStringExtra("checkcode");
            imageCode = intent.getStringExtra("imageCode");
            intentExtra = intent.getStringExtra(AppConstants.KEY_FROM_TYPE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.forget_loginpwd_submit_btn)
    void submit() {// 提交
        newPwdValue = newPassword.getText().toString();
        confirmPwdValue = newPwdConfirm.getText().toString();
        // Failed password checks return without a toast from this method. Only a mismatch between
        // the two entries shows ERROR_PASS_MATCH.
        if (!StringUtils.checkPassword(newPwdValue)) {
            //新密码错误，请检查
            return;
        }
        if (!StringUtils.checkPassword(confirmPwdValue)) {
            //确认登录密码错误
            return;
        }
        // Both entries must be identical. For example, "abc12345" and "abc1234" pass the checks
        // separately but are rejected here.
        if (!newPwdValue.equals(confirmPwdValue)) {
            //两次密码不一致
            ToastUtils.showAppResourceCentered(R.string.ERROR_PASS_MATCH);
            return;
        }
        submitResetRequest();
    }


    private void submitResetRequest() {// 提交忘记密码请求
        showLoading();
        // The confirmation is sent along with the new password, and the phone, SMS code and
        // captcha from step one go in the same request.
        RequestResetPwdByMobilePhone request = new RequestResetPwdByMobilePhone(phone, checkCode, newPwdValue, confirmPwdValue, imageCode);
        String errorMsg = getResources().getString(R.string.RESULT_RESET_LOGINPWD_FAILED);

        Call<HttpResult> call = BRHRequest.getInstance().getBrhApi().doResetLoginPwd(request);
        call.enqueue(new HttpCallBack<HttpResult>(ForgetLoginPwdStepThreeActivity.this, errorMsg) {

            @Override
            public void onSuccess(HttpResult result) {
                // extras is inherited from BaseActivity. These keys configure the result screen's
                // title, button text and message, and "tomain" is set to "LoginActivity".
                extras = new Bundle();
                extras.putString("title", getResources().getString(R.string.title_reset_loginpdw));
                extras.putString("btn_des", getResources().getString(R.string.finish));
                extras.putString("tv_msg_des", getResources().getString(R.string.RESULT_LOGIN_PWD_RESET_SUCCEED));
                extras.putString("tomain", "LoginActivity");
                if (!StringUtils.isEmpty(intentExtra)) {
                    extras.putString(AppConstants.KEY_FROM_TYPE, intentExtra);
                }
                // Request code 5 is matched in onActivityResult below.
                openActivityForResult(ResultSuccessActivity.class, null, extras, 5);
            }

            @Override
            public void onOtherState(HttpResult result) {
                super.onOtherState(result);
                // Only codes "2107", "2108" and "2117" show the server message here. Other
                // non-empty codes show nothing beyond the base callback. A missing rest or empty
                // code falls through to the generic failure message.
                if (result != null && result.getRest() != null && StringUtils.isNotEmpty(result.getRest().getResultCode())) {
                    HttpResult.RestBean restBean = result.getRest();
                    if ("2107".equals(restBean.getResultCode())) {
                        showErrorMsg(restBean.getResultMsg());
                    } else if ("2108".equals(restBean.getResultCode())) {
                        showErrorMsg(restBean.getResultMsg());
                    } else if ("2117".equals(restBean.getResultCode())) {
                        showErrorMsg(restBean.getResultMsg());
                    }
                } else {
                    showErrorMsg(getResources().getString(R.string.RESULT_RESET_LOGINPWD_FAILED));
                }
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                super.onFailure(code, errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request code 5 is passed up to step one. Any other result keeps this
        // screen open.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        // 和布局文件绑定
        return R.layout.activity_forget_loginpwd_stepthree;
    }

}
