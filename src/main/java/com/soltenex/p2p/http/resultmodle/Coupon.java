/*
 * Plain holder for one coupon, with every field kept as a String behind a getter and setter and
 * nothing checked on the way in. Amounts, day counts and dates must therefore be parsed by whoever
 * reads them, and any field stays null until it is set.
 */
package com.soltenex.p2p.http.resultmodle;

/**
 * 优惠券
 */
public class Coupon {
    private String couponId;
    private String couponName;
    private String type;//优惠券类型
    /**
     * Face value is held as text, so compare it only after parsing, because string order puts
     * "100" before "20".
     */
    private String value;//面值
    private String status;//状态 11/20:不可用
    /**
     * Day count is text and is stored apart from beginDate and endDate; nothing here derives one
     * from the other.
     */
    private String validDays;//有效天数
    /**
     * Parse this before checking an amount against it, since comparing "500" and "1000" as strings
     * gives the wrong order.
     */
    private String minAmount;//起投金额
    /**
     * The fixed-width pattern pads month and day, so "09" sorts before "10" and such dates compare
     * correctly as plain strings.
     */
    private String beginDate;//yyyy/MM/dd
    private String endDate;//yyyy/MM/dd

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getValidDays() {
        return validDays;
    }

    public void setValidDays(String validDays) {
        this.validDays = validDays;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
