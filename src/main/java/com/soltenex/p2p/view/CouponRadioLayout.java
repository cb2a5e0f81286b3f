/*
 * A coupon list row that inflates its own layout of four text fields and a radio button. Its
 * checked state is handled entirely by that radio button. Every constructor inflates the layout
 * before returning, so the public view fields and the text setters work right after construction.
 */
package com.soltenex.p2p.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.soltenex.p2p.R;

/**
 * 自定义的ViewGroup，用上自定义的布局，实现Checkable接口
 */
public class CouponRadioLayout extends LinearLayout implements Checkable {
    public TextView mAmount;
    public TextView mCondeition;
	public TextView mTime_gegin;
	public TextView mTime_end;
	
    public RadioButton mCheckBox;
    public CouponRadioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public CouponRadioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CouponRadioLayout(Context context) {
        super(context);
        initViews(context);
    }
    private void initViews(Context context) {
        // 加载布局
    	 View view = LayoutInflater.from(context).inflate(R.layout.item_coupon_radio, this, true);
    	 mAmount= (TextView) view.findViewById(R.id.coupon_num);
		 mCondeition= (TextView) view.findViewById(R.id.coupon_num_des);
		 mTime_gegin= (TextView) view.findViewById(R.id.coupon_time_gegin);
		 mTime_end= (TextView) view.findViewById(R.id.coupon_time_end);
		 mCheckBox= (RadioButton) view.findViewById(R.id.radio);
    }
    /**
     * Containers that check Checkable item views, such as a ListView in a choice mode, set the
     * row's state through these three methods. The state is kept only in the radio button and is
     * not stored separately.
     */
    @Override
    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }
    @Override
    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    @Override
    public void toggle() {
        mCheckBox.toggle();
    }
	public void setAmount(String amount) {
		this.mAmount.setText(amount);
	}
	public void setCondition(String condition) {
		this.mCondeition.setText(condition);
	}
	public void setTimeBegin(String time_begin) {
		this.mTime_gegin.setText(time_begin);
	}
	public void setTimeEnd(String time_end) {
		this.mTime_end.setText(time_end);
	}
	
}
