/*
 * A list of transaction records plus a total count from the same response.
 */
package com.soltenex.p2p.http.resultmodle;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录列表
 */
public class RecordListInfo {
    /**
     * Starts as an empty list, so getList is non-null on a fresh object, but setList may still
     * store null.
     */
    private List<RecordItemInfo> list = new ArrayList<>();
    /**
     * The total is text, so parse it before comparing it with the list's size.
     */
    private String totalCount;

    public List<RecordItemInfo> getList() {
        return list;
    }

    public void setList(List<RecordItemInfo> list) {
        this.list = list;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
