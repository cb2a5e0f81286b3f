/*
 * Carries the details of one completed investment purchase: project id and name, invested and
 * interest amounts, term, term code and time, all as strings. The class only stores values.
 * Nothing here parses or checks them, so amounts and times keep whatever format the setters
 * received.
 */
package com.soltenex.p2p.http.resultmodle;

public class ResultInvestBuySuccessInfo {
    /**
     * Fields are package-private, so code outside this package reaches them only through the
     * accessors below.
     */
    String projectId;
    String projectName;
    String investAmount;
    String interestAmount;
    String projectTerm;
    String termCode;
    String investTime;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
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

    public String getProjectTerm() {
        return projectTerm;
    }

    public void setProjectTerm(String projectTerm) {
        this.projectTerm = projectTerm;
    }

    public String getTermCode() {
        return termCode;
    }

    public void setTermCode(String termCode) {
        this.termCode = termCode;
    }

    public String getInvestTime() {
        return investTime;
    }

    public void setInvestTime(String investTime) {
        this.investTime = investTime;
    }


}
