package com.soltenex.p2p.utils;

import com.soltenex.p2p.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** StringUtils' input checks that the login, registration, account and invest screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class InputChecksTest {

    private static String lastToast() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void mobileCheckNamesTheFault() {
        assertFalse(StringUtils.checkMobile(""));
        assertEquals(text(R.string.ERROR_MOB_NULL), lastToast());
        assertFalse(StringUtils.checkMobile("1380013800"));
        assertEquals(text(R.string.ERROR_MOB_LENGTH_ILLEGAL), lastToast());
        assertFalse(StringUtils.checkMobile("23800138000"));
        assertTrue(StringUtils.checkMobile("13800138000"));
    }

    @Test
    public void passwordCheckWantsSixToTwentyLettersAndDigits() {
        assertFalse(StringUtils.checkPassword(""));
        assertEquals(text(R.string.ERROR_PASS_NULL), lastToast());
        assertFalse(StringUtils.checkPassword("a1b2"));
        assertEquals(text(R.string.ERROR_PASS_LENGTH), lastToast());
        assertFalse(StringUtils.checkPassword("12345678"));
        assertEquals(text(R.string.ERROR_PWD_ILLEGAL), lastToast());
        assertTrue(StringUtils.checkPassword("abc12345"));
    }

    @Test
    public void idNumberTakesEighteenOrFifteenDigits() {
        assertFalse(StringUtils.isNotIdCardNumber("11010519491231002X"));
        assertFalse(StringUtils.isNotIdCardNumber("110105491231002"));
        assertTrue(StringUtils.isNotIdCardNumber("11010519491331002X"));
        assertTrue(StringUtils.isNotIdCardNumber("1101051949"));
    }

    @Test
    public void amountsAllowTwoDecimalsAndNoSigns() {
        assertTrue(StringUtils.isAmount("0.5"));
        assertTrue(StringUtils.isAmount("1000.25"));
        assertFalse(StringUtils.isAmount("01"));
        assertFalse(StringUtils.isAmount("12.345"));
        assertFalse(StringUtils.isAmount("-5"));
        assertTrue(StringUtils.isAmountAtLeastCent("0.01"));
        assertFalse(StringUtils.isAmountAtLeastCent("0.009"));
        assertTrue(StringUtils.isMoneyNoThrows("100.5"));
        assertFalse(StringUtils.isMoneyNoThrows("1a"));
        assertFalse(StringUtils.isMoneyWithSpecialChars("1,000"));
        assertEquals("1,234.50", StringUtils.formatMoney("1234.5"));
    }
}
