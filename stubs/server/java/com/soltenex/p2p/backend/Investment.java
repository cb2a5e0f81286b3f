// Stand-in for the app's lending backend (the server cannot be had here): one investment of a user in
// a project.
package com.soltenex.p2p.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Investment {
    public String orderNo;
    public String subContractNo;
    public String projectId;
    public String projectName;
    public BigDecimal amount = BigDecimal.ZERO;
    /**
     * Interest due over the whole term.
     */
    public BigDecimal interest = BigDecimal.ZERO;
    public BigDecimal receivedCapital = BigDecimal.ZERO;
    public BigDecimal receivedInterest = BigDecimal.ZERO;
    public String couponId;
    public Date investTime = new Date();
    /**
     * The app's my-invest status codes (e.g. "10" in bid, "20" repaying, "30" finished, "50" failed, "60"
     * overdue, "61" overdue and compensated by the guarantor).
     */
    public String status = "10";
    /**
     * Interest start day (起息日), null until the loan starts.
     */
    public Date beginDate;
    /**
     * The repayment plan, in period order (Repayment.planMonthly); empty until the loan starts.
     */
    public final List<Repayment> repayments = new ArrayList<>();
    /**
     * What the guarantor paid for an overdue investment, and when (status "61").
     */
    public BigDecimal compenAmount;
    public Date compenDate;

    public BigDecimal pendingCapital() {
        return amount.subtract(receivedCapital);
    }

    public BigDecimal pendingInterest() {
        return interest.subtract(receivedInterest);
    }
}
