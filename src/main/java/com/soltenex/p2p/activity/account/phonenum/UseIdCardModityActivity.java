/*
 * Screen for changing the phone number by proving identity with a real name and an ID card number.
 * On Next, both fields are trimmed and checked in a fixed order: name empty, name format, card
 * empty, card format. The first check that fails shows a centered toast and stops the flow. When
 * all checks pass, the two values go into a bundle under "real_name" and "cert_id", with "where"
 * set to "cerd", and SetNewPhoneNumberActivity is opened.
 */
package com.soltenex.p2p.activity.account.phonenum;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.utils.InputValidator;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.view.TitleBarView;

/**
 * 功能：修改手机号使用身份证
 */
public class UseIdCardModityActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.enter_real_name)
    EditText realName;
    @BindView(R.id.enter_card_number)
    EditText cardNumber;
    @BindView(R.id.btn_next)
    Button next;

    String realNameValue;
    String cardNumberValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initTitleBar and setupNextButton, because titleBar and next
        // stay null until this call.
        ButterKnife.bind(this);
        initTitleBar();
        setupNextButton();
    }

    private void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.cert_id_modify_phone_title));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns true only for non-empty text that InputValidator.isValidName accepts; each failure
     * shows its own message and returns false.
     */
    private boolean validateRealName(String name) {
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showAppCentered( getResources().getString(R.string.modify_phone_number_name_empty));
            return false;
        } else if (!InputValidator.isValidName(name)) {
            ToastUtils.showAppCentered( getResources().getString(R.string.modify_phone_number_name_error));
            return false;
        }
        return true;
    }

    /**
     * Follows the same pattern as validateRealName: emptiness is checked first, so an empty field
     * gets the "empty" message rather than the format error.
     */
    private boolean validateCardNumber(String certId) {
        if (StringUtils.isEmpty(certId)) {
            ToastUtils.showAppCentered( getResources().getString(R.string.modify_phone_number_cert_empty));
            return false;
        } else if (StringUtils.isNotIdCardNumber(certId)) {
            ToastUtils.showAppCentered( getResources().getString(R.string.modify_phone_number_cert_error));
            return false;
        }
        return true;
    }

    private void setupNextButton() {
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed before validation, so leading and trailing spaces never reach
                // the validators or the next screen.
                realNameValue = realName.getText().toString().trim();
                cardNumberValue = cardNumber.getText().toString().trim();
                // The && short-circuits, so the card number is not checked, and no second toast
                // appears, when the name fails.
                if (validateRealName(realNameValue) && validateCardNumber(cardNumberValue)) {
                    extras = new Bundle();
                    extras.putString("real_name", realNameValue);
                    extras.putString("cert_id", cardNumberValue);
                    extras.putString("where", "cerd");
                    openActivity(SetNewPhoneNumberActivity.class, extras, false);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authenticate_identify_information;
    }
}
