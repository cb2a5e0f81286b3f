/*
 * Holds a card recharge request with a type, an amount and, optionally, a platform.
 */
package com.soltenex.p2p.http.requestmodle;

public class RequestCardRechargeApply {
    private String type;
    private String amount;
    private String platForm;
    public RequestCardRechargeApply(String type, String amount, String platForm) {
        this.type = type;
        this.amount = amount;
        this.platForm = platForm;
    }
    /**
     * Leaves platForm null, because this class has no initializer that gives it a default.
     */
    public RequestCardRechargeApply(String type, String amount) {
        this.type = type;
        this.amount = amount;
    }
}
