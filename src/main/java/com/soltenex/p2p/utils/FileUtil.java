/*
 * Manages where downloaded update APKs and payment images live on disk and decides which stored
 * APKs are worth keeping. getApkDirectory picks external storage when mounted, else the app's
 * internal files directory, and creates its exampleapp folder; getApkFileNameFromUrl and
 * deleteOldApkFiles work inside that folder. isApkNewerVersion and deleteOldApkFiles both compare
 * an archive's versionCode with the installed app's. prepareApkDownloadFile fills the shared
 * static apkDownloadDir and apkDownloadFile, which stay null until it runs with storage mounted.
 */
package com.soltenex.p2p.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.soltenex.p2p.application.AndroidApplication;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    /**
     * Set only by prepareApkDownloadFile; they keep their previous values, initially null, when
     * that call returns early.
     */
    public static File apkDownloadFile, apkDownloadDir;
    private static final String tag = "FileUtil";

    @NonNull
    public static String getApkFileNameFromUrl(String string) {
        // Takes everything after the last slash, so a/b/update.apk gives update.apk; with no slash
        // lastIndexOf gives -1 and the whole string is used.
        String substring = string.substring(string.lastIndexOf("/") + 1, string.length());
        // A name without the .apk suffix is replaced by the fixed ExampleApp.apk, and any existing
        // file of that name in the APK directory is deleted.
        if (!substring.endsWith(".apk")) {
            substring = "ExampleApp.apk";
            // getApkDirectory ends in a slash, so plain concatenation forms the path.
            File apkFile = new File(getApkDirectory() + "ExampleApp.apk");
            if (apkFile.exists()) apkFile.delete();
        }
        return substring;
    }

    /**
     * 判断文件是否是最新的安装包
     * @param context 上下文
     * @param filePath 安装包路径
     * @return true，是最新的安装包；false，不是
     */
    public static boolean isApkNewerVersion(Context context, String filePath) {
        boolean exists = new File(filePath).exists();
        boolean isNewer = false;
        if (exists) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(filePath.trim(), PackageManager.GET_ACTIVITIES);
                LogUtils.error(
                        "本地安装包版本号：", "---"+packageInfo.versionCode+"\n"
                                +" 当前app版本号："+context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode
                );
                // True only when the archive parses, names this app's package (case-insensitive)
                // and has a strictly higher versionCode: installed 10 with archive 11 is newer,
                // archive 10 is not; any exception leaves the result false.
                if (packageInfo != null
                        && context.getPackageName().equalsIgnoreCase(packageInfo.packageName)
                        && context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode < packageInfo.versionCode) {
                    isNewer = true;
                }
            } catch (Exception ignored) {
            }
        }
        return isNewer;
    }

    //删除本地以前的Apk文件
    public static void deleteOldApkFiles() {
        final String apkDirectory = getApkDirectory();
        File file = new File(apkDirectory);
        // Returns quietly when the folder is missing or is not a directory.
        if (file == null || !file.exists() || !file.isDirectory()) return;
        final File[] files = file.listFiles();
        if (files == null) return;
        final PackageManager packageManager = AndroidApplication.getAppContext().getPackageManager();
        try {
            for (File apkFileName : files) {
                if (apkFileName == null) continue;
                final PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkFileName.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                // Deletes each archive whose versionCode is at or below the installed one; files
                // that do not parse as APKs (null PackageInfo) are kept, and an exception stops
                // the loop, leaving later files untouched.
                if (packageInfo != null
                        && AndroidApplication.getAppContext().getPackageManager().getPackageInfo(AndroidApplication.getAppContext().getPackageName(), 0).versionCode >= packageInfo.versionCode) {
                    apkFileName.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断SD卡是否挂载
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取Apk文件路径
     */
    public static String getApkDirectory() {
        String sdCardRootDirectory;
        // External storage is used only while mounted; otherwise the path falls back to the app's
        // internal files directory.
        if (isExternalStorageMounted()) {
            sdCardRootDirectory = Environment.getExternalStorageDirectory()
                    .toString() + "/exampleapp/";
        } else {
            sdCardRootDirectory = AndroidApplication.getAppContext().getFilesDir().getPath()
                    + "/exampleapp/";
        }
        File destDir = new File(sdCardRootDirectory);
        // Creates the folder on each call if it is missing; the path is returned whatever mkdirs
        // reports.
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        return sdCardRootDirectory;
    }


    /**
     * 获得缓存图片路径
     *
     * @param filePath
     * @return
     */
    public static File getPayImageFile(String filePath) {
        File cacheFile = null;
        try {
            // Returns null when external storage is not mounted or the canonical path cannot be
            // resolved; otherwise a File under PAYIMG named after the last path segment, without
            // creating the file itself.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File cacheDir = Environment.getExternalStorageDirectory();

                String filename = getFileNameFromPath(filePath);
                File cacheFileDir = new File(
                        cacheDir.getCanonicalPath() + "/PAYIMG");
                if (!cacheFileDir.exists()) {
                    cacheFileDir.mkdirs();
                }
                cacheFile = new File(cacheFileDir, filename);
                LogUtils.info(tag, "exists:" + cacheFile.exists() + ",dir:" + cacheFileDir
                                + ",file:" + filename
                );
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.error(tag, "getCacheFileError:" + e.getMessage());
        }
        return cacheFile;
    }

    /**
     * 获得url中的文件名
     */

    public static String getFileNameFromPath(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    public static void prepareApkDownloadFile(String fileName) {
        // Does nothing when external storage is not mounted.
        if (!Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            return;
        }

        apkDownloadDir = new File(Environment.getExternalStorageDirectory()
                + "/PAY_APK_DOWN_LOAD");
        // ".apk" is always appended, so fileName is expected without the suffix.
        apkDownloadFile = new File(apkDownloadDir + "/" + fileName + ".apk");
        if (!apkDownloadDir.exists()) {
            apkDownloadDir.mkdirs();
        }
        // An empty file is created if none exists; a creation failure is only printed.
        if (!apkDownloadFile.exists()) {
            try {
                apkDownloadFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
