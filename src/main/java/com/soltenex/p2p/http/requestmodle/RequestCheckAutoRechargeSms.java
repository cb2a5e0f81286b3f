/*
 * Pairs a phone number with the code sent to it for an auto-recharge check. The constructor sets
 * both once.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestCheckAutoRechargeSms {
    private String phone;
    private String phoneCode;
    public RequestCheckAutoRechargeSms(String phone, String phoneCode) {
        this.phone = phone;
        this.phoneCode = phoneCode;
    }
}
