// Stand-in for the app's lending backend (the server cannot be had here): a frozen sum of an account
// (account/frozenList).
package com.soltenex.p2p.backend;

import java.math.BigDecimal;
import java.util.Date;

public class FrozenItem {
    public BigDecimal amount;
    public Date inputTime = new Date();
    /**
     * Why it is frozen, shown as is (e.g. "出借冻结", "提现冻结").
     */
    public String status;

    public FrozenItem(BigDecimal amount, String status) {
        this.amount = amount;
        this.status = status;
    }
}
