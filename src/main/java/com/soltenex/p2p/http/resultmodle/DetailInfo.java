/*
 * Holds a person's industry and job type, identity card validity dates, and home and company
 * contact details, plus a user ID and an insurance-existence flag. Every field is public, so code
 * can read or write it directly as well as through its getter and setter. Each card date is kept
 * both as one string and as separate year, month and day strings. Nothing in the class derives one
 * form from the other, so code that fills one form must also fill the other if both are read
 * later.
 */
package com.soltenex.p2p.http.resultmodle;

public class DetailInfo {

    /**
     * userId and isExistsInsurance are set by neither constructor, so they stay null until
     * assigned.
     */
    public String userId;
    public String isExistsInsurance;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsExistsInsurance() {
        return isExistsInsurance;
    }

    public void setIsExistsInsurance(String isExistsInsurance) {
        this.isExistsInsurance = isExistsInsurance;
    }

    public String industryType;

    public String jobType;

    public String cardIdBeginDate;

    /**
     * These three pieces are independent of cardIdBeginDate: setting the date leaves them
     * unchanged, and setting them leaves the date unchanged.
     */
    public String cardIdBeginYear, cardIdBeginMonth, cardIdBeginDay;
    public String cardIdEndDate;
    /**
     * The end date works the same way: these three strings are not kept in step with
     * cardIdEndDate.
     */
    public String cardIdEndYear, cardIdEndMonth, cardIdEndDay;


    public String familyAddress;
    public String familyPostalCode;
    public String familyPhone;

    public String companyAddress;
    public String companyPostalCode;
    public String companyPhone;

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getCardIdBeginDate() {
        return cardIdBeginDate;
    }

    public void setCardIdBeginDate(String cardIdBeginDate) {
        this.cardIdBeginDate = cardIdBeginDate;
    }

    public String getCardIdBeginYear() {
        return cardIdBeginYear;
    }

    public void setCardIdBeginYear(String cardIdBeginYear) {
        this.cardIdBeginYear = cardIdBeginYear;
    }

    public String getCardIdBeginMonth() {
        return cardIdBeginMonth;
    }

    public void setCardIdBeginMonth(String cardIdBeginMonth) {
        this.cardIdBeginMonth = cardIdBeginMonth;
    }

    public String getCardIdBeginDay() {
        return cardIdBeginDay;
    }

    public void setCardIdBeginDay(String cardIdBeginDay) {
        this.cardIdBeginDay = cardIdBeginDay;
    }

    public String getCardIdEndDate() {
        return cardIdEndDate;
    }

    public void setCardIdEndDate(String cardIdEndDate) {
        this.cardIdEndDate = cardIdEndDate;
    }

    public String getCardIdEndYear() {
        return cardIdEndYear;
    }

    public void setCardIdEndYear(String cardIdEndYear) {
        this.cardIdEndYear = cardIdEndYear;
    }

    public String getCardIdEndMonth() {
        return cardIdEndMonth;
    }

    public void setCardIdEndMonth(String cardIdEndMonth) {
        this.cardIdEndMonth = cardIdEndMonth;
    }

    public String getCardIdEndDay() {
        return cardIdEndDay;
    }

    public void setCardIdEndDay(String cardIdEndDay) {
        this.cardIdEndDay = cardIdEndDay;
    }

    public String getFamilyAddress() {
        return familyAddress;
    }

    public void setFamilyAddress(String familyAddress) {
        this.familyAddress = familyAddress;
    }

    public String getFamilyPostalCode() {
        return familyPostalCode;
    }

    public void setFamilyPostalCode(String familyPostalCode) {
        this.familyPostalCode = familyPostalCode;
    }

    public String getFamilyPhone() {
        return familyPhone;
    }

    public void setFamilyPhone(String familyPhone) {
        this.familyPhone = familyPhone;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyPostalCode() {
        return companyPostalCode;
    }

    public void setCompanyPostalCode(String companyPostalCode) {
        this.companyPostalCode = companyPostalCode;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    /**
     * Leaves every field null; values come later through the setters or direct field access.
     */
    public DetailInfo() {

    }

    /**
     * Arguments are matched by this parameter order, which differs from the order the fields are
     * declared in: familyPhone comes first and companyPhone last. All ten parameters are strings,
     * so passing two of them in swapped order still compiles but stores the values in the wrong
     * fields. Only the whole card dates are set; the year, month and day pieces, userId and
     * isExistsInsurance stay null.
     */
    public DetailInfo(String familyPhone, String cardIdBeginDate, String cardIdEndDate, String industryType, String companyAddress, String companyPostalCode,
                      String jobType, String familyAddress, String familyPostalCode, String companyPhone) {
        this.familyPhone = familyPhone;
        this.cardIdBeginDate = cardIdBeginDate;
        this.cardIdEndDate = cardIdEndDate;
        this.industryType = industryType;
        this.companyAddress = companyAddress;
        this.companyPostalCode = companyPostalCode;
        this.jobType = jobType;
        this.familyAddress = familyAddress;
        this.familyPostalCode = familyPostalCode;
        this.companyPhone = companyPhone;
    }
}
