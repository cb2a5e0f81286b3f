/*
 * Overrides only height measurement, replacing the parent's height spec so the list can grow to
 * the total height of its items.
 */
package com.soltenex.p2p.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 用来实现在ScrollView中正常显示lIstView
 * 在ListView中重写onMeasure方法，高度使用AT_MOST模式下的最大值
 */
public class ListView4ScrollView extends ListView {
	public ListView4ScrollView(Context context) {
		super(context);
	}
	public ListView4ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ListView4ScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	/**
	 * Shifting MAX_VALUE right by two keeps the size below the two high bits that MeasureSpec uses
	 * for the mode, so the size cannot spill into the mode bits.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 用MeasureSpec能表示的最大尺寸作为上限，使列表显示全部条目
        // AT_MOST表示父视图可以指定一个子视图的上限尺寸，子视图最多只能是extent指定的那个尺寸
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
