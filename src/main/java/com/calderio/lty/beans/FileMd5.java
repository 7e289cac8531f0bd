/*
 * Row model for the FileMd5 table holding only an MD5 string. FileMd5_Table maps it, and id stays
 * 0 until a save assigns it.
 */
package com.calderio.lty.beans;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class FileMd5 extends BaseModel implements Serializable {


    public long id;

    public String md5Str;

    public FileMd5() {
    }

    public FileMd5(String md5Str) {
        this.md5Str = md5Str;
    }

    @Override
    public String toString() {
        return "FileMd5{" +
                "id=" + id +
                ", md5Str='" + md5Str + '\'' +
                '}';
    }
}
