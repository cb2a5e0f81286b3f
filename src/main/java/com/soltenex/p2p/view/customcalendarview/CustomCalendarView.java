/*
 * Month calendar widget: the inflated layout supplies a title, two arrow images and a GridView,
 * and one Calendar field holds the month on show. Nothing is put into the grid until onSizeChanged
 * fits the cell size to the width and calls refreshCalendar. That method fills a reused list of
 * Date objects, starting from the Sunday on or before the 1st, and hands it to the private
 * adapter. An arrow click first sets canChangeMonth to false, then moves the month, clears the
 * selection, refreshes and notifies the month listener. Later arrow clicks are ignored until
 * setCanChangeMonth(true) is called. refreshEventType then marks the cells already laid out with
 * event types looked up by date.
 */
package com.soltenex.p2p.view.customcalendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.account.calendar.CalendarItem;
import com.soltenex.p2p.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 自定义日历控件
 */

public class CustomCalendarView extends LinearLayout implements View.OnClickListener {

    private TextView dateText; // 日期标题
    private ImageView rightArrow; // 下月箭头
    private ImageView leftArrow; // 上月箭头
    private GridView dateGrid; // 显示日期的网格
    /**
     * -1 means no selection; every arrow click resets it to -1, so a new month starts unselected.
     */
    int selectedPosition = -1;// 当前选中的条目位置

    private int width; // 控件的宽

    /**
     * The same instance is given to the adapter as its month and to the month listener, so an
     * arrow click changes what both see.
     */
    private Calendar calendar; // 显示哪月帐单
    private SimpleDateFormat dateFormat; // 标题日期格式化器
    private CalendarAdapter adapter; // 自定义适配器
    /**
     * Reused between refreshes: its Date objects are overwritten in place with setTime, and the
     * list only ever holds 0, 35 or 42 entries.
     */
    private ArrayList<Date> dates; // 日期集合
    private int spacing = 14; // 格子间间隙
    /**
     * Starts at 40, is replaced by the layout attribute and then reduced by adjustCellSize; the
     * attribute value is in pixels because getDimension returns pixels.
     */
    private int cellSize = 40; // 日期格子的边长
    /**
     * 35 or 42, set by computeCellCount inside refreshCalendar and read by updateGridHeight.
     */
    private int cellCount;
    private View.OnClickListener itemClickListener;
    private OnMonthChangeListener monthChangeListener;
    /**
     * Gate for arrow clicks: onClick sets it false on each accepted click, and only
     * setCanChangeMonth sets it back.
     */
    private boolean canChangeMonth = true;

    public CustomCalendarView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public CustomCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //获得自定义属性
        initAttrs(context, attrs);
    }


    public CustomCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * A null listener is ignored, so once set, the item listener cannot be cleared through this
     * method.
     */
    public void setOnCalendarItemClickListener(View.OnClickListener listener) {
        if (listener != null) {
            this.itemClickListener = listener;
        }
    }

    /**
     * Null is accepted and stops month-change callbacks.
     */
    public void setmOnMonthChangeListener(OnMonthChangeListener monthChangeListener) {
        this.monthChangeListener = monthChangeListener;
    }

    /**
     * 自定义的属性
     *
     * @param context
     * @param attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Reads index 0 of the CustomCalendarView styleable as a pixel dimension and keeps the
        // current cellSize when that attribute is absent; the array is recycled right after this
        // single read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomCalendarView);
        cellSize = (int) array.getDimension(0, cellSize);
        array.recycle();
        // The views must exist before bindClickListeners runs, because it uses the arrow fields.
        initViews(context);
        bindClickListeners();
    }

    /**
     * 自适应大小
     */
    private void adjustCellSize() {
        // Fits seven cells and six gaps into the width. Example with cellSize 40 and spacing 14:
        // width 300 gives expectCellWidth 280 and space 20 / 6 = 3, so cellSize shrinks by 11 to
        // 29. Width 260 is below 280, so cellSize becomes (260 - 84) / 7 = 25. When the leftover
        // per gap is already at least 14, cellSize is kept.
        int expectCellWidth = cellSize * 7;
        width = getWidth();
        int interval = width - expectCellWidth;
        int space = interval / 6;
        if (width > expectCellWidth) {// 如果弹性空间大于(size+horizontalPadding)的最小值时
            if (space < spacing) {
                cellSize -= spacing - space;
            }
        } else {
            cellSize = (width - spacing * 6) / 7;
        }
        // Only horizontal spacing is set here; updateGridHeight sets the vertical spacing.
        dateGrid.setHorizontalSpacing(spacing);
    }

    /**
     * 设置点击事件
     */
    private void bindClickListeners() {
        rightArrow.setOnClickListener(this);
        leftArrow.setOnClickListener(this);
    }

    /**
     * 初始化控件
     *
     * @param context
     */
    private void initViews(Context context) {
        calendar = Calendar.getInstance();

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true adds the inflated views as children of this LinearLayout, so the
        // findViewById calls below search them.
        inflater.inflate(R.layout.new_custom_calender_view, this, true);

        dateText = (TextView) findViewById(R.id.customCalender_tv_data);
        rightArrow = (ImageView) findViewById(R.id.customCalender_iv_right);
        leftArrow = (ImageView) findViewById(R.id.customCalender_iv_left);
        dateGrid = (GridView) findViewById(R.id.customCalender_gd_dateView);

        // The adapter is created here but only attached to the grid in refreshCalendar.
        adapter = new CalendarAdapter(getContext());
        dateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each grid item is the adapter's inflated root, and its first child is the cell
                // view.
                CustomCalendarCellView cellView = (CustomCalendarCellView) ((ViewGroup) view).getChildAt(0);
                if (cellView != null) {
                    if (cellView.canSelected()) {
                        if (selectedPosition != -1) {
                            // The previous cell is taken as the grid child at the stored position
                            // and deselected before the new cell is marked.
                            FrameLayout viewGroup = (FrameLayout) parent.getChildAt(selectedPosition);
                            ((CustomCalendarCellView) viewGroup.getChildAt(0)).setSelected(false);
                        }
                        cellView.setSelected(true);
                        selectedPosition = position;
                    }

                    // Runs on every cell click, also for cells that canSelected rejects, and
                    // receives the cell view.
                    if (itemClickListener != null) {
                        itemClickListener.onClick(cellView);
                    }
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // This refresh is the first fill of the grid, since refreshCalendar is otherwise only
        // reached from arrow clicks.
        width = getWidth();
        adjustCellSize();
        refreshCalendar();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 更新dateGrid的高度
     */
    private void updateGridHeight() {
        // The height always reserves six rows and five gaps. With cellSize 40 and spacing 14 that
        // is 310. For a 35-cell month the four gaps between five rows widen to (310 - 200) >> 2 =
        // 27, so both layouts take about the same height.
        int gridHeight = 6 * cellSize + 5 * spacing;
        ViewGroup.LayoutParams layoutParams = dateGrid.getLayoutParams();
        layoutParams.height = gridHeight;
        dateGrid.setLayoutParams(layoutParams);

        int correctSpacing;
        if (cellCount == 35) {
            correctSpacing = (gridHeight - cellSize * 5) >> 2;
        } else {
            correctSpacing = spacing;
        }
        dateGrid.setVerticalSpacing(correctSpacing);
    }

    /**
     * 点击日历中年月的箭头触发的事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (!canChangeMonth) {
            return;
        }
        // Set before the month moves, so setCanChangeMonth(true) has to be called before another
        // arrow click takes effect.
        canChangeMonth = false;
        switch (view.getId()) {
            case R.id.customCalender_iv_left:
                // Calendar.add carries into the year, so January minus one month becomes December
                // of the year before.
                calendar.add(Calendar.MONTH, -1);
                selectedPosition = -1;
                break;
            case R.id.customCalender_iv_right:
                calendar.add(Calendar.MONTH, 1);
                selectedPosition = -1;
                break;

            // Any other view id still refreshes and notifies, but leaves the month unchanged.
            default:
                break;
        }
        refreshCalendar();
        // The listener gets the view's own Calendar, not a copy.
        notifyMonthChanged(calendar);
    }

    private void notifyMonthChanged(Calendar calendar) {
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChanged(calendar);
        }
    }

    /**
     * 刷新日历,主要是刷新用于显示日期用的gridView
     */
    @SuppressLint("SimpleDateFormat")
    private void refreshCalendar() {
        // The formatter is created once and reused for the year-and-month title.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyy年MM月");
        }
        dateText.setText(dateFormat.format(calendar.getTime()));
        if (dates == null) {
            dates = new ArrayList<Date>();
        }
        // Works on a clone so that stepping through the days does not move the shown month.
        Calendar temp = (Calendar) calendar.clone();
        temp.set(Calendar.DATE, 1);
        //通过月份第一天处于星期的哪天来计算上月的曰期会占用本月几个位置
        //周日是第一天,所以从周日到本月第一天都应该被计算
        int offset = temp.get(Calendar.DAY_OF_WEEK) - 1;
        // Offset runs from 0 for a Sunday start to 6 for a Saturday start. Example: a 31-day month
        // starting on Friday has offset 5, so it needs 42 cells.
        cellCount = computeCellCount(temp, offset);
        // temp now points at the Sunday that opens the first row; that Sunday lies in the previous
        // month unless offset is 0.
        temp.add(Calendar.DATE, -offset);
        updateGridHeight();
        // The list holds 0, 35 or 42 entries and cellCount is 35 or 42, so excess is 0, -35, -42,
        // -7 or 7. A negative excess appends fresh Date objects, and 7 removes seven entries.
        int excess = dates.size() - cellCount;
        for (int i = 1; i <= Math.abs(excess); i++) {
            if (excess <= 1) {
                dates.add(new Date());
            } else {
                dates.remove(i);
            }
        }
        // Each entry is overwritten with consecutive days taken from temp, so entry 0 is the
        // Sunday that opens the first row.
        for (int i = 0; i < dates.size(); i++) {
            dates.get(i).setTime(temp.getTime().getTime());
            temp.add(Calendar.DATE, 1);
        }
        adapter.setDates(dates);
        adapter.setMonth(calendar);
        adapter.setCellSize(cellSize);
        // setAdapter is called again on every refresh, so the grid rebuilds its cells with the new
        // dates and cell size.
        dateGrid.setAdapter(adapter);
    }

    private int computeCellCount(Calendar cl, int offset) {
        // A sixth row is needed when leading days plus month length exceed 35. Months of 31 days
        // need it from offset 5 (5 + 31 = 36); 30-day months need it from offset 6, February never.
        int maxDateOfMonth = cl.getActualMaximum(Calendar.DAY_OF_MONTH);
        int count;
        if (maxDateOfMonth == 31) {
            if (offset < 5) {
                count = 35;
            } else {
                count = 42;
            }
        } else {
            // February starting on Saturday gives 6 + 28 = 34, or 6 + 29 = 35 in a leap year, so
            // it stays within five rows.
            if (offset + maxDateOfMonth <= 35) {
                count = 35;
            } else {
                count = 42;
            }
        }

        return count;
    }

    /**
     * Marks only the cells the grid currently has as children. events must not be null, but any of
     * the three lists may be missing. A cell gets the highest type among items whose title equals
     * its date as year/MM/dd, and 0 when nothing matches. For example, month index 2 and day 5
     * give ".../03/05", since Calendar months start at 0.
     */
    public void refreshEventType(Map<String, List<CalendarItem>> events) {
        List<CalendarItem> promotions = events.get("promotion");
        List<CalendarItem> receives = events.get("receive");
        List<CalendarItem> unreceives = events.get("unreceive");

        int childCount = dateGrid.getChildCount();
        for (int i = 0; i < childCount; i++) {
            FrameLayout frameLayout = (FrameLayout) dateGrid.getChildAt(i);
            CustomCalendarCellView child = (CustomCalendarCellView) frameLayout.getChildAt(0);
            Calendar cellDate = child.getDate();
            int year = cellDate.get(Calendar.YEAR);
            int month = cellDate.get(Calendar.MONTH);
            String day = StringUtils.twoDigit(cellDate.get(Calendar.DAY_OF_MONTH));
            String twoDigitMonth = StringUtils.twoDigit(month + 1);

            final String title = StringUtils.concat(String.valueOf(year), "/", twoDigitMonth, "/", day);//对应日的日期字符串
            int type = 0;
            if (promotions != null) {
                for (int k = 0; k < promotions.size(); k++) {
                    CalendarItem promotionItem = promotions.get(k);
                    if (title.equals(promotionItem.getTitle())) {
                        type = Math.max(type, promotionItem.getType());
                    }
                }
            }
            if (receives != null) {
                for (int k = 0; k < receives.size(); k++) {
                    CalendarItem receiveItem = receives.get(k);
                    if (title.equals(receiveItem.getTitle())) {
                        type = Math.max(type, receiveItem.getType());
                    }
                }
            }

            if (unreceives != null) {
                for (int k = 0; k < unreceives.size(); k++) {
                    CalendarItem unreceiveItem = unreceives.get(k);
                    if (title.equals(unreceiveItem.getTitle())) {
                        type = Math.max(type, unreceiveItem.getType());
                    }
                }
            }

            // Called for every child, so a cell with no match is reset to 0.
            child.setEvenType(type);
        }
    }

    public boolean isCanChangeMonth() {
        return canChangeMonth;
    }

    public void setCanChangeMonth(boolean canChangeMonth) {
        this.canChangeMonth = canChangeMonth;
    }

    /**
     * 自定义适配器
     */
    private static class CalendarAdapter extends BaseAdapter {
        private LayoutInflater inflater; // 布局填充器
        /**
         * Cell side in pixels; the view replaces it on each refresh, before setAdapter.
         */
        private int cellSize = 40;
        /**
         * Scratch Calendar that getView reuses to split dates into fields; setTime resets it each
         * time.
         */
        private Calendar tempCalendar;
        private Calendar month;// 月份
        /**
         * Captured once at construction, so the today mark stays on that day for as long as the
         * adapter lives.
         */
        private Date today;
        /**
         * The same list object the view fills, not a copy.
         */
        private ArrayList<Date> dates;

        @Override
        public Object getItem(int i) {
            return getDate(i);
        }

        private CalendarAdapter(@NonNull Context context) {
            inflater = LayoutInflater.from(context);
            tempCalendar = Calendar.getInstance();
            today = Calendar.getInstance().getTime();
        }

        private void setMonth(Calendar calendar) {
            month = calendar;
        }

        private void setDates(ArrayList<Date> list) {
            dates = list;
        }

        private void setCellSize(int size) {
            cellSize = size;
        }

        @Override
        public int getCount() {
            // refreshCalendar sets dates before setAdapter, so the list exists when the grid asks
            // for a count.
            return dates.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public Date getDate(int position) {
            return dates.get(position);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            Date date = getDate(position);
            ViewHolder holder;
            View view;
            // Reuses a recycled item view and its holder when one is given, so only new items are
            // inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.new_calender_date_view, parent, false);
                holder.cellView = (CustomCalendarCellView) view.findViewById(R.id.calendar_data_view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // The size is applied on every bind, because a recycled view may carry an older
            // cellSize.
            ViewGroup.LayoutParams layoutParams = holder.cellView.getLayoutParams();
            layoutParams.width = cellSize;
            layoutParams.height = cellSize;
            holder.cellView.setLayoutParams(layoutParams);

            tempCalendar.setTime(date);
            int day = tempCalendar.get(Calendar.DAY_OF_MONTH);
            int calendarDay = day;
            int month1 = tempCalendar.get(Calendar.MONTH);
            int year = tempCalendar.get(Calendar.YEAR);
            // The scratch Calendar is switched to the shown month here, which is why the cell's
            // year, month and day were saved first.
            tempCalendar.setTime(month.getTime());
            int monthInMonthView = tempCalendar.get(Calendar.MONTH);

            // 今天
            tempCalendar.setTime(today);
            int todayDay = tempCalendar.get(Calendar.DAY_OF_MONTH);
            int todayMonth = tempCalendar.get(Calendar.MONTH);
            int todayYear = tempCalendar.get(Calendar.YEAR);

            // A cell counts as today only when year, month and day all match; the last setData
            // argument is always 0 here.
            if (todayMonth == month1 && calendarDay == todayDay && todayYear == year) { // 是今天
                holder.cellView.setData(year, month1, day, true, monthInMonthView, 0);
            } else {
                holder.cellView.setData(year, month1, day, false, monthInMonthView, 0);
            }

            return view;
        }

        private static class ViewHolder {
            private CustomCalendarCellView cellView; // 日期格子
        }
    }

    /**
     * Called after each arrow click, once the Calendar has already moved.
     */
    public interface OnMonthChangeListener {
        void onMonthChanged(Calendar calendar);
    }
}
