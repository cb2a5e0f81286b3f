/*
 * Carries a project's statistics reply as five strings: the invested amount, the insurer's name
 * and policy number, and the end and finish dates, all kept as text with no parsing.
 */
package com.soltenex.p2p.http.resultmodle;

/**
 * 项目统计信息
 */
public class ResultStatistics {
    /**
     * Each field is public as well as having accessors, so it can be read or written either way,
     * and each is null until it is set.
     */
    public String investAmount;
    public String insuranceCompany;
    public String insuranceNo;
    public String endDate;
    public String finishDate;

    public String getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(String investAmount) {
        this.investAmount = investAmount;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getInsuranceNo() {
        return insuranceNo;
    }

    public void setInsuranceNo(String insuranceNo) {
        this.insuranceNo = insuranceNo;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }
}
