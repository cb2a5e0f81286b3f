/*
 * Carries a type for a transfer-opening request. platForm starts as "APP" through its initializer,
 * before the constructor body runs.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestOpenTransfer {
    private String platForm = "APP";
    private String sysCode;
    private String userDevice;
    private String type;
    private String redirectUrl;
    private String platformUserNo;
    public RequestOpenTransfer(String type) {
        this.type = type;
    }
}
