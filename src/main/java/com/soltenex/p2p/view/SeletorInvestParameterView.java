/*
 * Lays out a grid of selectable text items, three per row, from parallel label and value arrays,
 * and keeps at most one of them selected. A click finds the item's index by its value tag and
 * passes it to setSelected, which moves the selected state and tells the listener the value and
 * index.
 */
package com.soltenex.p2p.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltenex.p2p.R;

public class SeletorInvestParameterView extends LinearLayout implements View.OnClickListener {

    public SeletorInvestParameterView(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    private final Context context;
    private final LayoutInflater inflater;

    public SeletorInvestParameterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public SeletorInvestParameterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    private static final int COLUMN_COUNT = 3;

    private String[] labels = new String[] {
    };
    private String[] values = new String[] {
    };

    private int selectedIndex = -1;
    private OnSelectChangeListener listener;

    public interface OnSelectChangeListener {
        void onSelectChanged(String tag, int index);
    }

    /**
     * Both arrays are indexed together and need the same length; old rows are dropped and the
     * selection cleared without notifying the listener.
     */
    public void setData(String[] dys, String[] dvs) {
        this.labels = dys;
        this.values = dvs;
        removeAllViews();
        selectedIndex = -1;
        buildItems();
    }

    private void buildItems() {
        setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < labels.length; i++) {
            // Indexes 0, 3, 6 and so on each start a new row, so item 4 lands in row 4/3 = 1,
            // column 4%3 = 1; the row layout must hold three TextViews.
            if (i % 3 == 0) {
                LinearLayout line = (LinearLayout) inflater.inflate(R.layout.layout_select_invest_parameters,
                        null);
                addView(line);
            }
            buildItem((LinearLayout) getChildAt(i / 3), i);
        }
    }

    private void buildItem(LinearLayout layout, int index) {
        TextView tv = (TextView) layout.getChildAt(index % 3);
        tv.setBackgroundResource(R.drawable.selector_select_invest_parameter);
        tv.setText(labels[index]);
        tv.setTag(values[index]);
        tv.setOnClickListener(SeletorInvestParameterView.this);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < labels.length; i++) {
            // If two entries share a value, each is selected in turn and the last one stays
            // selected.
            if (values[i].equals(v.getTag())) {
                setSelected(i);
            }
        }
    }

    private View getSelectedView(){
        // With no selection (-1), Java gives row -1/3 = 0 and column -1%3 = -1, for which
        // getChildAt returns null, and setSelected checks for that.
        LinearLayout line = (LinearLayout) getChildAt(selectedIndex / 3);
        return line.getChildAt(selectedIndex % 3);
    }

    public int getSelected() {
        return selectedIndex;
    }

    public void setSelected(int index) {
        // Choosing the current index again does nothing and does not notify the listener.
        if (selectedIndex == index) {
            return;
        }
        View oldSelect = getSelectedView();
        if (oldSelect != null) {
            oldSelect.setSelected(false);
        }
        selectedIndex = index;
        View curSelect = getSelectedView();
        curSelect.setSelected(true);
        if (listener != null) {
            listener.onSelectChanged((String) curSelect.getTag(), selectedIndex);
        }
    }

    public OnSelectChangeListener getOnSelectchangeListener() {
        return listener;
    }

    public void setOnSelectchangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches this layout so it is not passed on to parent views.
        return true;
    }
}
