/*
 * Holds one platform string, which only the constructor sets.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestAuthInvest {
    private String platForm;
    public RequestAuthInvest(String platForm) {
        this.platForm = platForm;
    }
}
