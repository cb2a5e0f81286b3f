/*
 * Holds one investment record's project, amount, date, compensation, auto-tender and repayment
 * values as public strings. There are no accessors, so every read and write goes straight to the
 * fields.
 */
package com.soltenex.p2p.http.resultmodle;

import java.io.Serializable;

public class MyInvestInfo implements Serializable {

    public String loanId;
    public String projectName;
    public String remainAmount;// 剩余
    public String projectType; // 产品类型
    public String investTime;
    public String projectRate;
    public String beginDate;
    public String endDate;
    public String subContractNo; // 投标协议
    public String investAmount; // 投资金额
    public String compenAmount;// 补偿
    public String compenDate; // 补偿时间
    public String projectId; // 项目编号
    public String autoTypeFlag; // 标识资金来源 0 单笔资金 1 自动投标
    /**
     * These amounts are strings, so a caller must parse them before doing any arithmetic; no
     * format is enforced here.
     */
    public String sumAmount; // 代收本息
    public String interestAmount; // 代收利息
    public String capitalAmount; // 代收本金
    public String penaltyAmount; // 逾期罚金
    public String autoStatus; // 渠道
    public String autoInvestNum; // 自动投标的标数
    public String addRate; // 加息
    public String overdueStatus;
    public String autoInvestSerialNo;

}
