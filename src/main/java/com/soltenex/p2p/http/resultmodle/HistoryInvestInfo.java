/*
 * One transaction history entry with its time, type code, remark and amount as Strings. It is
 * Serializable, so a single entry can be serialized whole.
 */
package com.soltenex.p2p.http.resultmodle;

import java.io.Serializable;

/**
 * 交易记录详情
 */
public class HistoryInvestInfo implements Serializable {
    /**
     * Compare transType with these codes using equals, because == on Strings checks identity, not
     * content.
     */
    public static final String transType_recharge = "10";//充值
    public static final String transType_withdraw = "20";//提现
    public static final String transType_invest = "30";//出借
    /**
     * inputTime, transType and remark are public, so they can be written directly as well as
     * through setters, while mount is private and reached only through its accessors.
     */
    public String inputTime;
    public String transType;//交易类型
    public String remark;
    private String mount;//金额

    public String getInputTime() {
        return inputTime;
    }

    public void setInputTime(String inputTime) {
        this.inputTime = inputTime;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMount() {
        return mount;
    }

    public void setMount(String mount) {
        this.mount = mount;
    }
}
