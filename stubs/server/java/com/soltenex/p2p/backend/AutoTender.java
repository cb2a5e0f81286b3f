// Stand-in for the app's lending backend (the server cannot be had here): a user's auto-tender settings.
package com.soltenex.p2p.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AutoTender {
    public boolean enabled;
    public BigDecimal authorizedAmount = BigDecimal.ZERO;
    public BigDecimal remainAmount = BigDecimal.ZERO;
    public String beginRate;
    /**
     * Months the settings stay valid from setTime ("6", "12", "24").
     */
    public String validTerm;
    public Date setTime = new Date();
    /**
     * Number of the signed auto-tender contract (its PDF), null while it is being signed.
     */
    public String contractNo;
    public List<String> projectTerm = new ArrayList<>();
    public List<String> paymentRange = new ArrayList<>();
    public List<String> guaranteeRange = new ArrayList<>();
}
