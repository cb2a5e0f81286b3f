/*
 * One transaction record holding its type, time, signed amount and a month heading, all Strings
 * with plain accessors.
 */
package com.soltenex.p2p.http.resultmodle;

/**
 * 交易记录
 */
public class RecordItemInfo {
    private String tradeType;//交易类型
    private String inputTime;//yyyy/MM/dd HH:mm:ss
    /**
     * The sign is part of the text, so parsing keeps the direction, for example "-100.00" becomes
     * a negative number.
     */
    private String mountWithSymbol;//带正负号的金额
    /**
     * Stays null until code assigns it; nothing in this class derives it from inputTime.
     */
    private String monthTime;//月份标题，客户端填充

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getInputTime() {
        return inputTime;
    }

    public void setInputTime(String inputTime) {
        this.inputTime = inputTime;
    }

    public String getMountWithSymbol() {
        return mountWithSymbol;
    }

    public void setMountWithSymbol(String mountWithSymbol) {
        this.mountWithSymbol = mountWithSymbol;
    }

    public String getMonthTime() {
        return monthTime;
    }

    public void setMonthTime(String monthTime) {
        this.monthTime = monthTime;
    }
}
