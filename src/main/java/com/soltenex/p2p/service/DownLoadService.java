package com.soltenex.p2p.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.soltenex.p2p.entity.ProgressInfo;
import com.soltenex.p2p.listener.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载服务。startDownload fetches the url into targetPath on a background thread and runs
 * the service while it does, so the process is kept while a download is under way.
 * Every task has its own id (newer tasks have larger ids) and one ProgressInfo that is updated
 * and handed to the listener on the main thread: at most every 200 ms while reading, and once
 * more with finish set when the file is complete. Failures go to onError on the main thread.
 */
public class DownLoadService extends Service {

    /**
     * Minimum time in milliseconds between two progress reports.
     */
    private static final long REFRESH_INTERVAL = 200;

    private static final int BUFFER_SIZE = 8 * 1024;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static OkHttpClient client;

    private static long lastId = 0;

    /**
     * Downloads under way; the service is stopped when the last one ends.
     */
    private static int running = 0;

    public static void startDownload(Context context, final String url, final String targetPath,
                                     final ProgressListener listener) {
        final Context appContext = context.getApplicationContext();
        final long id = nextId();
        synchronized (DownLoadService.class) {
            running++;
        }
        appContext.startService(new Intent(appContext, DownLoadService.class));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(id, url, targetPath, listener);
                } catch (final Exception e) {
                    new File(targetPath).delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(id, e);
                        }
                    });
                } finally {
                    synchronized (DownLoadService.class) {
                        running--;
                        if (running == 0) {
                            appContext.stopService(new Intent(appContext, DownLoadService.class));
                        }
                    }
                }
            }
        }, "DownLoadService-" + id).start();
    }

    private static synchronized long nextId() {
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        return lastId;
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static void download(long id, String url, String targetPath, ProgressListener listener)
            throws IOException {
        final ProgressInfo progressInfo = new ProgressInfo(id);
        Request request = new Request.Builder().url(url).build();
        Response response = getClient().newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("下载失败，HTTP " + response.code());
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("下载失败，无内容");
            }
            long contentLength = body.contentLength();
            File target = new File(targetPath);
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                long current = 0;
                long lastReportBytes = 0;
                long lastReportTime = SystemClock.uptimeMillis();
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastReportTime >= REFRESH_INTERVAL) {
                        report(progressInfo, listener, current, contentLength,
                                current - lastReportBytes, now - lastReportTime, false);
                        lastReportBytes = current;
                        lastReportTime = now;
                    }
                }
                out.flush();
                long now = SystemClock.uptimeMillis();
                // An unknown length (-1) is reported as the size that was read.
                report(progressInfo, listener, current, contentLength < 0 ? current : contentLength,
                        current - lastReportBytes, now - lastReportTime, true);
            } finally {
                out.close();
                in.close();
            }
        } finally {
            response.close();
        }
    }

    /**
     * The values are set on the main thread just before onProgress, so the listener always sees
     * them in order and sees finish only once.
     */
    private static void report(final ProgressInfo progressInfo, final ProgressListener listener,
                               final long currentBytes, final long contentLength, final long eachBytes,
                               final long intervalTime, final boolean finish) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressInfo.setCurrentBytes(currentBytes);
                progressInfo.setContentLength(contentLength);
                progressInfo.setEachBytes(eachBytes);
                progressInfo.setIntervalTime(intervalTime);
                progressInfo.setFinish(finish);
                listener.onProgress(progressInfo);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
