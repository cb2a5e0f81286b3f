/*
 * Request body for opening a custodial account, filled through setters; fields never set stay
 * null, and Gson omits them by default.
 */
package com.soltenex.p2p.http.requestmodle;

/**
 * 开通存管账户
 */
public class RequestXiamenNewRegister {
    /**
     * Fixed at "APP" with no setter, so every request sends it unchanged.
     */
    private String platForm = "APP";
    private String type;//账户类型
    private String bankCardNo;//银行卡号
    private String phone;//银行预留手机号
    private String certName;//姓名
    private String certNo;//身份证号

    public void setType(String type) {
        this.type = type;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }
}
