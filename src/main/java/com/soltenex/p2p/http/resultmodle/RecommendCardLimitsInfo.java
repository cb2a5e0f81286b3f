/*
 * A bank name with its single-transaction and daily limits, all held as Strings with plain
 * accessors.
 */
package com.soltenex.p2p.http.resultmodle;

/**
 * 推荐银行卡限额
 */
public class RecommendCardLimitsInfo {
    private String bankName;
    /**
     * Limits are text, so parse them before comparing with an amount, because as strings "50000"
     * sorts below "6000".
     */
    private String singleLimit;//单笔限额(元)
    private String dailyLimit;//单日限额(元)

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(String singleLimit) {
        this.singleLimit = singleLimit;
    }

    public String getDailyLimit() {
        return dailyLimit;
    }

    public void setDailyLimit(String dailyLimit) {
        this.dailyLimit = dailyLimit;
    }
}
