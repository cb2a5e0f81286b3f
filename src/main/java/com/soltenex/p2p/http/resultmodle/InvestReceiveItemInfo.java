package com.soltenex.p2p.http.resultmodle;

/**
 * 回款明细（暂无读取方）
 */
public class InvestReceiveItemInfo {
}
