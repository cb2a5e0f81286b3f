package com.soltenex.p2p.listener;

/**
 * 单个结果回调
 *
 * @param <T> 结果类型
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
