/*
 * Holds reward and expense totals plus invite counts, each stored as a string with no parsing. The
 * fields are public and also have accessors, so direct access and the getters read the same value.
 * The class is Serializable, so any field added to it must also be serializable.
 */
package com.soltenex.p2p.http.resultmodle;

import java.io.Serializable;

/**
 *  红包和费用
 */
public class ResultRewardSum implements Serializable{
    /**已累计获得的费用*/
    public String expenseAmount;
    /**累计到账的费用*/
    public String expenseUnSent;
    /**已累计获得的红包*/
    public String rewardAmount;
    /**累计到账的红包*/
    public String rewardUnSent;
    /**已成功邀请人数*/
    public String inviteTotal;
    /**投资邀请人数*/
    public String investTotal;

    public String getExpenseAmount() {
        return expenseAmount;
    }

    public void setExpenseAmount(String expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getInviteTotal() {
        return inviteTotal;
    }

    public void setInviteTotal(String inviteTotal) {
        this.inviteTotal = inviteTotal;
    }

    public String getInvestTotal() {
        return investTotal;
    }

    public void setInvestTotal(String investTotal) {
        this.investTotal = investTotal;
    }

    public String getExpenseUnSent() {
        return expenseUnSent;
    }

    public void setExpenseUnSent(String expenseUnSent) {
        this.expenseUnSent = expenseUnSent;
    }

    public String getRewardUnSent() {
        return rewardUnSent;
    }

    public void setRewardUnSent(String rewardUnSent) {
        this.rewardUnSent = rewardUnSent;
    }
}
