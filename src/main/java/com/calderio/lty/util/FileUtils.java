/*
 * Derives a coarse category and a MIME type from a file name's ending, case-insensitively. The
 * categories "doc", "apk" and "rar" are among the labels that getIconByUploadFileType matches.
 */
package com.calderio.lty.util;

/**
 * 公有类，主要放置一些常用的辅助函数
 */
public class FileUtils {
    /**
     * 根据文件名获取文件类型（不区分大小写）
     *
     * @param fileName
     * @return
     */
    public static String getFileType(String fileName) {
        // 转换为小写
        String lowerCaseFileName = fileName.toLowerCase();
        // The check uses endsWith, so "backup.tar.gz" matches ".gz" and gives "rar". Names with
        // none of these endings, images included, give an empty string.
        if (lowerCaseFileName.endsWith(".doc") || lowerCaseFileName.endsWith(".docx") ||
                lowerCaseFileName.endsWith(".xls") || lowerCaseFileName.endsWith(".xlsx") ||
                lowerCaseFileName.endsWith(".ppt") || lowerCaseFileName.endsWith(".pptx") ||
                lowerCaseFileName.endsWith(".pdf") || lowerCaseFileName.endsWith(".txt")) {
            // word、excel、ppt、pdf、txt
            return "doc";
        } else if (lowerCaseFileName.endsWith(".apk") || lowerCaseFileName.endsWith(".exe")) {
            // exe、apk
            return "apk";
        } else if (lowerCaseFileName.endsWith(".zip") || lowerCaseFileName.endsWith(".rar") ||
                lowerCaseFileName.endsWith(".tar") || lowerCaseFileName.endsWith(".gz") ||
                lowerCaseFileName.endsWith(".7z")) {
            // zip、rar、tar、gz、7z
            return "rar";
        }

        return "";
    }

    /**
     * 根据扩展名获取 MIME 类型
     */
    public static String getMimeType(String fileName) {
        String mimeType;
        String fileType = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();

        switch (fileType) {
            case "txt":
                mimeType = "text/plain";
                break;
            case "pdf":
                mimeType = "application/pdf";
                break;
            case "xls":
                mimeType = "application/vnd.ms-excel";
                break;
            case "xlsx":
                mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                break;
            case "doc":
                mimeType = "application/msword";
                break;
            case "docx":
                mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                break;
            case "ppt":
                mimeType = "application/vnd.ms-powerpoint";
                break;
            case "pptx":
                mimeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
                break;
            case "jpg":
            case "jpeg":
                mimeType = "image/jpeg";
                break;
            case "png":
                mimeType = "image/png";
                break;
            default:
                mimeType = "*/*";
        }

        return mimeType;
    }
}
