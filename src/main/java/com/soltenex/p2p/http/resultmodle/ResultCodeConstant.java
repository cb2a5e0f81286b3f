/*
 * Holds the string codes the server sends for investment-list statuses, project statuses,
 * loan-term flags and auto-invest settings, and maps them to display text, drawable labels and
 * bank resources. Each lookup calls equals on the constant and passes in the incoming code, so a
 * null code reaches the default branch instead of throwing. Bank name, logo and background come
 * from the settings singleton. Logo and background names are then turned into drawable ids in the
 * app's own package. The view helpers put those results on screen, and they tolerate bad ids and
 * empty text.
 */
package com.soltenex.p2p.http.resultmodle;

import android.view.View;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.application.AndroidApplication;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.prefs.settings;

public class ResultCodeConstant {

    public final static String invest_autoTypeFlag_3 = "3";

    public final static String invest_autoStatus_2 = "2";

    /**
     * getLoanTermFlageDes tests only 010 and 030 by name, so 020 and any other value take its
     * month branch.
     */
    public final static String loanTermFlag_010 = "010";
    public final static String loanTermFlag_020 = "020";
    public final static String loanTermFlag_030 = "030";


    /**
     * Constant names do not match their values: _00 is "0", _10 is "1", _30 is "3". Lookups
     * compare against the values, so a server code "1" matches myInvestList_status_10.
     */
    public final static String myInvestList_status_00 = "0";
    public final static String myInvestList_status_10 = "1";
    public final static String myInvestList_status_20 = "2";
    public final static String myInvestList_status_22 = "22";
    public final static String myInvestList_status_30 = "3";
    public final static String myInvestList_status_60 = "60";
    public final static String myInvestList_status_61 = "61";
    public static String myInvestList_status_91_msg = "待赔偿";
    public static int myInvestList_status_91_src = R.drawable.label_daipeichang;
    public final static String myInvestList_status_96 = "96";
    public final static String myInvestList_status_96_msg = "线下已赔偿";
    public static final int myInvestList_status_96_src = R.drawable.label_yipeichang;
    public static String myInvestList_status_93 = "93";
    public static String myInvestList_status_93_msg = "待赔偿";
    public static int myInvestList_status_93_src = R.drawable.label_daipeichang;
    public static String myInvestList_status_94 = "94";
    public static String myInvestList_status_94_msg = "已赔偿";
    public static int myInvestList_status_94_src = R.drawable.label_yipeichang;
    public static String myInvestList_status_930 = "930";
    public static String myInvestList_status_930_msg = "已赔偿";
    public static int myInvestList_status_930_src = R.drawable.label_yipeichang;

    /**
     * Codes 91, 93, 94 and 930 and their labels are not tested by the lookup methods below, so
     * those methods send such codes to their default branch.
     */
    public static String myInvestList_stat_61us_91 = "91";


    public static String myInvestList_status_all = "all";
    public static final int myInvestList_status_00_src = R.drawable.label_shenqingzhong;
    public static final int myInvestList_status_10_src = R.drawable.label_chiyouzhong;
    public static final int myInvestList_status_20_src = R.drawable.label_shenqingshibai;
    public static final int myInvestList_status_22_src = R.drawable.label_shenqingshibai;
    public static final int myInvestList_status_30_src = R.drawable.label_yijieshu;
    public static final int myInvestList_status_60_src = R.drawable.label_daipeichang;
    public static final int myInvestList_status_61_src = R.drawable.label_yipeichang;

    public static String myInvestList_status_00_msg = "申请中";
    public static final String myInvestList_status_10_msg = "持有中";
    public static final String myInvestList_status_20_msg = "申请失败";
    public static final String myInvestList_status_22_msg = "申请失败";
    public static final String myInvestList_status_30_msg = "已结束";
    public static final String myInvestList_status_60_msg = "待赔偿";
    public static final String myInvestList_status_61_msg = "已赔偿";
    public static String myInvestList_status_all_msg = "全部";


    public static String projectType_100 = "100";
    public static final String projectType_110 = "110";
    public static final String projectType_120 = "120";
    public static final String projectType_130 = "130";
    public static final String projectType_140 = "140";
    public static final String projectType_150 = "150";

    public static String invest_autoStatus_0 = "0";
    public static String invest_autoStatus_1 = "1";

    /**
     * getStatusDes maps codes 1 to 8 to these messages. Codes 2 and 4 share one message, and so do
     * 7 and 8.
     */
    public final static String invest_status_1 = "1";
    public final static String invest_status_1_msg = "即将发售";
    public final static String invest_status_2 = "2";
    public final static String invest_status_2_msg = "已满标";
    public final static String invest_status_3 = "3";
    public final static String invest_status_3_msg = "立即出借";
    public final static String invest_status_4 = "4";
    public final static String invest_status_4_msg = "已满标";
    public final static String invest_status_5 = "5";
    public final static String invest_status_5_msg = "还款中";
    public final static String invest_status_6 = "6";
    public final static String invest_status_6_msg = "已完结";
    public final static String invest_status_7 = "7";
    public final static String invest_status_7_msg = "已结束";
    public final static String invest_status_8 = "8";
    public final static String invest_status_8_msg = "已结束";

    /**
     * Any exception from setBackgroundResource is printed and swallowed. This covers a null view,
     * or a missing id such as the -1 that getBankLogo and getBankBg return, so the caller
     * continues without a background change.
     */
    public static void setImage(View img, int src) {
        try {
            img.setBackgroundResource(src);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Text that StringUtils.isEmpty reports as empty leaves the view untouched, so whatever it
     * showed before stays visible.
     */
    public static void setText(TextView tv, String text) {
        if (StringUtils.isEmpty(text)) {
        } else {
            tv.setText(text);
        }
    }

    /**
     * Tests codes in order 1 to 8 and returns the first match, for example "3" gives
     * invest_status_3_msg. Null or unknown codes return "" rather than null.
     */
    public static String getStatusDes(String status) {
        if (invest_status_1.equals(status))
            return invest_status_1_msg;
        else if (invest_status_2.equals(status))
            return invest_status_2_msg;
        else if (invest_status_3.equals(status))
            return invest_status_3_msg;
        else if (invest_status_4.equals(status))
            return invest_status_4_msg;
        else if (invest_status_5.equals(status))
            return invest_status_5_msg;
        else if (invest_status_6.equals(status))
            return invest_status_6_msg;
        else if (invest_status_7.equals(status))
            return invest_status_7_msg;
        else if (invest_status_8.equals(status))
            return invest_status_8_msg;
        return "";
    }

    /**
     * Checks 00, 10, 20, 30, 22, 60, 61 and 96 in that order. Every other code, including null and
     * "93", gets the status-20 drawable, so the result is always a valid drawable id.
     */
    public static int getMyInvestList_status(String status) {

        if (myInvestList_status_00.equals(status))
            return myInvestList_status_00_src;
        else if (myInvestList_status_10.equals(status))
            return myInvestList_status_10_src;
        else if (myInvestList_status_20.equals(status))
            return myInvestList_status_20_src;
        else if (myInvestList_status_30.equals(status))
            return myInvestList_status_30_src;
        else if (myInvestList_status_22.equals(status))
            return myInvestList_status_22_src;
        else if (myInvestList_status_60.equals(status))
            return myInvestList_status_60_src;
        else if (myInvestList_status_61.equals(status))
            return myInvestList_status_61_src;
        else if (myInvestList_status_96.equals(status))
            return myInvestList_status_96_src;
        return myInvestList_status_20_src;
    }

    /**
     * Only 96, 60 and 61 have their own message here. Every other code, for example "1", returns
     * myInvestList_status_20_msg rather than the 10 message.
     */
    public static String getMyInvestList_msg(String status) {
        if (myInvestList_status_96.equals(status))
            return myInvestList_status_96_msg;
        else if (myInvestList_status_60.equals(status))
            return myInvestList_status_60_msg;
        else if (myInvestList_status_61.equals(status))
            return myInvestList_status_61_msg;
        return myInvestList_status_20_msg;
    }

    /**
     * Passes the code straight to the settings singleton; any default for an unknown code comes
     * from there.
     */
    public static String getBankName(String bankCode) {
        return settings.getInstance().getBankName(bankCode);
    }

    /**
     * Reads a drawable name from settings and resolves it with getIdentifier. An empty name gives
     * -1, but a name with no matching drawable makes getIdentifier return 0, so callers can
     * receive either value.
     */
    public static int getBankLogo(String bankCode) {
        String logo = settings.getInstance().getBankLogoName(bankCode);
        if (!StringUtils.isEmpty(logo))
            return AndroidApplication.getAppContext().getResources()
                    .getIdentifier(logo, "drawable", "com.soltenex.p2p");
        else
            return -1;
    }

    /**
     * Same two-step lookup as getBankLogo, using the background name instead. It can return -1 for
     * an empty name or 0 for an unknown one.
     */
    public static int getBankBg(String bankCode) {
        String bg = settings.getInstance().getBankBgName(bankCode);

        if (!StringUtils.isEmpty(bg))
            return AndroidApplication.getAppContext().getResources()
                    .getIdentifier(bg, "drawable", "com.soltenex.p2p");
        else
            return -1;

    }

    /**
     * Builds a string resource name as key + "_" + code, for example key "err" and code "101" give
     * "err_101". If no such resource exists, getIdentifier returns 0 and getString(0) throws,
     * which is caught, so the method returns null.
     */
    public static String getMsg(String key, String code) {
        try {
            int msg = AndroidApplication.getAppContext().getResources()
                    .getIdentifier(key + "_" + code, "string", "com.soltenex.p2p");
            return AndroidApplication.getAppContext().getResources()
                    .getString(msg);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 描述：标的期限类型标识
     */
    public static String getLoanTermFlageDes(String loanTermFlage) {

        // 010 gives the DAY string and 030 the YEAR string. Any other flag, including 020 and
        // null, gives ENTRIES and MONTH joined together with no separator.
        if (loanTermFlag_010.equals(loanTermFlage)) {
            return AndroidApplication.getAppContext().getResources()
                    .getString(R.string.DAY);
        } else if (loanTermFlag_030.equals(loanTermFlage)) {
            return AndroidApplication.getAppContext().getResources()
                    .getString(R.string.YEAR);
        } else
            return AndroidApplication.getAppContext().getResources()
                    .getString(R.string.ENTRIES)
                    + AndroidApplication.getAppContext().getResources()
                    .getString(R.string.MONTH);
    }

    /**
     * 描述:是否签署
     */
    public static boolean isSigned(String status) {
        // Only "1" counts as signed. "0", null and every other value return false.
        if ("0".equals(status)) {
            return false;
        } else if ("1".equals(status)) {
            return true;
        }
        return false;
    }
}
