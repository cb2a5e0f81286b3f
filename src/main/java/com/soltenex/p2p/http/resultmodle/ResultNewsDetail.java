/*
 * A notice's title, content and publish time, with getters only. The private fields have no
 * setters, so only code inside this class or reflection can fill them.
 */
package com.soltenex.p2p.http.resultmodle;

/**
 * 公告详情
 */
public class ResultNewsDetail {
    private String title;
    /**
     * The content is returned exactly as stored, so any HTML in it is neither escaped nor stripped
     * here.
     */
    private String content;//公告正文，可含 HTML
    private String inputDate;//发布时间

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getInputDate() {
        return inputDate;
    }
}
