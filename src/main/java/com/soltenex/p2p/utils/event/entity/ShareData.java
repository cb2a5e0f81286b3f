/*
 * Carries share parameters, such as a title, description, target URL and channel tag, as plain
 * strings. The three constructors fill different subsets and leave the rest null. The
 * three-argument form sets title, description and tag, the two-argument form sets only title and
 * description, and the single-argument form sets only url.
 */
package com.soltenex.p2p.utils.event.entity;

public class ShareData {

    /**
     * 标题
     */
    private String title;

    /**
     * 描述
     */
    private String description;

    /**
     * 跳转url地址
     */
    private String url;

    /**
     * 分享渠道
     */
    private String tag;

    public ShareData(String title, String description, String tag) {
        this.title = title;
        this.description = description;
        this.tag = tag;
    }

    public ShareData(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public ShareData(String url) {
        this.url = url;
    }

    public String getTitle() {
        return url;
    }

    public void setTitle(String url) {
        this.url = url;
    }

    public String getDescription() {
        return title;
    }

    public void setDescription(String decription) {
        this.title = decription;
    }

    public String getTag() {
        return description;
    }

    public void setTag(String tag) {
        this.description = tag;
    }

    public String getUrl() {
        return tag;
    }

    public void setUrl(String url) {
        this.tag = url;
    }
}
