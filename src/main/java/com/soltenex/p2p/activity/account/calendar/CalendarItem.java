/*
 * Plain holder that pairs a title string with an integer type code, readable both as public fields
 * and through getters and setters.
 */
package com.soltenex.p2p.activity.account.calendar;

/**
 * 日历日期详情-选择日期 - 显示消息体
 */
public class CalendarItem {
    public String title;
    public int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
