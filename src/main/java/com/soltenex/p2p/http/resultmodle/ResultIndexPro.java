/*
 * One recommended home-page project, with every field held as a String. It carries the base and
 * extra rate, amounts, term with its unit, progress, type and status. It also holds the exclusive
 * flag plus a server time and an exclusive end time, and every field has plain accessors.
 */
package com.soltenex.p2p.http.resultmodle;

/**
 * 首页推荐项目
 */
public class ResultIndexPro {
    private String projectId;
    private String projectName;
    /**
     * Rates are text, so adding addRate needs both values parsed first: "8.5" plus "1" gives 9.5,
     * whereas string concatenation would give "8.51".
     */
    private String projectRate;
    private String remainAmount;
    /**
     * term is only a count and takes its unit from termCode, so term "3" with "020" means three
     * months.
     */
    private String term;
    private String termCode;//期限单位 010:天 020:月 030:年
    private String guaranteeName;
    /**
     * Public like projectType, so it can be written without the setter. Comparing with
     * "0".equals(...) also handles null without throwing.
     */
    public String addRate;//加息利率，"0"为不加息
    /**
     * Parse with Integer.parseInt, which accepts "45" but throws on a decimal such as "45.5".
     */
    private String percent;//出借进度(整数)
    public String projectType;//产品类型 110/120/130/140/150
    private String projectStatus;//项目状态 1-8
    private String projectAmount;
    /**
     * When the flag is "Y", ownTime minus timeStamp gives the time left in the exclusive window,
     * since both share one format and come from the same response. For example, 10:00:00 and
     * 10:30:00 on the same day leave 30 minutes.
     */
    private String ownFlag;//Y:VIP专享倒计时
    private String timeStamp;//服务器时间 yyyy/MM/dd HH:mm:ss
    private String ownTime;//专享结束时间 yyyy/MM/dd HH:mm:ss

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectRate() {
        return projectRate;
    }

    public void setProjectRate(String projectRate) {
        this.projectRate = projectRate;
    }

    public String getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(String remainAmount) {
        this.remainAmount = remainAmount;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getTermCode() {
        return termCode;
    }

    public void setTermCode(String termCode) {
        this.termCode = termCode;
    }

    public String getGuaranteeName() {
        return guaranteeName;
    }

    public void setGuaranteeName(String guaranteeName) {
        this.guaranteeName = guaranteeName;
    }

    public String getAddRate() {
        return addRate;
    }

    public void setAddRate(String addRate) {
        this.addRate = addRate;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    public String getProjectAmount() {
        return projectAmount;
    }

    public void setProjectAmount(String projectAmount) {
        this.projectAmount = projectAmount;
    }

    public String getOwnFlag() {
        return ownFlag;
    }

    public void setOwnFlag(String ownFlag) {
        this.ownFlag = ownFlag;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getOwnTime() {
        return ownTime;
    }

    public void setOwnTime(String ownTime) {
        this.ownTime = ownTime;
    }
}
