/*
 * Shows a result screen whose title, message and button label come from intent extras, then
 * decides where to go when the button or back is pressed. navigateNext checks the "tomain" extra
 * first: "LoginActivity" clears login info and cookies, while "Account" and "MainActy" open
 * MainActivity at position 2 or 0. With none of these, a set registration flag opens MainActivity
 * at position 0 with gesture setup requested; otherwise the screen finishes with RESULT_OK.
 * onCreate must bind the views before loadIntentData writes to them.
 */
package com.soltenex.p2p.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.login.LoginActivity;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.utils.AppConstants;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.TitleBarView;

/**
 * 操作结果成功
 */
public class ResultSuccessActivity extends BaseActivity implements View.OnClickListener {
    private String title;
    private String buttonText;
    private String message;

    /**
     * Holds the "tomain" extra, the key that selects the branch in navigateNext.
     */
    private String target;
    private String sourceActivity;


    private TextView msgView;
    private Button sureButton;
    private TitleBarView titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_success_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        bindTitleBar();
        loadIntentData();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            buttonText = intent.getStringExtra("btn_des");
            message = intent.getStringExtra("tv_msg_des");

            target = intent.getStringExtra("tomain");
            sourceActivity = intent.getStringExtra(AppConstants.KEY_FROM_TYPE);
        }

        // These run even when the intent is null, then using the fields' initial null values.
        titleBar.setTitle(title);
        sureButton.setText(buttonText);
        msgView.setText(message);

    }

    private void bindTitleBar() {
        titleBar = findViewById(R.id.title_bar);
    }

    private void bindViews() {
        msgView = findViewById(R.id.tv_msg);
        sureButton = findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_sure) {
            navigateNext();
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the same navigation as the button instead of a plain finish, so it cannot skip
        // the cleanup or redirects.
        navigateNext();
    }

    private void navigateNext() {
        // The literal comes first in equals so a missing extra (null) falls through to the later
        // checks.
        if ("LoginActivity".equals(target)) {
            //跳到登录页
            AppSettings.getInstance().clearLoginInfo();
            AppSettings.getInstance().clearCookies();
            setResult(RESULT_OK);
            // Only after a login password change are all settings wiped and LoginActivity opened;
            // otherwise the screen finishes with RESULT_OK and leaves the next step to the caller.
            if ("ModifyLoginPasswordActivity".equals(sourceActivity)) {
                //踢出到登陆页面
                AppSettings.getInstance().clearAll();
                openActivity(LoginActivity.class, true);
            } else {
                finish();
            }
            return;
        }
        if ("Account".equals(target)) {
            //跳到账户页
            bundle = new Bundle();
            bundle.putInt("position", 2);
            openActivity(MainActivity.class, bundle, true);
            return;
        }
        //返回到首页
        if ("MainActy".equals(target)) {
            bundle = new Bundle();
            bundle.putInt("position", 0);
            openActivity(MainActivity.class, bundle, true);
            return;
        }
        if (AppSettings.getInstance().isRegistered()) {
            //注册流程完成，重置标记，并且跳转首页
            AppSettings.getInstance().setRegistered(false);
            bundle = new Bundle();
            bundle.putBoolean("gesture_need_set", true);
            bundle.putInt("position", 0);
            openActivity(MainActivity.class, bundle, true);
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

}
