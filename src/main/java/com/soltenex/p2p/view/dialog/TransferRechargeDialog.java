/*
 * A one-button dialog with a title and a cancel icon, made only through create, which sizes it to
 * 80% of the display width and centres it. The constructor sets the layout and finds the views, so
 * the setters work right after create. No listener is set on the cancel icon here, so callers
 * supply one through setCancelListener.
 */
package com.soltenex.p2p.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.utils.StringUtils;

public class TransferRechargeDialog extends Dialog {

	private Button okButton;
	private ImageView cancelIcon;
	private TextView titleView;
	private Context context;

	private TransferRechargeDialog(Context context) {
		super(context,R.style.LoadingProgressDialog);
		setContentView(R.layout.dialog_transfer_recharge);
		this.context = context;
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelIcon = (ImageView) findViewById(R.id.btn_cancel);
		
	}
	public void setOkText(int resid){
		// getString throws Resources.NotFoundException for an unknown id; an empty string leaves
		// the current label.
		if(StringUtils.isNotEmpty(context.getResources().getString(resid))){
			okButton.setText(resid);
		}
	}

	public void setOkListener(View.OnClickListener callback){
		okButton.setOnClickListener(callback);
	}
	
	/**
	 * A null or empty text keeps the label, while the listener is replaced every time.
	 */
	public void setOkButton(String btnText, View.OnClickListener okOnclickListener) {
		if (StringUtils.isNotEmpty(btnText)) {
			okButton.setText(btnText);
		}
		okButton.setOnClickListener(okOnclickListener);
	}
	
	public void setOkButton(int btnText, View.OnClickListener okOnclickListener) {
		if (StringUtils.isNotEmpty(context.getResources().getString(btnText))) {
			okButton.setText(btnText);
		}
		okButton.setOnClickListener(okOnclickListener);
	}
	
	public void setCancelListener(View.OnClickListener callback){
		cancelIcon.setOnClickListener(callback);
	}
	
	public void setTitleText(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		if (titleView != null) {
			titleView.setText(context.getResources().getString(titleId));
		}
	}
	
	public static TransferRechargeDialog create(Context context) {	
		
		TransferRechargeDialog dialog = new TransferRechargeDialog(context);
		
		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		Display d = dialog.getWindow().getWindowManager().getDefaultDisplay();
		// For example, a 720 px wide display gives a dialog 576 px wide; the cast drops any
		// fraction.
		wl.width = (int) (d.getWidth() * 0.8);
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(wl);
		return dialog;
	}
	
	public void setOkBackground(Drawable drawable){
		okButton.setBackgroundDrawable(drawable);
	}
}
