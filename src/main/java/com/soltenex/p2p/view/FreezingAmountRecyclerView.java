/*
 * A RecyclerView whose measured height comes from its number of attached children and the first
 * child's layout height, not from its content. With one to three children it reserves three rows,
 * and with five or more it reserves five and a half. With exactly four children, or none, it
 * measures normally.
 */
package com.soltenex.p2p.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FreezingAmountRecyclerView extends RecyclerView {


    public FreezingAmountRecyclerView(Context context) {
        super(context);
    }

    public FreezingAmountRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FreezingAmountRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childs = getChildCount();
        if (childs >0) {
            int h = 0;//高度
            int w = widthMeasureSpec;
            // Row height is read from the first child's LayoutParams.height, so the children need
            // a fixed pixel height. With 60-pixel rows, up to three children give 60 * 3 = 180.
            // Five or more give (int)(60 * 5.5) = 330.
            if(childs <=3) {
                h =  getChildAt(0).getLayoutParams().height*3;//设置三个条目的高度
                setMeasuredDimension(w, h);
            } else {
                if (childs >= 5) {
                    h =  (int) (getChildAt(0).getLayoutParams().height *5.5);//设置五个半条目的高度
                    setMeasuredDimension(w, h);
                }else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void addOnLayoutChangeListener(View.OnLayoutChangeListener listener) {
        super.addOnLayoutChangeListener(listener);
    }

}
