/*
 * Drives the coupon screens and the contract viewer through Robolectric, against users and
 * projects seeded in Backend.state(). It reuses InvestTest's login, navigation and polling
 * helpers. Coupons come from the local coupon helper. Here, status "10" coupons fill the first tab
 * and the picker, and status "11" marks the used tab and a coupon spent by a purchase. Lists load
 * in pages of 20: loadMore scrolls to the end to fetch the rest, and leaving and coming back
 * reloads the first page. Picker results reach the purchase screen by hand, through pick.
 */
package com.soltenex.p2p.invest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.account.myinvest.MyInvestDetailActivity;
import com.soltenex.p2p.activity.account.myinvest.MyInvestListActivity;
import com.soltenex.p2p.activity.coupons.MyCouponsActivity;
import com.soltenex.p2p.activity.coupons.UsableCouponsActivity;
import com.soltenex.p2p.activity.html.HtmlProtocolActivity;
import com.soltenex.p2p.activity.invest.InvestProtocolListViewActivity;
import com.soltenex.p2p.activity.invest.InvestSuccessActivity;
import com.soltenex.p2p.activity.invest.InvestToBuyActivity;
import com.soltenex.p2p.backend.Account;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.backend.Coupon;
import com.soltenex.p2p.backend.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;

import static com.soltenex.p2p.invest.InvestTest.PASSWORD;
import static com.soltenex.p2p.invest.InvestTest.PHONE;
import static com.soltenex.p2p.invest.InvestTest.buyScreen;
import static com.soltenex.p2p.invest.InvestTest.follow;
import static com.soltenex.p2p.invest.InvestTest.lender;
import static com.soltenex.p2p.invest.InvestTest.started;
import static com.soltenex.p2p.invest.InvestTest.text;
import static com.soltenex.p2p.invest.InvestTest.typeAmount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's coupons, the coupon picker of the purchase, and an investment's contracts. */
@RunWith(RobolectricTestRunner.class)
public class CouponContractTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void myCouponsShowsEachStatusInItsTabWithPaging() {
        User user = lender(new BigDecimal("5000"));
        // 25 unused cash coupons are more than one 20-row page, and D1, with status "11", is the
        // only coupon meant for the second tab.
        for (int i = 1; i <= 25; i++) {
            coupon(user, "U" + i, "10", "10", "100", "10");
        }
        coupon(user, "D1", "20", "1.0", "500", "11");
        MainActivity main = Screens.login(PHONE, PASSWORD);
        main.findViewById(R.id.account_myDiscount).performClick();
        MyCouponsActivity coupons = (MyCouponsActivity) follow(MyCouponsActivity.class);

        // Tab 0 holds the status "10" coupons, and its first page shows 20 of the 25.
        RecyclerView unused = list(coupons, 0);
        assertTrue(Screens.waitFor(() -> count(unused) == 20, 10000));
        loadMore(unused);
        assertTrue(Screens.waitFor(() -> count(unused) == 25, 10000));
        // coming back to the screen reloads the list from its first page
        Screens.leave();
        Screens.comeBack(coupons);
        assertTrue(Screens.waitFor(() -> count(unused) == 20, 10000));

        ((ViewPager) coupons.findViewById(R.id.coupon_viewPager)).setCurrentItem(1);
        RecyclerView used = list(coupons, 1);
        // The used tab lists only D1, and its row carries the used label.
        assertTrue(Screens.waitFor(() -> count(used) == 1 && Screens.texts(coupons).contains("已使用"), 10000));

        ((ViewPager) coupons.findViewById(R.id.coupon_viewPager)).setCurrentItem(2);
        RecyclerView expired = list(coupons, 2);
        // The empty-state layout sits next to the expired tab's list and is found through the
        // list's parent. No expired coupon was seeded, so it must show.
        View empty = ((View) expired.getParent()).findViewById(R.id.coupon_noData_layout);
        assertTrue(Screens.waitFor(empty::isShown, 10000));
        assertTrue(Screens.texts(coupons).contains("暂无已过期的优惠券"));
    }

    @Test
    public void pickerOffersTheCouponsForTheAmountAndThePurchaseUsesTheChoice() {
        User user = lender(new BigDecimal("5000"));
        // With an amount of 1000, C1 (cash 20, minimum 1000), C2 (rate 1.0%, minimum 500, valid 15
        // days) and C4 (cash 10, minimum 100) qualify. C3 needs 5000, so the first pick awaits
        // three rows.
        coupon(user, "C1", "10", "20", "1000", "10");
        coupon(user, "C2", "20", "1.0", "500", "10").validDays = "15";
        coupon(user, "C3", "10", "50", "5000", "10");
        Coupon spent = coupon(user, "C4", "10", "10", "100", "10");
        MainActivity main = Screens.login(PHONE, PASSWORD);
        InvestToBuyActivity buy = buyScreen(main, "新手专享30天");
        assertEquals("有可用优惠券", text(buy, R.id.investBuy_coupon_value));
        typeAmount(buy, "1000");
        // 8.33 fits 1000 × (9.0 + 1.0)% × 30/360, with no coupon applied yet.
        assertTrue(Screens.waitFor(() -> "请选择优惠券".equals(text(buy, R.id.investBuy_coupon_value))
                && "8.33".equals(text(buy, R.id.investBuy_interest_value)), 10000));

        // A coupon spent elsewhere meanwhile: reloading the list at its end shows (and picks from) what is left.
        Intent picked = pick(buy, 3, 1, () -> spent.status = "11");
        // C4 is marked used during the pick, so the reloaded list has two rows and row 1 is C2.
        assertEquals("C2", picked.getStringExtra("usecouponid"));
        // The extra 0.42 fits 1000 × 1.0% × 15/360 ≈ 0.42, and 8.33 + 0.42 = 8.75.
        assertEquals("1.0%加息券", text(buy, R.id.investBuy_coupon_value));
        // The coupon raises the rate for its 15 days of the 30-day term.
        assertTrue(Screens.waitFor(() -> "8.75".equals(text(buy, R.id.investBuy_interest_value))
                && "元(已加息0.42)".equals(text(buy, R.id.investBuy_interest_hint)), 10000));

        // Opening the picker again and choosing to use none sends back whatever result code and
        // intent the picker set. That clears the choice and brings the interest back to the base
        // 8.33.
        buy.findViewById(R.id.investBuy_ly_redPackages).performClick();
        Intent request = started(UsableCouponsActivity.class);
        Activity picker = Screens.start(request);
        picker.findViewById(R.id.select_coupon_unSelect).performClick();
        // receiveResult feeds the picker's result to the purchase screen's onActivityResult,
        // because the two activities are driven separately here.
        shadowOf(buy).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("暂不使用", text(buy, R.id.investBuy_coupon_value));
        assertTrue(Screens.waitFor(() -> "8.33".equals(text(buy, R.id.investBuy_interest_value)), 10000));

        // C4 is spent now, so only C1 and C2 remain, row 0 is C1, and its value 20 becomes the
        // coupon label.
        assertEquals("C1", pick(buy, 2, 0, null).getStringExtra("usecouponid"));
        assertEquals("20", text(buy, R.id.investBuy_coupon_value));
        buy.findViewById(R.id.investBuy_btn_buy).performClick();
        started(InvestSuccessActivity.class);
        // 4020 = 5000 − 1000 + 20, so the cash coupon's value comes back to the lend balance.
        assertEquals(0, new BigDecimal("4020").compareTo(user.account(Account.LEND).usable));
        // coupons.get(0) is C1, the first one added. The purchase moves it from status "10" to
        // "11", and the investment records its id.
        assertEquals("11", user.coupons.get(0).status);
        assertEquals("C1", user.investments.get(0).couponId);
    }

    @Test
    public void pickerWithoutAnAmountPagesThroughAllUnusedCoupons() {
        User user = lender(new BigDecimal("5000"));
        for (int i = 1; i <= 25; i++) {
            coupon(user, "U" + i, "10", "10", "100", "10");
        }
        MainActivity main = Screens.login(PHONE, PASSWORD);
        InvestToBuyActivity buy = buyScreen(main, "新手专享30天");
        // No amount has been typed, so the picker lists all 25 unused coupons, 20 to a page.
        buy.findViewById(R.id.investBuy_ly_redPackages).performClick();
        Activity picker = follow(UsableCouponsActivity.class);
        RecyclerView list = picker.findViewById(R.id.coupon_choice_list);
        assertTrue(Screens.waitFor(() -> count(list) == 20, 10000));
        loadMore(list);
        assertTrue(Screens.waitFor(() -> count(list) == 25, 10000));
        // The last row is scrolled into view and laid out first, because
        // findViewHolderForAdapterPosition only finds rows that are laid out.
        list.scrollToPosition(24);
        Screens.idleFor(100);
        list.findViewHolderForAdapterPosition(24).itemView.performClick();
        // Without an amount, tapping a coupon sets no result intent.
        assertNull(shadowOf(picker).getResultIntent());
        Screens.leave();
        Screens.comeBack(picker);
        assertTrue(Screens.waitFor(() -> count(list) == 20, 10000));
    }

    @Test
    public void buyingTheLastAmountStartsTheLoanAndTheHeldInvestmentHandsItsContractPdfToAViewer() throws Exception {
        User user = lender(new BigDecimal("5000"));
        // Cutting P20240002 to 2000 makes this purchase take everything that is left.
        Backend.state().project("P20240002").remainAmount = new BigDecimal("2000");
        MainActivity main = Screens.login(PHONE, PASSWORD);
        InvestToBuyActivity buy = buyScreen(main, "稳盈3月期");
        typeAmount(buy, "2000");
        buy.findViewById(R.id.investBuy_btn_buy).performClick();
        started(InvestSuccessActivity.class);
        // The contract number is read right after the purchase so the contract entry and the PDF
        // below can be matched against it.
        String contractNo = user.investments.get(0).subContractNo;
        // The list opens on the held investments.
        main.findViewById(R.id.account_myLend).performClick();
        Activity mine = follow(MyInvestListActivity.class);
        RecyclerView rows = Screens.find(mine.getWindow().getDecorView(), RecyclerView.class);
        View[] row = new View[1];
        // rowWith is polled until the held investments load, and the one-slot array lets the
        // lambda hand the row out.
        assertTrue(Screens.waitFor(() -> (row[0] = InvestTest.rowWith(rows, "稳盈3月期")) != null, 10000));
        row[0].performClick();
        Activity detail = follow(MyInvestDetailActivity.class);
        detail.findViewById(R.id.myInvestDetail_protocal).performClick();
        Activity contracts = follow(InvestProtocolListViewActivity.class);
        ListView list = contracts.findViewById(R.id.investProtocalList_listView);
        // Two contract entries are expected, with the loan agreement first.
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 2, 10000));
        assertEquals("借款协议", list.getAdapter().getItem(0));

        // The storage permission is granted before the tap, and the file is later read back from
        // the app's external files directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = started(HtmlProtocolActivity.class);
        // The opened entry passes the investment's contract number with -01 appended.
        assertEquals(21, open.getIntExtra("local_url", 0));
        assertEquals(contractNo + "-01", open.getStringExtra("subContractNo"));
        Activity protocol = Screens.start(open);
        Intent[] viewer = new Intent[1];
        // Starting the protocol screen must lead to one more started intent, a viewer. It is
        // polled for the same way started does it, but with no class check.
        assertTrue(Screens.waitFor(() -> (viewer[0] = Screens.nextStarted()) != null, 10000));
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        assertEquals("application/pdf", viewer[0].getType());
        Uri uri = viewer[0].getData();
        // The PDF is handed over as a URI from the app's FileProvider authority, with read
        // permission granted to the viewer.
        assertEquals("com.soltenex.p2p.fileprovider", uri.getAuthority());
        assertTrue((viewer[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "PAY_APK_DOWN_LOAD/借款协议.pdf");
        assertTrue(uri.getPath().endsWith("PAY_APK_DOWN_LOAD/借款协议.pdf"));
        // ISO-8859-1 maps each byte to exactly one char, so the binary PDF can be searched as text
        // without decoding errors.
        String pdf = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
        assertTrue(pdf.startsWith("%PDF-") && pdf.contains(contractNo + "-01") && pdf.trim().endsWith("%%EOF"));
        // The protocol screen finishes itself once the viewer has been started.
        assertTrue(protocol.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    static Coupon coupon(User user, String id, String type, String value, String minAmount, String status) {
        // The coupon goes straight onto the backend user's list, so the next query returns it.
        // Type "10" gets the cash name and any other type the rate name, and validDays starts at
        // 30 unless the caller changes it.
        Coupon coupon = new Coupon();
        coupon.couponId = id;
        coupon.couponName = "10".equals(type) ? "现金红包" : "加息券";
        coupon.type = type;
        coupon.value = value;
        coupon.validDays = "30";
        // minAmount is the smallest purchase for which the picker offers the coupon, as C3's
        // absence in the purchase test shows.
        coupon.minAmount = new BigDecimal(minAmount);
        coupon.status = status;
        user.coupons.add(coupon);
        return coupon;
    }

    /**
     * Opens the picker, waits for the count of rows, taps the row; hands its result back to the purchase screen. A
     * change of one coupon, when given, is made before the list is scrolled to its end, which reloads it.
     */
    static Intent pick(InvestToBuyActivity buy, int rows, int row, Runnable change) {
        buy.findViewById(R.id.investBuy_ly_redPackages).performClick();
        Intent request = started(UsableCouponsActivity.class);
        // The request must carry the amount 1000, so a caller must have typed 1000 before picking.
        assertEquals("1000", request.getStringExtra("amount"));
        Activity picker = Screens.start(request);
        RecyclerView list = picker.findViewById(R.id.coupon_choice_list);
        assertTrue(Screens.waitFor(() -> count(list) == rows, 10000));
        if (change != null) {
            change.run();
            loadMore(list);
            // The change must take exactly one coupon out of the list, since one row fewer is
            // awaited.
            assertTrue(Screens.waitFor(() -> count(list) == rows - 1, 10000));
        }
        // The row index is applied after any reload, so it counts only the rows still listed.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The picker's result intent is handed over with RESULT_OK, which was checked just above.
        shadowOf(buy).receiveResult(request, Activity.RESULT_OK, result);
        return result;
    }

    /** The coupon list of the tab (0 unused, 1 used, 2 expired). */
    static RecyclerView list(MyCouponsActivity coupons, int tab) {
        // found keeps the fragment across polls. The loop keeps the last match whose view exists,
        // and the wait ends once one is found.
        Fragment[] found = new Fragment[1];
        assertTrue(Screens.waitFor(() -> {
            for (Fragment fragment : coupons.getSupportFragmentManager().getFragments()) {
                // Fragments without arguments or without a view yet are skipped, because the list
                // lives inside the view.
                if (fragment.getArguments() != null && fragment.getArguments().getInt(MyCouponsActivity.FRAGMENT_KEY) == tab
                        && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        }, 10000));
        return found[0].getView().findViewById(R.id.coupons_recyclerView);
    }

    static int count(RecyclerView list) {
        // Returns 0 until an adapter is set, so a wait on a row count stays false while the list
        // is still loading.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Scrolls to the last row and lets the list come to rest, which asks for the next page. */
    static void loadMore(RecyclerView list) {
        // Jumping to the last row and idling 100 ms let the list lay that row out before the idle
        // state is reported.
        list.scrollToPosition(count(list) - 1);
        Screens.idleFor(100);
        // Calls the list's own onScrollStateChanged hook with the idle state, which is the point
        // at which the next page is asked for.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }
}
