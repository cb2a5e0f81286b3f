/*
 * Holds the app's shared names and codes as static fields: string keys, string codes, small int
 * codes, a time unit and two mutable values. Most fields are public static final with a literal
 * value, so the compiler copies that value into every class that uses it; after changing one, each
 * using class must be recompiled or it keeps the old value. Several names share one value
 * (CODE_22_B and CODE_22 are both 0x16), so equality checks treat them as the same. The five
 * non-final KEY_ strings, currentIndex and enabledFlag are the only fields that can change at
 * runtime.
 */
package com.soltenex.p2p.utils;

/**
 * 常量类
 */
public class AppConstants {
    /**
     * Each KEY_ value is matched as an exact, case-sensitive string, so the mixed styles here and
     * below must be copied verbatim wherever the same key is written and read. Examples are
     * camelCase "investRecordId", lower case "feedbackposition", snake case "login_from_gesture"
     * and upper case "SIGN_APPLYNO". Changing a value means data already stored under the old
     * string is no longer found by the new one.
     */
    public static final String KEY_WEB_INIT_SIZE = "webInitSize";
    public static final String KEY_INVEST_RECORD_ID = "investRecordId";
    public static final String KEY_SERIAL_NO = "serialNo";
    public static final String KEY_INVEST_NAME = "investName";
    public static final String KEY_PAYMENT_METHOD = "paymentMethod";
    public static final String KEY_PRODUCT_TYPE = "productType";
    public static final String SHOW_INSURE_FLAG = "showInsureFlag";
    public  static  final String KEY_AMOUNT="amount";


    public static final String KEY_BANK_NAME = "bankName";
    public static final String KEY_BANK_NO = "bankNo";
    public static final String KEY_BANK_CARD_ID = "bankCardId";
    public static final String KEY_BANK_SERIAL_NO = "bankSerialNo";
    public static final String KEY_FEEDBACK_POSITION = "feedbackposition";
    public  static  final String KEY_BIND_QUESTION_NAME="bindQuestionName";
    public  static  final String KEY_TITLE="title";

    /**
     * Each CODE_nn_B is a hex literal equal to the decimal number in its name, e.g. 0x16 = 1*16+6
     * = 22 and 0x20 = 2*16 = 32. CODE_22_B through CODE_25_B hold the same ints as CODE_22 through
     * CODE_25 further down, so both names compare equal with ==. Two of them cannot both be case
     * labels in one switch, because the compiler rejects duplicate case values.
     */
    public static final int CODE_22_B = 0x16;
    public static final int CODE_23_B = 0x17;
    public static final int CODE_24_B = 0x18;
    public static final int CODE_25_B = 0x19;
    public static final int CODE_26_B = 0x1a;
    public static final int CODE_27_B = 0x1b;
    public static final int CODE_28_B = 0x1c;
    public static final int CODE_29_B = 0x1d;
    public static final int CODE_30_B = 0x1e;
    public static final int CODE_31_B = 0x1f;
    public static final int CODE_32_B = 0x20;

    /**
     * Same ints as CODE_1_C and CODE_2_C below, so either name can be used in a comparison with
     * the same result.
     */
    public static final int CODE_1 = 0x01;
    public static final int CODE_2 = 0x02;
    public static final String KEY_CITY = "city";
    public static final String KEY_BRANCH_BANK = "branchBank";
    public static final String KEY_DEAL_TYPE="dealtype";
    public static final String KEY_GESTURE="gesture";
    public static final String KEY_LOGIN_FROM_GESTURE = "login_from_gesture";
    public static final String KEY_GESTURE_NEED_SET = "gesture_need_set";//手势是否需要设置
    public static final String  KEY_HISTORY_INFO="historyinfo";//历史信息
    public static final String KEY_HAS_INVEST = "hasinvest";
    public static final String KEY_RESET_TRAN_PWD = "reset_tranpwd";//重置交易密码
    public static final String KEY_POSITION="position";
    public static final String KEY_SUB_CONTRACT_NO="subContractNo";
    public static final String KEY_INVESTMENT_INFO="InvestmentInfo";
    public static final String KEY_TO_MAIN="tomain";
    public static final String KEY_NOT_INVEST_SUM="notInvestSum";
    public static final String KEY_PRODUCT_INTEREST_RATE="ProductInterestRate";
    public static final String KEY_PRODUCT_TERM_STR="ProductTermStr";
    public static final String KEY_LOGIN_GESTURE_MAX_TRY="login_from_gesture_max_try";
    public static final String KEY_LOGIN_GESTURE_CHANGE_ACCOUNT="login_from_gesture_change_account";

    public static final String KEY_WHERE="where";
    public static final String  KEY_INVEST_DETAIL="invest_detail";
    public static final String  KEY_ACCOUNT_SETTING="account_setting";
    public  static final  String  KEY_OLD_PHONE="old_phone";//原手机号
    public  static final  String  KEY_CERD="cerd";//身份证号
    /**
     * KEY_CODE_10_A, KEY_CODE_10 and KEY_CODE_10_B all hold "10". String equals compares content,
     * so any one of them matches the same incoming code. In a String switch only one of them may
     * appear as a case label.
     */
    public static final String  KEY_CODE_10_A="10";

    public static final String KEY_LOCAL_URL="local_url";
    public static final String KEY_WEB_URL="web_url";





    public static final String KEY_BTN_DES="btn_des";
    public static final String KEY_TV_MSG_DES="tv_msg_des";
    public static final String KEY_IMAGE_CODE="imageCode"; //图片验证码

    public static final String KEY_QUESTION_ID = "questionId";
    public static final String KEY_INVITE_CODE = "inviteCode";
    public static final String KEY_ANSWER = "answer";


    public static final String KEY_PHONE="phone";
    public static final String KEY_CHECK_CODE="checkcode";
    public static final String KEY_PASSWORD="password";
    public static final String KEY_REST_QUESTION="Restquestion";
    public static final String KEY_SELECTED_QUESTION_NAME="selectedquestion_name";
    public static final String KEY_FROM_ACTIVITY_TO_SMS_CODE_AND_TRAN_PWD="PARAS_From_Activity_to_SmsCodeAndTranpwd";
    public static final String KEY_FROM_ACTIVITY_TO_BIND_CARD_LIST="PARAS_From_Activity_to_bindCardList";
    public static final String KEY_ITEM_NAME="itemName";
    public static final String KEY_RECORD_INFO="recordInfo";
    public static final String KEY_BEGIN_AMOUNT="beginAmount";
    public static final String KEY_PER_AMOUNT="perAmount";
    public static final String KEY_TERM="term";
    public static final String KEY_TERM_FLAG="term_flag";
    public static final String KEY_RATE="rate";
    public static final String KEY_RESULT_NEW_INVEST_DETAIL="resultNewInvestDetail";
    public static final String KEY_ADD_RATE="add_rate";
    /**
     * Holds the same string as KEY_SUB_CONTRACT_NO, so a value stored under either name is read
     * back under the other.
     */
    public static final String KEY_SUB_CONTRACT_NO_2="subContractNo";
    public static final String KEY_ATTACHMENT_NAME="attachmentName";
    public static final String KEY_MY_INVEST_INFO="myInvestInfo";

    /**
     * These five strings are not final, so any class can reassign them at runtime and every later
     * reader sees the new value. Because they are not constants, they are read at runtime rather
     * than copied into callers, and they cannot be used as case labels in a String switch.
     */
    public static String KEY_FROM_TYPE="from_type";

    public static String KEY_MAIN_TEB="main_teb";
    public static String KEY_ACCOUNT_SETTING_2="accountsetting";
    public static String KEY_LOGIN_TIMEOUT_INVEST_BUY="login_time_out_invest_buy";
    public static String KEY_LOGIN_TIMEOUT="login_time_out";

    public static final String KEY_BORROW_PWD = "borrowpwd";
    public static final String KEY_LOAN_PWD = "loanpwd";
    public static final String KEY_XIAMEN_JS_CALLBACK = "xiamen_js_callback";
    public static final String KEY_JS_INTERFACE_TAG = "js_interface_tag";

    public static final String KEY_INVITE="invite";
    public static final String KEY_LOTTERY="lottery";

    public static final String KEY_DEPOSIT_BANK_RESULT ="depositBankResult" ;
    public static final String KEY_NET_PDF_URL ="net_pdf_url" ;
    public static final String KEY_PDF_TITLE ="pdf_title" ;
    public static final String KEY_POST_DATA ="post_data" ;
    public static final String KEY_XIAMEN_TRANS_TYPE = "xiaMenTransType";
    public static final String KEY_WITHDRAW = "withDraw";//提现
    public static final String KEY_RECHARGE = "recharge";//充值
    public static final String KEY_TRANSFER_RECHARGE = "transferRecharge";
    public static final String KEY_ONLINE_SIGN = "onlineSign";//在线签署
    public static  final String KEY_INVEST = "invest";
    public static final String KEY_TENDER_AUTH = "tenderAuth";
    public static  final String KEY_REGISTER = "register";//注册
    public static final String KEY_BIND_CARD = "bindCard";//绑卡
    public static final String KEY_CHANGE_MOBILE = "changeMobile";//修改手机号
    public static final String KEY_CHANGE_TRADE_PWD = "changeTradePwd";//重置交易密码
    public static final String KEY_BIZ_CHECK_CONFIRM = "bizCheckConfirm";
    public static final String KEY_XIAMEN_RECHARGE_CHANNEL = "xiaMenRechargeChannel";




    /**
     * These are strings, separate from the int CODE_1 and CODE_2. For example, "1".equals(1) is
     * false because the int is boxed to an Integer, so a code must be compared against the
     * constant of matching type.
     */
    public static final String KEY_CODE_1 = "1";
    public static final String KEY_CODE_2 = "2";



    public static final String  KEY_LOCAL_HTML="local_html";
    public static final String  KEY_SHARE_TYPE="share_type";
    public static final String  KEY_SHARE_SERIAL_NO="share_serioNo";
    public static final String  KEY_SHARE_TERM_DES="share_termdes";
    public static final String  KEY_SHARE_RATE="share_rate";

    public static final String  KEY_SHARE_BEGIN_AMT="share_beginAmt";
    public static final String  KEY_SHARE_TITLE="share_title";
    public static final String  KEY_SHARE_CONTENT="share_content";
    public static final String  KEY_SHARE_URL="share_url";


    public static final int CODE_3=0x03;

    /**
     * Four-digit string codes are compared as exact text, so "0013" does not match "13". Leading
     * zeros must be kept whenever such a code is parsed, stored or built before comparison.
     */
    public static final String KEY_CODE_0013="0013";
    public static final String KEY_CODE_0014="0014";

    public static final String KEY_CODE_1001="1001";
    public static final String KEY_CODE_1002="1002";
    public static final String KEY_CODE_1003="1003";
    public static final String KEY_CODE_1004="1004";
    public static final String KEY_CODE_1005="1005";

    public static final String KEY_CODE_3001="3001";

    public static final String KEY_CODE_2101="2101";
    public static final String KEY_CODE_2102="2102";
    public static final String KEY_CODE_2103="2103";
    public static final String KEY_CODE_2104="2104";
    public static final String KEY_CODE_2105="2105";
    public static final String KEY_CODE_2106="2106";
    public static final String KEY_CODE_2107="2107";
    public static final String KEY_CODE_2108="2108";
    public static final String KEY_CODE_2109="2109";
    public static final String KEY_CODE_2110="2110";
    public static final String KEY_CODE_2111="2111";
    public static final String KEY_CODE_2112="2112";
    public static final String KEY_CODE_2113="2113";
    public  static final  String KEY_CODE_2117="2117";


    public static final String KEY_CODE_2201="2201";
    public static final String KEY_CODE_2202="2202";
    public static final String KEY_CODE_2203="2203";
    public static final String KEY_CODE_2204="2204";


    //优惠券

    public static final String KEY_USE_COUPON_ID="usecouponid";//使用优惠券ID
    public static final String KEY_COUPON_LIST="couponlist";//优惠券列表
    public static final String KEY_COUPON_VALUE="coupon_value";//优惠券value
    public static final String KEY_COUPON_TYPE="coupon_type";//优惠券type
    public static final String KEY_COUPON_TERM="coupon_term";//优惠券期限
    public static final String KEY_COUPON_AMOUNT="coupon_amount";//优惠券金额
    public static final String KEY_COUPON_NOT_USE="coupon_not_use";//不使用优惠券



    public  static  final  String KEY_ACCOUNT_TYPE="account_type";

    /**
     * "02" and "01" are different strings from KEY_CODE_2 ("2") and KEY_CODE_1 ("1"); for example
     * "02".equals("2") is false. The two-digit and one-digit forms are therefore not
     * interchangeable. KEY_CODE_10 through KEY_CODE_60 repeat the values of KEY_CODE_10_B through
     * KEY_CODE_60_B.
     */
    public  static  final  String KEY_CODE_02 = "02";
    public  static  final  String KEY_CODE_01 = "01";
    public  static  final  String KEY_CODE_10 = "10";
    public  static  final  String KEY_CODE_20 = "20";
    public  static  final  String KEY_CODE_30 = "30";
    public  static  final  String KEY_CODE_40 = "40";
    public  static  final  String KEY_CODE_50 = "50";
    public  static  final  String KEY_CODE_60 = "60";

    /**
     * The value begins with a space, so a lookup must use this constant or the identical string
     * including that space. "ReservedPhoneNumber" without it is a different key.
     */
    public static final String  KEY_RESERVED_PHONE_NUMBER=" ReservedPhoneNumber";//预留手机号



    public static final String KEY_BANNER_PIC="banner_pic";
    public static final String KEY_BANNER_CONTENT="banner_content";
    public static final String KEY_BANNER_SHARE="banner_share";

    //冻结金额
    private  static  final  String  KEY_FROZEN_BALANCE="frozenBalance";




    /**
     * Declared long (1000L), so arithmetic with it runs in 64 bits. For example, 3_000_000 seconds
     * * 1000L gives 3_000_000_000, whereas the same product in int would pass 2_147_483_647 and
     * wrap to a negative number. Dividing a millisecond count by it truncates toward zero: 2_999 /
     * 1000L = 2.
     */
    public static final long MILLIS_PER_SECOND = 1000L;

    public static final String KEY_SPECIFY_PAGE = "SpecifyPage";






    public static final String KEY_BULLETIN = "bulletin";//公告
    //推送位置
    public static final String KEY_PUSH_POSITION="pushPosition";

    /**
     * "0000" differs from KEY_CODE_0 ("0") and from "00", since only exact text matches under
     * equals.
     */
    public static final String KEY_CODE_0000="0000";
    public static final String KEY_CODE_0011="0011";
    public static final String KEY_CODE_0012="0012";

    public final static int CODE_4 = 0x04;
    public static final String KEY_CODE_4007  ="4007";


    public static final String KEY_CODE_5001="5001";
    public static final String KEY_CODE_5002="5002";


    public static final String KEY_CODE_9999="9999";

    /**
     * These hold the same ints as CODE_1, CODE_3 and CODE_2. CODE_0_C is 0, which is also the
     * default of an int field that was never assigned, so such a field compares equal to it.
     */
    public final static int CODE_1_C = 0x01;
    public final static int CODE_3_C = 0x03;
    public final static int CODE_2_C = 0x02;
    public final static int CODE_0_C = 0x00;
    public static final String KEY_CODE_0 = "0";

    public static final String KEY_CODE_10_B="10";
    public static final String KEY_CODE_20_B="20";
    public static final String KEY_CODE_30_B="30";
    public static final String KEY_CODE_40_B="40";
    public static final String KEY_CODE_50_B="50";
    public static final String KEY_CODE_60_B="60";
    /**
     * Mutable static state rather than constants. currentIndex starts at 0, the int default, and
     * enabledFlag starts true; both last as long as the class stays loaded and are shared by every
     * caller. Access is not synchronized, so callers on several threads must coordinate reads and
     * writes themselves.
     */
    public static int currentIndex;
    public static boolean enabledFlag = true;
    public  static  final  String KEY_REAL_NAME="real_name";
    public  static  final  String KEY_CERT_ID="cert_id";
    public static final String KEY_SMS_CODE="sms_code";
    public static final String KEY_USER_ID="userId";
    public static final String KEY_IS_FIRST="isfirst";
    public static final String KEY_REGISTER_FLAG="REGEISTE";
    public static final String KEY_IS_DIRECT = "isdirect";

    public static final String KEY_INSURANCE = "Insurance";
    public static final String KEY_INSURANCE_TYPE = "Insurance_Type";
    public static final String KEY_INVEST_BEGIN_AMT = "invest_beginAmt";
    public static final String KEY_INVEST_RATE = "invest_rate";
    public static final String KEY_INVEST_TERM = "invest_term";
    public static final String KEY_SIGN_APPLY_NO = "SIGN_APPLYNO";
    public static final String KEY_SIGN_PRO_NAME = "SIGN_PRO_NAME";
    public static final String KEY_SELECTED_BANK_SERIAL_NO = "selected_bank_serialNo";
    public static final String KEY_PROVINCE = "province";
    public static final String KEY_USER_INFO_JSON = "userInfoJson";

    public  static  final  String KEY_CODE_2205="2205";
    public  static  final  String KEY_CODE_2206="2206";
    public static final String KEY_CODE_2207 = "2207";
    public static final String KEY_CODE_2208 = "2208";
    public static final String KEY_CODE_2209 = "2209";
    public static final String KEY_CODE_2210 = "2210";
    public static final String KEY_CODE_2212 = "2212";
    public static final String KEY_CODE_2213 = "2213";
    public static final String KEY_CODE_2214 = "2214";
    public static final String KEY_CODE_2301 = "2301";
    public static final String KEY_CODE_2302 = "2302";
    public static final String KEY_CODE_2303 = "2303";
    public static final String KEY_CODE_2304 = "2304";
    public static final String KEY_CODE_2305 = "2305";
    public static final String KEY_CODE_2306 = "2306";
    public static final String KEY_CODE_2307 = "2307";
    public static final String KEY_CODE_2308 = "2308";
    public static final String KEY_CODE_2309 = "2309";
    public static final String KEY_CODE_2403 = "2403";

    public static final String KEY_CODE_3299 = "3299";

    public static final String KEY_CODE_4001 = "4001";
    public static final String KEY_CODE_4002 = "4002";
    public static final String KEY_CODE_4003 = "4003";
    public static final String KEY_CODE_4004 = "4004";
    public static final String KEY_CODE_4005 = "4005";
    public static final String KEY_CODE_4006 = "4006";

    /**
     * CODE_5 through CODE_25 count up by one in hex, e.g. 0x0a = 10, 0x0f = 15, 0x10 = 16 and 0x19
     * = 1*16+9 = 25.
     */
    public final static int CODE_5 = 0x05;

    public final static int CODE_6 = 0x06;
    public final static int CODE_7 = 0x07;
    public final static int CODE_8 = 0x08;
    public final static int CODE_9 = 0x09;
    public final static int CODE_10 = 0x0a;
    public final static int CODE_11 = 0x0b;
    public final static int CODE_12 = 0x0c;
    public final static int CODE_13 = 0x0d;
    public final static int CODE_14 = 0x0e;
    public final static int CODE_15 = 0x0f;
    public final static int CODE_16 = 0x10;
    public final static int CODE_17 = 0x11;
    public final static int CODE_18 = 0x12;
    public final static int CODE_19 = 0x13;
    public final static int CODE_20 = 0x14;
    public final static int CODE_21 = 0x15;
    public final static int CODE_22 = 0x16;
    public final static int CODE_23 = 0x17;
    public final static int CODE_24 = 0x18;
    public final static int CODE_25 = 0x19;
    /**
     * 0x15 = 21, the same int as CODE_21, so the two names are equal under ==.
     */
    public final static int CODE_21_B = 0x15;
    private  static final String  KEY_USABLE_BALANCE="usableBalance";
    private static final String KEY_HAS_BORROW_ACCOUNT = "hasborrowaccount";

}
