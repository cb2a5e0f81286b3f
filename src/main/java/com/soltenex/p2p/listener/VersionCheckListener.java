package com.soltenex.p2p.listener;

import com.soltenex.p2p.http.resultmodle.ResultVersion;

/**
 * 版本检查结果监听
 */
public interface VersionCheckListener {
    /**
     * 服务器有比当前更新的版本
     */
    void onUpdateRequired(ResultVersion resultVersion);

    /**
     * 当前已是最新版本，无需更新
     */
    void onUpdateAvailable(ResultVersion resultVersion);
}
