/*
 * Maps file names to category labels and labels to icon resources. recognizeType feeds
 * getIconByFileType, while recognizeType1 and getSystemFileType produce the "extra_" labels that
 * getIconByUploadFileType matches. Both recognizers look only at the text after the last dot,
 * compared in lower case, and report "dir" when there is no dot at all. Null input to any method
 * fails on the first call made on it.
 */
package com.calderio.lty.util;

import com.calderio.lty.R;

public class FileTypeUtil {

    /**
     * 识别文件名（去除文件路径）
     * @param fileName
     * @return
     */
    public static String recognizeName(String fileName){
        // Keeps what follows the last slash: "a/b/c.txt" gives "c.txt", and a trailing slash, as
        // in "a/b/", gives an empty string.
        String names;
        if(fileName.contains("/")){
            names = fileName.substring(fileName.lastIndexOf("/") + 1);
        }else{
            names = fileName;
        }
        return names;
    }

    /**
     * 识别目录名（去除目录路径）
     * @param dirName
     * @return
     */
    public static String recognizeDirName(String dirName){
        // Same rule as recognizeName; "a/b/" also yields an empty string here.
        String names;
        if(dirName.contains("/")){
            names = dirName.substring(dirName.lastIndexOf("/") + 1);
        }else{
            names = dirName;
        }
        return names;
    }

    /**
     * 文件类型识别
     * @param fileNames
     * @return
     */
    public static String recognizeType(String fileNames){
        String type;
        // A name without any dot, such as "Makefile", is labelled "dir" even when it is a file.
        if(fileNames.indexOf(".") == -1){
            return "dir";
        }else{
            // Only the last suffix counts, so "x.tar.gz" gives "gz" and falls to "file", and
            // "photo.JPG" gives "photo".
            String suffix = fileNames.substring(fileNames.lastIndexOf(".") + 1).toLowerCase();
            switch (suffix){
                case "bmp":
                case "png":
                case "gif":
                case "jpg":
                case "jpeg":
                    type = "photo";
                    break;
                case "doc":
                case "docx":
                    type = "doc";
                    break;
                case "pdf":
                    type = "pdf";
                    break;
                case "xls":
                case "xlsx":
                    type = "excel";
                    break;
                case "ppt":
                case "pptx":
                    type = "ppt";
                    break;
                case "txt":
                case "csv":
                    type = "text";
                    break;
                case "avi":
                case "mp4":
                    type = "video";
                    break;
                case "mp3":
                case "wma":
                case "mpeg":
                    type = "music";
                    break;
                case "rar":
                case "zip":
                    type = "zip";
                    break;
                case "apk":
                    type = "apk";
                    break;
                default:
                    type = "file";
            }
        }
        return type;
    }

    // 文件上传页面类型识别
    public static String recognizeType1(String fileNames){
        String type;
        // Same as recognizeType, except that images, video and music get "extra_photo",
        // "extra_video" and "extra_music" to match the upload-page labels.
        if(fileNames.indexOf(".") == -1){
            return "dir";
        }else{
            String suffix = fileNames.substring(fileNames.lastIndexOf(".") + 1).toLowerCase();
            switch (suffix){
                case "bmp":
                case "png":
                case "gif":
                case "jpg":
                case "jpeg":
                    type = "extra_photo";
                    break;
                case "doc":
                case "docx":
                    type = "doc";
                    break;
                case "pdf":
                    type = "pdf";
                    break;
                case "xls":
                case "xlsx":
                    type = "excel";
                    break;
                case "ppt":
                case "pptx":
                    type = "ppt";
                    break;
                case "txt":
                case "csv":
                    type = "text";
                    break;
                case "avi":
                case "mp4":
                    type = "extra_video";
                    break;
                case "mp3":
                case "wma":
                case "mpeg":
                    type = "extra_music";
                    break;
                case "rar":
                case "zip":
                    type = "zip";
                    break;
                case "apk":
                    type = "apk";
                    break;
                default:
                    type = "file";
            }
        }
        return type;
    }

    /**
     * 根据不同文件类型获取对应图标
     *
     * @param fileType
     * @return
     */
    public static int getIconByFileType(String fileType) {
        int iconResId;
        // Expects the labels from recognizeType; "dir", "file" and any unknown label get the
        // generic file icon. The "rar" case is not produced by recognizeType, whose archives
        // arrive as "zip".
        switch (fileType) {
            case "apk":
                iconResId = R.mipmap.upload_apk_icon;
                break;
            case "doc":
            case "pdf":
            case "ppt":
            case "text":
            case "excel":
                iconResId = R.mipmap.upload_word_icon;
                break;
            case "rar":
            case "zip":
                iconResId = R.mipmap.upload_zip_icon;
                break;
            case "music":
                iconResId = R.mipmap.upload_audio_icon;
                break;
            case "photo":
                iconResId = R.mipmap.upload_photo_icon;
                break;
            case "video":
                iconResId = R.mipmap.upload_video_icon;
                break;
            default:
                iconResId = R.mipmap.upload_file_icon;
        }
        return iconResId;
    }

    /**
     * 根据不同文件类型获取对应图标
     *
     * @param uploadFileType
     * @return
     */
    public static int getIconByUploadFileType(String uploadFileType) {
        int iconResId;
        // Only "apk", "doc", "extra_video", "extra_music" and "rar" have their own icons. Labels
        // such as "extra_photo", "zip" or "pdf" get icon_file.
        switch (uploadFileType) {
            case "apk":
                iconResId = R.drawable.icon_apk;
                break;
            case "doc":
                iconResId = R.drawable.icon_word;
                break;
            case "extra_video":
                iconResId = R.drawable.icon_mv;
                break;
            case "extra_music":
                iconResId = R.drawable.icon_music;
                break;
            case "rar":
                iconResId = R.mipmap.file_zip_icon;
                break;
            default:
                iconResId = R.drawable.icon_file;
        }
        return iconResId;
    }

    /**
     * 上传页面不同系统文件类型对应
     * @param fileType
     * @return
     */
    public static String getSystemFileType(String fileType){
        String type;
        // Converts system category names to upload labels. "zip" becomes "rar" so it reaches the
        // archive icon above, and unknown names become "extra_paths", which gets the default icon.
        if ("video".equals(fileType)) {
            type = "extra_video";
        } else if ("image".equals(fileType)) {
            type = "extra_photo";
        } else if ("audio".equals(fileType)) {
            type = "extra_music";
        } else if ("apk".equals(fileType)) {
            type = "apk";
        } else if ("zip".equals(fileType)) {
            type = "rar";
        } else if ("doc".equals(fileType)) {
            type = "doc";
        } else {
            type = "extra_paths";
        }
        return type;
    }
}
