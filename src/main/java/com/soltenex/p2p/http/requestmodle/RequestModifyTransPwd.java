/*
 * Carries a type. The constructor always sets the platform to "APP".
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestModifyTransPwd {
    private String type;
    private String platForm;
    public RequestModifyTransPwd(String type) {
        this.type = type;
        platForm = "APP";
    }
}
