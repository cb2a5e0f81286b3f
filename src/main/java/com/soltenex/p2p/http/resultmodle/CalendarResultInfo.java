/*
 * Gson model for one calendar entry, holding either repayment fields (project name, capital,
 * interest, sum) or activity fields (URL, start and end time). eventType is assigned on the client
 * after parsing rather than taken from the server. Several fields are public as well as having
 * accessors, so they can be set either way.
 */
package com.soltenex.p2p.http.resultmodle;

/**
 * 日历事件：回款或活动
 */
public class CalendarResultInfo {
    /**
     * Its codes 1 to 3 are the client's own; an entry never classified keeps the default 0.
     */
    public int eventType;//客户端设置 1:活动 2:已回款 3:待回款
    /**
     * Held as text; comparing dates means parsing it with the slash-separated pattern noted beside
     * it.
     */
    private String endDate;//yyyy/MM/dd
    private String title;
    private String desc;
    private String projectName;
    /**
     * Capital, interest and sum stay as the server's strings, unparsed.
     */
    private String capitalAmount;
    private String interestAmount;
    private String sumAmount;
    /**
     * Public, like the two times below, so callers may bypass the setters.
     */
    public String activityUrl;
    public String activityStartTime;
    public String activityEndTime;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getCapitalAmount() {
        return capitalAmount;
    }

    public void setCapitalAmount(String capitalAmount) {
        this.capitalAmount = capitalAmount;
    }

    public String getInterestAmount() {
        return interestAmount;
    }

    public void setInterestAmount(String interestAmount) {
        this.interestAmount = interestAmount;
    }

    public String getSumAmount() {
        return sumAmount;
    }

    public void setSumAmount(String sumAmount) {
        this.sumAmount = sumAmount;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }
}
