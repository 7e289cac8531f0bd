/*
 * EventBus event carrying a replacement upload list; UploadListActivity gives it to its adapter
 * and recounts the label.
 */
package com.calderio.lty.upload;

import com.calderio.lty.modle.UploadInfo;

import java.util.List;

public class UploadListUpdateEvent {
    private List<UploadInfo> uploadList;

    public UploadListUpdateEvent(List<UploadInfo> uploadList) {
        this.uploadList = uploadList;
    }

    public List<UploadInfo> getUploadList() {
        return uploadList;
    }
}
