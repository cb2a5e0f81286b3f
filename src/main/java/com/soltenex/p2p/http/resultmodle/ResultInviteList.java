/*
 * Holds one page of invite entries as a list of Contract objects, plus a total count string. The
 * list and count are both public fields that also have accessors. Each Contract keeps the invite
 * code, name, user status and time exactly as set.
 */
package com.soltenex.p2p.http.resultmodle;

import java.util.ArrayList;
import java.util.List;

public class ResultInviteList {
    public List<Contract> getList() {
        return list;
    }

    public void setList(List<Contract> list) {
        this.list = list;
    }

    /**
     * Starts empty rather than null, but setList may replace it with any reference.
     */
    public List<Contract> list = new ArrayList<Contract>();

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Kept as a string, so any paging arithmetic needs parsing by the caller.
     */
    public String totalCount;


    /**
     * Static nested class, so entries can be built without an outer ResultInviteList instance. Its
     * four fields are public and have accessors too.
     */
    public static class Contract {

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public String getInviteName() {
            return inviteName;
        }

        public void setInviteName(String inviteName) {
            this.inviteName = inviteName;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(String userStatus) {
            this.userStatus = userStatus;
        }

        public String getInviteTime() {
            return inviteTime;
        }

        public void setInviteTime(String inviteTime) {
            this.inviteTime = inviteTime;
        }

        public String inviteCode;
        public String inviteName;
        public String userStatus;
        public String inviteTime;
    }
}
