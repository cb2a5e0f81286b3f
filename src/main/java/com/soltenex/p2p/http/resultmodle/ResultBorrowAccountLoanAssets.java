/*
 * Three loan account amounts, namely total, frozen and usable, each held as a String.
 */
package com.soltenex.p2p.http.resultmodle;

/**
 * 借款账户放款资产
 */
public class ResultBorrowAccountLoanAssets {
    /**
     * No relation among the three amounts is enforced here, so any sum or check must parse each
     * one first, for example "1000.00" to a number.
     */
    private String totalLoanAmount;//放款总额
    private String frozenBalance;//冻结金额
    private String usableBalance;//可用余额

    public String getTotalLoanAmount() {
        return totalLoanAmount;
    }

    public void setTotalLoanAmount(String totalLoanAmount) {
        this.totalLoanAmount = totalLoanAmount;
    }

    public String getFrozenBalance() {
        return frozenBalance;
    }

    public void setFrozenBalance(String frozenBalance) {
        this.frozenBalance = frozenBalance;
    }

    public String getUsableBalance() {
        return usableBalance;
    }

    public void setUsableBalance(String usableBalance) {
        this.usableBalance = usableBalance;
    }
}
