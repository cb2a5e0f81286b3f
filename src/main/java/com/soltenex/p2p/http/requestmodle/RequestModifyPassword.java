/*
 * Holds the current password, the new password, its confirmation and a captcha. Nothing here
 * compares freshPwd with confirmPwd, so the two strings are sent exactly as given.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestModifyPassword {
    private String logonPwd;
    private String freshPwd;
    private String confirmPwd;
    private String captcha;
    public RequestModifyPassword(String logonPwd, String freshPwd,String confirmPwd, String captcha) {
        this.logonPwd = logonPwd;
        this.freshPwd = freshPwd;
        this.confirmPwd = confirmPwd;
        this.captcha = captcha;
    }
}
