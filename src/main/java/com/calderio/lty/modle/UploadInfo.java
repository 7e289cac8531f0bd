/*
 * Holds one upload's path, size, name, type, status, md5 and progress. It is saved as a table row
 * through BaseModel and carried between screens as a Parcelable. Both parcel methods go field by
 * field in one fixed order, and CREATOR rebuilds an instance from that stream. The short
 * constructors set only the path, plus a progress value in one of them; every other field keeps
 * its default until a setter runs.
 */
package com.calderio.lty.modle;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A file in the upload queue, stored by UploadInfo_Table and passed to UploadListActivity as a
 * Parcelable. A new row is queued: uploadStatus "0" until its upload succeeds ("1").
 */
public class UploadInfo extends BaseModel implements Parcelable {

    /**
     * id has no accessor and is read and written directly; path and size are public as well as
     * having getters.
     */
    public long id;
    public String path;
    public long size;
    private String name;
    private String type;
    private String uploadStatus = "0";
    /**
     * This is an int while size is a long, so it is parcelled with writeInt and cannot hold values
     * above Integer.MAX_VALUE.
     */
    private int uploadSize;
    private String md5Str;
    private long progress;
    private long dateModified;

    public UploadInfo() {
    }

    public UploadInfo(String path) {
        this.path = path;
    }

    public UploadInfo(String path, float progress) {
        this.path = path;
        // The cast truncates toward zero, so a progress of 42.9f is stored as 42.
        this.progress = (long) progress;
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected UploadInfo(Parcel in) {
        // Strings come back null where null was written, since Parcel.writeString records null as
        // a distinct value.
        id = in.readLong();
        path = in.readString();
        size = in.readLong();
        name = in.readString();
        type = in.readString();
        uploadStatus = in.readString();
        uploadSize = in.readInt();
        md5Str = in.readString();
        progress = in.readLong();
        dateModified = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten values are written in this order. A new field must be added at the same place here
        // and in the Parcel constructor, or every later field is read shifted.
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(uploadStatus);
        dest.writeInt(uploadSize);
        dest.writeString(md5Str);
        dest.writeLong(progress);
        dest.writeLong(dateModified);
    }

    @Override
    public int describeContents() {
        // 0 is returned because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<UploadInfo> CREATOR = new Creator<UploadInfo>() {
        @Override
        public UploadInfo createFromParcel(Parcel in) {
            return new UploadInfo(in);
        }

        @Override
        public UploadInfo[] newArray(int size) {
            // newArray lets Parcel rebuild arrays of uploads, for example when several queued
            // uploads are passed together.
            return new UploadInfo[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getUploadSize() {
        return uploadSize;
    }

    public void setUploadSize(int uploadSize) {
        this.uploadSize = uploadSize;
    }

    public String getMd5Str() {
        return md5Str;
    }

    public void setMd5Str(String md5Str) {
        this.md5Str = md5Str;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }
}
