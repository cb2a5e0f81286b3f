/*
 * Dialog whose layout and view ids all come from its Builder. build() creates the dialog, which
 * sets the content view and looks up the title, message and two buttons only for the ids that were
 * given. build() then sizes the window to 90% of the screen width with wrapped height, centred.
 * Without a layout id no content is set, and every view field stays null. Callers then set text
 * and listeners through the setters, several of which do nothing when the matching view is null.
 */
package com.soltenex.p2p.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.utils.StringUtils;

/**
 * 由Builder指定布局和控件id的对话框
 */

public class ConfirmDialog extends Dialog {
    /**
     * Used to resolve string resource ids in the setters.
     */
    private Context context;
    private TextView titleView;
    private TextView messageView;

    private Button firstButton;
    private Button secondButton;

    private View.OnClickListener firstListener;
    private View.OnClickListener secondListener;
    /**
     * Null means no content view; in that case the other ids are not copied either.
     */
    private Integer layoutId;

    /**
     * Each id is optional, and a null id leaves the matching view field null.
     */
    private Integer firstButtonId;
    private Integer secondButtonId;

    private Integer titleId;
    private Integer messageId;

    /**
     * Null when no id was given or the layout has no view with that id.
     */
    public Button getFirstButton() {
        return firstButton;
    }

    public Button getSecondButton() {
        return secondButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private ConfirmDialog(Builder builder) {
        super(builder.getContext(), R.style.LoadingProgressDialog);
        context = builder.getContext();
        layoutId = builder.getLayoutId();
        if (layoutId != null) {
            // setContentView must run before bindViews, because findViewById searches the content
            // set here.
            setContentView(layoutId);

            firstButtonId = builder.getFirstButtonId();
            secondButtonId = builder.getSecondButtonId();

            titleId = builder.getTitleId();
            messageId = builder.getMessageId();

            bindViews();
        }
    }


    private void bindViews() {
        if (titleId != null) {
            titleView = (TextView) findViewById(titleId);
        }
        if (messageId != null) {
            messageView = (TextView) findViewById(messageId);
        }
        if (firstButtonId != null) {
            firstButton = (Button) findViewById(firstButtonId);
        }
        if (secondButtonId != null) {
            secondButton = (Button) findViewById(secondButtonId);
        }
    }

    /**
     * Sets second button text.
     *
     * @param buttonNameId the button name id
     */
    public void setSecondButtonText(int buttonNameId) {
        // getString resolves the id first, so an unknown id throws, and an empty string keeps the
        // current text. Requires a bound second button.
        if (StringUtils.isNotEmpty(context.getResources().getString(buttonNameId))) {
            secondButton.setText(buttonNameId);
        }
    }

    /**
     * Sets first button text.
     *
     * @param buttonNameId the button name id
     */
    public void setFirstButtonText(int buttonNameId) {
        // Same rule as above, applied to the first button.
        if (StringUtils.isNotEmpty(context.getResources().getString(buttonNameId))) {
            firstButton.setText(buttonNameId);
        }
    }

    /**
     * Sets first button listener.
     *
     * @param listener the first button listener
     */
    public void setFirstButtonListener(View.OnClickListener listener) {
        // Requires a bound first button; the given listener replaces any earlier one.
        firstButton.setOnClickListener(listener);
    }

    /**
     * First button.
     *
     * @param buttonName the button name
     * @param listener   the first button listener
     */
    public void setFirstButton(String buttonName, View.OnClickListener listener) {
        // Does nothing when no first button was bound. An empty name keeps the layout text, but
        // the listener is still set.
        if (firstButton != null) {
            if (StringUtils.isNotEmpty(buttonName)) {
                firstButton.setText(buttonName);
            }
            firstButton.setOnClickListener(listener);
        }
    }

    public void setFirstButton(int buttonNameId, View.OnClickListener listener) {
        if (firstButton != null) {
            if (StringUtils.isNotEmpty(context.getResources().getString(buttonNameId))) {
                firstButton.setText(buttonNameId);
            }
            firstButton.setOnClickListener(listener);
        }
    }


    public void setSecondButton(String buttonName, View.OnClickListener listener) {
        if (secondButton != null) {
            if (StringUtils.isNotEmpty(buttonName)) {
                secondButton.setText(buttonName);
            }
            secondButton.setOnClickListener(listener);
        }
    }

    public void setMessage(String message) {
        if (messageView != null) {
            // The message is parsed as HTML, so tags are rendered and a literal < must be escaped.
            messageView.setText(Html.fromHtml(message));
        }
    }


    public void setTitleText(String title) {
        if (titleView != null) {
            // Visibility is forced on, so a title hidden in the layout appears once text is set.
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void setMessage(int messageId) {
        if (messageView != null) {
            messageView.setText(context.getResources().getString(messageId));
        }
    }

    /**
     * Overrides Dialog.setTitle so the text goes to the bound title view and not to the window
     * title; without a bound title view nothing happens.
     */
    @Override
    public void setTitle(int titleId) {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(context.getResources().getString(titleId));
        }
    }

    /**
     * Collects the layout and view ids. The setters return the builder for chaining, and the
     * getters are private for the dialog's use.
     */
    public static class Builder {
        private Context context;
        private Integer layoutId;

        private Integer firstButtonId;
        private Integer secondButtonId;

        private Integer titleId;
        private Integer messageId;

        private Integer getLayoutId() {
            return layoutId;
        }

        public Builder setLayoutId(Integer layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        private Context getContext() {
            return context;
        }

        private Integer getFirstButtonId() {
            return firstButtonId;
        }

        private Integer getSecondButtonId() {
            return secondButtonId;
        }

        private Integer getTitleId() {
            return titleId;
        }

        private Integer getMessageId() {
            return messageId;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setFirstButtonId(Integer firstButtonId) {
            this.firstButtonId = firstButtonId;
            return this;
        }

        public Builder setSecondButtonId(Integer secondButtonId) {
            this.secondButtonId = secondButtonId;
            return this;
        }

        public Builder setTitleId(Integer titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder setMessageId(Integer messageId) {
            this.messageId = messageId;
            return this;
        }

        public ConfirmDialog build() {
            ConfirmDialog builder = new ConfirmDialog(this);
            Window dialogWindow = builder.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            WindowManager wm = builder.getWindow().getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);

            // The context must be set before build. Example: a screen 1080 pixels wide gives a
            // window width of 972.
            int screenWidth = (int) (metrics.widthPixels * 0.9);
            lp.width = screenWidth;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            builder.getWindow().setAttributes(lp);
            return builder;
        }
    }
}
