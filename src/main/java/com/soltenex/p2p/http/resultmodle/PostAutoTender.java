/*
 * Carries the six choices submitted to authorize automatic tendering: the amount, maximum project
 * term, minimum rate, payment range, validity term and guarantee range. The field names
 * paymentRange, projectTerm, validTerm and guaranteeRange match the names of the option lists in
 * AutoTenderOptions.
 */
package com.soltenex.p2p.http.resultmodle;

public class PostAutoTender {
    private String authorizedAmount; //授权金额
    private String projectTerm;       //授权项目最大期限
    private String beginRate;        //授权项目最小利率
    private String paymentRange;    //担保方网贷期限
    private String validTerm;       //授权有效期
    private String guaranteeRange; //网贷担保范围

    /**
     * This is the only constructor and it takes all six values in this order, so the class has no
     * empty form. All six are strings and none is validated, so nulls or out-of-range values are
     * stored exactly as given. The setters can still replace any value after construction.
     */
    public PostAutoTender(String authorizedAmount, String projectTerm, String beginRate, String paymentRange, String validTerm, String guaranteeRange) {
        this.authorizedAmount = authorizedAmount;
        this.projectTerm = projectTerm;
        this.beginRate = beginRate;
        this.paymentRange = paymentRange;
        this.validTerm = validTerm;
        this.guaranteeRange = guaranteeRange;
    }

    public String getAuthorizedAmount() {
        return authorizedAmount;
    }

    public void setAuthorizedAmount(String authorizedAmount) {
        this.authorizedAmount = authorizedAmount;
    }

    public String getProjectTerm() {
        return projectTerm;
    }

    public void setProjectTerm(String projectTerm) {
        this.projectTerm = projectTerm;
    }

    public String getBeginRate() {
        return beginRate;
    }

    public void setBeginRate(String beginRate) {
        this.beginRate = beginRate;
    }

    public String getPaymentRange() {
        return paymentRange;
    }

    public void setPaymentRange(String paymentRange) {
        this.paymentRange = paymentRange;
    }

    public String getValidTerm() {
        return validTerm;
    }

    public void setValidTerm(String validTerm) {
        this.validTerm = validTerm;
    }

    public String getGuaranteeRange() {
        return guaranteeRange;
    }

    public void setGuaranteeRange(String guaranteeRange) {
        this.guaranteeRange = guaranteeRange;
    }
}
