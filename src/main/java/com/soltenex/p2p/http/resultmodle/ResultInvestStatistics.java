/*
 * Carries an account's investment figures as strings. Balances and total assets come first, then
 * amounts still to be received: capital, interest, penalty and their sum, plus yesterday's
 * interest and an income sum. Planned capital, interest and sum form a separate group. No value is
 * computed or checked here; every getter returns exactly what was set.
 */
package com.soltenex.p2p.http.resultmodle;

public class ResultInvestStatistics {

    /**
     * Fields are public and also have getters and setters, and both routes reach the same field. A
     * direct field write therefore shows up in the getters, since no accessor adds logic.
     */
    public String usableBalance;
    public String frozenBalance;
    public String totalAssets;
    public String receiveCapital;
    public String receiveInterest;
    public String yesterdayInterest;
    public String incomeSum;
    public String receivePenalty;
    /**
     * receiveSum is a stored value, not the total of receiveCapital, receiveInterest and
     * receivePenalty, so nothing here keeps it equal to them.
     */
    public String receiveSum;

    /**
     * The plan group is kept apart from the receive group. planSum is likewise stored as given
     * rather than added from planCapital and planInterest.
     */
    public String planCapital;
    public String planInterest;
    public String planSum;

    public String getUsableBalance() {
        return usableBalance;
    }

    public void setUsableBalance(String usableBalance) {
        this.usableBalance = usableBalance;
    }

    public String getFrozenBalance() {
        return frozenBalance;
    }

    public void setFrozenBalance(String frozenBalance) {
        this.frozenBalance = frozenBalance;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    public String getReceiveCapital() {
        return receiveCapital;
    }

    public void setReceiveCapital(String receiveCapital) {
        this.receiveCapital = receiveCapital;
    }

    public String getReceiveInterest() {
        return receiveInterest;
    }

    public void setReceiveInterest(String receiveInterest) {
        this.receiveInterest = receiveInterest;
    }

    public String getYesterdayInterest() {
        return yesterdayInterest;
    }

    public void setYesterdayInterest(String yesterdayInterest) {
        this.yesterdayInterest = yesterdayInterest;
    }

    public String getReceivePenalty() {
        return receivePenalty;
    }

    public void setReceivePenalty(String receivePenalty) {
        this.receivePenalty = receivePenalty;
    }

    public String getIncomeSum() {
        return incomeSum;
    }

    public void setIncomeSum(String incomeSum) {
        this.incomeSum = incomeSum;
    }

    public String getReceiveSum() {
        return receiveSum;
    }

    public void setReceiveSum(String receiveSum) {
        this.receiveSum = receiveSum;
    }

    public String getPlanCapital() {
        return planCapital;
    }

    public void setPlanCapital(String planCapital) {
        this.planCapital = planCapital;
    }

    public String getPlanInterest() {
        return planInterest;
    }

    public void setPlanInterest(String planInterest) {
        this.planInterest = planInterest;
    }

    public String getPlanSum() {
        return planSum;
    }

    public void setPlanSum(String planSum) {
        this.planSum = planSum;
    }


}
