/*
 * Copies a string to the system clipboard as a plain-text clip with a fixed label, replacing the
 * current primary clip; the Context is used only to look up the clipboard service.
 */
package com.calderio.lty.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    /**
     * 将文本复制到剪贴板
     *
     * @param context
     * @param text    需要复制的文本
     */
    public static void copyTextToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("label", text);
        clipboardManager.setPrimaryClip(clipData);
    }
}
