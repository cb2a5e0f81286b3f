/*
 * Holds a user's profile and status flags as public strings in a Serializable object. Most fields
 * have getter and setter pairs, and because the fields are public, direct access and the accessors
 * read the same data. The flags hold codes as text, so any check against them is a string
 * comparison. The only logic is isSign, which turns signFlag into a boolean, and toString, which
 * prints most fields for reading.
 */
package com.soltenex.p2p.http.resultmodle;

import com.soltenex.p2p.utils.StringUtils;

import java.io.Serializable;

public class ResultUserInfo implements Serializable {
    public String phone;
    public String frozenFlag;
    public String userName;
    public String certNo;
    public String certName;
    public String userType;
    public String email;
    public String emailFlag;
    public String inviteCode;
    public String level;
    public String couponFlag;

    public String specialFlag;

    public String getCouponFlag() {
        return couponFlag;
    }

    public void setCouponFlag(String couponFlag) {
        this.couponFlag = couponFlag;
    }

    /**
     * 借款人授权书签署标志
     */
    public String signFlag;

    public String getUserType(){
        return userType;
    }
    public void setUserType(String userType){
        this.userType=userType;
    }

    /**
     * 是否投资过
     */
    public String investFlag;
    /**
     * 注册时间
     */
    public String registerTime;

    public String autoInvestFlag;

    public String getInvestFlag() {
        return investFlag;
    }

    public void setInvestFlag(String investFlag) {
        this.investFlag = investFlag;
    }

    public String getSpecialFlag() {
        return specialFlag;
    }

    public void setSpecialFlag(String specialFlag) {
        this.specialFlag = specialFlag;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * Writes certName, the same field that setRealName writes, so either setter changes what
     * getCertName returns.
     */
    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getEmailFlag() {
        return emailFlag;
    }

    public void setEmailFlag(String emailFlag) {
        this.emailFlag = emailFlag;
    }

    public void parseJson (){
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertName() {
        return certName;
    }

    /**
     * Despite its name, this stores into certName, so it overwrites any value set through
     * setCertName.
     */
    public void setRealName(String certName) {
        this.certName = certName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getFrozenFlag() {
        return frozenFlag;
    }

    public void setFrozenFlag(String frozenFlag) {
        this.frozenFlag = frozenFlag;
    }

    public String getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(String signFlag) {
        this.signFlag = signFlag;
    }

    public String getAutoInvestFlag() {
        return autoInvestFlag;
    }

    public void setAutoInvestFlag(String autoInvestFlag) {
        this.autoInvestFlag = autoInvestFlag;
    }

    /**
     * True only when signFlag is non-empty and exactly "1"; "0", " 1" or an empty flag all give
     * false.
     */
    public boolean isSign(){
        return !StringUtils.isEmpty(signFlag) && signFlag.equals("1");
    }

    /**
     * Builds a string of most fields, each wrapped in single quotes, and leaves out couponFlag and
     * autoInvestFlag; a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "ResultUserInfo{" +
                "phone='" + phone + '\'' +
                ", frozenFlag='" + frozenFlag + '\'' +
                ", userName='" + userName + '\'' +
                ", certNo='" + certNo + '\'' +
                ", certName='" + certName + '\'' +
                ", userType='" + userType + '\'' +
                ", email='" + email + '\'' +
                ", emailFlag='" + emailFlag + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", level='" + level + '\'' +
                ", specialFlag='" + specialFlag + '\'' +
                ", signFlag='" + signFlag + '\'' +
                ", registerTime='" + registerTime + '\'' +
                ", investFlag='" + investFlag + '\'' +
                '}';
    }
}
