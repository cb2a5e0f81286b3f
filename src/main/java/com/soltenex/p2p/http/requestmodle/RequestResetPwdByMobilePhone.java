package com.soltenex.p2p.http.requestmodle;

public class RequestResetPwdByMobilePhone {
//    phone 是 String  手机号
//    phoneCode 是 String  动态密码
//    freshPwd 是 String  新密码
//    confirmPwd 是 String  确认密码
//    captcha 是 String  验证码
    private String phone;
    private String phoneCode;
    private String freshPwd;
    private String captcha;
    private String confirmPwd;
    /**
     * confirmPwd comes fourth and captcha fifth, matching the field list in the comment above.
     */
    public RequestResetPwdByMobilePhone(String phone, String phoneCode, String freshPwd, String confirmPwd,String captcha) {
        this.phone = phone;
        this.phoneCode = phoneCode;
        this.freshPwd = freshPwd;
        this.captcha = captcha;
        this.confirmPwd = confirmPwd;
    }
}
