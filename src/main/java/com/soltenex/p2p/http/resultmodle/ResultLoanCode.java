/*
 * Holds a single transaction id string, read and set through getTransId and setTransId.
 */
package com.soltenex.p2p.http.resultmodle;

public class ResultLoanCode {
    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String transId;
}
