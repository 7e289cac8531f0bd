package com.calderio.lty.util;

import android.content.Context;
import android.os.Environment;

import com.calderio.lty.modle.UploadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the phone's files of one upload type on its shared storage, newest first, as UploadInfo
 * rows with path, name, type, size and dateModified. The types are those of the upload screens:
 * extra_photo, extra_video and extra_music (as FileTypeUtil.recognizeType1 names them), doc, apk
 * and rar (as FileUtils.getFileType names them).
 */
public class MediaFileClient {
    private static final MediaFileClient INSTANCE = new MediaFileClient();

    /** The shared storage is the same for every context. */
    public static MediaFileClient getInstance(Context context) {
        return INSTANCE;
    }

    public List<UploadInfo> getPhotos() {
        return getFiles("extra_photo");
    }

    public List<UploadInfo> getVideo() {
        return getFiles("extra_video");
    }

    /** The photos and videos that WeChat saved, which it keeps in folders named WeiXin. */
    public List<UploadInfo> getAllMediaFilesByWeiXin(Context context) {
        List<UploadInfo> files = new ArrayList<>();
        for (UploadInfo info : getPhotos()) {
            if (info.path.contains("/WeiXin/")) files.add(info);
        }
        for (UploadInfo info : getVideo()) {
            if (info.path.contains("/WeiXin/")) files.add(info);
        }
        return files;
    }

    public List<UploadInfo> getFiles(String uploadType) {
        List<UploadInfo> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), uploadType, files);
        files.sort((a, b) -> Long.compare(b.getDateModified(), a.getDateModified()));
        return files;
    }

    private void collect(File dir, String uploadType, List<UploadInfo> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File file : children) {
            String name = file.getName();
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collect(file, uploadType, files);
            } else if (uploadType.equals(FileTypeUtil.recognizeType1(name)) || uploadType.equals(FileUtils.getFileType(name))) {
                UploadInfo info = new UploadInfo(file.getPath());
                info.setName(name);
                info.setType(uploadType);
                info.setSize(file.length());
                info.setDateModified(file.lastModified());
                files.add(info);
            }
        }
    }
}
