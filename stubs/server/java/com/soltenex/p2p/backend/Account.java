// Stand-in for the app's lending backend (the server cannot be had here): a user's depository account
// at the bank, its status, bound card and balances.
package com.soltenex.p2p.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Account {
    public static final String LEND = "02";
    public static final String BORROW = "01";

    /**
     * 10 not opened; 20/30 opened, not activated; 40/60 opened, no card; 50 ready.
     */
    public static final String NOT_OPENED = "10";
    public static final String NOT_ACTIVATED = "20";
    public static final String NOT_ACTIVATED_NO_CARD = "30";
    public static final String NO_CARD = "40";
    public static final String READY = "50";
    public static final String CARD_UNBOUND = "60";

    /**
     * "01" borrow, "02" lend.
     */
    public final String type;
    public String status = NOT_OPENED;
    public BigDecimal usable = BigDecimal.ZERO;
    /**
     * Borrowed total (borrow account only).
     */
    public BigDecimal totalLoan = BigDecimal.ZERO;

    public String bankCardNo;
    public String bankCode;
    public String bankName;
    /**
     * Phone reserved at the bank for the card.
     */
    public String bankPhone;
    /**
     * "1" when the card can recharge without the bank's page.
     */
    public String canAutoRecharge = "0";
    /**
     * The openFlag of account/checkTransferPayStatus as the app reads it: "01" quick mode (a card binds
     * at the bank at once; transfer recharge must be opened first), "00" transfer mode (each card is
     * checked before it binds; transfer recharge needs no opening).
     */
    public String transferOpenFlag = "00";
    /**
     * Transfer recharge opened at the bank (account/openTransferpay and its bank page).
     */
    public boolean transferOpened;

    /**
     * Frozen sums; the frozen balance is their total.
     */
    public final List<FrozenItem> frozenItems = new ArrayList<>();

    public Account(String type) {
        this.type = type;
    }

    public BigDecimal frozen() {
        BigDecimal sum = BigDecimal.ZERO;
        for (FrozenItem item : frozenItems) {
            sum = sum.add(item.amount);
        }
        return sum;
    }

    public boolean hasCard() {
        return bankCardNo != null && bankCardNo.length() > 0;
    }

    public boolean isOpened() {
        return !NOT_OPENED.equals(status);
    }
}
