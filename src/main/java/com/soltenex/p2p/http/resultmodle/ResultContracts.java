/*
 * A list of agreement entries, where each nested ContractModel holds a display name, a serial
 * number and an H5 page address.
 */
package com.soltenex.p2p.http.resultmodle;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议列表
 */
public class ResultContracts {
    /**
     * Empty by default, though setList may replace it with any value, null included.
     */
    private List<ContractModel> list = new ArrayList<>();

    public List<ContractModel> getList() {
        return list;
    }

    public void setList(List<ContractModel> list) {
        this.list = list;
    }

    /**
     * 协议
     */
    public static class ContractModel {
        /**
         * These public fields are mirrored by getters and setters. Because the setter parameter is
         * also spelled H5Url, the setter must assign through this to reach the field rather than
         * the parameter.
         */
        public String displayName;
        public String serialNo;
        public String H5Url;

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getH5Url() {
            return H5Url;
        }

        public void setH5Url(String H5Url) {
            this.H5Url = H5Url;
        }
    }
}
