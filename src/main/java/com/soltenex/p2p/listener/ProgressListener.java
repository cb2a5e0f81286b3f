package com.soltenex.p2p.listener;

import com.soltenex.p2p.entity.ProgressInfo;

/**
 * 上传/下载进度监听
 */
public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);

    /**
     * @param id 出错任务的id
     * @param e  异常
     */
    void onError(long id, Exception e);
}
