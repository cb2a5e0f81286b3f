/*
 * Persists login state, session cookies, cached account figures and screen flags as key/value
 * entries through the SharedPrefs singleton, and each getter returns a fixed default (0, false or
 * an empty string) when its key was never written. Cookies captured by saveCookies are stored one
 * per key, and getCookies joins them back into one semicolon-separated value. getUserInfo and
 * isLoggedIn work out login state from the stored user JSON together with the stored user id, so
 * both must be set for a session to count as logged in. clearAll and clearUserData reset a chosen
 * subset of these keys. Several keys end with a user id, so clearing one user's entries leaves
 * other users' entries in place.
 */
package com.soltenex.p2p.utils.prefs;

import com.soltenex.p2p.activity.account.trade.TradeRecordListFragment;
import com.soltenex.p2p.activity.login.LoginActivity;
import com.soltenex.p2p.activity.pwd.GesturePwdActivity;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.base.BaseFragment;
import com.soltenex.p2p.fragment.AccountFragment;
import com.soltenex.p2p.http.resultmodle.ResultUserInfo;
import com.soltenex.p2p.utils.JsonUtil;
import com.soltenex.p2p.utils.SharedPrefs;
import com.soltenex.p2p.utils.StringUtils;

/**
 * <p>
 * Application设置类
 */
public class AppSettings {

    /**
     * The one shared instance; it holds no state of its own, because every accessor reads and
     * writes through SharedPrefs.
     */
    private volatile static AppSettings instance = null;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public int getIsFirst() {
        return SharedPrefs.getInstance().getInt("isfirst", 0);
    }

    public void setIsFirst(int isFirst) {
        SharedPrefs.getInstance().putInt("isfirst", isFirst);
    }

    /**
     * The key string must stay exactly as written, or values saved under it earlier will no longer
     * be found.
     */
    public boolean isRegistered() {
        return SharedPrefs.getInstance().getBoolean("REGEISTE", false);
    }

    public void setRegistered(boolean isRegistered) {
        SharedPrefs.getInstance().putBoolean("REGEISTE", isRegistered);
    }

    /**
     * getUserInfo copies this id into the parsed profile's phone field, and an empty id makes
     * getUserInfo report no login.
     */
    public String getUserId() {
        return SharedPrefs.getInstance().getString("userId", "");
    }

    public void setUserId(String userId) {
        SharedPrefs.getInstance().putString("userId", userId);
    }


    /**
     * Raw JSON of the user profile, which getUserInfo parses into ResultUserInfo.
     */
    public String getUserInfoJson() {
        return SharedPrefs.getInstance().getString("userInfoJson", "");
    }

    public void setUserInfoJson(String infoJson) {
        SharedPrefs.getInstance().putString("userInfoJson", infoJson);
    }

    public void setToken(String token) {
        SharedPrefs.getInstance().putString("token", token);
    }

    /**
     * Empty when no token is stored, and in that case getCookies leaves the token segment off.
     */
    public String getToken() {
        return SharedPrefs.getInstance().getString("token", "");
    }

    /**
     * Holds the whole cookie segment cut out by saveCookies, name included, such as
     * "F5_COOKIE_BRH=a", not the bare value; the JSESSIONID and cookiesession1 entries below are
     * stored the same way.
     */
    public String getF5Cookie() {
        return SharedPrefs.getInstance().getString("F5_COOKIE_BRH", "");
    }

    public void setF5Cookie(String jsession) {
        SharedPrefs.getInstance().putString("F5_COOKIE_BRH", jsession);
    }

    public String getJSessionId() {
        return SharedPrefs.getInstance().getString("JSESSIONID",
                "");
    }

    public void setJSessionId(String jsession) {

        SharedPrefs.getInstance().putString("JSESSIONID", jsession);
    }

    public String getCookieSession1() {

        return SharedPrefs.getInstance().getString("cookiesession1",
                "");
    }

    public void setCookieSession1(String sessionID) {
        SharedPrefs.getInstance().putString("cookiesession1", sessionID);
    }


    /**
     * Joins the three stored segments with ';' in a fixed order and adds the token as a fourth
     * segment only when one is stored. Example: "F5_COOKIE_BRH=a", "JSESSIONID=b",
     * "cookiesession1=c" and token "t" give "F5_COOKIE_BRH=a;JSESSIONID=b;cookiesession1=c;t". A
     * segment that was never saved comes out empty, so the result can contain ";;".
     */
    public String getCookies() {
        if (StringUtils.isEmpty(getToken())) {
            return getF5Cookie() + ";" + getJSessionId() + ";" + getCookieSession1();
        } else {
            return getF5Cookie() + ";" + getJSessionId() + ";" + getCookieSession1() + ";" + getToken();
        }
    }

    /**
     * Splits a raw cookie header on ';' and stores each piece that names one of the three known
     * cookies; other pieces are ignored. Nothing is stored when StringUtils.isEmpty reports the
     * input empty, and a cookie missing from the header keeps its earlier stored value.
     */
    public void saveCookies(String brhCookies) {
        if (StringUtils.isEmpty(brhCookies)) {
            return;
        } else {
            String[] brhCookiesArray = brhCookies.split(";");
            for (int i = 0; i < brhCookiesArray.length; i++) {
                // Each piece is checked against the names in the order F5, JSESSIONID,
                // cookiesession1, and only the first match is used. Cutting at indexOf drops any
                // text before the name, so " JSESSIONID=b" is stored as "JSESSIONID=b".
                if (brhCookiesArray[i].contains("F5_COOKIE_BRH")) {
                    brhCookiesArray[i] = brhCookiesArray[i].substring(brhCookiesArray[i].indexOf("F5_COOKIE_BRH"));
                    setF5Cookie(brhCookiesArray[i]);
                } else if (brhCookiesArray[i].contains("JSESSIONID")) {
                    brhCookiesArray[i] = brhCookiesArray[i].substring(brhCookiesArray[i].indexOf("JSESSIONID"));
                    setJSessionId(brhCookiesArray[i]);
                } else if (brhCookiesArray[i].contains("cookiesession1")) {
                    brhCookiesArray[i] = brhCookiesArray[i].substring(brhCookiesArray[i].indexOf("cookiesession1"));
                    setCookieSession1(brhCookiesArray[i]);
                }
            }
        }
    }

    /**
     * Returns the parsed profile only when both the stored JSON and the stored user id are
     * non-empty, with the profile's phone field replaced by the user id. Parse errors are caught,
     * printed and reported as null.
     */
    public ResultUserInfo getUserInfo() {
        String userInfoJson = getUserInfoJson();
        if (StringUtils.isEmpty(userInfoJson)) {
            return null;
        } else {
            try {
                ResultUserInfo userInfo = JsonUtil.getInstance().fromJson(userInfoJson,
                        ResultUserInfo.class);
                userInfo.phone = getUserId();
                if (userInfo != null && !StringUtils.isEmpty(getUserId())) {
                    return userInfo;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Login depends only on getUserInfo, so emptying either the user id or the profile JSON counts
     * as logged out.
     */
    public boolean isLoggedIn() {
        return getUserInfo() != null;
    }


    /**
     * Empties only the id and the profile JSON; cookies, the token and cached account data stay
     * until clearCookies or clearUserData run.
     */
    public void clearLoginInfo() {
        setUserId("");
        setUserInfoJson("");
    }

    /**
     * Resets the three cookie segments but not the token, so getCookies afterwards returns ";;" or
     * ";;" followed by the token.
     */
    public void clearCookies() {
        setF5Cookie("");
        setJSessionId("");
        setCookieSession1("");
    }

    /**
     * Int access for callers that pass their own key; a missing key reads as 0.
     */
    public int getInt(String key) {
        return SharedPrefs.getInstance().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        SharedPrefs.getInstance().putInt(key, value);
    }

    public void setLoginPhone(String mLoginPhone) {
        SharedPrefs.getInstance().putString("LoginPhone", mLoginPhone);
    }

    public String getLoginPhone() {
        return SharedPrefs.getInstance().getString("LoginPhone", "");
    }

    public String getPasswordLocal() {
        return SharedPrefs.getInstance().getString("password_local", "");
    }

    public void setPasswordLocal(String password_local) {
        SharedPrefs.getInstance().putString("password_local", password_local);
    }


    /**
     * VersionChecker sets this to false when the version request fails with a network error.
     */
    public void setNeedUpdate(boolean needUpdate) {
        SharedPrefs.getInstance().putBoolean("NEEDUPDATE", needUpdate);
    }

    public Boolean getNeedUpdate() {
        return SharedPrefs.getInstance().getBoolean("NEEDUPDATE", false);
    }

    public Boolean getDisplayOn() {
        return SharedPrefs.getInstance().getBoolean("DISPLAYON", false);
    }

    public void setDisplayOn(boolean display) {
        SharedPrefs.getInstance().putBoolean("DISPLAYON", display);
    }

    public void setIsAssessment(String isOrNOT) {
        SharedPrefs.getInstance().putString("IsAssessment", isOrNOT);
    }

    public String getIsAssessment() {
        return SharedPrefs.getInstance().getString("IsAssessment", "");
    }

    /**
     * Stored per user under "RiskName" followed by the user id, so each user has a separate entry;
     * the card list and statistics accessors below use the same scheme.
     */
    public void setRiskName(String mRiskName, String userId) {
        SharedPrefs.getInstance().putString("RiskName" + userId, mRiskName);
    }

    public String getRiskName(String userId) {
        return SharedPrefs.getInstance().getString("RiskName" + userId, "");
    }

    public void setOvertimeFlag(boolean overtimeflag) {
        SharedPrefs.getInstance().putBoolean("overtimeflag", overtimeflag);
    }

    public Boolean getOvertimeFlag() {
        return SharedPrefs.getInstance().getBoolean("overtimeflag", false);
    }

    public String getIndustry() {
        return SharedPrefs.getInstance().getString("industry", "");
    }

    public void setIndustry(String mIndustry) {
        SharedPrefs.getInstance().putString("industry", mIndustry);
    }

    public String getProfession() {
        return SharedPrefs.getInstance().getString("profession", "");
    }

    public void setProfession(String mProfession) {
        SharedPrefs.getInstance().putString("profession", mProfession);
    }

    public void setLendBindCardList(String lendBindCardList, String userId) {
        SharedPrefs.getInstance().putString("lendBindCardList" + userId, lendBindCardList);
    }

    public String getLendBindCardList(String userId) {
        return SharedPrefs.getInstance().getString("lendBindCardList" + userId, "");
    }

    public void setBorrowBindCardList(String borrowBindCardList, String userId) {
        SharedPrefs.getInstance().putString("borrowBindCardList" + userId, borrowBindCardList);
    }

    public String getBorrowBindCardList(String userId) {
        return SharedPrefs.getInstance().getString("borrowBindCardList" + userId, "");
    }

    public String getInvestStatis(String userId) {
        return SharedPrefs.getInstance().getString("InvestStatis" + userId, "");
    }

    public void setInvestStatis(String mInvestStatis, String userId) {
        SharedPrefs.getInstance().putString("InvestStatis" + userId, mInvestStatis);
    }

    public String getQuestion() {
        return SharedPrefs.getInstance().getString("question", "");
    }

    public void setBorrowStatis(String mBorrowStatis,String userId){
        SharedPrefs.getInstance().putString("borrowStatis" + userId,mBorrowStatis);
    }

    public String getBorrowStatis(String userId){
        return SharedPrefs.getInstance().getString("borrowStatis" + userId,"");
    }


    public void setQuestion(String mQuestion) {
        SharedPrefs.getInstance().putString("question", mQuestion);
    }

    /**
     * JSON of the last ResultVersion that VersionChecker found newer than the app's version.
     */
    public void setVersionInfo(String resultVersionInfo) {
        SharedPrefs.getInstance().putString("VERSOBINFO", resultVersionInfo);
    }

    public String getVersionInfo() {
        return SharedPrefs.getInstance().getString("VERSOBINFO", "");
    }

    /**
     * Version the user chose to skip; VersionChecker compares it with the server's latest version
     * before it shows an update dialog for upgrade flag "20".
     */
    public void setNoUpdateNow(String version) {
        SharedPrefs.getInstance().putString("NOUPDATANOW", version);
    }

    public String getNoUpdateNow() {
        return SharedPrefs.getInstance().getString("NOUPDATANOW", "");
    }

    /**
     * The stored balance goes through StringUtils.emptyToDash, so callers get that method's result
     * for an empty value rather than a bare empty string; the other balance getters and
     * getRechargeAmount do the same.
     */
    public String getLendUsableBalance() {
        return StringUtils.emptyToDash(SharedPrefs.getInstance().getString("lendAccountUsableBalance", ""));
    }

    public void setLendUsableBalance(String lendUsableBalance) {
        SharedPrefs.getInstance().putString("lendAccountUsableBalance", lendUsableBalance);
    }

    public String getLendFrozenBalance() {
        return StringUtils.emptyToDash(SharedPrefs.getInstance().getString("lendAccountFrozenBalance", ""));
    }

    public void setLendFrozenBalance(String lendFrozenBalance) {
        SharedPrefs.getInstance().putString("lendAccountFrozenBalance", lendFrozenBalance);
    }

    public String getBorrowUsableBalance() {
        return StringUtils.emptyToDash(SharedPrefs.getInstance().getString("borrowAccountUsableBalance", ""));
    }

    public void setBorrowUsableBalance(String borrowUsableBalance) {
        SharedPrefs.getInstance().putString("borrowAccountUsableBalance", borrowUsableBalance);
    }

    public String getBorrowFrozenBalance() {
        return StringUtils.emptyToDash(SharedPrefs.getInstance().getString("borrowAccountFrozenBalance", ""));
    }

    public void setBorrowFrozenBalance(String borrowFrozenBalance) {
        SharedPrefs.getInstance().putString("borrowAccountFrozenBalance", borrowFrozenBalance);
    }

    public boolean hasBorrowAccount() {
        return SharedPrefs.getInstance().getBoolean("hasborrowaccount", false);
    }

    public void setHasBorrowAccount(boolean hasBorrowAccount) {
        SharedPrefs.getInstance().putBoolean("hasborrowaccount", hasBorrowAccount);
    }

    public void setLendAccountStatus(String lendAccountStatus) {
        SharedPrefs.getInstance().putString("lendAccountStatus", lendAccountStatus);
    }

    public String getLendAccountStatus() {
        return SharedPrefs.getInstance().getString("lendAccountStatus", "");
    }

    public void setBorrowAccountStatus(String borrowAccountStatus) {
        SharedPrefs.getInstance().putString("borrowAccountStatus", borrowAccountStatus);
    }

    public String getBorrowAccountStatus() {
        return SharedPrefs.getInstance().getString("borrowAccountStatus", "");
    }

    public void setCertNo(String certNo) {
        SharedPrefs.getInstance().putString("certNo", certNo);
    }

    public String getCertNo() {
        return SharedPrefs.getInstance().getString("certNo", "");
    }

    public void setCertName(String certName) {
        SharedPrefs.getInstance().putString("certName", certName);
    }

    public String getCertName() {
        return SharedPrefs.getInstance().getString("certName", "");
    }

    /**
     * Clears cookies first and then the user data; the token, login phone, local password, risk
     * name, industry, profession, question and app-level flags are not reset here.
     */
    public void clearAll() {
        clearCookies();
        clearUserData();
    }

    public void clearUserData() {
        // The id has to be read before clearLoginInfo empties it, because the per-user keys
        // cleared below are built from it; read afterwards, it would point at keys ending in an
        // empty id.
        String userId = getUserId();
        // The dialog flag is reset along with the account data, so updateBorrowDialogFlag can set
        // it again on a later visit.
        setBorrowDialogShow(false);
        clearLoginInfo();
        setLendFrozenBalance("");
        setLendUsableBalance("");
        setBorrowFrozenBalance("");
        setBorrowUsableBalance("");
        setBorrowAccountStatus("");
        setLendAccountStatus("");
        setBorrowStatis("", userId);
        setInvestStatis("", userId);
        setLendBindCardList("", userId);
        setBorrowBindCardList("", userId);
        // Resets the borrow-account flag and the certificate name and number, which hold no user
        // id in their keys, so one call covers them.
        setHasBorrowAccount(false);
        setCertName("");
        setCertNo("");
    }

    public boolean isBorrowDialogShown() {
        return SharedPrefs.getInstance().getBoolean("borrowDialogShow", false);
    }

    public void setBorrowDialogShow(boolean boo) {
        SharedPrefs.getInstance().putBoolean("borrowDialogShow", boo);
    }

    public boolean isReselectUser() {
        return SharedPrefs.getInstance().getBoolean("isReselectUser", false);
    }

    public void setReselectUser(boolean isFirst) {
        SharedPrefs.getInstance().putBoolean("isReselectUser", isFirst);
    }

    /**
     * Index of the selected tab; updateBorrowDialogFlag checks it, and index 2 stops most
     * fragments from setting the dialog flag.
     */
    public void setTab(int tabPosition) {
        SharedPrefs.getInstance().putInt("tab", tabPosition);
    }

    public int getTab() {
        return SharedPrefs.getInstance().getInt("tab", 0);
    }

    /**
     * Only ever sets the borrowDialogShow flag to true, never to false. Any BaseActivity other
     * than the gesture-password and login screens sets it while the user is logged in. A
     * BaseFragment sets it when it is not AccountFragment, the user is logged in and the stored
     * tab is not 2; otherwise only TradeRecordListFragment sets it. Any other object leaves the
     * flag as it is.
     */
    public void updateBorrowDialogFlag(Object o) {
        if (o instanceof BaseActivity) {
            if (o instanceof GesturePwdActivity || o instanceof LoginActivity) {
                // 手势密码页与登录页不修改该标记
            } else if (AppSettings.getInstance().isLoggedIn()) {
                AppSettings.getInstance().setBorrowDialogShow(true);
            }
        } else if (o instanceof BaseFragment) {
            if ((o instanceof AccountFragment) || !AppSettings.getInstance().isLoggedIn() || getTab() == 2) {
                if (o instanceof TradeRecordListFragment) {
                    AppSettings.getInstance().setBorrowDialogShow(true);
                }
            } else {
                AppSettings.getInstance().setBorrowDialogShow(true);
            }
        }
    }

    public void setRechargeAmount(String rechargeAmount) {
        SharedPrefs.getInstance().putString("rechargeAmount", rechargeAmount);
    }

    public String getRechargeAmount() {
        return StringUtils.emptyToDash(SharedPrefs.getInstance().getString("rechargeAmount", ""));
    }

    public void setRechargeTime(String rechargeTime) {
        SharedPrefs.getInstance().putString("rechargeTime", rechargeTime);
    }

    public String getRechargeTime() {
        return SharedPrefs.getInstance().getString("rechargeTime", "");
    }

    public void setDayFirst(boolean isDayFirst) {
        SharedPrefs.getInstance().putBoolean("isDayFirst", isDayFirst);
    }

    public boolean isDayFirst() {
        // Reads through getBooleanOrFalse instead of getBoolean with an explicit default, as does
        // isShowSetAutoTender.
        return SharedPrefs.getInstance().getBooleanOrFalse("isDayFirst");
    }

    public void setShowSetAutoTender(boolean showSetAutoTender) {
        SharedPrefs.getInstance().putBoolean("showSetAutoTender", showSetAutoTender);
    }

    public boolean isShowSetAutoTender() {
        return SharedPrefs.getInstance().getBooleanOrFalse("showSetAutoTender");
    }

    public void setSplashImgPath(String imgPath) {
        SharedPrefs.getInstance().putString("splashImgPath", imgPath);
    }

    public String getSplashImgPath() {
        return SharedPrefs.getInstance().getString("splashImgPath", "");
    }

    /**
     * Removes the key outright instead of writing an empty string; getSplashImgPath still returns
     * "" afterwards.
     */
    public void clearSplashImgPath() {
        SharedPrefs.getInstance().remove("splashImgPath");
    }
}
