/*
 * Holds one serialNo string, exposed both as a public field and through accessors.
 */
package com.soltenex.p2p.http.resultmodle;

public class ResultOpenReInvest {
    public String serialNo;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

}
