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
     * Every wrapped cloud file reports the fixed item type 1.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
