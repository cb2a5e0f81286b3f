/*
 * Carries a phone, a code number and an amount for an auto-recharge SMS request. The single
 * constructor assigns all three together.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestGetAutoRechargeSms {
    private String projectId;
    private String phone;
    private String codeNo;
    private String amount;
    public RequestGetAutoRechargeSms(String phone, String codeNo, String amount) {
        this.phone = phone;
        this.codeNo = codeNo;
        this.amount = amount;
    }
}
