/*
 * Holds a list of ResultContractsWt agreements to sign, which is empty rather than null on a fresh
 * instance.
 */
package com.soltenex.p2p.http.resultmodle;

import java.util.ArrayList;
import java.util.List;

/**
 * 出借需签署的协议列表
 */
public class ResultSignConstract {
    private List<ResultContractsWt> list = new ArrayList<>();

    public List<ResultContractsWt> getList() {
        return list;
    }

    public void setList(List<ResultContractsWt> list) {
        this.list = list;
    }
}
