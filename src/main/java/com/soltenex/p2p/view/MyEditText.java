package com.soltenex.p2p.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带左侧图标和清除按钮的输入框
 * <p>
 * The icon is the left compound drawable (setImageResource swaps it, e.g. to the red one on an
 * input error). While the field has focus and text, a clear button shows on the right; a tap on
 * it empties the field. setCloseBtnVisible(false) turns the button off, and a field made
 * read-only with setEditable(false) never shows it.
 */
public class MyEditText extends AppCompatEditText {

    private Drawable clearDrawable;
    private boolean closeBtnEnabled = true;
    private boolean editable = true;

    public MyEditText(Context context) {
        super(context);
        init(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // The clear button is drawn about as tall as the text.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCloseBtn();
            }
        });
        updateCloseBtn();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateCloseBtn();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap that ends on the clear button empties the field instead of moving the cursor.
        if (event.getAction() == MotionEvent.ACTION_UP && isCloseBtnShown()) {
            int left = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            if (event.getX() >= left) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置最大输入长度
     */
    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * false makes the field read-only: it cannot take focus, shows no cursor and no clear button.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        setFocusable(editable);
        setFocusableInTouchMode(editable);
        setCursorVisible(editable);
        if (!editable) {
            clearFocus();
        }
        updateCloseBtn();
    }

    /**
     * 设置左侧图标
     */
    public void setImageResource(int resId) {
        Drawable icon = ContextCompat.getDrawable(getContext(), resId);
        Drawable[] drawables = getCompoundDrawables();
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        setCompoundDrawables(icon, drawables[1], drawables[2], drawables[3]);
    }

    /**
     * 是否显示清除按钮
     */
    public void setCloseBtnVisible(boolean visible) {
        this.closeBtnEnabled = visible;
        updateCloseBtn();
    }

    private boolean isCloseBtnShown() {
        return getCompoundDrawables()[2] == clearDrawable;
    }

    private void updateCloseBtn() {
        boolean show = closeBtnEnabled && editable && isFocused() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }
}
