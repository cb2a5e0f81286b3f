package com.soltenex.p2p.account;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.account.address.AddressActivity;
import com.soltenex.p2p.activity.account.autotender.ChooseSubjectLimitActivity;
import com.soltenex.p2p.activity.account.autotender.QueryAutoTenderActivity;
import com.soltenex.p2p.activity.account.autotender.SetAutoTenderActivity;
import com.soltenex.p2p.activity.html.HtmlInviteActivity;
import com.soltenex.p2p.backend.AutoTender;
import com.soltenex.p2p.backend.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;
import java.util.Arrays;

import static com.soltenex.p2p.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The delivery address and the auto-tender screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountFormsTest {

    @Before
    public void setUp() {
        // Each test calls Screens.reset() and then seeds its own user, so the tests do not rely on
        // running in any order.
        Screens.reset();
    }

    @Test
    public void theSavedAddressShowsReadOnlyAndIsEditedAndSaved() {
        User user = readyUser();
        user.deliveryName = "张三";
        user.deliveryPhone = "13900002222";
        user.deliveryAddress = "北京市朝阳区建国路1号";
        Activity address = openAddress();
        // waitForText also answers pending network calls, so after it returns the saved address
        // has arrived and been shown.
        waitForText(address, "北京市朝阳区建国路1号");
        // A saved address opens read-only: the one button shows the edit label and the address
        // field is disabled.
        assertEquals("编辑", text(address, R.id.address_edit_btn));
        assertFalse(address.findViewById(R.id.address_et).isEnabled());

        // The same button has two roles: the first tap enables the fields, the second tap
        // validates and saves.
        tap(address, R.id.address_edit_btn);
        assertTrue(address.findViewById(R.id.address_et).isEnabled());
        setText(address, R.id.address_et, "上海市浦东新区世纪大道100号");
        tap(address, R.id.address_edit_btn);
        waitForToast("地址保存成功");
        assertTrue(address.isFinishing());
        assertEquals("上海市浦东新区世纪大道100号", user.deliveryAddress);
    }

    @Test
    public void anAddressIsSavedOnlyWithNameAValidPhoneAndTheAddress() {
        User user = readyUser();
        Activity address = openAddress();
        waitForText(address, "保存");
        // Each row holds a name, a phone, an address and the expected error. The two phone cases
        // are a 10-digit number and an 11-digit one starting with 2, so the form wants 11 digits
        // that begin with 1.
        String[][] cases = {{"", "13900002222", "某地", "请输入收件人姓名"}, {"李四", "", "某地", "请输入联系电话"},
                {"李四", "1390000222", "某地", "联系电话格式不正确"}, {"李四", "23900002222", "某地", "联系电话格式不正确"},
                {"李四", "13900002222", "", "请输入详细地址"}};
        // All three fields are rewritten on each pass, so each case differs from a valid form in
        // exactly one field.
        for (String[] form : cases) {
            setText(address, R.id.address_name_et, form[0]);
            setText(address, R.id.address_phone_et, form[1]);
            setText(address, R.id.address_et, form[2]);
            tap(address, R.id.address_edit_btn);
            assertEquals(form[3], text(address, R.id.address_error_tv));
        }
        assertNull(user.deliveryAddress);
    }

    @Test
    public void autoTenderIsAuthorisedAtTheBankSetUpShownAndClosed() throws Exception {
        User user = readyUser();
        MainActivity main = login();
        // The user has no auto-tender, so the auto-bid entry opens the setup screen; the
        // expired-tender test below gets the query screen instead.
        Activity set = open(main, R.id.account_autoBid);
        assertEquals(SetAutoTenderActivity.class, set.getClass());
        // The deadline picker is used only after the form has loaded its options.
        waitForOptions(set);

        set.findViewById(R.id.subject_deadline_group).performClick();
        Activity choose = follow(ChooseSubjectLimitActivity.class);
        ListView options = choose.findViewById(R.id.choose_listView);
        // Waits until at least four rows exist, because the fourth row's switch is toggled next.
        assertTrue(Screens.waitFor(() -> options.getChildCount() >= 4, 5000));
        ((ToggleButton) options.getChildAt(3).findViewById(R.id.chooseSubject_switch)).performClick();
        // Back finishes the picker with its result. returnResult hands that result to the form,
        // whose deadline label then lists three ranges.
        choose.onBackPressed();
        returnResult(set, choose);
        assertEquals("3个月以内,3-6个月,6-12个月", text(set, R.id.subject_deadline_value));

        setText(set, R.id.setAutoTender_totalMoney_value, "50000");
        ((CheckBox) set.findViewById(R.id.setAutoTender_checkbox)).setChecked(true);
        // The user has no tender authorisation yet, so the first submit with amount and agreement
        // set leads to the bank page instead of saving.
        tap(set, R.id.setAutoTender_close);
        Activity bank = follow(HtmlInviteActivity.class);
        Screens.playBankPage(bank);
        assertTrue(user.tenderAuth);
        assertTrue(bank.isFinishing());

        // Now authorised, the same submit saves the setting, shows the toast and moves on to the
        // query screen.
        tap(set, R.id.setAutoTender_close);
        waitForToast("设置成功");
        Activity query = follow(QueryAutoTenderActivity.class);
        waitForText(query, "3个月以内,3-6个月,6-12个月", "50000元", "5.0%起", "6个月", "不限");
        assertEquals(Arrays.asList("3", "6", "12"), user.autoTender.projectTerm);

        tap(query, R.id.queryAutoTender_close);
        tapInDialog(R.id.btn_ok);
        waitForToast("自动投标已关闭");
        assertFalse(user.autoTender.enabled);
        assertEquals(2, Screens.nextStarted().getIntExtra("position", -1));
    }

    @Test
    public void theAutoTenderFormChecksItsInputsAndThePickerWantsOneOption() {
        readyUser();
        MainActivity main = login();
        Activity set = open(main, R.id.account_autoBid);
        waitForOptions(set);
        // The checks run in order: the amount first, then the agreement box. With no amount, only
        // the amount toast shows.
        tap(set, R.id.setAutoTender_close);
        waitForToast("请输入预约出借总金额");
        setText(set, R.id.setAutoTender_totalMoney_value, "50000");
        tap(set, R.id.setAutoTender_close);
        waitForToast("请阅读并同意自动投标协议");
        // The starting rate begins at 5.0 and steps by 0.1: one add gives 5.1, then two subtracts
        // give 4.9.
        tap(set, R.id.setAutoTender_addRate);
        assertEquals("5.1", text(set, R.id.setAutoTender_startingRate_value));
        tap(set, R.id.setAutoTender_subRate);
        tap(set, R.id.setAutoTender_subRate);
        assertEquals("4.9", text(set, R.id.setAutoTender_startingRate_value));
        // typing before the point goes in; after it, one decimal is kept
        android.widget.EditText rate = set.findViewById(R.id.setAutoTender_startingRate_value);
        // Inserting 1 before 4.9 gives 14.9. Appending 5 would make a second decimal, so the field
        // stays 14.9.
        rate.getText().insert(0, "1");
        rate.getText().insert(rate.length(), "5");
        assertEquals("14.9", text(set, R.id.setAutoTender_startingRate_value));
        // A rate of 120 is not sent on submit; the field is put back to 5.0.
        setText(set, R.id.setAutoTender_startingRate_value, "120");
        tap(set, R.id.setAutoTender_close);
        assertEquals("5.0", text(set, R.id.setAutoTender_startingRate_value));
        // An empty rate is refused with its own toast instead of being reset.
        setText(set, R.id.setAutoTender_startingRate_value, "");
        tap(set, R.id.setAutoTender_close);
        waitForToast("起投利率不能为空");

        set.findViewById(R.id.setAutoTender_repaymentGroup).performClick();
        Activity choose = follow(ChooseSubjectLimitActivity.class);
        ListView options = choose.findViewById(R.id.choose_listView);
        // The repayment picker lists at least three guarantee options; the loop below toggles the
        // switch of each of the first three.
        assertTrue(Screens.waitFor(() -> options.getChildCount() >= 3, 5000));
        for (int i = 0; i < 3; i++) {
            ((ToggleButton) options.getChildAt(i).findViewById(R.id.choose_guaranteeMethodSwitch)).performClick();
        }
        // After the three toggles, back does not close the picker: a dialog asks for at least one
        // option and the picker keeps running.
        choose.onBackPressed();
        assertTrue(textsOf(dialog()).contains("请至少选择一个选项"));
        assertFalse(choose.isFinishing());
    }

    @Test
    public void anExpiredAutoTenderAsksForANewSetupAndBackGoesToTheAccountTab() {
        // The seeded tender is enabled, was set 200 days ago and has validTerm "6". The screen
        // treats it as expired.
        User user = readyUser();
        AutoTender tender = new AutoTender();
        tender.enabled = true;
        tender.authorizedAmount = new BigDecimal("20000");
        tender.remainAmount = new BigDecimal("8000");
        tender.beginRate = "7.5";
        tender.validTerm = "6";
        tender.setTime = daysFromNow(-200);
        tender.projectTerm.addAll(Arrays.asList("3", "6"));
        tender.paymentRange.addAll(Arrays.asList("10", "20", "30"));
        tender.guaranteeRange.add("03");
        user.autoTender = tender;
        MainActivity main = login();
        Activity query = open(main, R.id.account_autoBid);
        // With an auto-tender on the user, the same entry opens the query screen instead of the
        // setup form.
        assertEquals(QueryAutoTenderActivity.class, query.getClass());
        // The saved figures are still shown (authorised 20000, remaining 8000, rate 7.5, the
        // ranges for terms 3 and 6) before the expiry dialog is checked.
        waitForText(query, "保险公司承保", "20000元", "8000元", "7.5%起", "3个月以内,3-6个月",
                "不限");
        assertTrue(textsOf(dialog()).contains("自动投标授权已过期，请重新授权"));

        // The title bar's back leads to a start with position 2, the same as closing the tender in
        // the test above.
        query.findViewById(R.id.queryAutoTender_bar).findViewById(R.id.back).performClick();
        assertEquals(2, Screens.nextStarted().getIntExtra("position", -1));
    }

    private static Activity openAddress() {
        // Path to the address screen: main screen, then account info through the title's phone,
        // then the delivery-address row.
        MainActivity main = login();
        Activity info = open(main, R.id.account_title_phone);
        Activity address = open(info, R.id.accountInfo_goReceiveAddress);
        assertEquals(AddressActivity.class, address.getClass());
        return address;
    }

    /** Waits for the auto-tender options to fill the form's service periods. */
    private static void waitForOptions(Activity set) {
        // The spinner gets an adapter only once the options have loaded, so its presence marks the
        // form as ready. Polls for up to 10 seconds.
        Spinner periods = set.findViewById(R.id.setAutoTender_servicePeriod_spinner);
        assertTrue(Screens.waitFor(() -> periods.getAdapter() != null, 10000));
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    private static void returnResult(Activity caller, Activity finished) {
        // The tests start each activity themselves, so a result is not delivered by itself. The
        // finished screen must be finishing, and receiveResult passes its result code and data to
        // the caller's onActivityResult.
        ShadowActivity done = shadowOf(finished);
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
        // The short idle lets the caller apply the result to its views before the test reads them.
        Screens.idleFor(100);
    }
}
