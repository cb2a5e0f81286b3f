/*
 * Holds a received-repayments summary: principal, interest, penalty and sum totals, a total count,
 * and a list of InvestReceiveItemInfo rows. All totals are strings stored as given. detailSum is
 * not worked out from the other three here.
 */
package com.soltenex.p2p.http.resultmodle;

import java.util.ArrayList;
import java.util.List;

public class ResultInvestReceive {

    public String detailCapital;
    public String detailInterest;
    public String detailPenalty;
    public String detailSum;
    public String totalCount;
    /**
     * Starts as an empty list rather than null, but setList can replace it with any reference,
     * including null.
     */
    List<InvestReceiveItemInfo> list = new ArrayList<InvestReceiveItemInfo>();

    public String getDetailCapital() {
        return detailCapital;
    }

    public void setDetailCapital(String detailCapital) {
        this.detailCapital = detailCapital;
    }

    public String getDetailInterest() {
        return detailInterest;
    }

    public void setDetailInterest(String detailInterest) {
        this.detailInterest = detailInterest;
    }

    public String getDetailPenalty() {
        return detailPenalty;
    }

    public void setDetailPenalty(String detailPenalty) {
        this.detailPenalty = detailPenalty;
    }

    public String getDetailSum() {
        return detailSum;
    }

    public void setDetailSum(String detailSum) {
        this.detailSum = detailSum;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<InvestReceiveItemInfo> getList() {
        return list;
    }

    public void setList(List<InvestReceiveItemInfo> list) {
        this.list = list;
    }


}
