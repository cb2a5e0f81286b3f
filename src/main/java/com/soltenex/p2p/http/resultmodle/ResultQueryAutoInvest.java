/*
 * Carries the settings returned for an automatic investment query: amounts, a starting rate, a
 * contract number, validity values and three ranges held as string lists. The class is
 * Serializable, so every field it holds must stay serializable for that to keep working. Each
 * getter returns its stored field directly, with no conversion.
 */
package com.soltenex.p2p.http.resultmodle;

import java.io.Serializable;
import java.util.List;

public class ResultQueryAutoInvest implements Serializable {
    private String     authorizedAmount;
    private String ramainAmount;
    private String beginRate;

    private String     contractDownNo;
    /**
     * These three lists are never initialised, so each stays null until its setter runs, and its
     * getter returns the stored list itself rather than a copy.
     */
    private List<String> paymentRange;
    private List<String> guaranteeRange;
    private List<String> projectTerm;
    private String validTerm;

    private String validTermFlag;

    public String getValidTermFlag() {
        return validTermFlag;
    }

    public void setValidTermFlag(String validTermFlag) {
        this.validTermFlag = validTermFlag;
    }

    public String getValidTerm() {
        return validTerm;
    }

    public void setValidTerm(String validTerm) {
        this.validTerm = validTerm;
    }

    public String getContractDownNo() {
        return contractDownNo;
    }

    public void setContractDownNo(String contractDownNo) {
        this.contractDownNo = contractDownNo;
    }

    public List<String> getPaymentRange() {
        return paymentRange;
    }

    public void setPaymentRange(List<String> paymentRange) {
        this.paymentRange = paymentRange;
    }

    public List<String> getGuaranteeRange() {
        return guaranteeRange;
    }

    public void setGuaranteeRange(List<String> guaranteeRange) {
        this.guaranteeRange = guaranteeRange;
    }

    public List<String> getProjectTerm() {
        return projectTerm;
    }

    public void setProjectTerm(List<String> projectTerm) {
        this.projectTerm = projectTerm;
    }

    public String getAuthorizedAmount() {
        return authorizedAmount;
    }

    public void setAuthorizedAmount(String authorizedAmount) {
        this.authorizedAmount = authorizedAmount;
    }

    public String getRamainAmount() {
        return ramainAmount;
    }

    public void setRamainAmount(String ramainAmount) {
        this.ramainAmount = ramainAmount;
    }

    public String getBeginRate() {
        return beginRate;
    }

    public void setBeginRate(String beginRate) {
        this.beginRate = beginRate;
    }
}
