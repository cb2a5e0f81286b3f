/*
 * Holds a check-result code and a chk string, with three class-level codes "0", "1" and "2"
 * declared alongside them.
 */
package com.soltenex.p2p.http.resultmodle;

public class ResultCheckRealName {

    /**
     * These static fields are not final, so any code can reassign them, and every caller that
     * reads them through the class sees the new value.
     */
    public static String checkResult_0 = "0";
    public static String checkResult_1 = "1";
    public static String checkResult_2 = "2";
    public String chk;

    public String checkResult;

    public String getChk() {
        return chk;
    }

    public void setChk(String chk) {
        this.chk = chk;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }
}
