/*
 * Builds a request to change a bank card's phone, carrying a type and a mobile number. The
 * initializer fixes platForm at "APP".
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestXiamenChangeBankCardPhone {
    private String platForm = "APP";
    private String type;
    private String mobile;

    public RequestXiamenChangeBankCardPhone(String type, String mobile) {
        this.type = type;
        this.mobile = mobile;
    }
}
