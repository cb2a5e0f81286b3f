// Stand-in for the app's lending backend (the server cannot be had here): a lending project, loaded
// from the seed file (backend/seed.json) and changed by investments.
package com.soltenex.p2p.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

public class Project {
    public static final String TERM_DAY = "010";
    public static final String TERM_MONTH = "020";
    public static final String TERM_YEAR = "030";

    /**
     * Status codes as ResultCodeConstant.getStatusDes reads them.
     */
    public static final String PRESALE = "1";
    public static final String FULL = "2";
    public static final String BUYABLE = "3";
    public static final String SOLD_OUT = "4";
    public static final String REPAYING = "5";

    public String projectId;
    public String projectName;
    /**
     * Yearly rate in percent, as text ("8.5").
     */
    public String projectRate;
    /**
     * Extra rate in percent, "0" for none.
     */
    public String addRate = "0";
    public int term;
    /**
     * "010" days, "020" months, "030" years.
     */
    public String termCode = TERM_MONTH;
    /**
     * 110/120/130/140/150 (the app's project icons).
     */
    public String projectType;
    public String productType;
    public String projectStatus;
    public BigDecimal projectAmount = BigDecimal.ZERO;
    public BigDecimal remainAmount = BigDecimal.ZERO;
    public BigDecimal beginAmount = new BigDecimal("100");
    public BigDecimal perAmount = new BigDecimal("100");
    public BigDecimal onceLimitAmount = BigDecimal.ZERO;
    public String paymentName;
    public String paymentCode;
    public String guaranteeName;
    public String riskLevelName;
    /**
     * "Y" for a VIP-only period before ownTime.
     */
    public String ownFlag = "N";

    /**
     * Seed only: sale start relative to the time the state is (re)loaded, in hours, and sale length in days.
     */
    public int beginOffsetHours;
    public int saleDays = 10;

    /**
     * Sale start and end, set when the state is (re)loaded.
     */
    public transient Date beginAt;
    public transient Date endAt;

    /**
     * The status now: a presale project whose start has passed sells; one with nothing left is full.
     */
    public String status(Date now) {
        if (PRESALE.equals(projectStatus) && beginAt != null && !now.before(beginAt)) {
            return remainAmount.signum() > 0 ? BUYABLE : FULL;
        }
        if (BUYABLE.equals(projectStatus) && remainAmount.signum() <= 0) {
            return FULL;
        }
        return projectStatus;
    }

    public boolean isBuyable(Date now) {
        return BUYABLE.equals(status(now));
    }

    /**
     * Sold part in whole percent.
     */
    public int percent() {
        if (projectAmount.signum() <= 0) {
            return 0;
        }
        return projectAmount.subtract(remainAmount).multiply(new BigDecimal(100))
                .divide(projectAmount, 0, RoundingMode.DOWN).intValue();
    }

    /**
     * The term in months (days are counted as 30 a month, rounded up).
     */
    public int termMonths() {
        if (TERM_DAY.equals(termCode)) {
            return (term + 29) / 30;
        } else if (TERM_YEAR.equals(termCode)) {
            return term * 12;
        }
        return term;
    }

    /**
     * The term in days (30 a month, 360 a year).
     */
    public int termDays() {
        if (TERM_DAY.equals(termCode)) {
            return term;
        } else if (TERM_YEAR.equals(termCode)) {
            return term * 360;
        }
        return term * 30;
    }

    public BigDecimal rate() {
        return new BigDecimal(projectRate);
    }
}
