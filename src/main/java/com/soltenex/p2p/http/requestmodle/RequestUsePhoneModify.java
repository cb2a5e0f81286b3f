/*
 * Builds a phone-change request holding the new number and the codes for the old and new phones.
 * The public fields are mirrored by getters and setters that read and write them directly, so both
 * routes see the same values.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestUsePhoneModify {
//    freshPhone  是   String  新手机号
//    oldPhoneCode    是   String  旧手机验证码
//    freshPhoneCode  是   String  新手机验证码
    public String freshPhone;
    public String  oldPhoneCode;
    public String freshPhoneCode;

    public String getFreshPhone() {
        return freshPhone;
    }

    public void setFreshPhone(String freshPhone) {
        this.freshPhone = freshPhone;
    }

    public String getOldPhoneCode() {
        return oldPhoneCode;
    }

    public void setOldPhoneCode(String oldPhoneCode) {
        this.oldPhoneCode = oldPhoneCode;
    }

    public String getFreshPhoneCode() {
        return freshPhoneCode;
    }

    public void setFreshPhoneCode(String freshPhoneCode) {
        this.freshPhoneCode = freshPhoneCode;
    }

    /**
     * The arguments follow the field order: new phone, old phone's code, new phone's code. The
     * values are stored without any check.
     */
    public RequestUsePhoneModify(String freshPhone, String oldPhoneCode, String freshPhoneCode) {
        this.freshPhone = freshPhone;
        this.oldPhoneCode = oldPhoneCode;
        this.freshPhoneCode = freshPhoneCode;
    }
}
