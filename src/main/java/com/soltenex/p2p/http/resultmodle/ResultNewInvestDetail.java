/*
 * Full details of one project, all held as Strings. They cover identifiers, rates, term fields,
 * type and status codes, total and remaining amounts, and per-investment limits. They also hold
 * payment and guarantee names, a risk level, and a start and end each split into a date and a
 * time, plus the server time. The class is Serializable, so one object can be serialized whole.
 */
package com.soltenex.p2p.http.resultmodle;

import java.io.Serializable;

/**
 * 项目详情
 */
public class ResultNewInvestDetail implements Serializable {
    private String projectId;
    private String projectName;
    private String projectRate;
    /**
     * Extra rate as text; parse it together with projectRate before adding the two.
     */
    private String addRate;
    /**
     * Both projectTerm and term are present, and this class does not relate them, so read each one
     * as the response fills it.
     */
    private String projectTerm;
    private String term;
    private String termCode;
    /**
     * projectType and productType are two distinct fields with separate accessors.
     */
    private String projectType;
    private String productType;
    private String projectStatus;
    private String projectAmount;
    private String remainAmount;
    /**
     * beginAmount, perAmount and onceLimitAmount have no checks between them. Any comparison with
     * an entered amount must parse them first, since "500" sorts after "1000" as strings.
     */
    private String beginAmount;
    private String perAmount;
    private String onceLimitAmount;
    private String paymentName;
    private String guaranteeName;
    private String riskLevelName;
    /**
     * Date and time are kept apart, so join them with a space between date and time to get the
     * yyyy/MM/dd HH:mm:ss form that timeStamp uses.
     */
    private String beginDate;//yyyy/MM/dd
    private String beginTime;//HH:mm:ss
    /**
     * Join endDate and endTime the same way to get the end moment in the timeStamp form.
     */
    private String endDate;//yyyy/MM/dd
    private String endTime;//HH:mm:ss
    /**
     * Compare this with the joined begin or end string. For example, 09:59:59 on the begin date
     * sorts before a begin time of 10:00:00, so the project has not opened yet.
     */
    private String timeStamp;//服务器时间 yyyy/MM/dd HH:mm:ss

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

    public String getAddRate() {
        return addRate;
    }

    public void setAddRate(String addRate) {
        this.addRate = addRate;
    }

    public String getProjectTerm() {
        return projectTerm;
    }

    public void setProjectTerm(String projectTerm) {
        this.projectTerm = projectTerm;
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

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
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

    public String getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(String remainAmount) {
        this.remainAmount = remainAmount;
    }

    public String getBeginAmount() {
        return beginAmount;
    }

    public void setBeginAmount(String beginAmount) {
        this.beginAmount = beginAmount;
    }

    public String getPerAmount() {
        return perAmount;
    }

    public void setPerAmount(String perAmount) {
        this.perAmount = perAmount;
    }

    public String getOnceLimitAmount() {
        return onceLimitAmount;
    }

    public void setOnceLimitAmount(String onceLimitAmount) {
        this.onceLimitAmount = onceLimitAmount;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getGuaranteeName() {
        return guaranteeName;
    }

    public void setGuaranteeName(String guaranteeName) {
        this.guaranteeName = guaranteeName;
    }

    public String getRiskLevelName() {
        return riskLevelName;
    }

    public void setRiskLevelName(String riskLevelName) {
        this.riskLevelName = riskLevelName;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
