/*
 * Holds only the bindFlag code, as a string that stays null unless it is set.
 */
package com.soltenex.p2p.http.resultmodle;

public class ResultbindingCardApply {
    /**
     * {"openFlag":"1","bindFlag":"5"} / {"openFlag":"1"}
     * 绑卡状态(0: 无需绑卡，1:　申请绑卡,2:变更手机号绑卡,3:重新绑卡,5:可发短信验证码,6：可换绑银行卡)
     */
    String bindFlag;

    public String getBindFlag() {
        return bindFlag;
    }

    public void setBindFlag(String bindFlag) {
        this.bindFlag = bindFlag;
    }
}
