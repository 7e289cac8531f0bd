/*
 * Wraps one CloudFile as a list item whose type is always TYPE_PHOTO, exposing the file through
 * getCloudFile.
 */
package com.calderio.lty.beans;

import com.calderio.lty.modle.CloudFile;

public class PhotoWrapper extends BaseItem {

    private CloudFile cloudFile;
    public PhotoWrapper(CloudFile cloudFile) {
        this.cloudFile=cloudFile;
    }

    public CloudFile getCloudFile() {
        return cloudFile;


    }

    /**
     * Every wrapped cloud file is a photo row.
     */
    @Override
    public int getItemType() {
        return TYPE_PHOTO;
    }
}
