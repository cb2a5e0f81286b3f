/*
 * Carries one reward amount string, reachable both as a public field and through accessors.
 */
package com.soltenex.p2p.http.resultmodle;

public class ResultCouponNow {
    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String rewardAmount;//红包体验金额
}
