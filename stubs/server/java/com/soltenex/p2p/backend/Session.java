// Stand-in for the app's lending backend (the server cannot be had here): one server session, named by
// the JSESSIONID cookie; anonymous until a login binds a phone to it.
package com.soltenex.p2p.backend;

public class Session {
    public final String id;
    /**
     * The logged-in user's phone, null for an anonymous session (e.g. one made for a captcha).
     */
    public String phone;
    /**
     * The last captcha code shown to this session.
     */
    public String captcha;

    public Session(String id, String phone) {
        this.id = id;
        this.phone = phone;
    }
}
