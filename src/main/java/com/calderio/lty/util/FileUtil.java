package com.calderio.lty.util;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * A file of the given name in the app's cache folder: the external one while shared storage
     * is mounted, else the internal one.
     */
    public static File getDiskCacheDir(Context context, String name) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, name);
    }
}
