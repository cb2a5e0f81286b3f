/*
 * Holds only the arrival time of an automatic recharge, kept as a private string.
 */
package com.soltenex.p2p.http.resultmodle;

public class ResultAutoRechargeSuccess {

    private String transTime; // 到账时间

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }
}
