/*
 * A ScrollView whose measured height is capped at maxHeight pixels. A cap below zero passes the
 * parent's height spec through unchanged.
 */
package com.soltenex.p2p.activity.account.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {
    /**
     * This defaults to 0, which passes the check below, so until setScrollViewHeight is called the
     * view measures with at most 0 height.
     */
    private int maxHeight ;

    public int getScrollViewHeight() {
        return maxHeight;
    }

    public void setScrollViewHeight(int height) {
        this.maxHeight = height;
    }

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 限制最大高度为maxHeight，maxHeight小于0时不限制
         */
        heightMeasureSpec = maxHeight > -1 ?  MeasureSpec.makeMeasureSpec(
                maxHeight, MeasureSpec.AT_MOST)
                : heightMeasureSpec ;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
