package com.soltenex.p2p.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * @FileName: com.soltenex.p2p.view.DecimalInputFilter.java
 * edittext输入小数位数的过滤
 */
public class DecimalInputFilter implements InputFilter {
    private static final int DECIMAL_DIGITS = 1;
    /**
     *
     * @param source 要插入的新字符串
     * @param start 要插入的新字符串开始位置
     * @param end 要插入的新字符串结束位置
     * @param dest 字符串接收原始
     * @param dstart 表示要替换或者插入原始字符串的开始位置
     * @param dend 表示要替换或者插入原始字符串的结束位置
     * @return
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Deletions, which have an empty source, pass unchanged.
        if("".equals(source.toString())){
            return null;
        }
        //dest 为输入框原有的内容
        String dValue = dest.toString();
        // Only existing text with digits after the point is limited. "3." splits to ["3"] and is
        // allowed, while with "3.5" diffNum is 1 and a one-character insert is cut to nothing.
        String[] splitArray = dValue.split("\\.");
        if(splitArray.length > 1 && dstart > dValue.indexOf(".")){
            int cursorFollowingDigitNum = splitArray[1].length();
            // The trim applies only when dstart is after the decimal point, so the integer part
            // stays editable.
            int diffNum = cursorFollowingDigitNum + 1 - DECIMAL_DIGITS;
            if(diffNum > 0)
                return source.subSequence(start, end-diffNum);
        }
        // null keeps the input as typed.
        return null;
    }
}
