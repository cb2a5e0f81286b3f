/*
 * Does money-style arithmetic and comparisons on decimal strings through BigDecimal, plus two
 * plain geometry helpers. The double-based methods convert through String.valueOf and the string
 * methods, so the sum or difference is computed in decimal and only then turned back into a
 * double. An empty string counts as zero when only one side is empty; addStrings and
 * subtractStrings return "- -" when both are.
 */
package com.soltenex.p2p.utils;

import java.math.BigDecimal;

public class MathUtil {

	public static final String TAG = "MathUtil";

	public static double distanceBetween(double x0, double y0, double x1, double y1) {
		// Euclidean distance: (0,0) to (3,4) gives sqrt(9 + 16) = 5.
		return Math.sqrt(Math.abs(x0 - x1) * Math.abs(x0 - x1) + Math.abs(y0 - y1) * Math.abs(y0 - y1));
	}

	public static double atan2Degrees(double y, double x) {
		// Angle of the point (x, y) in degrees, between -180 and 180; y = 1, x = 1 gives 45.
		return Math.toDegrees(Math.atan2(y, x));
	}

	public static double subtractDoubles(double firstDouble, double secondDouble) {
		// Decimal subtraction avoids binary rounding: 0.3 and 0.1 become "0.3" minus "0.1" =
		// "0.2", so the result is 0.2 rather than 0.19999999999999998.
		return Double.valueOf(subtractStrings(String.valueOf(firstDouble), String.valueOf(secondDouble)));
	}

	public static Boolean isGreaterThan(String mString, String targetString) {
		// mString is Greater Than targetString 如果mString > targetString返回true,
		// 若mString < targetString返回false, 若两者相等也返回false
		Boolean isGreater = false;
		if (StringUtils.isEmpty(mString) || StringUtils.isEmpty(targetString)) {
			return isGreater;
		}
		BigDecimal _mString = new BigDecimal(mString);
		BigDecimal _targetString = new BigDecimal(targetString);
		// compareTo ignores scale, so "2.50" against "2.5" compares equal and returns false;
		// non-numeric text throws NumberFormatException from the constructor.
		if (_mString.compareTo(_targetString) == -1 || _mString.compareTo(_targetString) == 0) {
			return isGreater;
		}
		isGreater = true;
		return isGreater;
	}

	public static Boolean isGreaterOrEqual(String mString, String targetString) {
		// 如果mString > targetString返回true,
		// 若mString < targetString返回false, 若两者相等也返回true
		Boolean isGreater = false;
		if (StringUtils.isEmpty(mString) || StringUtils.isEmpty(targetString)) {
			return isGreater;
		}
		BigDecimal _mString = new BigDecimal(mString);
		BigDecimal _targetString = new BigDecimal(targetString);
		// Only a smaller value returns false, so "2.50" against "2.5" gives true.
		if (_mString.compareTo(_targetString) == -1) {
			return isGreater;
		}
		isGreater = true;
		return isGreater;
	}

	public static String addStrings(String firstString, String secondString) {

		if (StringUtils.isEmpty(firstString) && StringUtils.isEmpty(secondString))
			return "- -";
		else if (StringUtils.isEmpty(firstString))
			firstString = "0.0";
		else if (StringUtils.isEmpty(secondString))
			secondString = "0.0";

		String temStr = 0 + "";
		try {
			// The sum keeps the larger scale: "1.10" plus "2.2" gives "3.30"; unparseable input
			// yields "0.0".
			temStr = new BigDecimal(firstString).add(new BigDecimal(secondString)).toString();
		} catch (Exception e) {
			temStr = "0.0";
			e.printStackTrace();
		}
		return temStr;
	}

	public static double addDoubles(double firstDouble, double secondDouble) {
		// 0.1 plus 0.2 goes through "0.1" + "0.2" = "0.3" and returns 0.3 instead of
		// 0.30000000000000004.
		return parseAmount(addStrings(String.valueOf(firstDouble), String.valueOf(secondDouble)));
	}

	public static String subtractStrings(String firstString, String secondString) {

		if (StringUtils.isEmpty(firstString) && StringUtils.isEmpty(secondString))
			return "- -";
		else if (StringUtils.isEmpty(firstString))
			firstString = "0";
		else if (StringUtils.isEmpty(secondString))
			secondString = "0.0";
		// There is no catch here, unlike addStrings, so non-numeric input throws; "5" minus an
		// empty string becomes "5" minus "0.0" = "5.0".
		return new BigDecimal(firstString).subtract(new BigDecimal(secondString)).toString();
	}

	/**
	 * 把金额转换为double类型
	 * 
	 * @param amount
	 * @return
	 */
	public static double parseAmount(String amount) {
		if (StringUtils.isEmpty(amount)) {
			return 0;
		} else {
			try {
				BigDecimal b = new BigDecimal(amount); 
				// Empty and unparseable amounts both come back as 0, the latter after logging.
				return b.doubleValue();
			} catch (Exception e) {
				LogUtils.errorWithThrowable(TAG, "金额转换失败", e);
				return 0;
			}
		}
	}

}
