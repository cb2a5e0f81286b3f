/*
 * Builds a card-unbinding request. The one-argument constructor sets only the type, while the
 * four-argument form also fills the card number, the phone and the phone code.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestUnBindCard {
    private String type;
    private String bankCardNo;
    private String phoneNo;
    private String phoneCode;
    public RequestUnBindCard(String type) {
        this.type = type;
    }
    public RequestUnBindCard(String type,String bankCardNo,String phoneNo,String phoneCode) {
        this.type = type;
        this.bankCardNo = bankCardNo;
        this.phoneNo = phoneNo;
        this.phoneCode = phoneCode;
    }
}
