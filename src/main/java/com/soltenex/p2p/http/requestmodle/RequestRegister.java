/*
 * Registration request body; the constructor takes the three fields every registration needs.
 */
package com.soltenex.p2p.http.requestmodle;

/**
 * 注册
 */
public class RequestRegister {
    private String phone;//手机号
    private String logonPwd;//登录密码
    private String phoneCode;//短信验证码
    /**
     * Stays null unless setInviteCode is called, and Gson leaves null fields out by default.
     */
    private String inviteCode;//邀请码

    public RequestRegister(String phone, String logonPwd, String phoneCode) {
        this.phone = phone;
        this.logonPwd = logonPwd;
        this.phoneCode = phoneCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
