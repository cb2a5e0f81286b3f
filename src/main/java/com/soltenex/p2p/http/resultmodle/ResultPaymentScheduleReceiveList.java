/*
 * Holds a list of payment schedule receive entries along with outer totals, and keeps every value
 * as a string. The outer object carries totalAcount, paySum and a principal and an interest
 * amount, while array holds one PaymentScheduleReceive per entry. getSum is the only computed
 * value: it adds the outer principal and interest strings on each call, so it follows whatever the
 * setters last stored. Nothing ties the outer totals to the entries in array, and each is set on
 * its own.
 */
package com.soltenex.p2p.http.resultmodle;

import com.soltenex.p2p.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ResultPaymentScheduleReceiveList {
    String totalAcount;
    String paySum;
    public String payCorpusAmt;
    public String payInteAmt;

    /**
     * Starts as an empty ArrayList, so getArray returns null only after setArray is given null;
     * getArray returns this same list, so a caller that changes it changes this object.
     */
    List<PaymentScheduleReceive> array = new ArrayList<>();

    public String getTotalAcount() {
        return totalAcount;
    }

    public void setTotalAcount(String totalAcount) {
        this.totalAcount = totalAcount;
    }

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

    public List<ResultPaymentScheduleReceiveList.PaymentScheduleReceive> getArray() {
        return array;
    }

    public void setArray(List<ResultPaymentScheduleReceiveList.PaymentScheduleReceive> array) {
        this.array = array;
    }

    /**
     * Parses payCorpusAmt and payInteAmt with Double.valueOf and adds them, skipping any value
     * StringUtils.isEmpty reports as empty; "100.5" and "20" give "120.5", and two empty values
     * give "0.0" because that is how a double zero concatenates. If either value fails to parse,
     * such as "1,000", the result is "" and not a partial sum.
     */
    public String getSum(){
        double sum = 0d;
        try {
            if (!StringUtils.isEmpty(payCorpusAmt))
                sum += Double.valueOf(payCorpusAmt);
            if (!StringUtils.isEmpty(payInteAmt))
                sum += Double.valueOf(payInteAmt);
            return sum + "" ;
        }catch (Exception e){
            return "";
        }
    }

    /**
     * One entry of the list; each field is a plain string that its getter and setter pass through
     * unchanged, with no parsing or checks.
     */
    public static class PaymentScheduleReceive{
        String subContractNo;// 子合同编号
        String payDate;
        String contractId;
        String serialNo;
        String payCorpusAmt; //回款本金;
        String paySum ; //回款总额
        String payInteAmt;//回款总额（利息）
        String projectNameSerialNo;

        public String getProjectNameSerialNo() {
            return projectNameSerialNo;
        }

        public void setProjectNameSerialNo(String projectNameSerialNo) {
            this.projectNameSerialNo = projectNameSerialNo;
        }

        public String getPayInteAmt() {
            return payInteAmt;
        }

        public void setPayInteAmt(String payInteAmt) {
            this.payInteAmt = payInteAmt;
        }

        public String getSubContractNo() {
            return subContractNo;
        }

        public void setSubContractNo(String subContractNo) {
            this.subContractNo = subContractNo;
        }

        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        public String getPaySum() {
            return paySum;
        }

        public void setPaySum(String paySum) {
            this.paySum = paySum;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getPayDate() {
            return payDate;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public String getPayCorpusAmt() {
            return payCorpusAmt;
        }

        public void setPayCorpusAmt(String payCorpusAmt) {
            this.payCorpusAmt = payCorpusAmt;
        }
    }
}
