/*
 * Gson model for one frozen-funds entry, with amount, time and status kept as the strings the
 * server sends.
 */
package com.soltenex.p2p.http.resultmodle;

/**
 * 冻结资金
 */
public class AmountFreezingInfo {
    /**
     * Held as text, so any arithmetic needs the caller to parse it.
     */
    private String amount;
    private String inputTime;
    private String status;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getInputTime() {
        return inputTime;
    }

    public void setInputTime(String inputTime) {
        this.inputTime = inputTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
