// Stand-in for the app's lending backend (the server cannot be had here): one money movement of an
// account (account/trade/records).
package com.soltenex.p2p.backend;

import java.math.BigDecimal;
import java.util.Date;

public class TradeRecord {
    /**
     * "01" borrow, "02" lend.
     */
    public String accountType;
    public Date inputTime = new Date();
    /**
     * Shown as is, e.g. "充值", "提现", "出借".
     */
    public String tradeType;
    /**
     * Positive for money in, negative for money out.
     */
    public BigDecimal amount = BigDecimal.ZERO;

    public TradeRecord(String accountType, String tradeType, BigDecimal amount) {
        this.accountType = accountType;
        this.tradeType = tradeType;
        this.amount = amount;
    }
}
