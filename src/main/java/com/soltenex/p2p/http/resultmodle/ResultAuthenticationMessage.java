/*
 * Holds a certificate number and a certificate name as two Strings with plain accessors; both stay
 * null until set.
 */
package com.soltenex.p2p.http.resultmodle;

/**
 * 实名认证信息
 */
public class ResultAuthenticationMessage {
    private String certNo;
    private String certName;

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }
}
