/*
 * A prompt dialog with a message, an optional title and one or two buttons, made only through the
 * static create methods. The constructor sets the layout and looks up the views at once, so any
 * setter can be called right after create and before show. Mode 1 hides the cancel button and the
 * image between the buttons; any other mode, 2 by default, shows both. Cancel dismisses the dialog
 * until a caller replaces its listener.
 */
package com.soltenex.p2p.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.utils.StringUtils;

public class PromptDoubleDialog extends Dialog {

	private Button okButton;
	private Button cancelButton;
	private TextView messageView;
	private TextView titleView;
	private ImageView gapImage;
	private Context context;
	private int mode = 2;

	private PromptDoubleDialog(Context context) {
		this(context, 2);
	}

	private PromptDoubleDialog(Context context, int mode) {
		super(context, R.style.LoadingProgressDialog);
		setContentView(R.layout.prompt_double_dialog);
		this.context = context;
		this.mode = mode;
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		messageView = (TextView) findViewById(R.id.tv_msg);
		okButton = (Button) findViewById(R.id.btn_ok);
		gapImage = (ImageView) findViewById(R.id.img_gap);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		// mode 1 shows only the ok button
		if (mode == 1) {
			cancelButton.setVisibility(View.GONE);
			gapImage.setVisibility(View.GONE);
		}
		// This default is replaced, not added to, by setCancelListener or setCancelButton, so a
		// replacement listener must dismiss the dialog itself if that is wanted.
		cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setCancelText(int resid) {
		// getString throws Resources.NotFoundException for an unknown id; an id whose string is
		// empty leaves the current label.
		if (StringUtils.isNotEmpty(context.getResources().getString(resid))) {
			cancelButton.setText(resid);
		}
	}

	public void setOkText(int resid) {
		if (StringUtils.isNotEmpty(context.getResources().getString(resid))) {
			okButton.setText(resid);
		}
	}

	public void setOkListener(View.OnClickListener callback) {
		okButton.setOnClickListener(callback);
	}
	
	/**
	 * A null or empty text keeps the current label, but the listener is replaced every time.
	 */
	public void setOkButton(String btnText, View.OnClickListener callback) {
		if (StringUtils.isNotEmpty(btnText)) {
			okButton.setText(btnText);
		}
		okButton.setOnClickListener(callback);
	}


	public void setOkButton(int btnText, View.OnClickListener callback) {
		if (StringUtils.isNotEmpty(context.getResources().getString(btnText))) {
			okButton.setText(btnText);
		}
		okButton.setOnClickListener(callback);
	}

	public void setCancelListener(View.OnClickListener callback) {
		cancelButton.setOnClickListener(callback);
	}

	public void setCancelButton(String string,
			android.view.View.OnClickListener dialogOnclickListener) {
		if (StringUtils.isNotEmpty(string)) {
			cancelButton.setText(string);
		}
		cancelButton.setOnClickListener(dialogOnclickListener);

	}

	public void setMessage(String message) {
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	/**
	 * Besides setting the text, this makes the title view visible.
	 */
	public void setTitleText(String title) {
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
	}

	public void setMessageResource(int resId) {
		if (messageView != null) {			
			messageView.setText(context.getResources().getString(resId));
		}
	}
	
	/**
	 * Besides the text, this centres the message and adds 10 pixels of extra space between lines
	 * while keeping the 1.0 multiplier.
	 */
	public void setMessageFormatted(String message) {
		if (messageView != null) {
			addContentView(new LinearLayout(getContext()),
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			messageView.setGravity(Gravity.CENTER);
			messageView.setLineSpacing(10, 1.0f);
			messageView.setText(message);
		}
	}

	@Override
	public void setTitle(int titleId) {
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(context.getResources().getString(titleId));
		}
	}

	public static PromptDoubleDialog create(Context context, int mode) {
		PromptDoubleDialog dialog = new PromptDoubleDialog(context, mode);

		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		// Width fills the parent and height wraps the content, centred; create(context) delegates
		// here with mode 2.
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(
				wl);
		return dialog;

	}

    public static PromptDoubleDialog create(Context context) {
    
        return create(context, 2);
    
    }

}
