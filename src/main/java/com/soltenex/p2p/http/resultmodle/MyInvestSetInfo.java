/*
 * Holds one investment entry's project ID, status and type, serial number, amounts, investment
 * time, platform, auto-tender flags and a customer-service phone number. Every field is public and
 * also has a getter and setter, and both paths read and write the same value. All values are
 * strings that the class never sets or checks, so each one starts as null.
 */
package com.soltenex.p2p.http.resultmodle;

import java.io.Serializable;

public class MyInvestSetInfo implements Serializable {

    public String projectId;
    public String projectStatus;

    public String projectType; // 产品类型

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String serialNo;//序列号

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * amount and investSum are separate fields with no link between them in this class; changing
     * one does not update the other.
     */
    public String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String investSum;// 投资金额

    public String getInvestSum() {
        return investSum;
    }

    public void setInvestSum(String investSum) {
        this.investSum = investSum;
    }

    public String updateTime; // 投资时间

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * usagePlatform and platformName are stored independently, so a caller that changes one must
     * also set the other to keep them matching.
     */
    public String usagePlatform; // 平台端口

    public String getUsagePlatform() {
        return usagePlatform;
    }

    public void setUsagePlatform(String usagePlatform) {
        this.usagePlatform = usagePlatform;
    }

    public String platformName; // 平台端口名称

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    /**
     * autoTypeFlag, autoStatus and autoInvestSerialNo are three separate strings; nothing here
     * requires autoInvestSerialNo to be set when autoTypeFlag marks an automatic tender.
     */
    public String autoTypeFlag; // 标识资金来源 0 单笔资金 1 自动投标

    public String getAutoTypeFlag() {
        return autoTypeFlag;
    }

    public void setAutoTypeFlag(String autoTypeFlag) {
        this.autoTypeFlag = autoTypeFlag;
    }

    public String autoStatus; // 自动投标状态/标识

    public String getAutoStatus() {
        return autoStatus;
    }

    public void setAutoStatus(String autoStatus) {
        this.autoStatus = autoStatus;
    }

    public String autoInvestSerialNo; // 自动投标编号

    public String getAutoInvestSerialNo() {
        return autoInvestSerialNo;
    }

    public void setAutoInvestSerialNo(String autoInvestSerialNo) {
        this.autoInvestSerialNo = autoInvestSerialNo;
    }
    public String phoneTel; //客服电话

    public String getPhoneTel() {
        return phoneTel;
    }

    public void setPhoneTel(String phoneTel) {
        this.phoneTel = phoneTel;
    }
}
