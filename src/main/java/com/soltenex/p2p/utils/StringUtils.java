package com.soltenex.p2p.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.application.AndroidApplication;
import com.soltenex.p2p.config.AppConfig;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for blank checks, format validation with on-screen error text, display masking,
 * amount conversion and building JavaScript call strings.
 */
public class StringUtils {
	private final static String TAG = "StringUtils";

	public static boolean isNotEmpty(String str){
		return !isEmpty(str);
	}

	/**
	 * String is null or empty.
	 * @param str String
	 * @return true if the String is null or empty, false otherwise.
	 */
	public static boolean isEmpty(String str) {
		// Besides null and whitespace-only text, the literal "null" and the placeholder "- -" also
		// count as empty, so output of emptyToDash and formatWholeNumber reads back as empty.
		return str == null || str.trim().length() == 0 || str.equals("null") || str.equals("- -");
	}


	/**
	 * 输出格式 问题：{0}有{1}元
	 * @param str
	 * @param args
	 * @return
	 */
	public static  String format2(String str,Object... args){

		// Placeholders are filled by argument position and every occurrence is replaced; e.g.
		// format2("{0} has {1}", "A", 5) gives "A has 5". Arguments must be non-null, and
		// placeholders without an argument stay as text.
		int index = 0;
		for (Object arg:args){
			str = str.replace("{"+index +"}",arg.toString());
			index++;
		}

		return str;
	}


	/**
	 * 随机生成16位字符串
	 * @return
	 */
	public static String randomId() {
		// MD5 over host description, current time and a random long, rendered as 32 hex
		// characters, of which the first 16 (8 digest bytes) are returned.
		String hrefString = "";
		StringBuffer tmp = new StringBuffer();
		java.util.Random r;
		SecureRandom sr = new SecureRandom();
		r = new java.util.Random(sr.nextLong());
		String str = null;
		try {
			str = InetAddress.getLocalHost().toString();
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		}
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e1) {
			System.out.println("Error: " + e1);
		}
		try {
			long time = System.currentTimeMillis();
			long rand = r.nextLong();
			tmp.append(str).append(":");

			tmp.append(Long.toString(time)).append(":");
			tmp.append(Long.toString(rand));
			md.update(tmp.toString().getBytes());

			byte[] result = md.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < result.length; i++) {
				// Pads bytes below 0x10 so each byte always takes two hex digits; e.g. 0x0A
				// becomes "0a", not "a".
				if ((result[i] & 0xFF) < 0x10)
					sb.append('0');
				sb.append(Integer.toHexString(result[i] & 0xFF));
			}

			hrefString = sb.toString();
		} catch (Exception e) {
			System.out.println("Error:" + e);
		}
		String shortid = hrefString.substring(0, 16);
		return shortid;
	}


	/**
	 * If the object is String type, then converted to String type, otherwise it is empty.
	 * @param obj
	 * @return String
	 */
	public static String toStringOrNull(Object obj) {
		if (obj instanceof String)
			return (String) obj;
		return null;
	}


	/**
	 * When this value String type, empty when null judgment and does not contain "." position
	 * @param obj
	 * @return
	 */
	public static String toIntegerString(Object obj) {
		// Only a String whose text is exactly "null" matches here; other objects go through
		// String.valueOf.
		if (obj == null || "null".equals(obj)) return "";
		String str = "";
		try {
			str = String.valueOf(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cuts at the first dot instead of rounding: "12.99" becomes "12", "-0.5" becomes "-0".
		if (str != null && str.indexOf(".") > -1) {
			str = str.substring(0, str.indexOf("."));
		}
		return str;
	}

	/**
	 * When this value String type, empty when null judgment
	 * @param obj
	 * @return
	 */
	public static String toShortString(Object obj) {
		if (obj == null || "null".equals(obj)) return "";
		String str = "";
		try {
			str = String.valueOf(obj);
			// Keeps at most the first 10 characters; e.g. "abcdefghijkl" becomes "abcdefghij".
			if (str.length() > 10) {
				str = str.substring(0, 10);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}



	/**
	 * This value String type, empty when null judgment
	 * @param obj
	 * @return String
	 */
	public static String toSafeString(Object obj) {
		if (obj == null || "null".equals(obj)) return "";
		String str = "";
		try {
			str = String.valueOf(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * This value (String) object, 0 when null judgment
	 * @param obj
	 * @return double
	 */
	public static double toDouble(Object obj) {
		// Unparseable input logs a stack trace and yields 0, so a real 0 cannot be told apart from
		// a failed parse.
		if (obj == null || "null".equals(obj)) return 0;
		double db = 0;
		try {
			db = Double.valueOf(obj + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return db;
	}

	/**
	 * int is amount 应该是数字
	 * @return
	 */
	public static boolean isNumeric(String str){
		// BigDecimal rejects non-numeric text first; its toString keeps exponent form ("1E+10"),
		// which this pattern then rejects, while "+5" normalizes to "5" and passes.
		Pattern pattern = Pattern.compile("-?[0-9]+\\.?[0-9]*");
		String bigStr;
		try{
			bigStr = new BigDecimal(str).toString();
		}catch(Exception e){
			return false;//异常 说明包含非数字。
		}

		Matcher isNum = pattern.matcher(bigStr);
		if( !isNum.matches() ){
			return false;
		}
		return true;
	}

	/**
	 * Whether the value is neither an 18-digit nor a 15-digit id card number
	 * @param idNumber id card
	 */
	public static Boolean isNotIdCardNumber(String idNumber) {
		return !isIdCard18(idNumber) && !isIdCard15(idNumber);
	}

	/**
	 * 18 Bit ID Card Regular Expression Validation
	 * @param idNumber id card
	 */

	public static Boolean isIdCard18(String idNumber) {

		// The argument must not be null; shorter input returns false before the pattern runs.
		if (idNumber.length() < 18) return false;
		boolean returnFlag = false;
		try {
			// Area code of six digits not starting with 0, optional century 18/19/20, two-digit
			// year, month 01-12, day 01-31, three digits and a final digit or uppercase X. The
			// check character is not computed.
			Pattern p18 = Pattern.compile("^[1-9]\\d{5}(18|19|20)?\\d{2}(0[1-9]|1[012])(0[1-9]|[12]\\d|3[01])\\d{3}(\\d|X)$");
			Matcher ismatch = p18.matcher(idNumber);
			returnFlag = ismatch.matches();
		} catch (Exception e) {
		}
		return returnFlag;
	}


	/**
	 * 15 Bit ID Card Regular Expression Validation
	 * @param idNumber  Fifteen digit identification number to verify
	 */
	public static Boolean isIdCard15(String idNumber) {
		if (idNumber.length() < 15) return false;
		boolean returnFlag = false;
		try {
			// Eight digits with a non-zero first digit, a two-digit month up to 12, a two-digit
			// day up to 31, then three digits.
			Pattern p15 = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
			Matcher ismatch = p15.matcher(idNumber);
			returnFlag = ismatch.matches();
		} catch (Exception e) {
		}
		return returnFlag;

	}

	/**
	 * Bank Card Regular Expression Validation
	 *
	 * @param bankCardNumber Bank Card to Verify
	 * @return
	 */
	public static Boolean isBankCard(String bankCardNumber) {
		// With this guard the accepted length is 16 to 23 digits, although the pattern alone
		// allows 14.
		if (bankCardNumber.length() < 16) return false;

		boolean returnFlag = false;
		try {
			Pattern p15 = Pattern.compile("^[0-9]{14,23}$");
			Matcher ismatch = p15.matcher(bankCardNumber);
			returnFlag = ismatch.matches();
		} catch (Exception e) {
		}
		return returnFlag;
	}


	/**
	 * Phone regular checking
	 * @param phoneNumber Phone number to verify
	 */
	public static Boolean isPhoneNumber(String phoneNumber) {
		if (phoneNumber.length() < 11) return false;
		boolean returnFlag = false;
		try {
			// Exactly eleven digits starting with 13, 15, 17 or 18.
			Pattern p18 = Pattern.compile("^1(3|5|7|8)[0-9]\\d{8}$");
			Matcher ismatch = p18.matcher(phoneNumber);
			returnFlag = ismatch.matches();
		} catch (Exception e) {
		}
		return returnFlag;
	}

	/**
	 * 手机号开头
	 * @param mobile 手机号
	 * @return
	 */
	public static Boolean isMobileStart(String mobile) {
		if (isEmpty(mobile)) return false;

		// Only the first character is checked; length is checked by the callers.
		if (!"1".equals(mobile.substring(0,1))){
			return false;
		}
		return true;
	}


	/**
	 * Validation 邮编
	 * @param postCode Postcode to Verify
	 * @return True valid postcode on the contrary.
	 */
	public static Boolean isPostCode(String postCode) {
		if (isEmpty(postCode)) return false;

		Pattern regex = Pattern.compile("^[1-9][0-9]{5}$");
		Matcher matcher = regex.matcher(postCode);
		return matcher.matches();
	}

	/**
	 * 匹配数字或者字母或者特殊字符的组合
	 * @param pwd 包含数字，英文或者特殊字符
	 * @return
	 */
	public static Boolean isValidPassword(String pwd) {
		if (isEmpty(pwd)) {
			return false;
		}

		// 6 to 20 characters from letters, digits and the listed symbols; the lookaheads reject
		// input made only of digits, only of letters or only of symbols, so "abc123" passes and
		// "123456" fails.
		String REGEX_PASSWORD =
				"^(?![0-9]+$)(?![a-zA-Z]+$)(?![-_~!@#$%^+*&\\/?|:.{}()';=]+$)[a-zA-Z0-9-_~!@#$%^+*&\\/?|:.{}()';=]{6,20}$";

		Pattern regex = Pattern.compile(REGEX_PASSWORD);
		Matcher matcher = regex.matcher(pwd);
		return matcher.matches();
	}

	/**
	 * 验证手机格式
	 *
	 * @param mobile 号码
	 * @param helperView
	 * @return
	 */
	public static boolean checkMobileView(String mobile, TextView helperView) {
		if (isEmpty(mobile)) {
			helperView.setVisibility(View.VISIBLE);
			helperView.setText(R.string.ERROR_MOB_NULL);
			return false;
		}

		// Length is checked before the prefix, and a wrong prefix reuses the length message.
		if (mobile.length() != 11) {
			helperView.setVisibility(View.VISIBLE);
			helperView.setText(R.string.ERROR_MOB_LENGTH_ILLEGAL);
			return false;
		}

		if (!isMobileStart(mobile)) {
			helperView.setVisibility(View.VISIBLE);
			helperView.setText(R.string.ERROR_MOB_LENGTH_ILLEGAL);
			return false;
		}

		return true;
	}

	/**
	 * Check mobile format
	 *
	 * @param mobile
	 * @return
	 */
	public static boolean checkMobile(String mobile) {
		if (isEmpty(mobile)) {
			ToastUtils.showAppResourceCentered(R.string.ERROR_MOB_NULL);
			return false;
		}

		if (mobile.length() != 11) {
			ToastUtils.showAppResourceCentered(R.string.ERROR_MOB_LENGTH_ILLEGAL);
			return false;
		}

		if (!isMobileStart(mobile)) {
			ToastUtils.showAppResourceCentered(R.string.ERROR_MOB_LENGTH_ILLEGAL);
			return false;
		}

		return true;
	}


	/**
	 * Check the secret answer
	 * @param answer
	 * @return
	 */
	public static boolean checkSecurityAnswer(String answer) {
		if (isEmpty(answer)) {
			ToastUtils.showAppResourceCentered(R.string.ERROR_SECURITY_NULL);
			return false;
		}

		// Inclusive bounds of 2 and 32 characters.
		if ((answer.length()<2) || (answer.length()>32)){
			ToastUtils.showAppResourceCentered(R.string.quesition_answer_length);
			return false;
		}

		return true;
	}


	/**
	 * Password length is effective
	 * @param pwd
	 * @return
	 */
	private static boolean isPasswordLengthValid(String pwd) {
		// Same 6-20 bounds as isValidPassword, checked first so a length message shows before the
		// generic format message.
		return pwd.length() >= 6 && pwd.length() <= 20;

	}

	/**
	 * Validation
	 *
	 * @param pwd
	 * @return
	 */
	public static boolean checkPassword(String pwd) {
		if (isEmpty(pwd)) {
			ToastUtils.showAppResourceCentered(R.string.ERROR_PASS_NULL);
			return false;
		}

		if (!isPasswordLengthValid(pwd)) {
			ToastUtils.showAppResourceCentered(R.string.ERROR_PASS_LENGTH);
			return false;
		}

		if (!isValidPassword(pwd)) {
			ToastUtils.showAppResourceCentered(R.string.ERROR_PWD_ILLEGAL);
			return false;
		}

		return true;
	}

	/**
	 * @param pwd
	 * @param helperView
	 * @return
	 */
	public static boolean checkPasswordView(String pwd, TextView helperView) {
		if (isEmpty(pwd)) {
			helperView.setVisibility(View.VISIBLE);
			helperView.setText(R.string.ERROR_PASS_NULL);
			return false;
		}

		if (!isPasswordLengthValid(pwd)) {
			helperView.setVisibility(View.VISIBLE);
			helperView.setText(R.string.ERROR_PASS_LENGTH);
			return false;
		}

		if (!isValidPassword(pwd)) {
			helperView.setVisibility(View.VISIBLE);
			helperView.setText(R.string.ERROR_PWD_ILLEGAL);
			return false;
		}

		return true;
	}


	/**
	 * Check the old password
	 *
	 * @param pwd
	 * @return
	 */
	public static boolean checkOldPassword(String pwd) {
		if (isEmpty(pwd)) {
			ToastUtils.showAppResourceCentered(R.string.ERROR_OLD_PASS_NULL);
			return false;
		}

		if (!isPasswordLengthValid(pwd)) {
			ToastUtils.showAppResourceCentered(R.string.ERROR_OLD_PASS_LENGTH);
			return false;
		}

		if (!isValidPassword(pwd)) {
			ToastUtils.showAppResourceCentered(R.string.ERROR_PWD_ILLEGAL);
			return false;
		}

		return true;
	}


	/**
	 * Check the new password
	 *
	 * @param pwd
	 * @return
	 */
	public static boolean checkNewPassword(String pwd) {
		if (isEmpty(pwd)) {
			ToastUtils.showAppResourceCentered(R.string.ERROR_NEW_PASS_NULL);
			return false;
		}

		if (!isPasswordLengthValid(pwd)) {
			ToastUtils.showAppResourceCentered(R.string.ERROR_NEW_PASS_LENGTH);
			return false;
		}


		if (!isValidPassword(pwd)) {
			ToastUtils.showAppResourceCentered(R.string.ERROR_PWD_ILLEGAL);
			return false;
		}

		return true;
	}

	/**
	 * Check the confirmed new password
	 *
	 * @param pwd
	 * @return
	 */
	public static boolean checkConfirmNewPassword(String pwd) {
		if (isEmpty(pwd)) {
			ToastUtils.showAppResourceCentered(R.string.ERROR_CONFIRM_NEW_PASS_NULL);
			return false;
		}

		if (!isPasswordLengthValid(pwd)) {
			ToastUtils.showAppResourceCentered(R.string.ERROR_CONFIRM_NEW_PASS_LENGTH);
			return false;
		}

		if (!isValidPassword(pwd)) {
			ToastUtils.showAppResourceCentered(R.string.ERROR_PWD_ILLEGAL);
			return false;
		}

		return true;
	}

	/**
	 * Check mailboxes
	 *
	 * @param email Email address
	 * @return
	 */
	public static boolean isEmail(String email) {
		if (isEmpty(email)) {
			return false;
		}

		// [\w[.-]] is a union of word characters, dot and hyphen; the whole string must match and
		// needs at least one dot after the @.
		Pattern regex = Pattern.compile("[\\w[.-]]+@[\\w[.-]]+\\.[\\w]+");
		Matcher matcher = regex.matcher(email);
		return matcher.matches();
	}

	/**
	 * URL interface
	 *
	 * @param URL
	 * @return
	 */
	public static boolean isUrl(String URL) {
		// Requires a scheme, "://" and no whitespace; the argument must not be null.
		Pattern regex = Pattern.compile("[a-zA-z]+://[^\\s]*");
		Matcher matcher = regex.matcher(URL);
		return matcher.matches();
	}

	/**
	 * Mobile number encryption 186****1234
	 * @param mobile
	 * @return
	 */
	public static String maskMobile(String mobile) {
		// Only 11-character values are masked, other lengths give ""; text already holding '*' is
		// returned unchanged. E.g. "18612341234" becomes "186****1234".
		if (isEmpty(mobile) || (mobile.length() != 11)) return "";
		if (mobile.contains("*"))return mobile;
		return mobile.substring(0,3) + "****" + mobile.substring(mobile.length() - 4,mobile.length());
	}

	/**
	 * ID number encryption
	 * @param code
	 * @return
	 */
	public static String maskIdNumber(String code) {
		// 15 characters or fewer give ""; 18 characters give the first 3, eleven stars and the
		// last 4.
		if ((code == null) || (code.length() <= 15)) return "";

		return code.substring(0,3) + "***********" + code.substring(code.length() - 4,code.length());
	}



	/**
	 * 隐藏邮箱，例如tes***@163.com
	 * @param message
	 * @return
	 */
	public static String maskEmail(String message) {
		if (message == null) {
			return "";
		}

		// Group 1 is the local part before the @; only the first address found is used.
		Pattern pattern = Pattern.compile("(\\w+([-+.]\\w+)*)@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher matcher = pattern.matcher(message);
		String account = "";

		if (matcher.find()) {
			account = matcher.group(1);
		}

		if (account.length() == 0) {
			return message;
		}

		if (account.length() <= 3) {
			message = message.replace(account, account + "***");
		} else {
			message = message.replace(account, account.substring(0, 3) + "***");
		}

		return message;
	}


	/**
	 * Build the full path of url - based on the basic address
	 * @param partUrl
	 * @return
	 */
	public static String buildUrl(String partUrl){
		String url = "";
		// The base address ends with "/", so a leading slash of the path is dropped.
		if (StringUtils.isNotEmpty(partUrl) && partUrl.indexOf("/") != 0){
			url = AppConfig.getBaseUrl(2)  + partUrl;
		}else {
			url = AppConfig.getBaseUrl(2)  + (StringUtils.isNotEmpty(partUrl) ? partUrl.substring(1) : "");
		}

		return url;
	}


	/**
	 * Encryption 6222***8765
	 * @param value
	 * @return
	 */
	public static String maskMiddle(String value) {
		if ((value == null) || (value.length() == 0))return "";
		String temp = "";
		// Stars replace all but the first 4 and last 4 characters; e.g. "6222123412348765" gives
		// "6222********8765". Values shorter than 4 characters throw
		// StringIndexOutOfBoundsException.
		for (int index = 0;index < (value.length() - 8);index++){
			temp += "*";
		}
		return value.substring(0,4)  + temp + value.substring(value.length() - 4,value.length());
	}

	/**
	 * Eliminating amount accurate to the point
	 * @return
	 */
	public static String yuanToFen(String yuan){
		// Optional minus, integer part without leading zeros, at most two decimals; anything else
		// throws with a localized message. BigDecimal keeps it exact: "12.3" gives "1230", "-0.05"
		// gives "-5".
		if (!Pattern.matches("(-)?(([1-9]\\d*)|0)(\\.\\d{1,2})?", yuan)) {
			throw new RuntimeException(AndroidApplication.getAppContext().getString(R.string.ERROR_AMOUNT_ILLEGAL));
		}
		return String.valueOf(new BigDecimal(yuan).multiply(BigDecimal.valueOf(100)).longValue());
	}


	/**
	 * Null set to "- -"
	 * @param value
	 * @return
	 */
	public static String emptyToDash(String value){
		if (isEmpty(value)){
			return "- -";
		}
		return value;
	}


	/**
	 * If the string contains the Zero value naught tail to an integer
	 * @return
	 */
	public static String formatWholeNumber(String value) {
		if (isEmpty(value)) {
			return "- -";
		} else {
			try {
				// Only a ".00" ending converts: "100.00" gives "100"; "1.005" and "100.001" are
				// returned unchanged.
				if (value.contains(".00")) {
					if ( (value.length() - value.indexOf(".00")) == 3) {
						Double db = Double.parseDouble(value);
						DecimalFormat df = new DecimalFormat("#");
						String s = df.format(db);
						return s;
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return value;
		}
	}

	/**
	 * Is the transferred amount is greater than or equal to 0.01 (one cent) <p>
	 * Note: Called method in the content of this method will be to determine whether a non-empty
	 * <p> The value entered may be illegal
	 * <p> Return true time to prove the string must be a valid amount value
	 * @param amount Amount
	 */
	public static boolean isAmountAtLeastCent(String amount) {
		if (isEmpty(amount)){
			return false;
		}

		double amount_double = 0;
		try {
			amount_double = Double.valueOf(amount);
			// Compared as double, so "0.009" is false and "1e-2" is true.
			if (amount_double >= 0.01){
				return true;
			}else return false;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * See if the two amount are greater than or equal. amount >= comparedAmount return true
	 * The value entered may be illegal
	 * Return true time to prove the string must be a valid amount value
	 */
	public static boolean isGreaterOrEqual(String amount, String comparedAmount) {
		if (isEmpty(amount) || isEmpty(comparedAmount)){
			return false;
		}

		double amount_double = 0;
		double comparedAmount_double = 0;
		try {
			amount_double = Double.valueOf(amount);
			comparedAmount_double = Double.valueOf(comparedAmount);
			if (amount_double >= comparedAmount_double){
				return true;
			}else return false;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}


	/**
	 * Judgment string is a valid amount
	 * @param str
	 * @return true 是合法的金额，falseNon-Amount(包括空)
	 */
	public static boolean isAmount(String str){
		if (isEmpty(str)){
			return false;
		}

		// No sign, up to 13 integer digits without a leading zero, optional one or two decimals;
		// "0.5" passes, "01" and "12." fail.
		Pattern regex = Pattern.compile("^(([0-9]|([1-9][0-9]{0,12}))((\\.[0-9]{1,2})?))$");
		Matcher matcher = regex.matcher(str);

		return matcher.matches();
	}

	/**
	 * Back Amount matching规则
	 * @return
	 */
	public static Pattern amountPattern(){
		// Unlike isAmount, a dot with no decimals ("12.") also matches.
		return Pattern.compile("^((0|([1-9][0-9]{0,12}))(\\.[0-9]{0,2}){0,1})$");
	}

	public static boolean isSixDigits(String val) {
		Pattern regex = Pattern.compile("^[0-9]{6}$");
		Matcher matcher = regex.matcher(val);
		return matcher.matches();
	}

	/**
	 * Borrowing party name is marked as display on the list
	 * The encryption method name first character after the desensitization show **
	 * @param name
	 * @return
	 */
	public static String maskAllButFirst(String name){
		try {
			// "Zhang" gives "Z****"; a single character is returned alone. Empty input fails the
			// array size and null fails the length call, and both are returned as given from the
			// catch.
			char[] sample = new char[name.length()-1];
			for (int i=0; i<sample.length; i++){
				sample[i] = '*';
			}
			String str = new String(sample);
			return name.substring(0,1) + str;
		}catch (Exception e){
			return name;
		}
	}


	/**
	 * Dp to pixel conversion
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int dpToPx(Context context,float dp) {
		final float densityScale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to nearest; e.g. 3dp at density
		// 1.5 gives 4.5 + 0.5, so 5px.
		return (int)(dp * densityScale + 0.5f);
	}

	/**
	 * Px to dp conversion
	 * @param context
	 * @param pix
	 * @return
	 */
	public static int pxToDp(Context context, float pix){
		final float densityScale = context.getResources().getDisplayMetrics().density;
		return (int)(pix / densityScale + 0.5f);
	}


	/**
	 * 缩减到万为单位，不带小数点 向下取整
	 *
	 * @return 1 万
	 */
	public static String toWanUnit(String str) {
		try {
			double unit = 10000;
			// Below 10000 the value is truncated to an int; otherwise whole ten-thousands with
			// "万", e.g. "25999.9" gives "2万". Parse failures are logged and give "".
			if (Double.parseDouble(str) < unit) {
				return "" + (int) Double.parseDouble(str);
			} else {
				return (int) Double.parseDouble(str) / 10000 + "万";
			}
		} catch (Exception e) {
			LogUtils.errorWithThrowable(TAG, "数值单位换算异常", e);
		}
		return "";
	}

	/**
	 * 如果是以小数点开始(.85%)的字符串，在前面补零(0.85%)
	 * @param value
	 * @return
	 */
	public static String addLeadingZero(String value) {
		if (isEmpty(value)) return value;
		String temp = String.valueOf(value.charAt(0));
		if (".".equals(temp)) {
			return "0" + value;
		} else {
			return value;
		}
	}


	/**
	 * 如果值小于10 在前面补0
	 * @param value
	 * @return
	 */
	public static String twoDigit(int value){
		// E.g. 7 gives "07", 12 gives "12".
		return (value < 10 ? "0" : "") + value;
	}


	/**
	 * 生成javascript调用代码
	 *
	 * @param names
	 * @return
	 */
	public static String buildJsCall(String... names) {
		// The first element is the function name and the rest are argument texts inserted without
		// quoting; e.g. ("show", "1", "'a'") gives "javascript:show(1,'a')".
		if (names == null || names.length == 0) {
			return "";
		}

		if (names.length == 1) {
			return buildJsCallNoArgs(names);
		} else if (names.length > 1) {
			return buildJsCallWithArgs(names);
		}

		return "";
	}

	@NonNull
	private static String buildJsCallWithArgs(String[] names) {
		StringBuffer jsFunParam = new StringBuffer();
		// Commas go between arguments; the closing parenthesis follows the last one.
		for (int i = 1; i <= names.length - 1; i++) {
			if (i != names.length - 1) {
				jsFunParam.append(names[i]);
				jsFunParam.append(",");
			} else {
				jsFunParam.append(names[i] + ")");
			}
		}

		String jsFunName = "javascript:" + names[0] + "(";
		String jsFun = jsFunName + jsFunParam.toString();
		return jsFun;
	}

	@NonNull
	private static String buildJsCallNoArgs(String[] names) {
		String jsFunName = "javascript:" + names[0] + "()";
		return jsFunName;
	}


	/**
	 * String 连接
	 * @param values
	 * @return
	 */
	public static String concat(String ... values){
		if ((values == null) || values.length == 0){
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String value:values){
			sb.append(value);
		}
		return sb.toString();
	}


	/**
	 * 验证 http 地址
	 * @param url
	 * @return
	 */
	public static boolean isHttpUrl(String url) {
		if (isEmpty(url)){
			return false;
		}
		Pattern regex = Pattern.compile("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$");
		Matcher matcher = regex.matcher(url);
		if (matcher.matches()){
			return true;
		}
		return false;

	}


	/**
	 * 验证类型是 0-2
	 * @param value
	 * @return
	 */
	public static boolean isZeroToTwo(String value) {
		if (isEmpty(value)){
			return false;
		}
		try {
		    // The text must parse as an int, so "1.0" and " 1" return false.
		    int number =  Integer.parseInt(value);
		    if (number > 2 || number < 0){
				return false;
			}
		}catch (Exception e){
        	e.printStackTrace();
        	return false;
		}
		return true;
	}

	/**
	 * Null, empty or whitespace-only text. Unlike isEmpty, "null" and "- -" count as text.
	 */
	public static boolean isTrimEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotTrimEmpty(String str) {
		return !isTrimEmpty(str);
	}

	/**
	 * 金额只能包含数字和小数点。E.g. "100.5" and "100." pass; "1,000", "-5" and "1e3" fail.
	 */
	public static boolean isMoneyWithSpecialChars(String str) {
		if (isEmpty(str)) {
			return false;
		}
		return Pattern.matches("^[0-9.]+$", str);
	}

	/**
	 * 金额格式：amountPattern, so no leading zero and at most two decimals. Null or empty text
	 * gives false instead of throwing.
	 */
	public static boolean isMoneyNoThrows(String str) {
		if (isEmpty(str)) {
			return false;
		}
		return amountPattern().matcher(str).matches();
	}

	/**
	 * 去掉金额中的千分位分隔符和空格，so the value stays a plain decimal: "1,500.00" gives
	 * "1500.00", and "1500.00" is returned unchanged. Null gives "".
	 */
	public static String splitBetweenTension(String amount) {
		if (amount == null) {
			return "";
		}
		return amount.replace(",", "").replace(" ", "").trim();
	}

	/**
	 * 金额显示：两位小数并带千分位，e.g. "1234567.8" gives "1,234,567.80". Empty text gives
	 * "0.00"; text that is not a number is returned as given.
	 */
	public static String formatMoney(String amount) {
		if (isEmpty(amount)) {
			return "0.00";
		}
		try {
			DecimalFormat df = new DecimalFormat("#,##0.00");
			return df.format(new BigDecimal(splitBetweenTension(amount)));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return amount;
		}
	}

}
