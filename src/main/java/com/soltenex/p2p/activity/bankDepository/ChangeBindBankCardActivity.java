/*
 * Lets the user choose a bank and enter a card number, then sends a card change request for the
 * account type given in the launching intent. Tapping the bank row opens a list screen for a
 * result with request code 2, and onActivityResult stores the chosen bank name and serial number.
 * Confirm checks the name and the number, then requestChange sends the account type, number and
 * serial. On success it returns the number, bank name and account type to the caller with
 * RESULT_OK and closes.
 */
package com.soltenex.p2p.activity.bankDepository;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.activity.common.CommonListActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestNoActivatatBankCard;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.MyEditText;
import com.soltenex.p2p.view.TitleBarView;

public class ChangeBindBankCardActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.changeBanCard_type_tv)
    TextView typeTv;
    @BindView(R.id.changeBanCard_type_relative)
    RelativeLayout typeRelative;
    @BindView(R.id.changeBanCard_number)
    MyEditText number;
    @BindView(R.id.changeBanCard_confirm)
    Button confirm;
    /**
     * Refreshed from the trimmed input on every confirm tap, and read again in the success
     * callback to return it to the caller.
     */
    private String bankNo;
    private String bankName;
    /**
     * Set only by onActivityResult, so it stays null until a bank has been picked from the list.
     */
    private String bankSerialNo;
    /**
     * Both the title and the change request depend on this value, so it must be read before
     * initView.
     */
    private String accountType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_bind_bank_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readAccountType();
        initView();
    }

    private void readAccountType() {
        accountType = getIntent().getStringExtra("account_type");

        if (StringUtils.isEmpty(accountType)) {
            // A missing or empty extra falls back to "02", which selects the lendCard_change title
            // below.
            accountType = "02";
        }

    }

    private void initView() {
        // Together with the 16-character minimum checked on confirm, an accepted card number has
        // 16 to 24 digits.
        number.setMaxLength(24);
        number.setCursorVisible(false);
        number.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Any account type other than "02" or "01" leaves the title as set by the layout.
        if ("02".equals(accountType)) {
            titleBar.setTitle(getResources().getString(R.string.lendCard_change));
        } else if ("01".equals(accountType)) {
            titleBar.setTitle(getResources().getString(R.string.borrowCard_change));
        }
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @OnClick({R.id.changeBanCard_type_relative, R.id.changeBanCard_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.changeBanCard_type_relative:
                // The key and value tell the list screen what to show, and request code 2 is the
                // one onActivityResult matches.
                bundle = new Bundle();
                bundle.putString("title", "select_bank");
                openActivityForResult(CommonListActivity.class, null, bundle, 2);
                break;
            case R.id.changeBanCard_confirm:
                bankNo = number.getText().toString().trim();
                // The bank label is filled only from the list result, so an empty label means no
                // bank has been chosen yet.
                String trim1 = typeTv.getText().toString().trim();

                // The checks run in order: bank name, then number present, then length. The first
                // failure shows a toast and stops, so a 15-digit number with a bank chosen gets
                // ERROR_CARD.
                if (StringUtils.isEmpty(trim1)) {
                    ToastUtils.showCentered(this, getString(R.string.ERROR_BNK_NAME_NULL));
                    return;
                }
                if (StringUtils.isEmpty(bankNo)) {
                    ToastUtils.showCentered(this, getString(R.string.ERROR_BNK_NO_NULL));
                    return;
                }
                if (bankNo.length() < 16) {
                    ToastUtils.showCentered(this, getString(R.string.ERROR_CARD));
                    return;
                }
                requestChange(bankNo);
                break;
        }
    }

    private void requestChange(String bankNo) {
        showLoading();
        // The serial number comes from the last bank picked, so it matches the name shown in the
        // label.
        RequestNoActivatatBankCard model = new RequestNoActivatatBankCard(accountType, bankNo, bankSerialNo);
        BRHRequest.getInstance().getBrhApi().noActivateUserChangeBankCard(model).enqueue(new HttpCallBack(this) {
            @Override
            public void onSuccess(Object data) {
                onChangeSuccess((HttpResult) data);
            }

            @Override
            public void onOtherState(Object data) {
                onChangeFailure((HttpResult) data);
            }

            // The helper methods live in the anonymous callback, so bankName and accountType here
            // are the activity's fields.
            public void onChangeSuccess(HttpResult data) {
                ToastUtils.showCentered(ChangeBindBankCardActivity.this, ChangeBindBankCardActivity.this.getResources().getString(R.string.change_success));
                Intent intent = new Intent();
                // It is qualified with the outer this because requestChange's parameter bankNo
                // shadows the field inside the callback. Both hold the same value here.
                intent.putExtra("bankNo", ChangeBindBankCardActivity.this.bankNo);
                intent.putExtra("bankName", bankName);
                intent.putExtra("account_type", accountType);
                setResult(RESULT_OK, intent);
                finish();

            }

            public void onChangeFailure(HttpResult data) {
                // HttpCallBack's default handling runs first. The server message is shown only
                // when the rest part is present.
                super.onOtherState(data);
                if (data.getRest() != null) {
                    showErrorMsg(data.getRest().getResultMsg());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent leaves the earlier bank selection unchanged.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            //选择银行
            bankName = data.getExtras().getString("itemName");
            // The serial is kept for the next requestChange, and only the name is shown.
            bankSerialNo = data.getExtras().getString("bankSerialNo");
            typeTv.setText(bankName);

        }
    }

}
