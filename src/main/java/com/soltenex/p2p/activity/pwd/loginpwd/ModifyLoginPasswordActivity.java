/*
 * Lets a signed-in user change their login password, or move into the forgotten-password flow
 * instead. Submit reads the old, new and confirmation fields. It checks each one in turn and
 * requires the new password and its confirmation to be equal. Only then does it send the change
 * request. A successful response opens a result screen, and the forgot link opens step one of the
 * reset flow. Either screen returning RESULT_OK makes this one report RESULT_OK and close.
 */
package com.soltenex.p2p.activity.pwd.loginpwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.common.ResultSuccessActivity;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestModifyPassword;
import com.soltenex.p2p.utils.AppConstants;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.view.TitleBarView;

/**
* 修改登录密码页
*/
public class ModifyLoginPasswordActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 原登录密码输入框
     */
    private EditText oldPasswordInput;
    /**
     * 输入的新登录密码
     */
    private EditText newPasswordInput;
    /**
     * 输入新登录密码确认框
     */
    private EditText confirmPasswordInput;
    /**
     * 忘记登录密码按钮
     */
    private TextView forgetPasswordTxt;
    /**
     * 提交按钮
     */
    private Button submitButton;
    /**
     * 原登录密码
     */
    private String oldPassword;
    /**
     * 输入的新登录密码
     */
    private String newPassword;
    /**
     * 输入新登录密码确认
     */
    private String confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before the title bar is set up.
        initViews();
        initTitleBar();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_loginpwd;
    }


    private void initTitleBar() {
        TitleBarView title = (TitleBarView) findViewById(R.id.title_bar);
        title.setTitle(getResources().getString(R.string.title_modify_loginpwd));
        title.SetBackBtnVisiable(View.VISIBLE);
        title.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        oldPasswordInput = (EditText) findViewById(R.id.modify_loginpwd_oldLoginpwd);
        newPasswordInput = (EditText) findViewById(R.id.modify_loginpwd_newLoginpwd);
        confirmPasswordInput = (EditText) findViewById(R.id.modify__loginpwd_newPwdConfirm);
        forgetPasswordTxt = (TextView) findViewById(R.id.modify_loginpwd_forgetPassword);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        forgetPasswordTxt.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // All three values are read on each submit, so edits made after an earlier failed
                // attempt are picked up.
                oldPassword = oldPasswordInput.getText().toString();
                newPassword = newPasswordInput.getText().toString();
                confirmPassword = confirmPasswordInput.getText().toString();
                // Checks run in field order and stop at the first failure, so only one problem is
                // reported per tap.
                if(!StringUtils.checkOldPassword(oldPassword)){
                    return;
                }
                if(!StringUtils.checkNewPassword(newPassword)){
                    return;
                }
                if(!StringUtils.checkConfirmNewPassword(confirmPassword)){
                    return;
                }
                // Compared exactly: "abc123" against "abc124" fails here and shows
                // ERROR_PASS_MATCH.
                if (!newPassword.equals(confirmPassword)) {
                    ToastUtils.showAppResourceCentered(R.string.ERROR_PASS_MATCH);
                    return;
                }
                submitPasswordChange();
                break;
            case R.id.modify_loginpwd_forgetPassword:
                extras = new Bundle();
                // The source tag lets the reset flow know it was started from this screen; request
                // code 5 ties its result to onActivityResult.
                extras.putString(AppConstants.KEY_FROM_TYPE, "ModifyLoginPasswordActivity");
                openActivityForResult(ForgetLoginPwdStepOneActivity.class, null, extras, 5);
                break;
        }

    }

    private void submitPasswordChange() {
        // Shows the loading indicator before sending the request.
        showLoading();
        RequestModifyPassword requestModifyPassword = new RequestModifyPassword(oldPassword, newPassword, confirmPassword,"");
        // Fallback failure text handed to the shared callback.
        String string = getResources().getString(R.string.RESULT_UPDATE_FAILED);
        BRHRequest.getInstance().getBrhApi().requestModifyPassword(requestModifyPassword).enqueue(new HttpCallBack(this,string) {
            @Override
            public void onOtherState(Object o) {
                handleError((HttpResult) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((HttpResult) o);
            }
            public void handleSuccess(HttpResult result) {
                // Builds the result screen's title, button label and message, plus its tomain and
                // source tags. Request code 5 means that screen's RESULT_OK will also close this
                // one.
                if (result != null) {
                    ModifyLoginPasswordActivity.this.extras = new Bundle();
                    ModifyLoginPasswordActivity.this.extras.putString("tomain", "LoginActivity");
                    ModifyLoginPasswordActivity.this.extras.putString(AppConstants.KEY_FROM_TYPE, "ModifyLoginPasswordActivity");
                    ModifyLoginPasswordActivity.this.extras.putString("title", ModifyLoginPasswordActivity.this.getResources().getString(R.string.title_modify_loginpwd));
                    ModifyLoginPasswordActivity.this.extras.putString("btn_des", ModifyLoginPasswordActivity.this.getResources().getString(R.string.finish));
                    ModifyLoginPasswordActivity.this.extras.putString("tv_msg_des", ModifyLoginPasswordActivity.this.getResources().getString(R.string.RESULT_LOGIN_PWD_UPDATE_SUCCEED));
                    ModifyLoginPasswordActivity.this.openActivityForResult(ResultSuccessActivity.class, null, ModifyLoginPasswordActivity.this.extras, 5);
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }

            // Runs the shared handling first. Code 2105 is the only case that replaces the server
            // message with a local string; every other code, listed or not, shows the server's
            // message.
            public void handleError(HttpResult result) {
                super.onOtherState(result);
                String resultCode = result.getRest().getResultCode();
                if ("2107".equals(resultCode)) {
                    showErrorMsg(result.getRest().getResultMsg());
                } else if ("2108".equals(resultCode)) {
                    showErrorMsg(result.getRest().getResultMsg());
                } else if ("2117".equals(resultCode)) {
                    showErrorMsg(result.getRest().getResultMsg());
                }  else if ("2105".equals(resultCode)) {
                    showErrorMsg(ModifyLoginPasswordActivity.this.getResources().getString(R.string.OLDED_LOGINPWD_FAILED));
                }else {
                    showErrorMsg(result.getRest().getResultMsg());
                }
            }
        });


    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 4 and 5 with RESULT_OK are handled the same way. Both the result screen
        // and the reset flow are opened with 5.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        if (requestCode == 5 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }

}
