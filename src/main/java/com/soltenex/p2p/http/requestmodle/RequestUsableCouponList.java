/*
 * Holds a project id and an invest amount for a usable-coupon query, as package-private fields
 * that the constructor sets.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestUsableCouponList {
    String projectId;
    String investAmount;

    public RequestUsableCouponList(String projectId, String investAmount) {
        this.projectId = projectId;
        this.investAmount = investAmount;
    }
}
