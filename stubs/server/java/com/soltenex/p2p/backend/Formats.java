// Stand-in for the app's lending backend (the server cannot be had here): the text forms of dates,
// sums and masked numbers that its replies use.
package com.soltenex.p2p.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Formats {

    private Formats() {
    }

    /**
     * "yyyy/MM/dd HH:mm:ss", the app's DateUtils.PATTERN_DATETIME_SLASH.
     */
    public static String dateTime(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date);
    }

    public static String date(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy/MM/dd").format(date);
    }

    public static String time(Date date) {
        return date == null ? "" : new SimpleDateFormat("HH:mm:ss").format(date);
    }

    public static String dateCn(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy年MM月dd日").format(date);
    }

    public static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Yuan with two decimals ("62000.00").
     */
    public static String money(BigDecimal amount) {
        return (amount == null ? BigDecimal.ZERO : amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A number as text, or null when the text is not one.
     */
    public static BigDecimal number(String text) {
        try {
            return text == null || text.trim().isEmpty() ? null : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static int intOr(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * "13812345678" → "138****5678".
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Keeps the first 4 and the last 4 characters of a certificate or card number.
     */
    public static String maskNumber(String number) {
        if (number == null || number.length() <= 8) {
            return number;
        }
        StringBuilder sb = new StringBuilder(number.substring(0, 4));
        for (int i = 4; i < number.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(number.substring(number.length() - 4)).toString();
    }

    public static String lastDigits(String number) {
        if (number == null) {
            return "";
        }
        return number.length() <= 4 ? number : number.substring(number.length() - 4);
    }
}
