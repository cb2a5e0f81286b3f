/*
 * Holds the inputs for an interest calculation. Three constructors fill different subsets of the
 * fields and leave the rest null.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestCalculatorInterest {
    private String projectId;
    private String investAmount;
    private String couponId;
    private String projectTerm;
    private String paymentMethod;
    private String projectRate;
    private String beginDate;
    private String termCode;
    private String paymentCode;
    /**
     * Minimal form: only the project and the amount are set, so couponId and every schedule field
     * stay null.
     */
    public RequestCalculatorInterest(String projectId, String investAmount) {
        this.projectId = projectId;
        this.investAmount = investAmount;
    }
    /**
     * Same as the two-argument form plus a coupon id. The schedule fields still stay null.
     */
    public RequestCalculatorInterest(String projectId, String investAmount, String couponId) {
        this.projectId = projectId;
        this.investAmount = investAmount;
        this.couponId = couponId;
    }
    /**
     * The argument order differs from the field order: investAmount comes first and projectId
     * fifth. So new RequestCalculatorInterest("1000", "12", m, "8", "P1", ...) sets investAmount
     * to "1000" and projectId to "P1". couponId is left null.
     */
    public RequestCalculatorInterest(String investAmount, String projectTerm, String paymentMethod, String projectRate, String projectId, String beginDate, String termCode, String paymentCode) {
        this.investAmount = investAmount;
        this.projectTerm = projectTerm;
        this.paymentMethod = paymentMethod;
        this.projectRate = projectRate;
        this.projectId = projectId;
        this.beginDate = beginDate;
        this.termCode = termCode;
        this.paymentCode = paymentCode;
    }
}
