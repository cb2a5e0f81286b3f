/*
 * Holds an account's usable balance as text, with one getter and setter.
 */
package com.soltenex.p2p.http.resultmodle;

/**
 * 账户资产
 */
public class ResultUserAssets {
    private String usableBalance;//可用余额

    public String getUsableBalance() {
        return usableBalance;
    }

    public void setUsableBalance(String usableBalance) {
        this.usableBalance = usableBalance;
    }
}
