// Stand-in for the app's lending backend (the server cannot be had here): a coupon (red envelope or
// rate coupon) held by a user.
package com.soltenex.p2p.backend;

import java.math.BigDecimal;
import java.util.Date;

public class Coupon {
    public String couponId;
    /**
     * Shown in the coupon list, e.g. "新手红包".
     */
    public String couponName;
    /**
     * Amount (yuan) or extra rate (%), by type.
     */
    public String value;
    public String type;
    public String validDays;
    /**
     * Smallest investment it applies to.
     */
    public BigDecimal minAmount = BigDecimal.ZERO;
    /**
     * "10" usable; "11"/"20" used or expired.
     */
    public String status = "10";
    /**
     * Valid from / until (shown as yyyy/MM/dd).
     */
    public Date beginDate = new Date();
    public Date endDate = BackendState.addDays(new Date(), 30);

    public boolean usable() {
        return "10".equals(status);
    }
}
