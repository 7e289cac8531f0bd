/*
 * Row model for the AudioFileMd5 table, holding an audio file's path, MD5 string and size.
 * AudioFileMd5_Table maps these public fields to columns.
 */
package com.calderio.lty.beans;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class AudioFileMd5 extends BaseModel implements Serializable {


    /**
     * Zero on a new object; saving writes the database-assigned row id back here.
     */
    public long id;
    public String filePath;
    public String md5Str;
    public float size;

    public AudioFileMd5() {
    }

    public AudioFileMd5(String filePath, String md5Str, float size) {
        this.filePath = filePath;
        this.md5Str = md5Str;
        this.size = size;
    }

    @Override
    public String toString() {
        return "AudioFileMd5{" +
                "id=" + id +
                ", filePath='" + filePath + '\'' +
                ", md5Str='" + md5Str + '\'' +
                ", size=" + size +
                '}';
    }
}
