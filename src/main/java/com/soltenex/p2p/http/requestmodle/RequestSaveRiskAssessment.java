/*
 * Wraps a single step value in a package-private field that the constructor sets.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestSaveRiskAssessment {
    String stepTwo;
    public RequestSaveRiskAssessment(String stepTwo) {
        this.stepTwo = stepTwo;
    }
}
