/*
 * Wires the received-payments screen to its layout. The constructor looks up each required view
 * under the given root, stores it into the activity's fields and also reads the calendar title
 * string. unbind later clears those view fields. The binding must be built after the activity's
 * content view is set so the ids resolve, and unbind may run only once.
 */
package com.soltenex.p2p.activity.account.calendar;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenex.p2p.R;
import com.soltenex.p2p.view.TitleBarView;
import com.soltenex.p2p.view.customcalendarview.CustomCalendarView;

/**
 * 账户中心 - 回款日历
 */

public class ReceivedPaymentsActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; once it is null, the binding counts as cleared.
     */
    private ReceivedPaymentsActivity activity;

    @UiThread
    public ReceivedPaymentsActivity_ViewBinding(ReceivedPaymentsActivity activity) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ReceivedPaymentsActivity_ViewBinding(ReceivedPaymentsActivity target, View source) {
        this.activity = target;

        // Each lookup fails with the quoted field description if the id is missing or the view has
        // another type, rather than leaving the field null.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
        target.scrollview = Utils.findRequiredViewAsType(source,R.id.receivedPayments_scrollview,"field 'scrollview'",NestedScrollView.class);
        target.mEvenListRecycleView = Utils.findRequiredViewAsType(source, R.id.receivedPayments_listView, "field 'mEvenListRecycleView'", RecyclerView.class);
        target.tv_today_day = Utils.findRequiredViewAsType(source, R.id.receivedPayments_tv_Today, "field 'tv_today_day'", TextView.class);
        target.tv_today_yearmonth = Utils.findRequiredViewAsType(source, R.id.receivedPayments_TodayYearMonth, "field 'tv_today_yearmonth'", TextView.class);
        target.tv_todayAmt = Utils.findRequiredViewAsType(source, R.id.receivedPayments_tv_TodayAmt, "field 'tv_todayAmt'", TextView.class);
        target.tv_month_amt = Utils.findRequiredViewAsType(source, R.id.receivedPayments_tv_monthAmt, "field 'tv_month_amt'", TextView.class);
        target.cv_calendarView = Utils.findRequiredViewAsType(source, R.id.receivedPayments_calendarView, "field 'cv_calendarView'", CustomCalendarView.class);

        Context context = source.getContext();
        target.titleAccount = context.getResources().getString(R.string.title_account_calendar);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceivedPaymentsActivity target = activity;
        // A second unbind throws because the reference was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        // Only view fields are cleared; the titleAccount string stays set.
        target.titleBar = null;
        target.scrollview = null;
        target.mEvenListRecycleView = null;
        target.tv_today_day = null;
        target.tv_today_yearmonth = null;
        target.tv_todayAmt = null;
        target.tv_month_amt = null;
        target.cv_calendarView = null;
    }
}
