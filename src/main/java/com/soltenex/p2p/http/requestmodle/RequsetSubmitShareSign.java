package com.soltenex.p2p.http.requestmodle;

public class RequsetSubmitShareSign {
    //phoneCode	是	String	验证码
    //transId	是	String	统计动作id

    private String phoneCode;
    private String transId;

    /**
     * Same fields as RequestCheckChallangeCode, but private and with no accessors.
     */
    public RequsetSubmitShareSign(String phoneCode, String transId) {
        this.phoneCode = phoneCode;
        this.transId = transId;
    }

}
