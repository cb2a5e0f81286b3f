/*
 * Identifies a recharge or withdrawal record to query by its type and order number. The
 * constructor sets both.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestQueryRechargeWithDraw {
    private  String type;
    private  String orderNo;

    public RequestQueryRechargeWithDraw(String type, String orderNo) {
        this.type = type;
        this.orderNo = orderNo;
    }
}
