/*
 * Shows the entry screen for changing the account's phone number. onCreate binds the views, sets
 * up the title bar, reads the logged-in phone from AppSettings into currentPhoneNumber and then
 * renders a notice that contains its masked form. The two option rows lead either to the SMS check
 * of the old number or to the ID-card check. Both open their screens through the inherited
 * openActivity without passing any extras.
 */
package com.soltenex.p2p.activity.account.phonenum;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.TitleBarView;

/**
 * 修改手机号首页
 *
 */
public class ChangePhoneNumberActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.notice_message)
    TextView message;
    @BindView(R.id.sms_modifty_phone_number)
    TextView smsModiftyPhoneNumber;
    @BindView(R.id.id_card_modifty_phone_number)
    TextView idCardModiftyPhoneNumber;

    String currentPhoneNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone_number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBar();
        // loadPhoneNumber must run before showNoticeMessage, because the notice formats
        // currentPhoneNumber into its text.
        loadPhoneNumber();
        showNoticeMessage();
    }

    private void loadPhoneNumber() {
        currentPhoneNumber = AppSettings.getInstance().getLoginPhone();
    }

    private void showNoticeMessage() {
        // The masked number fills the string resource's format argument, and the result is parsed
        // as HTML, so any markup in the resource is rendered rather than shown as literal text.
        message.setText(Html.fromHtml(getResources().getString(R.string.modify_phone_number_message, StringUtils.maskMobile(currentPhoneNumber))));
    }

    private void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.modifty_phone_number));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.sms_modifty_phone_number, R.id.id_card_modifty_phone_number})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sms_modifty_phone_number:
                openActivity(GetSmsModifyMobileActivity.class);
                break;
            case R.id.id_card_modifty_phone_number:
                openActivity(UseIdCardModityActivity.class);
                break;
        }
    }
}
