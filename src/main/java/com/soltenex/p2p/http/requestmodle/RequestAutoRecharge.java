/*
 * Groups a type, an amount and a platform into one request. The amount stays a string, so no
 * numeric check happens here.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestAutoRecharge {
    private String type;
    private String amount;
    private String platForm;
    public RequestAutoRecharge(String type, String amount, String platForm) {
        this.type = type;
        this.amount = amount;
        this.platForm = platForm;
    }
}
