/*
 * A list of banners in which each ListBean holds a title, an image address, a link flag with its
 * address, and an end time, all as Strings.
 */
package com.soltenex.p2p.http.resultmodle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图列表
 */
public class ResultBanner {
    /**
     * Empty by default, so a fresh object yields no banners rather than null.
     */
    private List<ListBean> list = new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 轮播图
     */
    public static class ListBean implements Serializable {
        /**
         * ListBean is Serializable while the outer ResultBanner is not, so a single banner can be
         * serialized on its own but the list holder cannot.
         */
        private String title;
        private String bannerUrl;//图片地址
        /**
         * Test this flag with "1".equals(...). htmlUrl is kept even when the flag is "0", and
         * nothing here ties the two fields together.
         */
        private String hasHtmlUrl;//1:有链接 0:无链接
        private String htmlUrl;//链接地址
        /**
         * The pattern is fixed-width down to the seconds, so two end times in this form order
         * correctly as plain strings.
         */
        private String endTime;//yyyy/MM/dd HH:mm:ss

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public String getHasHtmlUrl() {
            return hasHtmlUrl;
        }

        public void setHasHtmlUrl(String hasHtmlUrl) {
            this.hasHtmlUrl = hasHtmlUrl;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public void setHtmlUrl(String htmlUrl) {
            this.htmlUrl = htmlUrl;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
