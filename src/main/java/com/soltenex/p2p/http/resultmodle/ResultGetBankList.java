/*
 * Bank list made of ItemInfo entries, each with a bank number and a name.
 */
package com.soltenex.p2p.http.resultmodle;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行列表
 */
public class ResultGetBankList {
    /**
     * Public and set to an empty list at construction, so direct reads and getList return the same
     * object.
     */
    public List<ItemInfo> list = new ArrayList<>();

    public List<ItemInfo> getList() {
        return list;
    }

    public void setList(List<ItemInfo> list) {
        this.list = list;
    }

    /**
     * 银行
     */
    public static class ItemInfo {
        /**
         * Both fields are public with matching accessors and no defaults, so a missing value reads
         * as null.
         */
        public String itemNo;//银行编号
        public String itemName;//银行名称

        public String getItemNo() {
            return itemNo;
        }

        public void setItemNo(String itemNo) {
            this.itemNo = itemNo;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }
    }
}
