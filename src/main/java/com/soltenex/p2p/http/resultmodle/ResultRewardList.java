/*
 * Holds a page of reward records as Contract entries plus a totalCount string. totalCount is
 * stored on its own and is not derived from list, so list.size() and totalCount need not match.
 */
package com.soltenex.p2p.http.resultmodle;

import java.util.ArrayList;
import java.util.List;

public class ResultRewardList {

    public List<Contract> list = new ArrayList<>();

    public String totalCount;

    public List<Contract> getList() {
        return list;
    }

    public void setList(List<Contract> list) {
        this.list = list;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One reward record with an amount, invitee name, invest time and invest flag, all public
     * strings, so direct field access and the accessors read the same values.
     */
    public static class Contract {

        public String amount;

        public String inviteName;

        public String investTime;

        public String investFlag;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getInviteName() {
            return inviteName;
        }

        public void setInviteName(String inviteName) {
            this.inviteName = inviteName;
        }

        public String getInvestTime() {
            return investTime;
        }

        public void setInvestTime(String investTime) {
            this.investTime = investTime;
        }

        public String getInvestFlag() {
            return investFlag;
        }

        public void setInvestFlag(String investFlag) {
            this.investFlag = investFlag;
        }
    }

}
