/*
 * Confirmation dialog for switching automatic reinvestment on or off, with a password field the
 * caller reads through getPasswordEdit. The Boolean constructor builds the whole view; the
 * theme-only constructor builds nothing, so its fields stay null and the listener setters need the
 * Boolean one.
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
import android.widget.TextView;

import com.soltenex.p2p.R;

public class ReinvestDialog extends Dialog {

	private Button okButton, cancelButton;
	private TextView titleView, descView;
	private EditText passwordEdit;
	private Context context;
	private Boolean reinvestEnabled;

	public EditText getPasswordEdit() {
		return this.passwordEdit;
	}

	public ReinvestDialog(Context context, int theme) {
		super(context, theme);
	}

	public ReinvestDialog(Context context, Boolean reinvestEnabled) {
		this(context, R.style.LoadingProgressDialog);
		this.reinvestEnabled = reinvestEnabled;
		this.context = context;
		// initViews reads reinvestEnabled and context, so both are assigned before it runs; a null
		// Boolean throws NullPointerException when unboxed in the branch.
		initViews();
	}

	public void setOkListener(View.OnClickListener callBack) {
		okButton.setOnClickListener(callBack);
	}

	public void setCancelListener(View.OnClickListener callBack) {
		cancelButton.setOnClickListener(callBack);
	}

	public void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.dialog_reinvest_pay, null);
		titleView = (TextView) dialogView.findViewById(R.id.tv_title);
		descView = (TextView) dialogView.findViewById(R.id.tv_des);
		okButton = (Button) dialogView.findViewById(R.id.btn_ok);
		cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
		passwordEdit = (EditText) dialogView
				.findViewById(R.id.edt_transpassword);
		// Chooses one of two fixed sets of title, description and button text.
		if (reinvestEnabled) {
			titleView.setText("开启复投");
			descView.setText("您的项目到期兑付后，系统会进行自动出借，出借本金、收益率、期限保持不变。");
			okButton.setText("开启");
		} else {
			titleView.setText("关闭复投");
			descView.setText("您的项目收益兑付后，将不再进行自动出借。");
			okButton.setText("关闭");
		}
		this.setContentView(dialogView);
		WindowManager.LayoutParams wl = this.getWindow().getAttributes();
		Display d = this.getWindow().getWindowManager().getDefaultDisplay();
		wl.width = (int) (d.getWidth() * 0.8);
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The window sits a quarter of the display height below the top, so on a 1920 px tall
		// display y is 480, and it is horizontally centred; the two gravity flags use separate
		// bits, so adding them gives the same value as or-ing them.
		wl.y = d.getHeight() / 4;
		wl.gravity = Gravity.CENTER_HORIZONTAL + Gravity.TOP;

		this.getWindow().setAttributes(wl);

	}
}
