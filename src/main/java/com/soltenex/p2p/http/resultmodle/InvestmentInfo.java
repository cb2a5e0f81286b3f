/*
 * Describes one repayment period of an investment: its pay date, period count, principal,
 * interest, penalty and total amounts, and its receive status, all as strings. Nothing is computed
 * here, so sumAmount is whatever was stored and is never checked against the other three amounts.
 */
package com.soltenex.p2p.http.resultmodle;

import java.io.Serializable;

public class InvestmentInfo implements Serializable {

    public String payDate;
    public String periods; //还款期数

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }
    /**
     * Fields are declared between and after the accessor methods; Java allows this, and the order
     * has no effect on behaviour.
     */
    public String interestAmount;

    public String getCapitalAmount() {
        return capitalAmount;
    }

    public void setCapitalAmount(String capitalAmount) {
        this.capitalAmount = capitalAmount;
    }

    public String sumAmount;
    public String capitalAmount;// 当期本金
    public String penaltyAmount; // 当前罚息

    public String getInterestAmount() {
        return interestAmount;
    }

    public void setInterestAmount(String interestAmount) {
        this.interestAmount = interestAmount;
    }

    public String getPenaltyAmount() {
        return penaltyAmount;
    }

    public void setPenaltyAmount(String penaltyAmount) {
        this.penaltyAmount = penaltyAmount;
    }

    public String getSumAmount() {
        return sumAmount;
    }

    public void setSumAmount(String sumAmount) {
        this.sumAmount = sumAmount;
    }

    /**
     * statusDesc has no getter or setter, so it can be reached only as a public field.
     */
    public String statusDesc;

    public String receiveStatus;

    public String getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(String receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

}
