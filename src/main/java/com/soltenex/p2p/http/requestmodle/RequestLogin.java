/*
 * Holds a login request with an id, a password, a captcha and a source URL. The constructor fills
 * all four, and the setters can overwrite each one later. A getter returns whatever value was last
 * stored.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestLogin {
    private String logonId;
    private String logonPwd;
    private String captcha;
    private String fromUrl;

    /**
     * Stores each argument as given. Null or empty values pass through without any check.
     */
    public RequestLogin(String logonId, String logonPwd, String captcha, String fromUrl) {
        this.logonId = logonId;
        this.logonPwd = logonPwd;
        this.captcha = captcha;
        this.fromUrl = fromUrl;
    }

    public String getLogonId() {
        return logonId;
    }

    public void setLogonId(String logonId) {
        this.logonId = logonId;
    }

    public String getLogonPwd() {
        return logonPwd;
    }

    public void setLogonPwd(String logonPwd) {
        this.logonPwd = logonPwd;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getFromUrl() {
        return fromUrl;
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }
}
