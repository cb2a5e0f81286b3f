/*
 * Holds a single order number String with a getter and setter.
 */
package com.soltenex.p2p.http.resultmodle;

/**
 * 直接出借结果
 */
public class ResultDirectBuy {
    private String orderNo;//订单号

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
