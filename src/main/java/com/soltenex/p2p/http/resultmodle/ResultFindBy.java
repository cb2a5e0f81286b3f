/*
 * Risk assessment outcome holding a level name, a type and an expiry flag, all as Strings.
 */
package com.soltenex.p2p.http.resultmodle;

/**
 * 风险测评结果
 */
public class ResultFindBy {
    /**
     * The getter returns whatever was stored, so treat both null and "" as the not-assessed case.
     */
    private String riskName;//风险等级名称，为空表示未测评
    private String riskType;
    /**
     * Checking with "Y".equals(...) lets a null flag read as not expired instead of throwing.
     */
    private String overtimeFlag;//测评是否过期 Y/N

    public String getRiskName() {
        return riskName;
    }

    public void setRiskName(String riskName) {
        this.riskName = riskName;
    }

    public String getRiskType() {
        return riskType;
    }

    public void setRiskType(String riskType) {
        this.riskType = riskType;
    }

    public String getOvertimeFlag() {
        return overtimeFlag;
    }

    public void setOvertimeFlag(String overtimeFlag) {
        this.overtimeFlag = overtimeFlag;
    }
}
