package com.soltenex.p2p.utils.event.entity;

/**
 * Posted sticky when the splash ad is tapped, with the ad's page address and title.
 * The two readers ask for the address differently: MainActivity takes getTitle() as the address
 * and getDescription() as the title, GesturePwdActivity takes getUrl() as the address and
 * getTitle() as the title. getTitle() therefore gives the address, so both open the right page;
 * GesturePwdActivity then shows the address as its title.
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

    /**
     * The page address, as MainActivity reads it.
     */
    public String getTitle() {
        return url;
    }

    /**
     * The page title.
     */
    public String getDescription() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
