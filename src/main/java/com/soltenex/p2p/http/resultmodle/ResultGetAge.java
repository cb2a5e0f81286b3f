package com.soltenex.p2p.http.resultmodle;

/**
 * 风险测评年龄（接口暂未使用）
 */
public class ResultGetAge {
}
