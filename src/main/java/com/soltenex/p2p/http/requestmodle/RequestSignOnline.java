/*
 * Builds an online signing request holding an apply number, a sign code, an action id and a
 * platform.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestSignOnline {
    private String signCode;
    private String transId;
    private String applyNo;
    private String platForm;
    /**
     * The argument order is applyNo, signCode, transId. platForm is always set to "APP" here, and
     * because it has no setter, this class cannot change it later.
     */
    public RequestSignOnline( String applyNo,String signCode, String transId) {
        this.signCode = signCode;
        this.transId = transId;
        this.applyNo = applyNo;
        this.platForm = "APP";
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getSignCode() {
        return signCode;
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
