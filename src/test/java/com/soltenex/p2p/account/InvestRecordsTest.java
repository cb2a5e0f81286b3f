/*
 * Drives the account section's investment screens end to end under Robolectric: the payment
 * calendar, the my-investments list with its detail, repayment plan and overdue screens, the trade
 * records, and a trade detail started directly. Each test seeds a user's investments or trade
 * records, logs in, opens a screen and waits for the expected texts. Screens.reset runs before
 * each test. openCalendar, forceLayout and cell exist for the calendar, whose grid needs an extra
 * layout pass before it holds its day cells. record and monthsFrom build the dated inputs.
 */
package com.soltenex.p2p.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.account.calendar.ReceivedPaymentsActivity;
import com.soltenex.p2p.activity.account.myinvest.MyInvestDetailActivity;
import com.soltenex.p2p.activity.account.myinvest.MyInvestDetailOverdueActivity;
import com.soltenex.p2p.activity.account.myinvest.MyInvestListActivity;
import com.soltenex.p2p.activity.account.myinvest.ReturnMoneyDetailActivity;
import com.soltenex.p2p.activity.account.myinvest.ReturnMoneyDetailInfoActivity;
import com.soltenex.p2p.activity.account.trade.MigrationUserTradeRecordActivity;
import com.soltenex.p2p.activity.account.trade.NewTradeRecordActivity;
import com.soltenex.p2p.activity.account.trade.TradeDetailActivity;
import com.soltenex.p2p.backend.Account;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.backend.Investment;
import com.soltenex.p2p.backend.TradeRecord;
import com.soltenex.p2p.backend.User;
import com.soltenex.p2p.http.resultmodle.HistoryInvestInfo;
import com.soltenex.p2p.view.customcalendarview.CustomCalendarCellView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.soltenex.p2p.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payment calendar, my investments with their plans, and the trade records. */
@RunWith(RobolectricTestRunner.class)
public class InvestRecordsTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void theCalendarMarksTheMonthSumsTodayChangesMonthAndShowsADay() {
        User user = readyUser();
        Date today = new Date();
        invest(user, "P20240002", "稳盈3月期", "3000", "60", "20", today, 3);
        invest(user, "P20240003", "稳盈6月期", "1000", "30", "20", today, 3);
        Investment old = invest(user, "P20240005", "安享24月期", "2000", "40", "20", monthsFrom(today, -1), 2);
        // Both periods of the older investment are marked received, yet it is still expected by
        // name on this month's calendar and on last month's.
        old.repayments.get(0).receive(old);
        old.repayments.get(1).receive(old);
        // Sets the first banner to end today. The test then expects 新手福利 on the calendar and in
        // today's popup, listed after the repayment rows.
        Backend.state().banners().get(0).endInDays = 0;

        MainActivity main = login();
        Activity calendar = openCalendar(main);
        waitForText(calendar, "新手福利");
        // Today's expected total 30.00 is the sum of the 20.00 and 10.00 that the day popup lists
        // for the two investments made today.
        assertEquals("30.00", text(calendar, R.id.receivedPayments_tv_TodayAmt));
        assertEquals("2050.00", text(calendar, R.id.receivedPayments_tv_monthAmt));
        waitForText(calendar, "稳盈3月期", "稳盈6月期", "安享24月期");
        // Checks the type number the cell reports for today; last month's cell is expected to
        // report 2 instead.
        assertEquals(3, cell(calendar, today).getEvenType());

        GridView grid = calendar.findViewById(R.id.customCalender_gd_dateView);
        // The grid's children are containers around the cell views, so the click uses the
        // container and its index within the grid.
        View todayCell = (View) cell(calendar, today).getParent();
        grid.performItemClick(todayCell, grid.indexOfChild(todayCell), 0);
        // The day's details open in a PopupWindow, found through the application's shadow as the
        // most recently shown one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        List<String> day = texts(popup.getContentView());
        assertTrue(day.containsAll(Arrays.asList("稳盈3月期", "稳盈6月期", "20.00", "10.00", "新手福利")));
        // Order matters: the investment row must come before the 新手福利 entry in the popup's text
        // list.
        assertTrue(day.indexOf("稳盈3月期") < day.indexOf("新手福利"));
        popup.getContentView().findViewById(R.id.iv_close).performClick();
        assertFalse(popup.isShowing());

        tap(calendar, R.id.customCalender_iv_left);
        // Moving back a month reloads asynchronously. The wait polls every 20 ms, for up to 10 s,
        // until the investment made this month is no longer listed.
        assertTrue(Screens.waitFor(() -> {
            Screens.idleFor(20);
            return !Screens.texts(calendar).contains("稳盈3月期");
        }, 10000));
        // The investment started a month earlier must still be listed after the switch, and its
        // cell reports type 2.
        assertTrue(Screens.texts(calendar).contains("安享24月期"));
        assertEquals(2, cell(calendar, monthsFrom(today, -1)).getEvenType());
    }

    @Test
    public void myInvestmentsByTabOpenTheirDetailsAndTheRepaymentPlan() {
        User user = readyUser();
        // Seeds three investments: one starting in 15 days with 6 periods, one with no date and no
        // periods, and one dated 10 days ago with 3 periods, which the overdue tab later shows as
        // 10 days late.
        invest(user, "P20240003", "稳盈6月期", "6000", "240", "20", daysFromNow(15), 6);
        invest(user, "P20240001", "新手专享30天", "1000", "7.40", "10", null, 0);
        Investment overdue = invest(user, "P20240002", "稳盈3月期", "3000", "54", "60", daysFromNow(-10), 3);
        MainActivity main = login();
        Activity list = open(main, R.id.account_myLend);
        assertEquals(MyInvestListActivity.class, list.getClass());
        waitForText(list, "稳盈6月期");
        // The default tab must not list the investment with no date; it appears only after the
        // myInvestList_apply tab is checked.
        assertFalse(Screens.texts(list).contains("新手专享30天"));

        Activity detail = openRow(list, "稳盈6月期");
        assertEquals(MyInvestDetailActivity.class, detail.getClass());
        waitForText(detail, "按月付息到期还本", "6000.00元", "240.00元", "保险公司承保");

        Activity plan = open(detail, R.id.myInvestDetail_replyDetail);
        assertEquals(ReturnMoneyDetailActivity.class, plan.getClass());
        waitForText(plan, "1/6");
        // The total earning 240.00 matches the figure passed for this investment.
        assertEquals("240.00", text(plan, R.id.returnMoneyDetail_earning));
        Activity period = openRow(plan, "1/6");
        assertEquals(ReturnMoneyDetailInfoActivity.class, period.getClass());
        assertTrue(text(period, R.id.returnMoneyDetailInfo_status).endsWith(": 待回款"));
        // Period 1/6 expects 40.00 interest, which is 240 spread over the 6 periods.
        assertEquals("40.00", text(period, R.id.returnMoneyDetailInfo_payInterestAmount));

        ((RadioButton) list.findViewById(R.id.myInvestList_apply)).setChecked(true);
        waitForText(list, "新手专享30天");
        RadioButton overdueTab = list.findViewById(R.id.myInvestList_applyOverdue);
        // The overdue tab is visible here, where one investment is past due; the paging test
        // expects it to be gone when none is.
        assertEquals(View.VISIBLE, overdueTab.getVisibility());
        overdueTab.setChecked(true);
        waitForText(list, "待赔偿");
        Activity overdueDetail = openRow(list, "稳盈3月期");
        assertEquals(MyInvestDetailOverdueActivity.class, overdueDetail.getClass());
        // 3054.00 is 3000 plus 54, the two amounts passed for this investment, and 10天 matches the
        // 10 days its date lies in the past.
        waitForText(overdueDetail, "10天", "剩余应收总金额(元)", "3054.00",
                "借款逾期", "担保代偿中", "借款人已逾期10天，担保方将按约定代偿");
        assertEquals(overdue.projectName, text(overdueDetail, R.id.myInvestDetailOverdue_name));
    }

    @Test
    public void myInvestmentsLoadPageByPageAndAnEmptyTabSaysSo() {
        User user = readyUser();
        for (int i = 0; i < 23; i++) {
            // Creates 23 investments with distinct names, each with its invest time moved i days
            // back so that they have a fixed order.
            invest(user, "P20240002", "稳盈3月期" + i, "100", "1", "20", daysFromNow(30), 1).investTime = daysFromNow(-i);
        }
        MainActivity main = login();
        Activity list = open(main, R.id.account_myLend);
        RecyclerView rows = list.findViewById(R.id.myInvestList_recycler);
        // The first page is expected to hold 20 rows. Pulling up loads the remaining 3, for 23 in
        // all.
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == 20, 10000));
        pullUp(rows);
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == 23, 10000));

        ((RadioButton) list.findViewById(R.id.myInvestList_end)).setChecked(true);
        // The ended tab has no investments, so the wait is for the no-record view, and the adapter
        // must then be empty.
        assertTrue(Screens.waitFor(() -> list.findViewById(R.id.myInvestList_noRecord).getVisibility() == View.VISIBLE, 10000));
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.myInvestList_applyOverdue).getVisibility());
    }

    @Test
    public void tradeRecordsShowTheAccountsMovementsByMonthAndTheOldRecords() {
        User user = readyUser();
        // One record falls last month and two this month. The migrated record lies 20 months back
        // and is expected only on the old-records screen.
        user.tradeRecords.add(record(Account.LEND, "充值", "5000", monthsFrom(new Date(), -1)));
        user.tradeRecords.add(record(Account.LEND, "出借", "-3000", new Date()));
        user.tradeRecords.add(record(Account.LEND, "提现", "-500", new Date()));
        user.migratedRecords.add(record(Account.LEND, "回款", "1020", monthsFrom(new Date(), -20)));
        MainActivity main = login();
        Activity records = open(main, R.id.account_transactionRecord);
        assertEquals(NewTradeRecordActivity.class, records.getClass());
        waitForText(records, "-3000.00元");
        List<String> shown = Screens.texts(records);
        // Month headers are formatted with the pattern yyyy年MM月 in the default locale, as the
        // screen is expected to print them.
        String thisMonth = new SimpleDateFormat("yyyy年MM月").format(new Date());
        String lastMonth = new SimpleDateFormat("yyyy年MM月").format(monthsFrom(new Date(), -1));
        // Amounts print with two decimals and a sign, so "5000" is expected as +5000.00元 and
        // "-500" as -500.00元.
        assertTrue(shown.containsAll(Arrays.asList(thisMonth, "出借", "提现", "-500.00元", lastMonth, "充值", "+5000.00元")));
        // Headers come before their records and the newer month comes first: this month's header
        // precedes 出借, and 提现 precedes last month's header.
        assertTrue(shown.indexOf(thisMonth) < shown.indexOf("出借") && shown.indexOf("提现") < shown.indexOf(lastMonth));

        // The title bar's right button opens the old-records screen, which is reached through the
        // next started activity.
        records.findViewById(R.id.title_bar).findViewById(R.id.rightbtn).performClick();
        Activity old = follow(MigrationUserTradeRecordActivity.class);
        waitForText(old, "+1020.00元");
        assertTrue(Screens.texts(old).contains("回款"));
    }

    @Test
    public void aTradeDetailShowsTheLayoutOfItsType() {
        // Starts the trade detail directly with a HistoryInvestInfo extra under the key
        // historyinfo, bypassing the records list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeDetailActivity.class);
        HistoryInvestInfo repaid = new HistoryInvestInfo();
        repaid.inputTime = "2024/05/20 10:00:00";
        repaid.transType = "40";
        repaid.remark = "第1期回款";
        repaid.setMount("1020.00");
        intent.putExtra("historyinfo", repaid);
        Activity detail = Screens.start(intent);
        // With transType "40", layout_replay is shown and layout_recharge is hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_replay).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_recharge).getVisibility());
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("回款成功", "2024/05/20 10:00:00", "1020.00", "第1期回款")));
        // No field set here gives a bank, and the bank text is expected to stay empty.
        assertEquals("", text(detail, R.id.tv_replayBank));
    }

    private static TradeRecord record(String type, String kind, String amount, Date time) {
        // The amount is parsed from the string as a BigDecimal, so its sign and digits carry over
        // exactly; for example, "-3000" gives -3000.
        TradeRecord record = new TradeRecord(type, kind, new BigDecimal(amount));
        record.inputTime = time;
        return record;
    }

    private static Date monthsFrom(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add clamps the day of month, so one month back from 31 March gives the last day
        // of February, not a day in early March.
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /**
     * Opens the payment calendar from the account tab. The calendar sizes its grid while its window is laid out the first
     * time (onSizeChanged); a device lays the window out again after that, Robolectric does not. So the window is laid
     * out once more, as on a device, before the stand-in (held meanwhile) answers the month's data.
     */
    private static Activity openCalendar(MainActivity main) {
        main.findViewById(R.id.account_RepaymentPlan).performClick();
        Intent next = Screens.nextStarted();
        assertEquals(ReceivedPaymentsActivity.class.getName(), next.getComponent().getClassName());
        synchronized (Backend.state()) {
            Activity calendar = Screens.start(next);
            // Marks the whole tree stale before requesting layout. Calling requestLayout on the
            // decor view alone would let children with unchanged measure specs keep their old
            // size.
            forceLayout(calendar.getWindow().getDecorView());
            calendar.getWindow().getDecorView().requestLayout();
            Screens.idleFor(100);
            return calendar;
        }
    }

    private static void forceLayout(View view) {
        // forceLayout flags only the view it is called on, so the recursion visits every child of
        // each ViewGroup to flag the whole tree.
        view.forceLayout();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                forceLayout(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The calendar's cell of the day. */
    private static CustomCalendarCellView cell(Activity calendar, Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        GridView grid = calendar.findViewById(R.id.customCalender_gd_dateView);
        // Waits up to 5 s, idling 50 ms per poll, until the grid has at least 35 children (five
        // weeks of seven days) before searching it.
        assertTrue(Screens.waitFor(() -> {
            Screens.idleFor(50);
            return grid.getChildCount() >= 35;
        }, 5000));
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each grid child is a container whose first child is the cell view.
            CustomCalendarCellView cell = (CustomCalendarCellView) ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
            Calendar shown = cell.getDate();
            // Matching on year and day of year ignores the time of day, so a Date with any time
            // finds its day's cell.
            if (shown.get(Calendar.YEAR) == day.get(Calendar.YEAR) && shown.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                return cell;
            }
        }
        // Fails the test when the grid of the month on display has no cell for the date.
        throw new AssertionError("no cell for " + date);
    }
}
