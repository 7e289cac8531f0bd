/*
 * Field-less EventBus event; UploadListActivity reacts by showing its empty state.
 */
package com.calderio.lty.upload;

public class UploadCompleteEvent {
}
