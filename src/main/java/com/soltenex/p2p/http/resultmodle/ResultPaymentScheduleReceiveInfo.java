/*
 * Holds one repayment entry's total, principal and interest as strings. It offers two getters for
 * the total, and only one of them reads the stored paySum.
 */
package com.soltenex.p2p.http.resultmodle;

import com.soltenex.p2p.utils.MathUtil;

public class ResultPaymentScheduleReceiveInfo {

    public String paySum;
    public String payCorpusAmt;
    public String payInteAmt;

    public String getPaySum() {
        return paySum;
    }

    public void setPaySum(String paySum) {
        this.paySum = paySum;
    }

    public String getPayCorpusAmt() {
        return payCorpusAmt;
    }

    public void setPayCorpusAmt(String payCorpusAmt) {
        this.payCorpusAmt = payCorpusAmt;
    }

    public String getPayInteAmt() {
        return payInteAmt;
    }

    public void setPayInteAmt(String payInteAmt) {
        this.payInteAmt = payInteAmt;
    }

    /**
     * Differs from getPaySum only in letter case. It ignores paySum and returns
     * MathUtil.addStrings of payCorpusAmt and payInteAmt, so the two getters can disagree when the
     * stored total does not match.
     */
    public String getpaySum() {
        return MathUtil.addStrings(payCorpusAmt, payInteAmt);
    }
}
