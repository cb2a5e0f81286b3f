/*
 * Pairs an insurance-existence flag with a DetailInfo, which stays null until set.
 */
package com.soltenex.p2p.http.resultmodle;

public class ResultCheckInsureInfoExist {
    /**
     * This flag is separate from DetailInfo's own isExistsInsurance; setting one leaves the other
     * unchanged.
     */
    public String isExistsInsurance;
    public DetailInfo detailInfo;

    public String getIsExistsInsurance() {
        return isExistsInsurance;
    }

    public void setIsExistsInsurance(String isExistsInsurance) {
        this.isExistsInsurance = isExistsInsurance;
    }

    public DetailInfo getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(DetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }
}
