/*
 * Shows the bank details a user needs to top up an account by bank transfer, and lets each detail
 * be copied to the clipboard. The bank name and number come from the launch intent built by
 * start(). If the intent has no number, they come from a sticky KeyValue event, which arrives only
 * while the screen is registered with the event bus between onStart and onStop. The title follows
 * the account type. The title bar's right button and one text link open web pages in
 * HtmlProtocolActivity, and each copy button puts a fixed text on the clipboard.
 */
package com.soltenex.p2p.activity.recharge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.utils.event.EventBusHelper;
import com.soltenex.p2p.utils.event.entity.KeyValue;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.view.TitleBarView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 转账充值界面
 */
public class TransferRechargeActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView          bar;
    @BindView(R.id.transfer_one)
    TextView              openState;
    @BindView(R.id.transfer_two)
    TextView              viewExample;
    @BindView(R.id.transfer_bankName)
    TextView              transfer_BankName;//充值银行名称
    @BindView(R.id.transfer_bankNo)
    TextView              transfer_bankNo;//充值银行账号
    @BindView(R.id.transfer_openBranchBank_name)
    TextView              openBranchBankName;//开户支行信息
    @BindView(R.id.transfer_openBank_name)
    TextView              openBankName;//开户行信息
    @BindView(R.id.transfer_accountName_value)
    TextView              accountName;//账户名称
    @BindView(R.id.transfer_accountNumber)
    TextView              accountNumber;//账户号码

    @BindView(R.id.transfer_openBranchBank_copy)
    TextView              openBranchBankCopy;
    @BindView(R.id.transfer_accountNumber_copy)
    TextView              accountNumberCopy;
    @BindView(R.id.transfer_accountName_copy)
    TextView              accountNameCopy;
    String accountType;
    /**
     * Holds the bankNo extra, not a flag; when it is empty, onSplashEvent may fill the bank fields
     * instead.
     */
    String openFlag;
    /**
     * Compared with "true" in onBackPressed; start() never sets this extra, so it is null for
     * screens opened that way.
     */
    String isOpenFlag;
    String bankName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initIntentData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here means a pending sticky KeyValue is delivered to onSplashEvent each time
        // the screen becomes visible; unregistering in onStop stops deliveries while it is hidden.
        EventBusHelper.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }


    private void initIntentData(){
        openFlag = getIntent().getStringExtra("bankNo");
        isOpenFlag = getIntent().getStringExtra("isOpenFlag");
        bankName = getIntent().getStringExtra("bankName");
        transfer_bankNo.setText(openFlag);
        transfer_BankName.setText(bankName);

    }
    private void initTitleBar() {
        accountType = getIntent().getStringExtra("account_type");
        // "02" selects the lending-account title; any other value, null included, selects the
        // borrowing-account title.
        if ("02".equals(accountType)) {
            bar.setTitle("出借账户-转账充值");
        } else {
            bar.setTitle("借款账户-转账充值");
        }
        bar.SetBackBtnVisiable(View.VISIBLE);
        bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        bar.setRightBtnVisiable(View.VISIBLE);
        bar.setRightRes(R.drawable.icon_rule);
        bar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // extras is inherited from the base class; a fresh Bundle on each tap keeps
                // entries from an earlier launch out of this one.
                extras = new Bundle();
                extras.putString("web_url", StringUtils.buildUrl("page/jsp/static/app/recharge_dsc.html"));
                openActivity(HtmlProtocolActivity.class, extras, false);
            }
        });
    }

    /**
     * Only account_type, bankNo and bankName are set, so a null bankNo here leaves the bank fields
     * to onSplashEvent.
     */
    public static void start(Context context, String bankNo,String accountType,String bankName) {
        Intent intent = new Intent(context, TransferRechargeActivity.class);
        intent.putExtra("account_type", accountType);
        intent.putExtra("bankNo",bankNo);
        intent.putExtra("bankName",bankName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_recharge;
    }

    @OnClick({R.id.transfer_openBranchBank_copy, R.id.transfer_accountNumber_copy, R.id.transfer_accountName_copy, R.id.transfer_two})
    public void onClick(View view) {
        // Each of the three copy cases puts a fixed text on the clipboard under its own label and
        // confirms with a toast; transfer_two opens the example page instead.
        switch (view.getId()) {
            case R.id.transfer_openBranchBank_copy: {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("branchBank", "厦门银行股份有限公司总行营业部"));
                ToastUtils.showAppCentered("复制成功");
                break;
            }
            case R.id.transfer_accountNumber_copy: {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("bankNum", "10000000000000000"));
                ToastUtils.showAppCentered("复制成功");
                break;
            }
            case R.id.transfer_accountName_copy: {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText
                        ("accountName", "Example Payee Ltd."));
                ToastUtils.showAppCentered("复制成功");
                break;
            }
            case R.id.transfer_two: {
                extras = new Bundle();
                extras.putString("web_url", StringUtils.buildUrl("page/jsp/static/app/recharge_pic.html"));
                openActivity(HtmlProtocolActivity.class, extras, false);
                break;
            }
            default:
                break;
        }
    }
    /**
     * Sticky plus main-ordered: an event posted before this screen registered is still delivered
     * after onStart, queued on the main thread so the views can be updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
    public void onSplashEvent(KeyValue keyValue) {
        if (keyValue != null) {
            // The intent's bank number wins: for example, start(ctx, null, "02", null) leaves
            // openFlag empty, so the event's value becomes the bank name and its key the bank
            // number.
            if (StringUtils.isEmpty(openFlag)) {
                transfer_BankName.setText(keyValue.getValue());
                transfer_bankNo.setText(keyValue.getKey());
            }
            // Removing the sticky event keeps it from being delivered again on the next onStart.
            EventBusHelper.removeSticky(keyValue);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling; the extra finish only happens when the isOpenFlag
        // extra is "true".
        if("true".equals(isOpenFlag)){
            finish();
        }
    }

}
