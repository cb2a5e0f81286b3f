package com.soltenex.p2p.utils;

import java.util.regex.Pattern;

/**
 * Input checks for the password and real-name fields.
 */
public class InputValidator {

    /**
     * Characters a password may hold: letters, digits and the symbols StringUtils.isValidPassword
     * accepts.
     */
    private static final Pattern PASSWORD_CHARS = Pattern.compile("^[a-zA-Z0-9-_~!@#$%^+*&\\/?|:.{}()';=]*$");

    /**
     * 中文姓名，可带间隔号，如"阿卜杜拉·买买提"，2到20个字符。
     */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$");

    /**
     * True when the text holds a character a password may not contain, such as a space or a
     * Chinese character.
     */
    public static boolean containsInvalidChars(String text) {
        if (text == null) {
            return false;
        }
        return !PASSWORD_CHARS.matcher(text).matches();
    }

    public static boolean isValidName(String name) {
        if (StringUtils.isEmpty(name)) {
            return false;
        }
        String trimmed = name.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20 && NAME.matcher(trimmed).matches();
    }
}
