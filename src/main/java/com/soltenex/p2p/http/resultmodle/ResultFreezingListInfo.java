/*
 * Holds a list of AmountFreezingInfo entries and a count. The count field is read and written
 * through getTotalCount and setTotalCount.
 */
package com.soltenex.p2p.http.resultmodle;

import java.util.ArrayList;
import java.util.List;

public class ResultFreezingListInfo {
    String count;

    public String getTotalCount() {
        return count;
    }

    public void setTotalCount(String totalCount) {
        this.count = totalCount;
    }

    public List<AmountFreezingInfo> getList() {
        return list;
    }

    /**
     * Starts as an empty list and has no setter, so callers add entries through getList.
     */
    private List<AmountFreezingInfo> list = new ArrayList<AmountFreezingInfo>();
}
