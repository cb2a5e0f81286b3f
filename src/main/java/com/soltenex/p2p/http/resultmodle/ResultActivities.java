/*
 * A list of activity entries, where each nested ActivitiesItem holds a serial number, a name,
 * image and link addresses, and two icon values. Every field is a String with plain accessors and
 * no checks.
 */
package com.soltenex.p2p.http.resultmodle;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表
 */
public class ResultActivities {
    /**
     * Initialized empty, so reading a fresh instance gives no entries rather than null.
     */
    private List<ActivitiesItem> list = new ArrayList<>();

    public List<ActivitiesItem> getList() {
        return list;
    }

    public void setList(List<ActivitiesItem> list) {
        this.list = list;
    }

    /**
     * 活动
     */
    public static class ActivitiesItem {
        /**
         * ActivitiesItem is static nested, so items can be created without an outer
         * ResultActivities instance; its fields have no defaults and stay null until set.
         */
        private String serialNo;
        private String name;
        private String h5Img;
        /**
         * The link is stored exactly as given, and nothing here checks that it is a well-formed
         * address.
         */
        private String h5Link;
        private String leftIcon;
        private String rightIcon;

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getH5Img() {
            return h5Img;
        }

        public void setH5Img(String h5Img) {
            this.h5Img = h5Img;
        }

        public String getH5Link() {
            return h5Link;
        }

        public void setH5Link(String h5Link) {
            this.h5Link = h5Link;
        }

        public String getLeftIcon() {
            return leftIcon;
        }

        public void setLeftIcon(String leftIcon) {
            this.leftIcon = leftIcon;
        }

        public String getRightIcon() {
            return rightIcon;
        }

        public void setRightIcon(String rightIcon) {
            this.rightIcon = rightIcon;
        }
    }
}
