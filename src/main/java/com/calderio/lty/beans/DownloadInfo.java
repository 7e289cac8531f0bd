/*
 * Describes one download: its source URL, local file name, total and progress counts, status, type
 * and related ids. It can be passed whole between components, either serialized or as a Parcel.
 * The Parcel constructor and writeToParcel must read and write the nine fields in exactly the same
 * order, so adding a field means updating both. downloadStatus is a plain string; the DOWNLOAD_*
 * constants are the values defined for it, and nothing here enforces them.
 */
package com.calderio.lty.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DownloadInfo implements Serializable, Parcelable {
    /**
     * Negative, so it cannot be confused with a fresh object's default total of 0.
     */
    public static final long TOTAL_ERROR = -1L;//获取进度失败
    public final static String DOWNLOAD = "download";//下载
    public final static String DOWNLOAD_OVER = "over";
    public final static String DOWNLOAD_WAIT = "wait";//等待下载
    public final static String DOWNLOAD_ERROR = "error";//下载出错
    public final static String DOWNLOAD_FINISH = "finish";//下载完成
    public final static String DOWNLOAD_PAUSE = "pause";// 下载暂停
    public final static String DOWNLOAD_CANCEL = "cancel";// 取消下载
    /**
     * Reads in writeToParcel's order: url, fileName, downloadStatus, total, progress, type,
     * urlFileName, userFileId, thumbnailUrl. Any mismatch shifts every later value into the wrong
     * field.
     */
    protected DownloadInfo(Parcel in) {
        url = in.readString();
        fileName = in.readString();
        downloadStatus = in.readString();
        total = in.readLong();
        progress = in.readLong();
        type = in.readString();
        urlFileName = in.readString();
        userFileId = in.readString();
        thumbnailUrl = in.readString();
    }

    /**
     * Required by Parcelable so Android can rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    public String getUrl() {
        return url;
    }

    private String url;

    public String getFileName() {
        return fileName;
    }

    public void setUrlFileName(String urlFileName) {
        this.urlFileName = urlFileName;
    }

    private String fileName;
    private long total;
    private long progress;
    // 下载状态
    private String downloadStatus;

    private String type;
    private String urlFileName;
    private String userFileId;
    /**
     * Public, but also reachable through its getter and setter.
     */
    public String thumbnailUrl;


    /**
     * Every field stays null or 0 until a setter runs.
     */
    public DownloadInfo() {
    }

    /**
     * Fields not passed here stay null or 0.
     */
    public DownloadInfo(String url, String type, String urlFileName) {
        this.url = url;
        this.type = type;
        this.urlFileName = urlFileName;
    }

    public DownloadInfo(String url) {
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrlFileName() {
        return urlFileName;
    }

    public String getUserFileId() {
        return userFileId;
    }

    public void setUserFileId(String userFileId) {
        this.userFileId = userFileId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the read order of DownloadInfo(Parcel); the long fields use writeLong
        // to match readLong.
        dest.writeString(url);
        dest.writeString(fileName);
        dest.writeString(downloadStatus);
        dest.writeLong(total);
        dest.writeLong(progress);
        dest.writeString(type);
        dest.writeString(urlFileName);
        dest.writeString(userFileId);
        dest.writeString(thumbnailUrl);
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "url='" + url + '\'' +
                ", fileName='" + fileName + '\'' +
                ", downloadStatus='" + downloadStatus + '\'' +
                ", total=" + total +
                ", progress=" + progress +
                ", type='" + type + '\'' +
                ", urlFileName='" + urlFileName + '\'' +
                ", userFileId='" + userFileId + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                '}';
    }

}
