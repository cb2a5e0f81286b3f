// Stand-in for the app's lending backend (the server cannot be had here): one piece of feedback a user sent
// (news/opinion).
package com.soltenex.p2p.backend;

import java.util.Date;

public class Feedback {
    /**
     * Phone of the logged-in user who sent it.
     */
    public final String phone;
    /**
     * Question type: the position in the app's list, from "1".
     */
    public final String type;
    public final String text;
    public final Date time = new Date();

    Feedback(String phone, String type, String text) {
        this.phone = phone;
        this.type = type;
        this.text = text;
    }
}
