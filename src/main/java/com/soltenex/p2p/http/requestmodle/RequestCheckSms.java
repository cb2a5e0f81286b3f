/*
 * Holds a phone number and its verification code, set only through the constructor.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestCheckSms {
    private String phone;
    private String phoneCode;
    public RequestCheckSms(String phone, String phoneCode) {
        this.phone = phone;
        this.phoneCode = phoneCode;
    }
}
