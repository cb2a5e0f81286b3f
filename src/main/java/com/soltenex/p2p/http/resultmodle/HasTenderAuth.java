package com.soltenex.p2p.http.resultmodle;

/**
 * Single flag as text; compare hasTenderAuth with equals against "Y" or "N".
 */
public class HasTenderAuth {

    private String hasTenderAuth;   // 用户是否授权过自动投标授权： “Y”授权 “N”未授权

    public String getHasTenderAuth() {
        return hasTenderAuth;
    }

    public void setHasTenderAuth(String hasTenderAuth) {
        this.hasTenderAuth = hasTenderAuth;
    }
}
