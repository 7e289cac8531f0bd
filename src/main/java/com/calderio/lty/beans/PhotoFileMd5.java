/*
 * Row model for a photo file, holding its path, MD5 string and size. It extends DBFlow's BaseModel
 * and implements Serializable, so the whole object can also be passed between components.
 */
package com.calderio.lty.beans;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class PhotoFileMd5 extends BaseModel implements Serializable {


    /**
     * Zero on new objects; neither constructor sets it.
     */
    public long id;
    public String filePath;
    public String md5Str;
    public float size;

    public PhotoFileMd5() {
    }

    public PhotoFileMd5(String filePath, String md5Str, float size) {
        this.filePath = filePath;
        this.md5Str = md5Str;
        this.size = size;
    }

    @Override
    public String toString() {
        return "PhotoFileMd5{" +
                "id=" + id +
                ", filePath='" + filePath + '\'' +
                ", md5Str='" + md5Str + '\'' +
                ", size=" + size +
                '}';
    }
}
