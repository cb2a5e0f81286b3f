/*
 * Shows a monthly payment calendar: for one month's date range it requests received payments, then
 * pending payments, then promotional events, marks their dates on the calendar view, lists them
 * under it, and opens a popup with the details of a tapped day or list row. The three typed lists,
 * the combined allList, eventTypeMap and the two amount totals are shared state. onMonthChanged
 * clears that state before starting a new request chain, and refreshView, called at the end of
 * each chain, pushes it to the views. A failed or unreachable request still hands over to the next
 * one, so an error does not stop the chain. Event type codes 1, 2 and 3 mark promotion, received
 * and pending items, and are assigned as each response is stored.
 */
package com.soltenex.p2p.activity.account.calendar;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.listener.OnItemClickListener;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.resultmodle.CalendarResultInfo;
import com.soltenex.p2p.http.resultmodle.ResultCalendar;
import com.soltenex.p2p.utils.LogUtils;
import com.soltenex.p2p.utils.MathUtil;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.view.TitleBarView;
import com.soltenex.p2p.view.customcalendarview.CustomCalendarCellView;
import com.soltenex.p2p.view.customcalendarview.CustomCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收款计划
 * 用弹窗来展示每一天的详细内容
 */

public class ReceivedPaymentsActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindString(R.string.title_account_calendar)
    String titleAccount;

    @BindView(R.id.receivedPayments_scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.receivedPayments_tv_Today)
    TextView tv_today_day;
    @BindView(R.id.receivedPayments_TodayYearMonth)
    TextView tv_today_yearmonth;
    @BindView(R.id.receivedPayments_tv_TodayAmt)
    TextView tv_todayAmt;
    @BindView(R.id.receivedPayments_tv_monthAmt)
    TextView tv_month_amt;

    @BindView(R.id.receivedPayments_calendarView)
    CustomCalendarView cv_calendarView;
    @BindView(R.id.receivedPayments_listView)
    RecyclerView mEvenListRecycleView;

    /**
     * Sum of getSumAmount over pending items whose end date equals selectedDate. It is reset on
     * each month change and recomputed in refreshView only while the current month is shown.
     */
    private double todayAmount;
    /**
     * Running total of the detailSum values from the received and pending responses. It is added
     * to only while isCurrentMonth is true, so other months leave it at 0.
     */
    private double monthAmount;

    /**
     * Today's date as a zero-padded year/month/day string. It is set once in initToday and
     * compared by refreshView against the end dates of pending items.
     */
    private String selectedDate;

    private List<CalendarResultInfo> unreceiveList;//获取未收款信息列表
    private List<CalendarResultInfo> receiveList;//已收款
    private List<CalendarResultInfo> promotionList;//活动

    /**
     * 展示当月全部数据的列表
     */
    private List<CalendarResultInfo> allList;
    /**
     * Backs the list under the calendar. refreshView hands it the sorted allList after each
     * request chain.
     */
    private CalendarEventAdapter adapter;

    /**
     * Holds today's date. onMonthChanged's listener compares its year and month with the displayed
     * month to set isCurrentMonth.
     */
    private Calendar calendar;
    /**
     * Filled in initToday before any popup can open. initPopup uses it to cap the popup's scroll
     * height.
     */
    private int screenHeight;
    /**
     * Created lazily by showPopup and set back to null by dismissPopup, so a new window is built
     * after each close-button dismissal.
     */
    private PopupWindow popupWindow;
    /**
     * Inflated once by initPopup and reused by every popup. Its content children are removed and
     * rebuilt each time.
     */
    private LinearLayout popContentView;
    /**
     * Rebuilt on each detail tap to carry the promotion title and web_url to HtmlProtocolActivity.
     */
    private Bundle detailBundle;

    /**
     * Gates the month and today totals. It starts true because the first load in initToday is for
     * the current month.
     */
    private boolean isCurrentMonth = true;
    /**
     * Keyed by the TYPE_ constants, each entry holding one CalendarItem per event (end date plus
     * type code). cv_calendarView uses it to mark days.
     */
    private Map<String, List<CalendarItem>> eventTypeMap = new HashMap<>();


    /**
     * initViews must run before initToday: initToday starts the request chain, and its final
     * refreshView uses the adapter and listeners that initViews sets up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initViews();
        initToday();
    }

    /**
     * Sets the title from a string resource and makes the back button close the screen.
     */
    private void initTitleBar() {
        titleBar.setTitle(titleAccount);
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 显示今日日期，并请求本月的数据
     */
    @SuppressLint("SimpleDateFormat")
    private void initToday() {
        // calendar must be set before the year, month and day are read below.
        initCalendar();
        int theYear = calendar.get(Calendar.YEAR);
        int theMonth = calendar.get(Calendar.MONTH);
        // twoDigit pads to two characters, so every date string here has the same zero-padded form
        // as the strings built in the click handler and in onMonthChanged.
        String today = StringUtils.twoDigit(calendar.get(Calendar.DATE));
        String todayMonth = StringUtils.twoDigit(theMonth + 1);
        String yearMonth = StringUtils.concat(todayMonth, "月/", String.valueOf(theYear));
        // Last day of the current month, for example 30 for a 30-day month, which gives an end
        // string ending in "/30".
        int currentMonthDays = calendar.getActualMaximum(Calendar.DATE);

        selectedDate = StringUtils.concat(String.valueOf(theYear), "/", todayMonth, "/", today);
        tv_today_day.setText(today);
        tv_today_yearmonth.setText(yearMonth);

        String start = StringUtils.concat(String.valueOf(theYear), "/", todayMonth, "/", "01");
        String end = StringUtils.concat(String.valueOf(theYear), "/", todayMonth, "/", String.valueOf(currentMonthDays));
        // Starts the received, pending, promotion chain for the whole current month.
        loadReceive(start, end);
        initScreenHeight();
    }

    /**
     * 初始化屏幕高度
     */
    private void initScreenHeight() {
        // heightPixels is read from the default display's metrics; for example 1920 lets initPopup
        // cap the popup at 1536.
        DisplayMetrics dm = new DisplayMetrics();
        ReceivedPaymentsActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
    }

    /**
     * 初始化日期的数据
     */
    private void initCalendar() {
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTimeInMillis(System.currentTimeMillis());

    }

    /**
     * Wires the list adapter, the month-change listener and the calendar cell click listener. No
     * data is loaded here.
     */
    private void initViews() {
        if (allList == null) allList = new ArrayList<>();
        //日历底部列表
        adapter = new CalendarEventAdapter(ReceivedPaymentsActivity.this, allList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a click arriving while allList has been cleared by a month
                // change.
                if (null == allList || allList.size() <= 0) return;

                final CalendarResultInfo info = allList.get(position);
                showDetailByInfo(info);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(ReceivedPaymentsActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mEvenListRecycleView.setLayoutManager(layoutManager);
        mEvenListRecycleView.setAdapter(adapter);
        // Turns off the RecyclerView's own nested scrolling so the list scrolls together with the
        // enclosing NestedScrollView.
        mEvenListRecycleView.setNestedScrollingEnabled(false);

        cv_calendarView.setmOnMonthChangeListener(new CustomCalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChanged(Calendar cal) {
                if (cal == null) return;
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);

                // The displayed month counts as current only when both year and month match
                // today's calendar.
                isCurrentMonth = (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == month);
                ReceivedPaymentsActivity.this.onMonthChanged(year, month);
            }
        });

        cv_calendarView.setOnCalendarItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomCalendarCellView cellView = (CustomCalendarCellView) view;
                Calendar cal = cellView.getDate();
                // Only cells with event type 1, 2 or 3 open a popup. Cells of any other type do
                // nothing.
                int evenType = cellView.getEvenType();
                switch (evenType) {
                    case 1:
                    case 2:
                    case 3: {
                        int year = cal.get(Calendar.YEAR);
                        int month = cal.get(Calendar.MONTH);
                        int day = cal.get(Calendar.DATE);
                        String monthStr = StringUtils.twoDigit(month + 1);
                        String dayStr = StringUtils.twoDigit(day);
                        // Builds the same zero-padded year/month/day form used for the end dates,
                        // so getEventsByDate can match by string equality.
                        final String dateString = StringUtils.concat(String.valueOf(year), "/", monthStr, "/", dayStr);

                        showDetailByDate(dateString);
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Popup for a single list row: the title is the item's end date and there is exactly one
     * entry, with no divider.
     */
    private void showDetailByInfo(CalendarResultInfo info) {
        if (info == null) return;
        initPopup();
        LinearLayout ly_pop_content = (LinearLayout) popContentView.findViewById(R.id.ly_pop_content);
        // popContentView is reused, so children from the previous popup must be removed first.
        if (ly_pop_content.getChildCount() > 0) {
            ly_pop_content.removeAllViews();
        }
        final TextView tv_today = (TextView) popContentView.findViewById(R.id.tv_detail_time);
        tv_today.setText(info.getEndDate());
        final LinearLayout item = createItemView(info);
        ly_pop_content.addView(item);
        showPopup();
    }

    /**
     * Collects every event of the tapped day, with pending items sorted first, and shows them
     * together in one popup.
     */
    private void showDetailByDate(String dateString) {
        List<CalendarResultInfo> infoList = getEventsByDate(dateString);
        showDetail(dateString, infoList);
    }

    private void showDetail(String dateString, List<CalendarResultInfo> infoList) {
        initPopup();

        LinearLayout ly_pop_content = (LinearLayout) popContentView.findViewById(R.id.ly_pop_content);
        if (ly_pop_content.getChildCount() > 0) {
            ly_pop_content.removeAllViews();
        }
        //设置时间
        final TextView tv_today = (TextView) popContentView.findViewById(R.id.tv_detail_time);
        tv_today.setText(dateString);
        //添加子条目
        for (int i = 0; i < infoList.size(); i++) {
            final LinearLayout item = createItemView(infoList.get(i));
            ly_pop_content.addView(item);
            //条目之间有分割线
            if (infoList.size() > 1 && i < infoList.size() - 1) {
                View line = new View(this);
                line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
                line.setBackgroundResource(R.color.gray_line);
                ly_pop_content.addView(line);
            }
        }
        showPopup();
    }

    /**
     * Reuses the existing window if one is set. Otherwise it creates a focusable window whose
     * dismiss listener restores full screen opacity.
     */
    private void showPopup() {
        if (popupWindow != null) {
            popupWindow.setContentView(popContentView);
        } else {
            popupWindow = new PopupWindow(popContentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setContentView(popContentView);

            // A background drawable is set on the new window.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setTouchable(true);//设置是否可点击
            popupWindow.setFocusable(true);//设置是否能获取焦点
            popupWindow.setOutsideTouchable(false);//能否点击外面区域

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //设置屏幕不透明度
                    WindowManager.LayoutParams params1 = getWindow().getAttributes();
                    params1.alpha = 1f;
                    getWindow().setAttributes(params1);
                }
            });
        }
        //设置屏幕不透明度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity window to 30 percent opacity while the popup is open. dismissPopup and
        // the dismiss listener set it back to 1.
        params.alpha = 0.3f;
        getWindow().setAttributes(params);

        final View parent = LayoutInflater.from(this).inflate(R.layout.activity_new_proit_calendar, null);//父控件
        //在控件中间弹出
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Inflates the popup layout only on first use. Later calls keep the existing view.
     */
    private void initPopup() {
        if (popContentView == null) {
            //获取LayoutInflater对象
            final LayoutInflater layoutInflater = getLayoutInflater();
            //加载布局
            popContentView = (LinearLayout) layoutInflater.inflate(R.layout.pop_calendar_detail, null);
            MaxHeightScrollView scrollview_maxheight = (MaxHeightScrollView) popContentView.findViewById(R.id.scrollview_maxheight);
            // Caps the scroll area at 80 percent of screen height, using integer math: 1920 * 8 /
            // 10 gives 1536.
            scrollview_maxheight.setScrollViewHeight(screenHeight * 8 / 10);//设置小于当前屏幕的高度
            ImageView iv_close = (ImageView) popContentView.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.iv_close) {
                        dismissPopup();
                    }
                }
            });
        }
    }

    @Nullable
    private LinearLayout createItemView(final CalendarResultInfo info) {
        LinearLayout item = null;
        switch (info.eventType) {
            case 1://活动
            {
                item = (LinearLayout) getLayoutInflater().inflate(R.layout.item_pop_cal_act, null);
                final TextView tv_act_detail = (TextView) item.findViewById(R.id.tv_act_detail);
                tv_act_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detailBundle = new Bundle();
                        detailBundle.putString("title", info.getTitle());
                        detailBundle.putString("web_url", info.activityUrl);
                        openActivity(HtmlProtocolActivity.class, detailBundle, false);
                    }
                });
                // The detail link appears only when the promotion has an activityUrl.
                if (StringUtils.isEmpty(info.activityUrl)) {
                    tv_act_detail.setVisibility(View.GONE);
                } else {
                    tv_act_detail.setVisibility(View.VISIBLE);
                }
                final TextView tv_act_title = (TextView) item.findViewById(R.id.tv_act_title);
                tv_act_title.setText(info.getTitle());
                final TextView tv_act_des = (TextView) item.findViewById(R.id.tv_act_des);
                tv_act_des.setText(info.getDesc());
                final TextView tv_act_time = (TextView) item.findViewById(R.id.tv_act_time);
                // Shows the promotion's start and end times joined by "至".
                tv_act_time.setText(info.activityStartTime + "至" + info.activityEndTime);
            }
            break;
            case 2://已收款
            case 3://待收款
            {
                // Received and pending items share one layout showing project name, capital,
                // interest and total amounts.
                item = (LinearLayout) getLayoutInflater().inflate(R.layout.item_pop_cal_rec, null);
                ((TextView) item.findViewById(R.id.tv_rec_title)).setText(info.getProjectName());
                ((TextView) item.findViewById(R.id.tv_rec_investamt)).setText(info.getCapitalAmount());
                ((TextView) item.findViewById(R.id.tv_rec_earning)).setText(info.getInterestAmount());
                ((TextView) item.findViewById(R.id.tv_rec_sum)).setText(info.getSumAmount());
            }
            break;
            default:
                break;
        }
        return item;
    }

    /**
     * Dismisses only a window that is showing, then drops the reference so showPopup builds a new
     * one next time.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            //设置屏幕不透明度
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
        }
    }

    /**
     * 根据日期获取当天的全部数据，来准备好弹窗详情
     * 按照数据类型优先级显示，即按照未收款-已收款-活动的顺序进行排序
     */
    private List<CalendarResultInfo> getEventsByDate(String dateString) {
        // Gathers promotion, received and pending items whose end date equals dateString. The
        // order they are added in does not matter, because the sort below reorders them.
        List<CalendarResultInfo> list = new ArrayList<>();
        addPromotionByDate(dateString, list);
        addReceiveByDate(dateString, list);
        addUnreceiveByDate(dateString, list);
        sortByEventType(list);
        return list;
    }

    /**
     * Sorts by descending eventType, so pending (3) comes before received (2), which comes before
     * promotion (1).
     */
    private void sortByEventType(List<CalendarResultInfo> list) {
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByType((CalendarResultInfo) o1, (CalendarResultInfo) o2);
            }

            public int compareByType(CalendarResultInfo info1, CalendarResultInfo info2) {
                try {
                    // Integer.compare only exists from KITKAT onward, so older devices compare
                    // boxed Integer values instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        return Integer.valueOf(info2.eventType).compareTo(info1.eventType);
                    }
                    return Integer.compare(info2.eventType, info1.eventType);
                } catch (Exception e) {
                    LogUtils.errorWithThrowable(simpleClassName, "还款数据排序异常", e);
                }
                return -1;
            }
        });
    }


    /**
     * Each of these three helpers does a linear scan of one typed list, appending the items whose
     * end date equals dateString. A list that has not been created yet adds nothing.
     */
    private void addUnreceiveByDate(String dateString, List<CalendarResultInfo> list) {
        if (unreceiveList != null) {
            for (int i = 0; i < unreceiveList.size(); i++) {
                final CalendarResultInfo info = unreceiveList.get(i);
                if (dateString.equals(info.getEndDate())) {
                    list.add(info);
                }
            }
        }
    }

    private void addReceiveByDate(String dateString, List<CalendarResultInfo> list) {
        if (receiveList != null) {
            for (int i = 0; i < receiveList.size(); i++) {
                final CalendarResultInfo info = receiveList.get(i);
                if (dateString.equals(info.getEndDate())) {
                    list.add(info);
                }
            }
        }
    }

    private void addPromotionByDate(String dateString, List<CalendarResultInfo> list) {
        if (promotionList != null) {
            for (int i = 0; i < promotionList.size(); i++) {
                final CalendarResultInfo info = promotionList.get(i);
                if (dateString.equals(info.getEndDate())) {
                    list.add(info);
                }
            }
        }
    }

    /**
     * Runs when the calendar view switches months. It resets every list, map and total, scrolls to
     * the top, and starts a new request chain for the first through last day of the given month.
     */
    public void onMonthChanged(int theYear, int theMonth) {
        if (unreceiveList != null) unreceiveList.clear();
        if (receiveList != null) receiveList.clear();
        if (promotionList != null) promotionList.clear();
        if (eventTypeMap != null) eventTypeMap.clear();
        else eventTypeMap = new HashMap<>();
        if (allList != null) allList.clear();
        else allList = new ArrayList<>();
        monthAmount = 0;
        todayAmount = 0;
        if (scrollview != null) {
            scrollview.scrollTo(0, 0);
        }
        // This local calendar shadows the field, so today's date is left unchanged.
        Calendar calendar = Calendar.getInstance();
        // 先定位到1号，避免当前日期在目标月份不存在时滚动到下个月
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.YEAR, theYear);
        calendar.set(Calendar.MONTH, theMonth);
        // getActualMaximum gives that month's length after year and month are set, for example 29
        // for February of a leap year.
        int currentMonthDays = calendar.getActualMaximum(Calendar.DATE);

        final int year = calendar.get(Calendar.YEAR);
        // theMonth is zero-based, so index 0 becomes "01".
        String monthStr = StringUtils.twoDigit(theMonth + 1);

        String start = StringUtils.concat(String.valueOf(year), "/", monthStr, "/", "01");
        String end = StringUtils.concat(String.valueOf(year), "/", monthStr, "/", String.valueOf(currentMonthDays));

        loadReceive(start, end);
    }

    /**
     * Keys into eventTypeMap, one per event category.
     */
    public static final String TYPE_UNRECEIVE = "unreceive";// 待收款
    public static final String TYPE_RECEIVE = "receive";// 已收款
    public static final String TYPE_PROMOTION = "promotion";// 活动

    /**
     * Second step of the chain. It stores pending items as type 3, adds their detailSum to
     * monthAmount for the current month, then calls loadPromotion whatever the outcome.
     */
    private void loadUnreceive(final String start, final String end) {
        final String empty = getResources().getString(R.string.RESULT_NO_Record);
        //待收款
        BRHRequest.getInstance().getBrhApi().getUnreceive(start, end, "1", "200").enqueue(new HttpCallBack(true, this, empty) {
            @Override
            public void onSuccess(Object t) {
                handleResult((HttpResult<ResultCalendar>) t);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                loadPromotion(start, end);
            }

            @Override
            public void onNetError(int errorCode, String empty) {
                super.onNetError(errorCode, empty);
                loadPromotion(start, end);
            }

            public void handleResult(HttpResult<ResultCalendar> result) {
                if (null != result && null != result.getData()) {
                    final ResultCalendar resultCalendar = result.getData();
                    String unreceive = resultCalendar.detailSum;
                    // Adds to the month total only while the current month is displayed, and shows
                    // it with two decimals.
                    if (StringUtils.isNotEmpty(unreceive) && isCurrentMonth) {
                        double unRec = Double.parseDouble(unreceive);
                        monthAmount = MathUtil.addDoubles(monthAmount, unRec);
                        final String format = String.format("%.2f", monthAmount);
                        tv_month_amt.setText(format);
                    }
                    if (null == unreceiveList) {
                        unreceiveList = new ArrayList<CalendarResultInfo>();
                    }
                    if (null != resultCalendar.getList() && resultCalendar.getList().size() > 0) {
                        for (int i = 0; i < resultCalendar.getList().size(); i++) {
                            resultCalendar.getList().get(i).eventType = 3;
                            unreceiveList.add(resultCalendar.getList().get(i));
                        }
                        if (allList == null) allList = new ArrayList<>();
                        // The whole of unreceiveList is appended. onMonthChanged clears it before
                        // each chain, so it holds only this response's items.
                        allList.addAll(unreceiveList);
                        // Replaces the TYPE_UNRECEIVE entry with this response's items.
                        eventTypeMap = buildEventTypeMap(unreceiveList, eventTypeMap, TYPE_UNRECEIVE);
                    }
                }
                loadPromotion(start, end);
            }
        });
    }

    /**
     * First step of the chain. It shows the loading indicator, stores received items as type 2,
     * adds their detailSum to monthAmount for the current month, then calls loadUnreceive whatever
     * the outcome.
     */
    private void loadReceive(final String start, final String end) {
        showLoading();
        final String initResultEmpty = getResources().getString(R.string.RESULT_NO_Record);

        if (allList == null) allList = new ArrayList<>();

        //已收款
        BRHRequest.getInstance().getBrhApi().getReceive(start, end, "1", "200").enqueue(new HttpCallBack(true, this, initResultEmpty) {

            @Override
            public void onSuccess(Object t) {
                handleResult((HttpResult<ResultCalendar>) t);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                loadUnreceive(start, end);
            }

            @Override
            public void onNetError(int errorCode, String empty) {
                super.onNetError(errorCode, empty);
                loadUnreceive(start, end);
            }

            public void handleResult(HttpResult<ResultCalendar> result) {
                if (null != result && null != result.getData()) {
                    ResultCalendar resultCalendar = result.getData();
                    final String receive = resultCalendar.detailSum;
                    if (StringUtils.isNotEmpty(receive)) {
                        if (isCurrentMonth) {
                            double rec = Double.parseDouble(receive);
                            monthAmount = MathUtil.addDoubles(monthAmount, rec);
                            final String format = String.format("%.2f", monthAmount);
                            tv_month_amt.setText(format);
                        }
                    }
                    if (null == receiveList) {
                        receiveList = new ArrayList<CalendarResultInfo>();
                    }
                    if (null != resultCalendar.getList() && resultCalendar.getList().size() > 0) {
                        for (int i = 0; i < resultCalendar.getList().size(); i++) {
                            resultCalendar.getList().get(i).eventType = 2;
                            receiveList.add(resultCalendar.getList().get(i));
                        }
                        // receiveList was created above if missing, so this check always passes.
                        if (null != receiveList) allList.addAll(receiveList);
                        eventTypeMap = buildEventTypeMap(receiveList, eventTypeMap, TYPE_RECEIVE);

                    }
                }
                loadUnreceive(start, end);
            }
        });
    }

    /**
     * Last request of the chain. It stores promotions as type 1, updates eventTypeMap, then calls
     * refreshView on success, failure or network error.
     */
    private void loadPromotion(final String start, final String end) {
        //活动
        final String initResultEmpty = getResources().getString(R.string.RESULT_NO_Record);

        BRHRequest.getInstance().getBrhApi().getCalendarInfo("", start, end).enqueue(new HttpCallBack(this, initResultEmpty) {
            @Override
            public void onSuccess(Object t) {
                handleResult((HttpResult<ResultCalendar>) t);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                refreshView();
            }

            @Override
            public void onNetError(int errorCode, String empty) {
                super.onNetError(errorCode, empty);
                refreshView();
            }

            public void handleResult(HttpResult<ResultCalendar> result) {
                if (null != result && null != result.getData()) {
                    if (null != result.getData().getList() && result.getData().getList().size() > 0) {
                        if (promotionList == null) {
                            promotionList = new ArrayList<CalendarResultInfo>();
                        }
                        for (int i = 0; i < result.getData().getList().size(); i++) {
                            result.getData().getList().get(i).eventType = 1;
                            promotionList.add(result.getData().getList().get(i));
                        }
                        // promotionList was created just above, so this check always passes.
                        if (null != promotionList) {
                            allList.addAll(promotionList);
                        }
                        eventTypeMap = buildEventTypeMap(promotionList, eventTypeMap, TYPE_PROMOTION);
                    }
                }
                refreshView();
            }
        });
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        // Sorts allList by end date string, with items that have no date first. Zero-padded
        // year/month/day strings sort in date order when compared as text.
        if (allList != null) {
            Collections.sort(allList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByDate((CalendarResultInfo) o1, (CalendarResultInfo) o2);
                }

                public int compareByDate(CalendarResultInfo info1, CalendarResultInfo info2) {
                    final String d1 = info1 == null ? null : info1.getEndDate();
                    final String d2 = info2 == null ? null : info2.getEndDate();
                    final boolean empty1 = StringUtils.isEmpty(d1);
                    final boolean empty2 = StringUtils.isEmpty(d2);
                    if (empty1 || empty2) return empty1 == empty2 ? 0 : (empty1 ? -1 : 1);
                    return d1.compareTo(d2);
                }
            });
        }
        adapter.setItems(allList);

        // Month switching is re-enabled after the chain finishes.
        cv_calendarView.setCanChangeMonth(true);
        // An empty map is not passed on, so day markings are refreshed only when at least one
        // category returned items.
        if (eventTypeMap != null && eventTypeMap.size() > 0) {
            cv_calendarView.refreshEventType(eventTypeMap);
        }
        // today's total is recomputed only for the current month. It adds the sumAmount of each
        // pending item due on selectedDate, starting from the 0 set by onMonthChanged, and shows
        // it with two decimals.
        if (isCurrentMonth) {
            //刷新当日数据
            if (unreceiveList != null) {
                for (int j = 0; j < unreceiveList.size(); j++) {
                    final CalendarResultInfo info = unreceiveList.get(j);
                    if (StringUtils.isNotEmpty(selectedDate) && selectedDate.equals(info.getEndDate())) {
                        final String capitalAmount = info.getSumAmount();
                        if (!StringUtils.isEmpty(capitalAmount)) {
                            double capital = Double.parseDouble(capitalAmount);
                            todayAmount = MathUtil.addDoubles(todayAmount, capital);
                        }
                    }
                }
            }
            final String format = String.format("%.2f", todayAmount);
            tv_todayAmt.setText(format);
        }
    }

    /**
     * Builds one CalendarItem per event, holding its end date and type code. The old entry under
     * type is dropped first, and a new entry is stored only if the list is non-empty. A null map
     * is replaced by a new HashMap, and the map actually used is returned.
     */
    protected Map<String, List<CalendarItem>> buildEventTypeMap(List<CalendarResultInfo> list, Map<String, List<CalendarItem>> eventTypeMap, String type) {
        if (eventTypeMap == null) {
            eventTypeMap = new HashMap<>();
        } else if (eventTypeMap.containsKey(type)) eventTypeMap.remove(type);
        List<CalendarItem> calendarList = new ArrayList<CalendarItem>();
        for (int i = 0; i < list.size(); i++) {
            CalendarItem item = new CalendarItem();
            final CalendarResultInfo info = list.get(i);
            item.setTitle(info.getEndDate());
            item.setType(info.getEventType());
            calendarList.add(item);
        }
        if (calendarList.size() > 0) {
            eventTypeMap.put(type, calendarList);
        }
        return eventTypeMap;
    }

    @Override
    public int getLayoutId() {
        // The same layout that showPopup inflates as its anchor view.
        return R.layout.activity_new_proit_calendar;
    }


    /**
     * Clears and nulls the shared lists and map once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unreceiveList != null) {
            unreceiveList.clear();
            unreceiveList = null;
        }
        if (receiveList != null) {
            receiveList.clear();
            receiveList = null;
        }
        if (promotionList != null) {
            promotionList.clear();
            promotionList = null;
        }
        if (allList != null) {
            allList.clear();
            allList = null;
        }
        if (eventTypeMap != null) {
            eventTypeMap.clear();
            eventTypeMap = null;
        }

    }
}
