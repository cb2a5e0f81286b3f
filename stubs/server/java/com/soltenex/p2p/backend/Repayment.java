// Stand-in for the app's lending backend (the server cannot be had here): one period of an
// investment's repayment plan (invest/receive/schedule, the payment calendar).
package com.soltenex.p2p.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;

public class Repayment {
    /**
     * 1-based period number.
     */
    public int period;
    public Date payDate;
    public BigDecimal capital = BigDecimal.ZERO;
    public BigDecimal interest = BigDecimal.ZERO;
    /**
     * Late fee of an overdue period.
     */
    public BigDecimal penalty = BigDecimal.ZERO;
    /**
     * True once the money of this period has reached the lender.
     */
    public boolean received;

    public Repayment(int period, Date payDate, BigDecimal capital, BigDecimal interest) {
        this.period = period;
        this.payDate = payDate;
        this.capital = capital;
        this.interest = interest;
    }

    public BigDecimal sum() {
        return capital.add(interest).add(penalty);
    }

    /**
     * Unpaid and its day has passed.
     */
    public boolean isOverdue(Date now) {
        return !received && Formats.day(payDate).compareTo(Formats.day(now)) < 0;
    }

    /**
     * Marks the period paid and adds its capital and interest to what the investment has received.
     */
    public void receive(Investment investment) {
        if (!received) {
            received = true;
            investment.receivedCapital = investment.receivedCapital.add(capital);
            investment.receivedInterest = investment.receivedInterest.add(interest);
        }
    }

    /**
     * Fills the investment's plan with monthly periods from the first pay date: the interest split evenly over the
     * periods (the last takes the rounding rest), the capital paid with the last period. Replaces any plan it had.
     */
    public static void planMonthly(Investment investment, Date firstPayDate, int periods) {
        investment.repayments.clear();
        BigDecimal each = investment.interest.divide(new BigDecimal(periods), 2, RoundingMode.DOWN);
        BigDecimal rest = investment.interest;
        for (int i = 1; i <= periods; i++) {
            boolean last = i == periods;
            BigDecimal interest = last ? rest : each;
            rest = rest.subtract(interest);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(firstPayDate);
            calendar.add(Calendar.MONTH, i - 1);
            investment.repayments.add(new Repayment(i, calendar.getTime(),
                    last ? investment.amount : BigDecimal.ZERO, interest));
        }
    }
}
