/*
 * Carries the overdue and advance-payment detail for one investment: two status flags, dates,
 * overdue days, amounts, status names and text, the last advance payment's capital, interest, sum
 * and type, and an attachment number. Every value is a string stored as set. No flag is compared
 * and no amount or date is parsed in this class. Fields are public and have accessors, and both
 * reach the same storage.
 */
package com.soltenex.p2p.http.resultmodle;

public class ResultOverdueDetail {

    /**
     * The flag meanings in these comments are not checked by this class, so any value the setter
     * receives is kept.
     */
    public String overdueStatusDetail;// 是否垫付详情 0：待垫付（即垫付未完成） 1：已垫付
    public String overdueStatus;// 是否逾期 0：未逾期 1：逾期
    public String compenDate;// 最后垫付日期
    public String compenType;// 最后垫付类型
    /**
     * Stored as given, with no date parsing or ordering against endDate here.
     */
    public String nextPayDate;
    /**
     * Kept as a string, so callers must parse it before any day arithmetic.
     */
    public String overdueDays;// 逾期天数
    public String loanStatus;// 投资状态
    public String investAmount;// 投资金额
    public String interestAmount;// 投资利息
    public String endDate;// 结束日期
    public String loanStatusName;// 投资状态定义
    public String loanStatusInfo;// 投资状态详情
    public String compenCapital;// 最后垫付本金
    public String compenInterest;// 最后垫付利息
    /**
     * Stored as received. Nothing here checks it against compenCapital plus compenInterest.
     */
    public String compenSum;// 最后垫付金额
    public String compenTypeName;// 最后垫付类型定义
    /**
     * The field and both accessors use the spelling accachmentNo.
     */
    public String accachmentNo;

    public String getOverdueStatusDetail() {
        return overdueStatusDetail;
    }

    public void setOverdueStatusDetail(String overdueStatusDetail) {
        this.overdueStatusDetail = overdueStatusDetail;
    }

    public String getOverdueStatus() {
        return overdueStatus;
    }

    public void setOverdueStatus(String overdueStatus) {
        this.overdueStatus = overdueStatus;
    }

    public String getCompenDate() {
        return compenDate;
    }

    public void setCompenDate(String compenDate) {
        this.compenDate = compenDate;
    }


    public String getCompenType() {
        return compenType;
    }

    public void setCompenType(String compenType) {
        this.compenType = compenType;
    }

    public String getNextPayDate() {
        return nextPayDate;
    }

    public void setNextPayDate(String nextPayDate) {
        this.nextPayDate = nextPayDate;
    }

    public String getOverdueDays() {
        return overdueDays;
    }

    public void setOverdueDays(String overdueDays) {
        this.overdueDays = overdueDays;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }


    public String getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(String investAmount) {
        this.investAmount = investAmount;
    }

    public String getInterestAmount() {
        return interestAmount;
    }

    public void setInterestAmount(String interestAmount) {
        this.interestAmount = interestAmount;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLoanStatusName() {
        return loanStatusName;
    }

    public void setLoanStatusName(String loanStatusName) {
        this.loanStatusName = loanStatusName;
    }

    public String getLoanStatusInfo() {
        return loanStatusInfo;
    }

    public void setLoanStatusInfo(String loanStatusInfo) {
        this.loanStatusInfo = loanStatusInfo;
    }

    public String getCompenCapital() {
        return compenCapital;
    }

    public void setCompenCapital(String compenCapital) {
        this.compenCapital = compenCapital;
    }

    public String getCompenInterest() {
        return compenInterest;
    }

    public void setCompenInterest(String compenInterest) {
        this.compenInterest = compenInterest;
    }

    public String getCompenSum() {
        return compenSum;
    }

    public void setCompenSum(String compenSum) {
        this.compenSum = compenSum;
    }

    public String getCompenTypeName() {
        return compenTypeName;
    }

    public void setCompenTypeName(String compenTypeName) {
        this.compenTypeName = compenTypeName;
    }

    public String getAccachmentNo() {
        return accachmentNo;
    }

    public void setAccachmentNo(String accachmentNo) {
        this.accachmentNo = accachmentNo;
    }


}
