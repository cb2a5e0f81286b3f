/*
 * Holds the display data for one bank card: its serial ID, name, background colour and logo, all
 * as private strings reached through getters and setters.
 */
package com.soltenex.p2p.http.resultmodle;

public class LocalBankModle {

    /**
     * Because the field names contain underscores, the accessors carry names such as
     * getCard_serioId, and callers must use those exact names.
     */
    private String card_serioId;//卡序号
    private String card_name;//卡名称(建设银行 储蓄卡)
    private String card_bg;//卡背景颜色
    private String card_logo;//卡logo图片

    public String getCard_serioId() {
        return card_serioId;
    }

    public void setCard_serioId(String card_serioId) {
        this.card_serioId = card_serioId;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_bg() {
        return card_bg;
    }

    public void setCard_bg(String card_bg) {
        this.card_bg = card_bg;
    }

    public String getCard_logo() {
        return card_logo;
    }

    public void setCard_logo(String card_logo) {
        this.card_logo = card_logo;
    }
}
