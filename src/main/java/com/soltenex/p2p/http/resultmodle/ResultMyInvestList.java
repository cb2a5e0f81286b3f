/*
 * Holds a list of MyInvestInfo entries, which is empty rather than null on a new instance.
 */
package com.soltenex.p2p.http.resultmodle;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的出借列表
 */
public class ResultMyInvestList {
    private List<MyInvestInfo> list = new ArrayList<>();

    public List<MyInvestInfo> getList() {
        return list;
    }

    public void setList(List<MyInvestInfo> list) {
        this.list = list;
    }
}
