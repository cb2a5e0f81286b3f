package com.soltenex.p2p.http.requestmodle;

public class RequestInvestBuy {
    /*projectId    true    String  标的编号
    investAmount    true    String  投资金额
    couponId    true    String  优惠券id
    emailCode   若true    String
    phoneCode   若true    String  动态验证码
    transId true    String  统计动作id*/
    public String projectId ;
    public String investAmount ;
    public String couponId ;
    public String emailCode ;
    public String phoneCode ;
    public String transId;
    /**
     * Every instance starts with "APP"; the field is public, so callers may replace it after
     * construction.
     */
    public String platForm = "APP";

    /**
     * The constructor leaves platForm at its default.
     */
    public RequestInvestBuy(String projectId, String investAmount, String couponId, String emailCode, String phoneCode, String transId) {
        this.projectId = projectId;
        this.investAmount = investAmount;
        this.couponId = couponId;
        this.emailCode = emailCode;
        this.phoneCode = phoneCode;
        this.transId = transId;
    }
}
