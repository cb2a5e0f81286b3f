package com.soltenex.p2p.account;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.backend.Account;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.backend.Investment;
import com.soltenex.p2p.backend.Repayment;
import com.soltenex.p2p.backend.User;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Steps the account screens' tests share: a user of the stand-in, taps, waits. */
final class AccountSteps {

    static final String PHONE = "13800001111";
    static final String PASSWORD = "abc12345";

    private AccountSteps() {
    }

    /** A registered user whose lend account has the status. */
    static User user(String lendStatus) {
        User user = Backend.state().addUser(PHONE, PASSWORD);
        Backend.state().setAccountStatus(PHONE, Account.LEND, lendStatus);
        return user;
    }

    /** A user with an opened lend account ("50"), a real name and a card. */
    static User readyUser() {
        User user = user(Account.READY);
        user.certName = "张三";
        user.certNo = "110101199001011234";
        Account lend = user.account(Account.LEND);
        lend.bankCardNo = "6222021234567890123";
        lend.bankCode = "ICBC";
        return user;
    }

    /** Logs the user in through the real screens; returns the main screen once its account tab has loaded. */
    static MainActivity login() {
        MainActivity main = Screens.login(PHONE, PASSWORD);
        assertTrue(Screens.waitFor(() -> {
            Screens.idleFor(20);
            return main.findViewById(R.id.account_title_loading).getVisibility() != View.VISIBLE;
        }, 10000));
        return main;
    }

    /** An investment of the user in a seed project, repaid monthly from the first pay date. */
    static Investment invest(User user, String projectId, String name, String amount, String interest,
                             String status, Date firstPay, int periods) {
        Investment investment = new Investment();
        investment.orderNo = "OD" + (user.investments.size() + 1) + projectId;
        investment.subContractNo = "SC" + (user.investments.size() + 1) + projectId;
        investment.projectId = projectId;
        investment.projectName = name;
        investment.amount = new BigDecimal(amount);
        investment.interest = new BigDecimal(interest);
        investment.status = status;
        investment.beginDate = new Date();
        if (periods > 0) {
            Repayment.planMonthly(investment, firstPay, periods);
        }
        user.investments.add(investment);
        return investment;
    }

    static Date daysFromNow(int days) {
        return new Date(System.currentTimeMillis() + days * 24L * 3600 * 1000);
    }

    /** Taps the view and starts the screen the app asked for. */
    static Activity open(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return Screens.followWithin(10000);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Screens.idleFor(100);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits (answering the network, drawing the next frames) until the screen shows all the texts. */
    static void waitForText(Activity activity, String... texts) {
        assertTrue("not shown: " + Arrays.asList(texts) + " in " + Screens.texts(activity), Screens.waitFor(() -> {
            Screens.idleFor(20);
            return Screens.texts(activity).containsAll(Arrays.asList(texts));
        }, 10000));
    }

    /** Waits for the toast; the toasts shown so far are then forgotten, so the next wait needs a new one. */
    static void waitForToast(String text) {
        assertTrue("no toast " + text + ", last: " + ShadowToast.getTextOfLatestToast(),
                Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
        ShadowToast.reset();
    }

    /** Waits for the app to have handled the reply to its SMS request; returns the code the stand-in sent the phone. */
    static String smsCode(String phone) {
        Screens.answered();
        assertNotNull(Backend.state().lastSmsCode(phone));
        return Backend.state().lastSmsCode(phone);
    }

    /** Waits for the app to ask for an activity of the class and starts it. */
    static Activity follow(Class<? extends Activity> type) {
        Activity next = Screens.followWithin(10000);
        assertEquals(type, next.getClass());
        return next;
    }

    /** The dialog showing now. */
    static Dialog dialog() {
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        return ShadowDialog.getLatestDialog();
    }

    static void tapInDialog(int id) {
        View button = dialog().findViewById(id);
        button.performClick();
        Screens.idleFor(100);
    }

    /** The texts of the dialog's views. */
    static List<String> textsOf(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** The texts of the TextViews under the view, top to bottom. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The list row that shows the text. */
    static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the view inside the row (or screen part) and starts the screen the app asked for. */
    static Activity open(View parent, int id) {
        parent.findViewById(id).performClick();
        return Screens.followWithin(10000);
    }

    /** Taps the list row that shows the text and starts the screen the app asked for. */
    static Activity openRow(Activity activity, String text) {
        View view = row(activity, text);
        if (view.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        return Screens.followWithin(10000);
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        if (root == root.getRootView()) {
            throw new AssertionError("no view shows " + text);
        }
        return null;
    }

    /** Drags the list up at its end and lets go, as a person does to see more. */
    static void pullUp(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.idleFor(100);
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        int from = list.getHeight() * 3 / 4;
        int to = list.getHeight() / 4;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16,
                    MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, to, 0));
        Screens.idleFor(1500);
    }
}
