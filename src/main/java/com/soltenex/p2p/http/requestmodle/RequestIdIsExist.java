/*
 * Wraps one certificate number in a package-private field that only the constructor sets.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestIdIsExist {
    String certNo;

    public RequestIdIsExist(String certNo) {
        this.certNo = certNo;
    }
}
