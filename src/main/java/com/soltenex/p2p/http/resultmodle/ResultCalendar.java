/*
 * Holds a total count and summed total, principal, interest and penalty amounts as strings,
 * together with a list of CalendarResultInfo entries.
 */
package com.soltenex.p2p.http.resultmodle;

import java.util.ArrayList;
import java.util.List;

public class ResultCalendar {
    /**
     * The totals are not computed from the list; they are stored as given and can differ from what
     * the list holds.
     */
    public String totalCount;
    public String detailSum;
    public String detailCapital;
    public String detailInterest; // 预期收益
    public String detailPenalty;

    public String getDetailSum() {
        return detailSum;
    }

    public void setDetailSum(String detailSum) {
        this.detailSum = detailSum;
    }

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

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<CalendarResultInfo> getList() {
        return list;
    }

    public void setList(List<CalendarResultInfo> list) {
        this.list = list;
    }

    /**
     * The list starts as an empty ArrayList, so getList returns a non-null list until setList is
     * called. setList replaces the list instead of copying into it, so calling setList(null) makes
     * getList return null.
     */
    public List<CalendarResultInfo> list = new ArrayList<CalendarResultInfo>();
}
