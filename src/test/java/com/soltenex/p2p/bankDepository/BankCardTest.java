/*
 * Drives the depository-account and bank-card flows end to end under Robolectric. Each test seeds
 * users and accounts in Backend.state(), logs in through Screens, taps the app's real views and
 * follows the activities they start. It then checks both what the screens show and what the
 * backend state holds afterwards. Bank pages arrive as an HtmlInviteActivity: form() reads its
 * post form and Screens.playBankPage replays it. The test then hands the bank page's result to the
 * calling screen with receiveResult. The helpers card(), openCards(), type() and the toast and
 * view finders are shared by all the tests here.
 */
package com.soltenex.p2p.bankDepository;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.bankDepository.BankCardActivity;
import com.soltenex.p2p.activity.bankDepository.ChangeBindBankCardActivity;
import com.soltenex.p2p.activity.bankDepository.ChangeReservePhoneActivity;
import com.soltenex.p2p.activity.bankDepository.LenderBindBankCardActivity;
import com.soltenex.p2p.activity.bankDepository.OpenDepositoryAccountActivity;
import com.soltenex.p2p.activity.bankDepository.UntiedBankActivity;
import com.soltenex.p2p.activity.common.CommonListActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.activity.recharge.RechargeActivity;
import com.soltenex.p2p.backend.Account;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.backend.User;
import com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.bottombar.BottomBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The depository account and its bank cards, through the real screens and the bank's pages of the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * PHONE and PASSWORD log in the user that most tests create. The card numbers have 19 digits
     * and appear masked on the cards screen, keeping the first four and the last four, so
     * ICBC_CARD shows as "6222***********3445" with eleven stars.
     */
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "abc12345";
    public static final String ICBC_CARD = "6222020200112233445";
    public static final String CCB_CARD = "6217000200556677889";

    /**
     * Every test begins from Screens.reset() and then seeds only the users and accounts it needs.
     */
    @Before
    public void setUp() {
        Screens.reset();
    }

    /**
     * For a freshly added user, recharge on the account tab shows a dialog whose OK leads to
     * OpenDepositoryAccountActivity, while at lend status "50" the same tap starts
     * RechargeActivity directly.
     */
    @Test
    public void openingTheAccountGoesThroughTheBankPageAndTheAccountTabThenRecharges() throws Exception {
        Backend.state().addUser(PHONE, PASSWORD);
        MainActivity main = Screens.login(PHONE, PASSWORD);
        main.findViewById(R.id.account_recharge).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Activity open = Screens.followWithin(5000);
        assertTrue(open instanceof OpenDepositoryAccountActivity);
        ListView limits = open.findViewById(R.id.recommend_card_list);
        // Both waits are needed because the adapter count can reach five before the ListView has
        // laid out its five rows.
        assertTrue(Screens.waitFor(() -> limits.getAdapter().getCount() == 5, 10000));
        assertTrue(Screens.waitFor(() -> limits.getChildCount() == 5, 5000));

        type(open, R.id.open_account_name_et, "张三");
        type(open, R.id.open_account_id_et, "110101199003071234");
        type(open, R.id.open_account_bank_et, ICBC_CARD);
        type(open, R.id.open_account_phone_et, "13900139000");
        open.findViewById(R.id.open_account_next_btn).performClick();
        // Next submits the form and opens the bank's register page; the replayed page's text must
        // contain "appGoBankCard".
        Activity bank = Screens.followWithin(10000);
        assertTrue(form(bank).getUrl().endsWith("/bank/register"));
        assertTrue(Screens.playBankPage(bank).contains("appGoBankCard"));
        // The bank page finishes itself with RESULT_OK, but the opening screen only sees that
        // result once the test passes it on with receiveResult, after which that screen finishes
        // too.
        assertTrue(bank.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bank).getResultCode());
        shadowOf(open).receiveResult(new Intent(open, HtmlInviteActivity.class), Activity.RESULT_OK, null);
        assertTrue(open.isFinishing());

        // The replayed registration writes through to the backend: the lend account moves to
        // status "50" with bank code ICBC, and the typed name becomes the user's certName.
        User user = Backend.state().user(PHONE);
        Account lend = user.account(Account.LEND);
        assertEquals("50", lend.status);
        assertEquals("ICBC", lend.bankCode);
        assertEquals("张三", user.certName);
        // The tab is left and shown again so that it reloads; only then does AppSettings hold
        // "50", and recharge starts RechargeActivity with no dialog.
        showAccountTabAgain(main);
        assertTrue(Screens.waitFor(() -> "50".equals(AppSettings.getInstance().getLendAccountStatus()), 10000));
        main.findViewById(R.id.account_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    /**
     * Another user already holds the ID number typed below, so that number is refused once a name
     * is given.
     */
    @Test
    public void openingRefusesAnEmptyNameAndAnIdNumberAnotherUserHas() {
        Backend.state().addUser("13700137000", PASSWORD).certNo = "110101199003071234";
        Backend.state().addUser(PHONE, PASSWORD);
        Screens.login(PHONE, PASSWORD).findViewById(R.id.account_recharge).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Activity open = Screens.followWithin(5000);
        type(open, R.id.open_account_bank_et, ICBC_CARD);
        type(open, R.id.open_account_phone_et, "13900139000");
        type(open, R.id.open_account_id_et, "110101199003071234");
        // The empty name is refused even though every other field is filled and the ID number is
        // taken, so the name is checked before the ID-number lookup.
        open.findViewById(R.id.open_account_next_btn).performClick();
        assertTrue(toast("请输入真实姓名"));

        type(open, R.id.open_account_name_et, "张三");
        open.findViewById(R.id.open_account_next_btn).performClick();
        assertTrue(toast("该身份证号已被注册"));
        // After both refusals nothing is started within half a second, and the lend account's
        // status is still "10".
        Screens.idleFor(500);
        assertNull(Screens.nextStarted());
        assertEquals("10", Backend.state().account(PHONE, Account.LEND).status);
    }

    /**
     * At status "30" the bind row opens the bank's activate page, and replaying that page moves
     * the lend status to "40".
     */
    @Test
    public void activatingAnOpenedAccountFromTheCardsScreenThenBindingACard() throws Exception {
        Backend.state().addUser(PHONE, PASSWORD);
        Backend.state().setAccountStatus(PHONE, Account.LEND, "30");
        Activity cards = openCards(Screens.login(PHONE, PASSWORD));
        cards.findViewById(R.id.doBindCardLinear).performClick();
        Activity bank = Screens.followWithin(10000);
        assertTrue(form(bank).getUrl().endsWith("/bank/activate"));
        Screens.playBankPage(bank);
        assertEquals("40", Backend.state().account(PHONE, Account.LEND).status);

        // back on the cards screen, the lend account now wants a card
        cards.findViewById(R.id.doBindCardLinear).performClick();
        // The same doBindCardLinear tap now starts LenderBindBankCardActivity, so where that row
        // leads depends on the account status.
        Activity bind = Screens.followWithin(10000);
        assertTrue(bind instanceof LenderBindBankCardActivity);
    }

    /**
     * The borrow account is at "50" with a CCB card and the lend account is at "20" with an ICBC
     * card. The cards screen shows both numbers masked, labels each card by its account and names
     * each bank.
     */
    @Test
    public void myCardsShowEachAccountsCardByStatusWithItsBankAndManageMenu() {
        User user = Backend.state().addUser(PHONE, PASSWORD);
        card(user, Account.BORROW, "50", CCB_CARD, "CCB");
        card(user, Account.LEND, "20", ICBC_CARD, "ICBC");
        Activity cards = openCards(Screens.login(PHONE, PASSWORD));
        assertTrue(Screens.waitFor(() -> Screens.texts(cards).contains("6217***********7889")
                && Screens.texts(cards).contains("6222***********3445"), 10000));
        assertTrue(Screens.texts(cards).containsAll(java.util.Arrays.asList("借款账户银行卡", "建设银行", "出借账户银行卡", "工商银行")));
        View borrowCard = cardShowing(cards, "建设银行");
        // The card background is chosen from the bank code: CCB gives bank_bg_ccb, which is
        // checked through the resource id the drawable was created from.
        Drawable background = borrowCard.findViewById(R.id.showCardRelative).getBackground();
        assertEquals(R.drawable.bank_bg_ccb, shadowOf(background).getCreatedFromResId());
        View lendCard = cardShowing(cards, "工商银行");
        // At status "20" the lend card shows the change link and hides the manage link; the borrow
        // card at "50" has the manage link, which is opened below.
        assertEquals(View.VISIBLE, lendCard.findViewById(R.id.showChangeTv).getVisibility());
        assertEquals(View.GONE, lendCard.findViewById(R.id.manageTv).getVisibility());

        // the borrow card (50) has the manage menu: change the reserved phone / unbind
        borrowCard.findViewById(R.id.manageTv).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("修改预留手机号", ((TextView) menu.findViewById(R.id.first_text)).getText().toString());
        assertEquals("解绑银行卡", ((TextView) menu.findViewById(R.id.second_text)).getText().toString());
    }

    @Test
    public void bindingACardChecksItWithTheBankFirstInTransferMode() throws Exception {
        Backend.state().addUser("13700137000", PASSWORD);
        card(Backend.state().user("13700137000"), Account.LEND, "50", CCB_CARD, "CCB");
        Backend.state().addUser(PHONE, PASSWORD);
        // At lend status "40", recharge skips the dialog and opens the bind screen directly.
        Backend.state().setAccountStatus(PHONE, Account.LEND, "40");
        MainActivity main = Screens.login(PHONE, PASSWORD);
        main.findViewById(R.id.account_recharge).performClick();
        Activity bind = Screens.followWithin(5000);
        assertTrue(bind instanceof LenderBindBankCardActivity);
        type(bind, R.id.lenderBindCard_cardNumber, CCB_CARD);
        type(bind, R.id.lenderBindCard_phoneNumber, "13900139000");
        // transferOpenFlag is filled by a reply after the fields are typed and is shown nowhere,
        // so the test reads it by reflection and waits for "00" before tapping next.
        assertTrue(Screens.waitFor(() -> "00".equals(field(bind, "transferOpenFlag")), 10000));
        bind.findViewById(R.id.lenderBindCard_goNext).performClick();
        // The card already held by the other user brings a failure dialog instead of a bank page.
        // Its OK closes the dialog, and the bind screen stays open for another card.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null, 10000));
        assertEquals("出借账户绑卡失败，请重新绑定出借账户银行卡",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        // type() replaces the whole text, so the number becomes ICBC_CARD while the phone typed
        // earlier stays.
        type(bind, R.id.lenderBindCard_cardNumber, ICBC_CARD);
        bind.findViewById(R.id.lenderBindCard_goNext).performClick();
        Activity bank = Screens.followWithin(10000);
        assertTrue(form(bank).getUrl().endsWith("/bank/bindCard"));
        Screens.playBankPage(bank);
        // The bind screen gets whatever result code the bank page set, not a fixed RESULT_OK, and
        // finishes on it. The backend then holds status "50" with the new card and reserved phone.
        shadowOf(bind).receiveResult(new Intent(bind, HtmlInviteActivity.class), shadowOf(bank).getResultCode(), null);
        assertTrue(bind.isFinishing());
        Account lend = Backend.state().account(PHONE, Account.LEND);
        assertEquals("50", lend.status);
        assertEquals(ICBC_CARD, lend.bankCardNo);
        assertEquals("13900139000", lend.bankPhone);
    }

    /**
     * The lend account at "20" offers the change link. Confirming with a number but no bank chosen
     * is refused with a toast first.
     */
    @Test
    public void changingTheCardOfAnUnactivatedAccountWithTheBankList() {
        card(Backend.state().addUser(PHONE, PASSWORD), Account.LEND, "20", ICBC_CARD, "ICBC");
        Activity cards = openCards(Screens.login(PHONE, PASSWORD));
        assertTrue(Screens.waitFor(() -> Screens.texts(cards).contains("工商银行"), 10000));
        cards.findViewById(R.id.showChangeTv).performClick();
        Activity change = Screens.followWithin(5000);
        assertTrue(change instanceof ChangeBindBankCardActivity);
        type(change, R.id.changeBanCard_number, CCB_CARD);
        change.findViewById(R.id.changeBanCard_confirm).performClick();
        assertTrue(toast("请选择开户银行"));

        change.findViewById(R.id.changeBanCard_type_relative).performClick();
        // The bank row opens CommonListActivity with ten banks. Item 1 sets the result extra
        // "itemName" to 建设银行, which the test passes back to the change screen.
        Activity list = Screens.followWithin(5000);
        assertTrue(list instanceof CommonListActivity);
        ListView banks = list.findViewById(R.id.commonList_listView);
        assertTrue(Screens.waitFor(() -> banks.getAdapter().getCount() == 10, 10000));
        banks.performItemClick(null, 1, 1);
        Intent chosen = shadowOf(list).getResultIntent();
        assertEquals("建设银行", chosen.getStringExtra("itemName"));
        shadowOf(change).receiveResult(new Intent(change, CommonListActivity.class), Activity.RESULT_OK, chosen);

        // A 12-digit number is refused for its format, while the 19-digit CCB_CARD is accepted and
        // the screen finishes.
        type(change, R.id.changeBanCard_number, "621700020055");
        change.findViewById(R.id.changeBanCard_confirm).performClick();
        assertTrue(toast("银行卡号格式不正确"));
        type(change, R.id.changeBanCard_number, CCB_CARD);
        change.findViewById(R.id.changeBanCard_confirm).performClick();
        assertTrue(Screens.waitFor(change::isFinishing, 10000));
        assertTrue(toast("更换成功"));
        // Once the cards screen receives the change screen's result intent, it shows the new bank
        // name and the full unmasked card number, and the backend bank code becomes CCB.
        shadowOf(cards).receiveResult(new Intent(cards, ChangeBindBankCardActivity.class), Activity.RESULT_OK,
                shadowOf(change).getResultIntent());
        assertTrue(Screens.texts(cards).containsAll(java.util.Arrays.asList("建设银行", CCB_CARD)));
        assertEquals("CCB", Backend.state().account(PHONE, Account.LEND).bankCode);
    }

    @Test
    public void changingTheReservedPhoneAtTheBankRefusesTheSameNumber() throws Exception {
        card(Backend.state().addUser(PHONE, PASSWORD), Account.LEND, "50", ICBC_CARD, "ICBC");
        Activity cards = openCards(Screens.login(PHONE, PASSWORD));
        assertTrue(Screens.waitFor(() -> Screens.texts(cards).contains("工商银行"), 10000));
        // The manage menu's entry with id account_borrowMoney_Layout leads to changing the
        // reserved phone.
        cards.findViewById(R.id.manageTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.account_borrowMoney_Layout).performClick();
        Activity change = Screens.followWithin(5000);
        assertTrue(change instanceof ChangeReservePhoneActivity);
        assertEquals("139****9000", ((EditText) change.findViewById(R.id.changePhone_oldPhone)).getText().toString());
        type(change, R.id.changePhone_newPhone, "13900139000");
        change.findViewById(R.id.changePhone_goNext).performClick();
        // A new phone equal to the stored one is refused. A different one opens the bank's
        // changeMobile page, whose replay and forwarded result store it as bankPhone.
        assertTrue(toast("新手机号不能与原手机号相同"));

        type(change, R.id.changePhone_newPhone, "13600136000");
        change.findViewById(R.id.changePhone_goNext).performClick();
        Activity bank = Screens.followWithin(10000);
        assertTrue(form(bank).getUrl().endsWith("/bank/changeMobile"));
        Screens.playBankPage(bank);
        shadowOf(change).receiveResult(new Intent(change, HtmlInviteActivity.class), shadowOf(bank).getResultCode(), null);
        assertTrue(change.isFinishing());
        assertEquals("13600136000", Backend.state().account(PHONE, Account.LEND).bankPhone);
    }

    @Test
    public void unbindingACardTakesItsNumberAndTheSmsCode() {
        card(Backend.state().addUser(PHONE, PASSWORD), Account.LEND, "50", ICBC_CARD, "ICBC");
        Activity cards = openCards(Screens.login(PHONE, PASSWORD));
        assertTrue(Screens.waitFor(() -> Screens.texts(cards).contains("工商银行"), 10000));
        cards.findViewById(R.id.manageTv).performClick();
        // The manage menu's account_lend_Layout entry opens UntiedBankActivity after a confirming
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.account_lend_Layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick(); // transfer mode: confirm first
        Activity untie = Screens.followWithin(5000);
        assertTrue(untie instanceof UntiedBankActivity);
        // This number differs from ICBC_CARD only in its last digit and is refused even with a
        // valid SMS code.
        type(untie, R.id.untied_bank_id, "6222020200112233446");
        untie.findViewById(R.id.untied_bank_smsCode_getCode).performClick();
        Screens.answered();
        // The code is read back for 13900139000, the reserved phone that card() gives the account,
        // not for PHONE.
        type(untie, R.id.untied_bank_smsCode_edit, Backend.state().lastSmsCode("13900139000"));
        untie.findViewById(R.id.untied_button).performClick();
        assertTrue(toast("银行卡号不正确"));

        type(untie, R.id.untied_bank_id, ICBC_CARD);
        untie.findViewById(R.id.untied_button).performClick();
        // With the right number the unbind screen finishes. Passing its result intent to the cards
        // screen shows the bind row again, and the backend leaves the lend account at status "60"
        // with no card.
        assertTrue(Screens.waitFor(untie::isFinishing, 10000));
        shadowOf(cards).receiveResult(new Intent(cards, UntiedBankActivity.class), Activity.RESULT_OK,
                shadowOf(untie).getResultIntent());
        assertTrue(Screens.waitFor(() -> cards.findViewById(R.id.doBindCardLinear) != null
                && cards.findViewById(R.id.doBindCardLinear).isShown(), 10000));
        assertEquals("60", Backend.state().account(PHONE, Account.LEND).status);
        assertFalse(Backend.state().account(PHONE, Account.LEND).hasCard());
    }

    @Test
    public void unbindingOneOfTwoCardsHandsOnThatAccountsCardAndPhone() {
        User user = Backend.state().addUser(PHONE, PASSWORD);
        // card() returns the account, so the borrow card's reserved phone can be overridden to
        // 13900139001 to tell the two cards apart.
        card(user, Account.BORROW, "50", CCB_CARD, "CCB").bankPhone = "13900139001";
        card(user, Account.LEND, "50", ICBC_CARD, "ICBC");
        Activity cards = openCards(Screens.login(PHONE, PASSWORD));
        assertTrue(Screens.waitFor(() -> Screens.texts(cards).containsAll(java.util.Arrays.asList("建设银行", "工商银行")), 10000));
        // Each card hands the unbind screen its own masked number and its own reserved phone.
        assertEquals("6217***********7889 13900139001", unbindingExtras(cards, "建设银行"));
        assertEquals("6222***********3445 13900139000", unbindingExtras(cards, "工商银行"));
    }

    // ---------------------------------------------------------------- helpers

    /** Chooses unbinding on the card of the bank: the card number and phone handed to the unbind screen. */
    private static String unbindingExtras(Activity cards, String bank) {
        // Opens the manage menu on the card whose bank name matches, then picks its unbind entry.
        cardShowing(cards, bank).findViewById(R.id.manageTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.account_lend_Layout).performClick();
        // When the latest dialog has no btn_ok, no confirmation was asked for and the unbind
        // screen has already been started.
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok); // transfer mode
        if (confirm != null) {
            confirm.performClick();
        }
        // The intent is taken from the cards activity's own shadow. The result joins bankNo and
        // phone with one space, e.g. "6217***********7889 13900139001".
        Intent untie = shadowOf(cards).getNextStartedActivity();
        return untie.getStringExtra("bankNo") + " " + untie.getStringExtra("phone");
    }

    /** A bound card of the given status on the user's account of the type. */
    public static Account card(User user, String type, String status, String cardNo, String bankCode) {
        // openAccount gives the user's account of the type, and its fields are then set directly
        // in the backend with no screen involved. The tests call this before logging in or opening
        // the cards screen.
        Account account = user.openAccount(type);
        account.status = status;
        account.bankCardNo = cardNo;
        account.bankCode = bankCode;
        // bankName comes from the backend's own table for the code, so CCB yields the 建设银行 text
        // that the tests search for on screen.
        account.bankName = Backend.state().bankName(bankCode);
        // Every account seeded here gets the same reserved phone; tests that need another one
        // overwrite it on the returned account.
        account.bankPhone = "13900139000";
        return account;
    }

    /** The account tab's phone row, then "my bank cards", once it has loaded the cards and the accounts' flags. */
    static Activity openCards(MainActivity main) {
        // The phone row on the account tab opens the account info screen, and its my-bank-card row
        // opens the cards screen.
        main.findViewById(R.id.account_title_phone).performClick();
        Activity info = Screens.followWithin(5000);
        info.findViewById(R.id.accountInfo_goMyBankCard).performClick();
        Activity cards = Screens.followWithin(5000);
        assertTrue(cards instanceof BankCardActivity);
        Screens.answered();
        return cards;
    }

    /** Leaves the account tab and comes back to it, which refreshes it. */
    public static void showAccountTabAgain(MainActivity main) {
        // Bottom bar item 0 and then item 2 are tapped, with 100 ms of idle time after each so
        // that every tab switch is handled before the next.
        BottomBar bar = main.findViewById(R.id.bottomBar);
        bar.getItem(0).performClick();
        Screens.idleFor(100);
        bar.getItem(2).performClick();
        Screens.idleFor(100);
    }

    public static XiaMenPostUrlDataCarrier form(Activity bank) {
        // Fails the test unless the activity is an HtmlInviteActivity, then returns the form
        // passed as the "post_data" extra. Callers check its URL suffix to tell which bank page
        // opened.
        assertTrue(bank instanceof HtmlInviteActivity);
        return bank.getIntent().getParcelableExtra("post_data");
    }

    /** Waits for the toast (ToastUtils posts it to the main looper). */
    public static boolean toast(String text) {
        // Only the latest toast counts: if another toast follows the expected one, this waits the
        // full ten seconds and returns false.
        return Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** A screen's private field that its replies fill in and nothing shows. */
    public static Object field(Object screen, String name) throws Exception {
        // getDeclaredField looks only at the screen's own class, so a field declared in a
        // superclass throws NoSuchFieldException. setAccessible lets the private value be read.
        java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    /** Taps into the field (it takes the focus; Robolectric's activity keeps its own focused view) and types the text. */
    public static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        // setText replaces the whole content, so typing into a filled field leaves only the new
        // text.
        field.setText(text);
    }

    /** The shown card (the inflated "show card" view) whose bank name is the text. */
    static View cardShowing(Activity cards, String bankName) {
        // The matched TextView's grandparent is taken as the card view. A bank name that is not
        // found makes findWithText return null, and this then throws NullPointerException.
        return (View) findWithText(cards.getWindow().getDecorView(), bankName).getParent().getParent();
    }

    /**
     * Searches depth first, checking a view before its children and the children in order. It
     * returns the first TextView whose whole text equals the given one, or null.
     */
    static TextView findWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
