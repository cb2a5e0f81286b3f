/*
 * Holds the transId string, read and written through getTransID and setTransID.
 */
package com.soltenex.p2p.http.resultmodle;

public class ResultGetChallCode {

    public String getTransID() {
        return transId;
    }

    public void setTransID(String transID) {
        this.transId = transID;
    }

    public String transId;

}
