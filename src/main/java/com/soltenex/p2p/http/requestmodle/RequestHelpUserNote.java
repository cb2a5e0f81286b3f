/*
 * Groups the type, text, reply, email and phone of a help note into one object. None of the values
 * is checked or trimmed here.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestHelpUserNote {
    private String type;
    private String text;
    private String reply;
    private String email;
    private String phone;
    public RequestHelpUserNote(String type, String text, String reply, String email, String phone) {
        this.type = type;
        this.text = text;
        this.reply = reply;
        this.email = email;
        this.phone = phone;
    }
}
