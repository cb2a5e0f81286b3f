/*
 * Carries a type and, when the two-argument constructor is used, a bank card number. The
 * one-argument form leaves bankCardNo null.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestTransferRecharge {
    private String type;
    private String bankCardNo;
    public RequestTransferRecharge(String type) {
        this.type = type;
    }
    public RequestTransferRecharge(String type,String bankCardNo) {
        this.type = type;
        this.bankCardNo = bankCardNo;
    }
}
