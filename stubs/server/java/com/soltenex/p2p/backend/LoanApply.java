// Stand-in for the app's lending backend (the server cannot be had here): a borrower's loan application
// waiting for the online signing of its contracts (loan/wait/sign, loan/sign/contract, loan/user/sign).
package com.soltenex.p2p.backend;

import java.math.BigDecimal;
import java.util.Date;

public class LoanApply {
    public String applyNo;
    public String loanName;
    public BigDecimal loanAmount = BigDecimal.ZERO;
    /**
     * Yearly rate in percent, as text ("9.6").
     */
    public String loanRate;
    /**
     * Platform fee rate in percent, "0" for none.
     */
    public String pfRate = "0";
    public int loanTerm;
    /**
     * "010" days, "020" months, "030" years.
     */
    public String termCode = Project.TERM_MONTH;
    public String paymentName;
    public Date applyTime = new Date();
    public boolean signed;

    public LoanApply(String applyNo, String loanName, BigDecimal loanAmount, String loanRate, int loanTerm) {
        this.applyNo = applyNo;
        this.loanName = loanName;
        this.loanAmount = loanAmount;
        this.loanRate = loanRate;
        this.loanTerm = loanTerm;
    }
}
