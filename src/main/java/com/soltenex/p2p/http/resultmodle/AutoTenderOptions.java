/*
 * Holds four lists of options for automatic tender authorization: validity terms, project terms,
 * payment ranges and guarantee ranges. Each list entry is an AutoTenderOptionsItem with a code, a
 * display name and a description. Items count as equal when their code and name match, whatever
 * their description, so a list or hash-based collection can find an item by those two fields
 * alone.
 */
package com.soltenex.p2p.http.resultmodle;

import java.io.Serializable;
import java.util.List;

public class AutoTenderOptions implements Serializable {

    /**
     * The setters store the given list itself and the getters return that same list, so a change
     * made through either reference shows through both; each list stays null until it is set.
     */
    private List<AutoTenderOptionsItem> validTerm;     // 关联关系ID	授权项目项目期限
    private List<AutoTenderOptionsItem> projectTerm;   //关联关系ID	授权借款期限
    private List<AutoTenderOptionsItem> paymentRange;   //关联关系ID	授权金额范围
    private List<AutoTenderOptionsItem> guaranteeRange; //关联关系ID	授权担保方项目期限

    public List<AutoTenderOptionsItem> getValidTerm() {
        return validTerm;
    }

    public void setValidTerm(List<AutoTenderOptionsItem> validTerm) {
        this.validTerm = validTerm;
    }

    public List<AutoTenderOptionsItem> getProjectTerm() {
        return projectTerm;
    }

    public void setProjectTerm(List<AutoTenderOptionsItem> projectTerm) {
        this.projectTerm = projectTerm;
    }

    public List<AutoTenderOptionsItem> getPaymentRange() {
        return paymentRange;
    }

    public void setPaymentRange(List<AutoTenderOptionsItem> paymentRange) {
        this.paymentRange = paymentRange;
    }

    public List<AutoTenderOptionsItem> getGuaranteeRange() {
        return guaranteeRange;
    }

    public void setGuaranteeRange(List<AutoTenderOptionsItem> guaranteeRange) {
        this.guaranteeRange = guaranteeRange;
    }

    public static class AutoTenderOptionsItem implements Serializable {

        /**
         * itemNo : 15
         * itemName : 24个月以内
         * itemDesc : 项目期限限制条件代码描述
         */

        private String itemNo;    //项目期限/借款期限限制条件代码
        private String itemName;  //项目期限/借款期限授权选项名称
        private String itemDesc;  //代码描述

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

        public String getItemDesc() {
            return itemDesc;
        }

        public void setItemDesc(String itemDesc) {
            this.itemDesc = itemDesc;
        }

        @Override
        public String toString() {
            return "AutoTenderOptionsItem{" +
                    "itemNo='" + itemNo + '\'' +
                    ", itemName='" + itemName + '\'' +
                    ", itemDesc='" + itemDesc + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            // Equality checks itemNo and itemName only and ignores itemDesc, so two items with the
            // same code and name but different descriptions are equal. The receiver's itemNo and
            // itemName are dereferenced, so they must be non-null here. If the argument's fields
            // are null, the result is simply false.
            if(o instanceof AutoTenderOptionsItem){
                AutoTenderOptionsItem item = (AutoTenderOptionsItem)o;
                return this.getItemNo().equals(item.getItemNo()) && this.getItemName().equals(item.getItemName());
            }
            // Reached only when o is not an AutoTenderOptionsItem, null included, so Object's
            // identity check always returns false here.
            return super.equals(o);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, with null counting as 0. For
            // example, itemNo "15" hashes to 49 * 31 + 53 = 1572, and with a null itemName the
            // result is 31 * 1572 + 0 = 48732.
            int result = itemNo != null ? itemNo.hashCode() : 0;
            result = 31 * result + (itemName != null ? itemName.hashCode() : 0);
            return result;
        }
    }
}
