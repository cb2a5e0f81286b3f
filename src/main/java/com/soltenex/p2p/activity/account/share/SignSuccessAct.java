/*
 * Success screen shown after joining. Both the title-bar back button and the system back key set
 * RESULT_OK and finish, which lets SignShareActivity close itself afterwards. The first button
 * opens ShareActivity sliding in from the bottom, and the second opens the agreement page with the
 * bound agreement address.
 */
package com.soltenex.p2p.activity.account.share;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.activity.more.ShareActivity;
import com.soltenex.p2p.view.TitleBarView;

public class SignSuccessAct extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView bar;

    @BindView(R.id.sign_success_btn1)
    Button btn1;

    @BindView(R.id.sign_success_btn2)
    Button btn2;

    @BindString(R.string.title_account_sign)
    public String title;

    @BindString(R.string.pro_agreement)
    public String pro_agreement;

    @Override
    public int getLayoutId() {
        return R.layout.activity_success_common2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    public void initTitleBar(){
        bar.SetBackBtnVisiable(View.VISIBLE);
        bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });
        bar.setTitle(title);
    }

    @OnClick(R.id.sign_success_btn1)
    void share(){
        openActivity(ShareActivity.class);
        // Called right after starting the activity so the enter animation applies to that
        // transition; 0 means this screen plays no exit animation.
        overridePendingTransition(R.anim.push_bottom_in2,0);
    }

    @OnClick(R.id.sign_success_btn2)
    void protocol(){
        extras = new Bundle();
        extras.putString("title", "邀请奖励协议");
        extras.putString("web_url", pro_agreement);
        openActivity(HtmlProtocolActivity.class, extras, false);
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }
}
