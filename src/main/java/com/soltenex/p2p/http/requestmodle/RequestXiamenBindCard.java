/*
 * Builds a bank card binding request with a type, a card number and a mobile number. platForm
 * starts as "APP" from its initializer, and no method changes it.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestXiamenBindCard {
    private String platForm = "APP";
    private String type;
    private String bankCardNo;
    private String mobile;

    public RequestXiamenBindCard(String type, String bankCardNo, String mobile) {
        this.type = type;
        this.bankCardNo = bankCardNo;
        this.mobile = mobile;
    }
}
