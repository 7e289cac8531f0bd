/*
 * EventBus event carrying a failure message, which UploadListActivity shows in a toast.
 */
package com.calderio.lty.upload;

public class UploadErrorEvent {
    private String message;

    public UploadErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
