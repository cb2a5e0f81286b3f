/*
 * Holds the account number, account role and role name for a transfer recharge, plus openFlag, all
 * as strings. No value is parsed here, so what openFlag means is left to the code that reads it.
 */
package com.soltenex.p2p.http.resultmodle;

public class ResultTransferRecharge {
        private String acctNo;

        private String acctRoleName;

        private String acctRole;

    // 是否开通转账
    private String openFlag;


    public String getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(String openFlag) {
        this.openFlag = openFlag;
    }

    public String getAcctNo() {
                return acctNo;
        }

        public void setAcctNo(String acctNo) {
                this.acctNo = acctNo;
        }

        public String getAcctRoleName() {
                return acctRoleName;
        }

        public void setAcctRoleName(String acctRoleName) {
                this.acctRoleName = acctRoleName;
        }

        public String getAcctRole() {
                return acctRole;
        }

        public void setAcctRole(String acctRole) {
                this.acctRole = acctRole;
        }
}
