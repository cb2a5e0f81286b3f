// Stand-in for the app's lending backend (the server cannot be had here): a user's auto-tender settings.
package com.soltenex.p2p.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AutoTender {
    public boolean enabled;
    public BigDecimal authorizedAmount = BigDecimal.ZERO;
    public BigDecimal remainAmount = BigDecimal.ZERO;
    public String beginRate;
    public String validTerm;
    public List<String> projectTerm = new ArrayList<>();
    public List<String> paymentRange = new ArrayList<>();
    public List<String> guaranteeRange = new ArrayList<>();
}
