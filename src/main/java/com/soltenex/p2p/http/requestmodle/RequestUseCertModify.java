/*
 * Builds a request to change certificate details and the phone, holding a number, a name, a new
 * phone and that phone's code. The fields are public and also have getters and setters, so a
 * direct write and a setter call change the same value. The constructor fills all four at once,
 * and none is checked.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestUseCertModify {
    public String certNo;
    public String certName;
    public String freshPhone;
    public String freshPhoneCode;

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

    public String getFreshPhone() {
        return freshPhone;
    }

    public void setFreshPhone(String freshPhone) {
        this.freshPhone = freshPhone;
    }

    public String getFreshPhoneCode() {
        return freshPhoneCode;
    }

    public void setFreshPhoneCode(String freshPhoneCode) {
        this.freshPhoneCode = freshPhoneCode;
    }

    public RequestUseCertModify(String certNo, String certName, String freshPhone, String freshPhoneCode) {
        this.certNo = certNo;
        this.certName = certName;
        this.freshPhone = freshPhone;
        this.freshPhoneCode = freshPhoneCode;
    }
}
