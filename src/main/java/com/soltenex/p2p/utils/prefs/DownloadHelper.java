/*
 * Starts a file download through DownLoadService and relays its progress to a DownloadCallback.
 * The listener keeps the newest progress event in the static lastProgress, drops events with a
 * lower id, and reports the stored event's percentage. When that event is finished, the callback
 * gets the target File. AppConstants.enabledFlag is cleared while progress events arrive and set
 * back on completion or error.
 */
package com.soltenex.p2p.utils.prefs;

import android.content.Context;
import android.os.Handler;
import android.text.format.Formatter;

import com.soltenex.p2p.entity.ProgressInfo;
import com.soltenex.p2p.listener.DownloadCallback;
import com.soltenex.p2p.listener.ProgressListener;
import com.soltenex.p2p.service.DownLoadService;
import com.soltenex.p2p.utils.AppConstants;
import com.soltenex.p2p.utils.StringUtils;

import java.io.File;

public class DownloadHelper {
    /**
     * Static, so it is shared by every download started through this class.
     */
    private static ProgressInfo lastProgress;

    public static void download(final Context context, String urlPath, final String targePath, final DownloadCallback callback) {
        // An empty urlPath starts no download and only calls onFailed.
        if (StringUtils.isEmpty(urlPath)) {
            callback.onFailed();
            return;
        }
        DownLoadService.startDownload(context, urlPath, targePath, new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                // The formatted total length is passed to callback.onSize on every progress
                // event.
                String fileLenth = Formatter.formatFileSize(context, Long.valueOf(progressInfo.getContentLength()));
                callback.onSize(fileLenth);
                if (lastProgress == null) {
                    lastProgress = progressInfo;
                }
                // Ids order the events. A lower id than the stored one is stale and ignored, a
                // higher one replaces it, and an equal id reuses the stored event.
                if (progressInfo.getId() < lastProgress.getId()) {
                    return;
                } else if (progressInfo.getId() > lastProgress.getId()) {
                    lastProgress = progressInfo;
                }
                AppConstants.enabledFlag = false;
                int progressPercent = lastProgress.getProgressPercent();
                callback.onProgress(progressPercent);

                if (lastProgress.isFinish()) {
                    //完成
                    File target = new File(targePath);
                    callback.onComplete(target);
                    AppConstants.enabledFlag = true;
                }
            }

            @Override
            public void onError(long id, final Exception e) {
                AppConstants.enabledFlag = true;

                // Handler() binds to the Looper of the thread running onError, so onFailed runs
                // later on that same thread.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed();
                    }
                });
                e.printStackTrace();
            }
        });
    }

}
