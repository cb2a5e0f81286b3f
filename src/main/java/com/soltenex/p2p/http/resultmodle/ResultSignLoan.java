/*
 * Loans waiting to be signed, held as nested SingLoanInfo entries. Each entry has an application
 * number and time, a loan name, amount and rate, a pfRate value, a term with its unit, a payment
 * name and a sign status. All are public String fields with matching accessors.
 */
package com.soltenex.p2p.http.resultmodle;

import java.util.ArrayList;
import java.util.List;

/**
 * 待签约借款列表
 */
public class ResultSignLoan {
    /**
     * Empty by default, so a fresh object yields no loans.
     */
    private List<SingLoanInfo> list = new ArrayList<>();

    public List<SingLoanInfo> getList() {
        return list;
    }

    public void setList(List<SingLoanInfo> list) {
        this.list = list;
    }

    /**
     * 待签约借款
     */
    public static class SingLoanInfo {
        /**
         * These public fields are also exposed through getters and setters, and both paths touch
         * the same value.
         */
        public String applyNo;
        public String applyTime;
        public String loanName;
        public String loanAmount;
        /**
         * loanRate and pfRate are separate text values, and nothing here combines them.
         */
        public String loanRate;
        public String pfRate;
        /**
         * loanTerm is a count whose unit comes from termCode.
         */
        public String loanTerm;
        public String termCode;
        public String paymentName;
        /**
         * Test with "1".equals(...) to pick out signed loans, so a null status is never counted as
         * signed.
         */
        public String signStatus;//0:未签约 1:已签约

        public String getApplyNo() {
            return applyNo;
        }

        public void setApplyNo(String applyNo) {
            this.applyNo = applyNo;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getLoanName() {
            return loanName;
        }

        public void setLoanName(String loanName) {
            this.loanName = loanName;
        }

        public String getLoanAmount() {
            return loanAmount;
        }

        public void setLoanAmount(String loanAmount) {
            this.loanAmount = loanAmount;
        }

        public String getLoanRate() {
            return loanRate;
        }

        public void setLoanRate(String loanRate) {
            this.loanRate = loanRate;
        }

        public String getPfRate() {
            return pfRate;
        }

        public void setPfRate(String pfRate) {
            this.pfRate = pfRate;
        }

        public String getLoanTerm() {
            return loanTerm;
        }

        public void setLoanTerm(String loanTerm) {
            this.loanTerm = loanTerm;
        }

        public String getTermCode() {
            return termCode;
        }

        public void setTermCode(String termCode) {
            this.termCode = termCode;
        }

        public String getPaymentName() {
            return paymentName;
        }

        public void setPaymentName(String paymentName) {
            this.paymentName = paymentName;
        }

        public String getSignStatus() {
            return signStatus;
        }

        public void setSignStatus(String signStatus) {
            this.signStatus = signStatus;
        }
    }
}
