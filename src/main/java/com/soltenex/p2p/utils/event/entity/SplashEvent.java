package com.soltenex.p2p.utils.event.entity;

/**
 * Posted sticky when the splash ad is tapped, with the ad's page address and title.
 */
public class SplashEvent {

    /**
     * 跳转url地址
     */
    private String url;

    /**
     * 标题
     */
    private String title;

    public SplashEvent(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
