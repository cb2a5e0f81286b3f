/*
 * Holds the details shown for a recharge: the user's real name and user name, identity card
 * number, bank name, bank card number, amount and time. Every field is public and also has
 * accessors. The last three fields are declared after their accessors, which Java permits.
 */
package com.soltenex.p2p.http.resultmodle;

import java.io.Serializable;

public class RechargeBankInfo implements Serializable {

    public String realName;
    public String userName;
    public String cerCardNO; // 身份证号码
    public String bankName; // 银行名称

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCerCardNO() {
        return cerCardNO;
    }

    public void setCerCardNO(String cerCardNO) {
        this.cerCardNO = cerCardNO;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNO() {
        return bankCardNO;
    }

    public void setBankCardNO(String bankCardNO) {
        this.bankCardNO = bankCardNO;
    }

    public String getMoneyCount() {
        return moneyCount;
    }

    public void setMoneyCount(String moneyCount) {
        this.moneyCount = moneyCount;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String bankCardNO; // 银行卡号

    /**
     * moneyCount is a string, so a caller must parse it before doing any arithmetic; no number
     * format is enforced here.
     */
    public String moneyCount; // 充值金额

    public String timeStr; // 充值时间

}
