/*
 * Pairs a phone number with a code number for a phone-change SMS request.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestModifyPhoneSms {
    private String phone;
    private String codeNo;
    public RequestModifyPhoneSms(String phone, String codeNo) {
        this.phone = phone;
        this.codeNo = codeNo;
    }
}
