/*
 * Dialog for paying or recharging, with the mode fixed at construction: PAY inflates the layout
 * with password and code fields, and the other mode inflates the recharge layout. initView runs
 * from the constructor. It binds the views by id, installs the cancel handler and places the
 * window at 80% of the screen width, a quarter of the screen height down from the top. Callers
 * then set text and listeners. In PAY mode the cancel button clears both inputs before dismissing.
 */
package com.soltenex.p2p.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltenex.p2p.R;

/**
 * 充值Dialog
 *
 */

public class InvestmentDialog extends Dialog {
    private Context context;
    private TextView numberView;
    private TextView msgView;
    private Button okButton;
    private EditText payPasswordEdit;
    private EditText msgCodeEdit;
    private Button cancelButton;
    private Button getMsgCodeButton;
    private TextView forgetPasswordView;
    private LinearLayout checkCodeLayout;
    private LinearLayout payLayout; // 输入交易密码的根布局

    /**
     * The default is overwritten by every constructor.
     */
    private DialogMode mode = DialogMode.RECHARGE;

    public InvestmentDialog(Context context, int themeResId, DialogMode mode) {
        super(context, themeResId);
        this.context = context;
        this.mode = mode;
        initView();
    }

    public InvestmentDialog(Context context, DialogMode mode) {
        this(context, R.style.LoadingProgressDialog, mode);
    }

    /**
     * Only toggles the pay layout's visibility. The stored mode and the inflated layout stay as
     * set at construction, so the cancel behaviour does not change.
     */
    public void setMode(DialogMode mode) {
        if (mode == DialogMode.RECHARGE) {
            payLayout.setVisibility(View.GONE);
        } else {
            payLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置ok按钮文本
     *
     * @param text
     */
    public void setOkText(String text) {
        okButton.setText(text);
    }

    public EditText getPayPasswordEdit() {
        return payPasswordEdit;
    }

    public EditText getMsgCodeEdit() {
        return msgCodeEdit;
    }

    public Button getGetMsgCodeButton() {
        return getMsgCodeButton;
    }

    public void setGetMsgCodeListener(View.OnClickListener listener) {
        this.getMsgCodeButton.setOnClickListener(listener);
    }

    /**
     * 设置numberView的显示文本
     *
     * @param message
     */
    public void setNumberText(String message){
        // Skipped when the inflated layout has no such view.
        if (numberView != null){
            numberView.setText(message);
        }
    }
    /**
     * 设置msgView的显示文本
     *
     * @param message
     */
    public void setMsgText(String message){
        if (msgView != null){
            msgView.setText(message);
        }
    }

    /**
     * 设置okButton监听
     */
    public void setOkListener(View.OnClickListener listener) {
        this.okButton.setOnClickListener(listener);
    }

    public void setForgetPasswordListener(View.OnClickListener listener) {
        forgetPasswordView.setOnClickListener(listener);
    }

    /**
     * 取消操作监听
     */
    public void initCancelListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the mode given at construction, not the one passed to setMode.
                if (mode == DialogMode.PAY) {
                    payPasswordEdit.setText("");
                    msgCodeEdit.setText("");
                }
                dismiss();
            }
        });
    }

    public void setCheckCodeVisible(boolean visible) {
        if (checkCodeLayout != null) {
            if (visible) {
                checkCodeLayout.setVisibility(View.VISIBLE);
            } else {
                checkCodeLayout.setVisibility(View.GONE);
            }
        }
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = null;
        if (mode == DialogMode.PAY) {
            // Inflated without a parent, so the root's layout_ attributes are not applied; the
            // window sizing below sets the width instead.
            view = inflater.inflate(R.layout.dialog_have_pwd_and_code, null);
        } else {
            view = inflater.inflate(R.layout.dialog_alert_to_recharge, null);
        }

        // Each lookup returns null when the chosen layout lacks that id.
        numberView = (TextView) view.findViewById(R.id.tv_number);
        msgView = (TextView) view.findViewById(R.id.tv_msg);
        forgetPasswordView = (TextView) view.findViewById(R.id.tv_forget_pswd);
        okButton = (Button) view.findViewById(R.id.btn_ok);
        getMsgCodeButton = (Button) view.findViewById(R.id.btn_get_msg_code);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        payPasswordEdit = (EditText) view.findViewById(R.id.edt_pay_pass);
        msgCodeEdit = (EditText) view.findViewById(R.id.edt_msg_code);
        checkCodeLayout = (LinearLayout) view.findViewById(R.id.ly_check_code);
        payLayout = (LinearLayout) view.findViewById(R.id.ly_pay_layout);
        setContentView(view);
        // The cancel handler is installed here, so callers need not call initCancelListener;
        // calling it again only replaces the handler with an identical one.
        initCancelListener();
        WindowManager.LayoutParams attr = this.getWindow().getAttributes();
        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        // Example: a 1080 x 1920 screen gives width 864 and y 480; with TOP gravity, y is the
        // offset from the top edge.
        attr.width = (int) (d.getWidth() * 0.8);
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        attr.y = d.getHeight() / 4;
        this.getWindow().setAttributes(attr);
    }


    public enum DialogMode {
        PAY,
        RECHARGE
    }
}
