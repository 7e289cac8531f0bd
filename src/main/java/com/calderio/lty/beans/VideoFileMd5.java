/*
 * A DBFlow model holding a file path, its MD5 string and a float size, with an id that
 * VideoFileMd5_Table fills in once the row is stored.
 */
package com.calderio.lty.beans;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class VideoFileMd5 extends BaseModel implements Serializable{

    /**
     * Stays 0 until a key is assigned, and exists treats 0 as unsaved.
     */
    public long id;

    public String filePath;

    public String md5Str;

    public float size;

    public VideoFileMd5(String filePath, String md5Str, float size) {
        this.filePath = filePath;
        this.md5Str = md5Str;
        this.size = size;
    }

    public VideoFileMd5() {
    }

    @Override
    public String toString() {
        return "VideoFileMd5{" +
                "id=" + id +
                ", filePath='" + filePath + '\'' +
                ", md5Str='" + md5Str + '\'' +
                ", size=" + size +
                '}';
    }
}
