package com.calderio.lty.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Paths of the profile photo: a picked image's file, and the file a camera crop writes.
 */
public class PhotoUtils {

    /** The file a crop of the camera photo writes to, in the cache folder. */
    public String setCroppedImageFromCamera(Activity activity) {
        return new File(activity.getCacheDir(), "crop_from_camera.jpg").getPath();
    }

    public String getRealPathFromURI(Context context, Uri uri) {
        return FileHelper.getFileAbsolutePath(context, uri);
    }
}
