/*
 * Prompt dialog built only through the static build method. The private constructor sets the
 * prompt_single_dialog content and binds every view. build sizes the window to full width with
 * wrapped height, centred, and plays an entry animation each time the dialog is shown. Callers
 * fill in the title, message, two buttons, an optional checkbox and an optional underlined
 * contract link. The message, checkbox and link views are made visible only by their setters.
 */
package com.soltenex.p2p.view.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.utils.StringUtils;

public class PromptDialog extends Dialog {
    /**
     * Used to resolve string ids in setMessage, setTitle and the button text setters.
     */
    private Context context;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;
    private CheckBox checkBox;
    private TextView contractView;
    private LinearLayout messageLayout;
    /**
     * Content layout of this dialog; the show animation targets it.
     */
    RelativeLayout contentLayout;

    private PromptDialog(Context context) {
        super(context, R.style.LoadingProgressDialog);
        // Content is set before bindViews, which looks up views within it.
        setContentView(R.layout.prompt_single_dialog);
        this.context = context;
        bindViews();
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setMessage(int messageId) {
        if (messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            // The container and the text view are both made visible, so a message area hidden in
            // the layout appears.
            messageLayout.setVisibility(View.VISIBLE);
            messageView.setText(context.getResources().getString(messageId));
        }
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    /**
     * Sets the bound title view instead of the window title, without calling the Dialog
     * implementation.
     */
    @Override
    public void setTitle(int titleId) {
        if (titleView != null) {
            titleView.setText(context.getResources().getString(titleId));
        }
    }

    /**
     * Positive button listener.
     *
     * @param positiveListener the positive button listener
     */
    public void setPositiveButtonListener(View.OnClickListener positiveListener) {
        positiveButton.setOnClickListener(positiveListener);
    }

    /**
     * Positive button.
     *
     * @param buttonName       the button name
     * @param positiveListener the positive listener
     */
    public void setPositiveButton(String buttonName, View.OnClickListener positiveListener) {
        // An empty name keeps the layout's text. The listener is set either way, so passing null
        // clears it.
        if (StringUtils.isNotEmpty(buttonName)) {
            positiveButton.setText(buttonName);
        }
        positiveButton.setOnClickListener(positiveListener);
    }

    public void setPositiveButton(int buttonNameId, View.OnClickListener positiveListener) {
        // The string is resolved first to test it for emptiness, so an unknown id throws.
        if (StringUtils.isNotEmpty(context.getResources().getString(buttonNameId))) {
            positiveButton.setText(buttonNameId);
        }
        positiveButton.setOnClickListener(positiveListener);
    }

    /**
     * Sets positive button text.
     *
     * @param buttonNameId the button name id
     */
    public void setPositiveButtonText(int buttonNameId) {
        if (StringUtils.isNotEmpty(context.getResources().getString(buttonNameId))) {
            positiveButton.setText(buttonNameId);
        }
    }

    /**
     * Sets negative button listener.
     *
     * @param negativeListener the negative button listener
     */
    public void setNegativeButtonListener(View.OnClickListener negativeListener) {
        negativeButton.setOnClickListener(negativeListener);
    }

    /**
     * Negative button.
     *
     * @param buttonName       the button name
     * @param negativeListener the negative listener
     */
    public void setNegativeButton(String buttonName, View.OnClickListener negativeListener) {
        if (StringUtils.isNotEmpty(buttonName)) {
            negativeButton.setText(buttonName);
        }
        negativeButton.setOnClickListener(negativeListener);
    }

    /**
     * Sets negative button text.
     *
     * @param buttonNameId the button name id
     */
    public void setNegativeButtonText(int buttonNameId) {
        if (StringUtils.isNotEmpty(context.getResources().getString(buttonNameId))) {
            negativeButton.setText(buttonNameId);
        }
    }

    private void bindViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.linear_dialog);
        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_msg);
        positiveButton = (Button) findViewById(R.id.btn_ok);
        negativeButton = (Button) findViewById(R.id.btn_cancel);
        messageLayout = (LinearLayout) findViewById(R.id.ll_msg);
        checkBox = (CheckBox) findViewById(R.id.check);
        contractView = (TextView) findViewById(R.id.tv_contract);
    }

    public void setCheckBoxListener(CompoundButton.OnCheckedChangeListener listener){
        // Attaching the listener also makes the checkbox visible.
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setOnCheckedChangeListener(listener);
    }

    public void setContract(String contract, View.OnClickListener listener){
        contractView.setText(contract);
        contractView.setVisibility(View.VISIBLE);
        // setFlags replaces all paint flags with the underline flag, which is why anti-aliasing is
        // switched back on next.
        contractView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        contractView.getPaint().setAntiAlias(true);// 抗锯齿
        contractView.setOnClickListener(listener);
    }

    /**
     * build
     * @return
     */
    public static PromptDialog build(Context context) {
        // The variable holds the dialog itself; it is final so the show listener can reach its
        // contentLayout.
        final PromptDialog builder = new PromptDialog(context);
        Window dialogWindow = builder.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        builder.getWindow().setAttributes(lp);
        // Runs on every show, so the animation repeats each time the dialog reappears.
        builder.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                RelativeLayout contentLayout = builder.contentLayout;
                if (contentLayout != null){
                    AnimatorSet animatorSet = new AnimatorSet();
                    // The content slides from 300 pixels above into place over 600 ms while fading
                    // in over 900 ms. Both start together, so the slide ends first.
                    animatorSet.playTogether(ObjectAnimator.ofFloat(contentLayout, "translationY", -300f, 0).setDuration(600)
                            ,ObjectAnimator.ofFloat(contentLayout, "alpha", 0,1).setDuration(900));
                    animatorSet.start();
                }
            }
        });
        return builder;
    }

    /**
     * Update backgroud of positive button.
     *
     * @param drawable the drawable
     */
    public void setPositiveButtonBackground(Drawable drawable) {
        // Replaces the button's whole background, including any state list from the layout.
        positiveButton.setBackgroundDrawable(drawable);
    }

    public boolean isChecked(){
        // Reads the checkbox even when setCheckBoxListener was never called and the checkbox stays
        // hidden.
        return checkBox.isChecked();
    }
}
