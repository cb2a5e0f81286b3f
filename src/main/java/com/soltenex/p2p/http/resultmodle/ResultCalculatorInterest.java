/*
 * Holds an interest amount and a coupon amount as strings.
 */
package com.soltenex.p2p.http.resultmodle;

public class ResultCalculatorInterest {

    public String interestAmount;
    public String couponAmount;

    /**
     * This accessor pair is named InteAmt rather than InterestAmount, so bean-style property
     * lookup sees a property called "inteAmt" while the field is named interestAmount.
     */
    public String getInteAmt() {
        return interestAmount;
    }

    public void setInteAmt(String interestAmount) {
        this.interestAmount = interestAmount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }
}
