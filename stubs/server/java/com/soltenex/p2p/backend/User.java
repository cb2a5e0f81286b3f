// Stand-in for the app's lending backend (the server cannot be had here): a registered user with the
// data the backend keeps for them.
package com.soltenex.p2p.backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class User {
    /**
     * The login phone; BackendState.changePhone changes it.
     */
    public String phone;
    public String password;
    public String inviteCode;
    /**
     * Invite code of the user who invited this one, null when none.
     */
    public String invitedBy;
    public Date registerTime = new Date();

    /**
     * Wrong passwords in a row; 5 locks the login until the password is reset.
     */
    public int failCount;
    public boolean locked;
    /**
     * Day of the last login (yyyy-MM-dd), for the first-login-of-the-day flag.
     */
    public String lastLoginDay;

    public String certName;
    public String certNo;
    public String email;
    public String level = "1";
    public String userType = "1";
    /**
     * "1" once the share agreement is signed.
     */
    public String signFlag = "0";
    public String frozenFlag = "0";
    public String specialFlag = "0";

    /**
     * Risk assessment; riskName null until assessed.
     */
    public String riskType;
    public String riskName;
    public Date riskTime;

    /**
     * Delivery address (user/delivery/*).
     */
    public String deliveryName;
    public String deliveryPhone;
    public String deliveryAddress;

    /**
     * Tender authorisation at the bank ("account/hasTenderAuth") and the auto-tender settings.
     */
    public boolean tenderAuth;
    public AutoTender autoTender;

    /**
     * Accounts by type: "01" borrow account (借款), "02" lend account (出借).
     */
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final List<Investment> investments = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<TradeRecord> tradeRecords = new ArrayList<>();
    /**
     * Records moved over from the old system (account/history/records).
     */
    public final List<TradeRecord> migratedRecords = new ArrayList<>();
    /**
     * Loan applications waiting for (or done with) the online signing.
     */
    public final List<LoanApply> loanApplies = new ArrayList<>();

    public User(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    /**
     * The account of the type, null when the user has none.
     */
    public Account account(String type) {
        return accounts.get(type);
    }

    /**
     * The account of the type, made (status "10", not opened) when missing.
     */
    public Account openAccount(String type) {
        Account account = accounts.get(type);
        if (account == null) {
            account = new Account(type);
            accounts.put(type, account);
        }
        return account;
    }
}
