/*
 * Builds a request to send a phone message, with a phone number, a code number and a captcha.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestSendMobileMsg {
    /**
     * Shared code strings, each equal to its own name. Because they are static, they belong to the
     * class rather than to any single request object.
     */
    public static  String SMS_DLMMZHCG = "SMS_DLMMZHCG";
    public static String SMS_DLMMZHRZ = "SMS_DLMMZHRZ";
    public static String P2P_REG = "P2P_REG";
    public static String P2P_ZHDLMM = "P2P_ZHDLMM";
    public static String SMS_ZCCG = "SMS_ZCCG";
    public static String SMS_ZCRZ = "SMS_ZCRZ";

    private String phone;
    private String codeNo;
    private String captcha;
    public RequestSendMobileMsg(String phone, String codeNo, String captcha) {
        this.phone = phone;
        this.codeNo = codeNo;
        this.captcha = captcha;
    }
}
