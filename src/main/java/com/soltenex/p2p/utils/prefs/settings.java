/*
 * Builds, in a lazily made singleton, a map from trimmed bank code to the bank record read by
 * LocalBankReader; the three getters share find, which trims the asked code the same way before
 * the lookup.
 */
package com.soltenex.p2p.utils.prefs;

import com.soltenex.p2p.http.resultmodle.LocalBankModle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地银行列表 (assets/bank.xml), looked up by bank code. It is read once, on the first
 * getInstance. Logo and background values are drawable names; an unknown code gives null.
 */
public class settings {

    private static settings instance;

    private final Map<String, LocalBankModle> banks = new HashMap<>();

    private settings() {
        List<LocalBankModle> list = new LocalBankReader().readBankList();
        for (LocalBankModle bank : list) {
            // Records without a code are skipped; when two records share a code, the later one
            // replaces the earlier.
            if (bank.getCard_serioId() != null) {
                banks.put(bank.getCard_serioId().trim(), bank);
            }
        }
    }

    /**
     * Synchronized so that threads calling at once build the map and read the asset only one time.
     */
    public static synchronized settings getInstance() {
        if (instance == null) {
            instance = new settings();
        }
        return instance;
    }

    public String getBankName(String code) {
        LocalBankModle bank = find(code);
        return bank == null ? null : bank.getCard_name();
    }

    public String getBankLogoName(String code) {
        LocalBankModle bank = find(code);
        return bank == null ? null : bank.getCard_logo();
    }

    public String getBankBgName(String code) {
        LocalBankModle bank = find(code);
        return bank == null ? null : bank.getCard_bg();
    }

    private LocalBankModle find(String code) {
        if (code == null) {
            return null;
        }
        // Trimming here matches the keys trimmed at load, so " 0102 " finds "0102".
        return banks.get(code.trim());
    }
}
