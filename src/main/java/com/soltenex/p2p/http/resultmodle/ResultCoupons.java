/*
 * Holds a list of Coupon objects, which starts empty rather than null.
 */
package com.soltenex.p2p.http.resultmodle;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class ResultCoupons {
    private List<Coupon> list = new ArrayList<>();

    public List<Coupon> getList() {
        return list;
    }

    public void setList(List<Coupon> list) {
        this.list = list;
    }
}
