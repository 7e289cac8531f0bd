/*
 * Holds one file's data as public fields: type, size, name, key, path, URLs, times, ids and a
 * selection flag. It implements Serializable, and every field is a String, long or boolean, so
 * Java object serialization can write an instance whole.
 */
package com.calderio.lty.modle;

import java.io.Serializable;

public class CloudFile implements Serializable {
    public String type;
    public long size;
    public String uploadTime;
    public String name;
    /**
     * Starts false, so a new entry is unselected until setChecked is called or the field is
     * written.
     */
    public boolean isChecked = false;
    public String key;
    public String lastModify;
    public String path;
    public String url;
    public String userFileId;
    public String qklczh;
    public String qklType;
    public String thumbnailUrl;
    public String imagethumbnailUrl;

    public CloudFile() {

    }

    /**
     * Fills only key, name and type; size stays 0 and every other String stays null.
     */
    public CloudFile(String key, String fileName, String fileType) {
        super();
        this.key = key;
        this.name = fileName;
        this.type = fileType;
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * These accessors read and write the same public type field, so either route gives the same
     * value.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {

        this.type = type;
    }

    @Override
    public String toString() {
        return "CloudFile{" +
                "type='" + type + '\'' +
                ", size=" + size +
                ", name='" + name + '\'' +
                ", key='" + key + '\'' +
                ", lastModify='" + lastModify + '\'' +
                ", isChecked=" + isChecked +
                ", uploadTime='" + uploadTime + '\'' +
                ", path='" + path + '\'' +
                ", url='" + url + '\'' +
                ", userFileId='" + userFileId + '\'' +
                ", qklczh='" + qklczh + '\'' +
                ", qklType='" + qklType + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", imagethumbnailUrl='" + imagethumbnailUrl + '\'' +
                '}';
    }
}
