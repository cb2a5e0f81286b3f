/*
 * Bound bank cards, held as a list of nested AccountInfo entries. Each entry carries a card
 * number, a bank code and name, a reserved phone, the card's last digits and an auto-recharge
 * flag, all as Strings.
 */
package com.soltenex.p2p.http.resultmodle;

import java.util.ArrayList;
import java.util.List;

/**
 * 已绑定的银行卡列表
 */
public class ResultGetExistingAccountInfo {
    /**
     * Empty by default rather than null.
     */
    private List<AccountInfo> list = new ArrayList<>();

    public List<AccountInfo> getList() {
        return list;
    }

    public void setList(List<AccountInfo> list) {
        this.list = list;
    }

    /**
     * 银行卡信息
     */
    public static class AccountInfo {
        /**
         * The first three fields are public as well as having accessors, while phone, endNo and
         * canAutoRecharge are private and reachable only through them.
         */
        public String bankCardNo;
        public String bankCode;
        public String bankName;
        private String phone;//银行预留手机号
        /**
         * Stored separately from bankCardNo; nothing here derives one from the other, so the two
         * can disagree if they are set apart.
         */
        private String endNo;//卡号尾号
        /**
         * Test with "1".equals(...) so that a null flag reads as false without throwing.
         */
        private String canAutoRecharge;//"1":支持自动充值

        public String getBankCardNo() {
            return bankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEndNo() {
            return endNo;
        }

        public void setEndNo(String endNo) {
            this.endNo = endNo;
        }

        public String getCanAutoRecharge() {
            return canAutoRecharge;
        }

        public void setCanAutoRecharge(String canAutoRecharge) {
            this.canAutoRecharge = canAutoRecharge;
        }
    }
}
