package com.soltenex.p2p.http.requestmodle;

/**
 *  自动投标方案关闭接口
 transPwd    true    String  交易密码
 autoInvestSerialNo  true    String  自动投标签约编号
 */
public class RequestReInvestClose {
    private String autoInvestSerialNo;
    private  String transPwd;
    /**
     * transPwd is the first argument, although autoInvestSerialNo is declared first.
     */
    public RequestReInvestClose(String transPwd, String autoInvestSerialNo) {
        this.autoInvestSerialNo = autoInvestSerialNo;
        this.transPwd = transPwd;
    }
}
