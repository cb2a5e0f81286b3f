/*
 * Holds a loan-signing agreement list reply: a trusteeship flag and the agreements, each pairing a
 * display name with an H5 page address, all read and set through plain accessors.
 */
package com.soltenex.p2p.http.resultmodle;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款签约协议列表
 */
public class ResultSignPro {
    private boolean trusteeShipFlag;
    /**
     * Starts as an empty list, so getList returns a non-null list unless setList is given null;
     * the field is public, so callers can also change it directly.
     */
    public List<SingProInfo> list = new ArrayList<>();

    public boolean isTrusteeShipFlag() {
        return trusteeShipFlag;
    }

    public void setTrusteeShipFlag(boolean trusteeShipFlag) {
        this.trusteeShipFlag = trusteeShipFlag;
    }

    public List<SingProInfo> getList() {
        return list;
    }

    public void setList(List<SingProInfo> list) {
        this.list = list;
    }

    /**
     * 签约协议
     */
    public static class SingProInfo {
        public String displayName;
        public String H5Url;

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getH5Url() {
            return H5Url;
        }

        public void setH5Url(String H5Url) {
            this.H5Url = H5Url;
        }
    }
}
