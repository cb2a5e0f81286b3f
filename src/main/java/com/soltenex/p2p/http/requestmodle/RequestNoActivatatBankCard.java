package com.soltenex.p2p.http.requestmodle;

/**
 *  绑定未激活银行卡认证
 type    true    String
 bankCardNo  true    String  银行卡号
 bankCode    true    String  银行卡编号
 */
public class RequestNoActivatatBankCard {

    /**
     * Package-private fields with no accessors; only the constructor sets them.
     */
    String type;
    String bankCardNo;
    String bankCode;

    public RequestNoActivatatBankCard(String type, String bankCardNo, String bankCode) {
        this.type = type;
        this.bankCardNo = bankCardNo;
        this.bankCode = bankCode;
    }
}
