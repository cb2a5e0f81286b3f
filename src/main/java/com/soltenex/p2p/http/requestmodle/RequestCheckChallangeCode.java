/*
 * Carries a dynamic code and an action id. The fields are public and can also be reached through
 * getters and setters, which read and write the same two fields. So a direct write and a setter
 * call have the same effect.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestCheckChallangeCode {
//      phoneCode   True    String  动态验证码
//    transId True    String  统计动作ID
//      签章接口验证码校验
    public String phoneCode;
    public String transId;

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public RequestCheckChallangeCode(String phoneCode, String transId) {
        this.phoneCode = phoneCode;
        this.transId = transId;
    }
}
