/*
 * Builds an account activation request carrying a type, with platForm initialized to "APP".
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestXiaMenUserAccountActivate {
    public String platForm = "APP";
    public String type;
    public RequestXiaMenUserAccountActivate(String type) {
        this.type = type;
    }
}
