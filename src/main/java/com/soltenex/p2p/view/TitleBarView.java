/*
 * Builds a title bar from a layout holding a back button, a title and a right button, and exposes
 * setters for their text, colors, icons, backgrounds, listeners and visibility. All three
 * constructors keep the context, later used to resolve color and drawable resource ids, and
 * inflate the views once through initViews. Each setter acts directly on the views found there.
 */
package com.soltenex.p2p.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltenex.p2p.R;

public class TitleBarView extends RelativeLayout {

	private Button backButton;
	private TextView titleView;
	private Button rightButton;

	private final Context context;

	private final LayoutInflater inflater;

	private View rootView;
	private RelativeLayout titleBar;

	public TitleBarView(Context context) {
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.initViews();
	}

	public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.initViews();
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.initViews();
	}

	private void initViews() {
		// Inflating with this as root attaches the layout's views as children of this bar, so
		// rootView is this view and the lookups below search it.
		rootView = inflater.inflate(R.layout.title_bar_layout, this);
		titleBar = (RelativeLayout) rootView.findViewById(R.id.title_bar_layout);
		titleView = (TextView) rootView.findViewById(R.id.title);
		backButton = (Button) rootView.findViewById(R.id.back);
		rightButton = (Button) rootView.findViewById(R.id.rightbtn);
		// A selected, focused TextView is what lets marquee ellipsizing scroll a long title, when
		// the layout sets it.
		titleView.setSelected(true);
		titleView.requestFocus();
	}

	/**
	 * 设置整个titile是否可以点击 true 为可以点击 反之false
	 *
	 * @param isSubHidden
	 */
	public void setBarClickable(boolean isSubHidden) {
		backButton.setClickable(isSubHidden);
		titleView.setClickable(isSubHidden);
		rightButton.setClickable(isSubHidden);
	}

	public void setBg(int color) {
		// color is a color resource id resolved through the context, not a packed ARGB value.
		titleBar.setBackgroundColor(ContextCompat.getColor(context, color));
	}

	/**
	 * 获取右边的按钮
	 *
	 */
	public Button getmRightBtn() {
		return rightButton;
	}

	/**
	 * 获取标题
	 *
	 * @return
	 */
	public String getTitle() {
		return titleView.getText().toString();
	}

	/**
	 * 设置标题的文字
	 *
	 * @param title
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * 设置标题的文字
	 *
	 * @param resId
	 */
	public void setTitle(int resId) {
		titleView.setText(context.getResources().getString(resId));
	}

	/**
	 * 设置标题的监听
	 *
	 * @param leftClick
	 */
	public void setTitleListener(OnClickListener leftClick) {
		titleView.setOnClickListener(leftClick);
	}

	/**
	 * 设置View左边按钮的监听
	 *
	 * @param leftClick
	 */
	public void setBackListener(OnClickListener leftClick) {
		backButton.setOnClickListener(leftClick);
	}

	/**
	 * 设置View右边按钮的监听
	 *
	 * @param listener
	 */
	public void setRightBtnListener(OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}

	/**
	 * 设置左边按钮是否隐藏
	 *
	 */
	public void SetBackBtnVisiable(int iSet) {
		// Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
		backButton.setVisibility(iSet);
	}

	/**
	 * 设置右边按钮是否隐藏
	 *
	 */
	public void setRightBtnVisiable(int iSet) {
		rightButton.setVisibility(iSet);
	}

	/**
	 * 设置右边按钮的文字
	 *
	 * @param text
	 */
	public void setRightBtnTitle(String text) {
		rightButton.setText(text);
	}

	/**
	 * 设置右边按钮的文字的颜色
	 */
	public void setRightBtnTiltleColor(int colorId) {
		rightButton.setTextColor(ContextCompat.getColor(context, colorId));
	}

	/**
	 * 设置左边按钮的文字
	 */
	public void setBackTitle(String string) {
		backButton.setText(string);
	}

	/**
	 * 设置左边按钮的背景，并去掉按钮上的图片
	 *
	 */
	public void setBackBackgroud(int id) {
		//让四周图片为空
		backButton.setCompoundDrawables(null, null, null, null);
		backButton.setBackgroundResource(id);
	}
	/**
	 * 设置右边按钮背景
	 *
	 */
	public void setRightBackgroup(int id) {
		//让四周图片为空
		rightButton.setCompoundDrawables(null, null, null, null);
		rightButton.setBackgroundResource(id);
	}

	/**
	 * 设置左边按钮左侧的图片
	 *
	 */
	public void setBackRes(int id) {
		Drawable drawable = ContextCompat.getDrawable(context, id);
		// Drawables start with empty bounds and setCompoundDrawables uses them as they are, so the
		// bounds are set to the minimum size, e.g. a 24x24 icon gets 0, 0, 24, 24.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		backButton.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * 设置右边按钮右侧的图片
	 *
	 */
	public void setRightRes(int id) {
		Drawable drawable = ContextCompat.getDrawable(context, id);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// The icon goes in the right slot; the left, top and bottom slots are cleared.
		rightButton.setCompoundDrawables(null, null,drawable, null);
	}

	public void setTitleColor(int colorId){
		titleView.setTextColor(ContextCompat.getColor(context,colorId));
	}

	public void hideBackBtn(){
		if (backButton != null){
			// The hide is posted, and so is the show in showBackBtn, so calls apply in the order
			// they were made.
			backButton.post(new Runnable() {
				@Override
				public void run() {
					backButton.setVisibility(GONE);
				}
			});
		}
	}

	public void showBackBtn(){
		if (backButton != null){
			// The change runs later on the UI thread, so the button is not yet visible when this
			// method returns.
			backButton.post(new Runnable() {
				@Override
				public void run() {
					backButton.setVisibility(VISIBLE);
				}
			});
		}
	}
}
