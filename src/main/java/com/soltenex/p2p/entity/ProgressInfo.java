/*
 * Carries upload or download progress for one task, identified by an id fixed at construction.
 * Byte counts and per-refresh timing are set through setters, and percent and speed are worked out
 * from them when asked. The object can be passed through a Parcel, with its fields written and
 * read in the same fixed order.
 */
package com.soltenex.p2p.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件上传/下载进度信息Bean
 */
public class ProgressInfo implements Parcelable {

    // 当前上传/下载字节数
    private long currentBytes;
    // 文件总字节数
    private long contentLength;
    // 每次刷新间隔时间
    private long intervalTime;
    // 每次读取字节数
    private long eachBytes;
    // 当前对象的id,用于区分不同任务
    private long id;
    //本次刷新是否结束
    private boolean finish;

    public ProgressInfo(long id) {
        this.id = id;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setEachBytes(long eachBytes) {
        this.eachBytes = eachBytes;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public long getEachBytes() {
        return eachBytes;
    }

    public long getId() {
        return id;
    }

    public boolean isFinish() {
        return finish;
    }

    /**
     * 返回上传/下载进度百分比
     *
     * @return 上传/下载进度百分比
     */
    public int getProgressPercent() {
        // Returns 0 until both counts are positive, which also avoids dividing by zero; for
        // example, 512 of 2048 bytes gives 0.25 * 100 = 25, and 1 of 3 rounds 33.33 to 33.
        if (getCurrentBytes() > 0 && getContentLength() > 0) {
            return Math.round(((getCurrentBytes() * 1.0f) / getContentLength()) * 100.0f);
        }
        return 0;
    }

    /**
     * 根据每次传输的字节数和传输时间返回当前上传/下载速度
     *
     * @return 上传/下载速度大小
     */
    public long getSpeed() {
        if (getEachBytes() > 0 && getIntervalTime() > 0) {
            // Scales bytes per interval to bytes per 1000 interval units, which is per second when
            // the interval is in milliseconds; for example, 4096 bytes over 500 gives 4096 * 1000
            // / 500 = 8192. Non-positive inputs give 0.
            return getEachBytes() * 1000 / getIntervalTime();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "ProgressInfo{" +
                "id=" + id +
                ", currentBytes=" + currentBytes +
                ", contentLength=" + contentLength +
                ", eachBytes=" + eachBytes +
                ", intervalTime=" + intervalTime +
                ", finish=" + finish +
                '}';
    }

    /**Parcelable Start*/

    public static final Creator<ProgressInfo> CREATOR = new Creator<ProgressInfo>() {

        // Helper methods that createFromParcel and newArray pass their work to.
        public ProgressInfo readFromParcel(
                Parcel in) {
            return new ProgressInfo(in);
        }


        public ProgressInfo[] createArray(int size) {
            return new ProgressInfo[size];
        }

        @Override
        public ProgressInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public ProgressInfo[] newArray(int size) {
            return createArray(size);
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: five longs ending with the id, then finish
     * as one byte where any non-zero value means true. Changing the order on one side only shifts
     * every later field.
     */
    protected ProgressInfo(Parcel in) {
        currentBytes = in.readLong();
        contentLength = in.readLong();
        intervalTime = in.readLong();
        eachBytes = in.readLong();
        id = in.readLong();
        finish =in.readByte()!=0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(currentBytes);
        dest.writeLong(contentLength);
        dest.writeLong(intervalTime);
        dest.writeLong(eachBytes);
        dest.writeLong(id);
        // finish is written as byte 1 or 0 to match the byte the constructor reads back.
        dest.writeByte((byte) (finish?1:0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
