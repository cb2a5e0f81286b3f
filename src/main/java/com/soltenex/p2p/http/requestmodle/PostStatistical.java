/*
 * Bundles a channel, one source and two operation strings into one request object. The constructor
 * is the only place any of these fields is set.
 */
package com.soltenex.p2p.http.requestmodle;

public class PostStatistical {
    private String channel;
    private String source1;
    private String operation1;
    private String operation2;
    public PostStatistical(String channel, String source1, String operation1, String operation2) {
        this.channel = channel;
        this.source1 = source1;
        this.operation1 = operation1;
        this.operation2 = operation2;
    }
}
