package com.soltenex.p2p.http.resultmodle;

/**
 * 风险测评保存结果（接口暂未使用）
 */
public class ResultSave {
}
