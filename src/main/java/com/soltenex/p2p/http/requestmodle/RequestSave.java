/*
 * Holds a step value and a channel, both assigned once by the constructor.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestSave {
    private String stepTwo;
    private String channel;
    public RequestSave(String stepTwo, String channel) {
        this.stepTwo = stepTwo;
        this.channel = channel;
    }
}
