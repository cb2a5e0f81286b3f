/*
 * Receives a file download's results: failure, its size as text, percent progress and the finished
 * file.
 */
package com.soltenex.p2p.listener;

import java.io.File;

/**
 * 文件下载回调
 */
public interface DownloadCallback {
    void onFailed();

    void onSize(String size);

    /**
     * @param percent 下载进度百分比
     */
    void onProgress(int percent);

    void onComplete(File file);
}
