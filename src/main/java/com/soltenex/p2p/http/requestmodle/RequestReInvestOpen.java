package com.soltenex.p2p.http.requestmodle;

/**
 *
 自动投标方案开启接口
 transPwd    true    String  交易密码
 productId   true    String  智能投实体id
 investSum   true    String  投标金额
 */
public class RequestReInvestOpen {
    public String transPwd;
    public String productId;
    public String investSum;
    public String investSerialNo;

    public RequestReInvestOpen(String transPwd,String productId ,String investSum) {
        this.transPwd = transPwd;
        this.productId = productId;
        this.investSum = investSum;
    }

    /**
     * investSerialNo is not a constructor argument, so it stays null unless this setter is called.
     */
    public void setInvestSerialNo(String investSerialNo) {
        this.investSerialNo = investSerialNo;
    }
}
