/*
 * Builds an SMS request with a code number and an amount, and optionally a phone and a project.
 * Three constructors cover different subsets of these fields.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestSendMobileMsgLogonStatus {

    private String phone;
    private String codeNo;
    public String amount;
    public String projectId;
    /**
     * Takes codeNo first and phone third. The three-argument form takes phone first instead.
     */
    public RequestSendMobileMsgLogonStatus(String codeNo, String amount,String phone,String projectId) {

        this.codeNo = codeNo;
        this.amount = amount;
        this.phone = phone;
        this.projectId = projectId;
    }
    /**
     * Delegates to the (phone, codeNo, amount) constructor with an empty phone. For example,
     * ("C1", "500") gives phone "", codeNo "C1", amount "500" and projectId null.
     */
    public RequestSendMobileMsgLogonStatus(String codeNo, String amount) {
        this("",codeNo,amount);
    }
    public RequestSendMobileMsgLogonStatus(String phone,  String codeNo,String amount) {
        this.phone = phone;
        this.codeNo = codeNo;
        this.amount = amount;
    }
}
