/*
 * Static helpers that read and delete rows of the user, upload and MD5 tables through DBFlow's
 * SQLite builder, each running one statement with no shared state. Upload rows are saved one by
 * one, read back by status and deleted by path or all at once.
 */
package com.calderio.lty.database;

import com.calderio.lty.beans.AudioFileMd5;
import com.calderio.lty.beans.FileMd5;
import com.calderio.lty.beans.PhotoFileMd5;
import com.calderio.lty.beans.UserDate;
import com.calderio.lty.beans.UserDate_Table;
import com.calderio.lty.beans.VideoFileMd5;
import com.calderio.lty.beans.VideoFileMd5_Table;
import com.calderio.lty.modle.UploadInfo;
import com.calderio.lty.modle.UploadInfo_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class DatabaseSaveMethod {

    public static UserDate getUserInfo(String userId) {
        // Gives the first matching row, or null when no user has this id.
        return SQLite.select().from(UserDate.class).where(UserDate_Table.userId.eq(userId)).querySingle();
    }

    public static List getUserInfoList(String userId) {
        return SQLite.select().from(UserDate.class).where(UserDate_Table.userId.eq(userId)).queryList();
    }

    // 获取所有未上传完成的文件
    public static List getUploadInfoList() {
        // Status is compared with the string "0", and rows with any other status are left out.
        return SQLite.select().from(UploadInfo.class).where(UploadInfo_Table.uploadStatus.eq("0")).queryList();
    }

    public static void removeUploadInfo() {
        // Deletes every upload row whatever its status.
        SQLite.delete(UploadInfo.class).execute();
    }

    public static void addUploadInfoList(List<UploadInfo> list) {
        // Each item is saved separately with no transaction, so a failure partway keeps the
        // earlier items. An empty list saves nothing.
        for (UploadInfo uploadInfo : list) {
            uploadInfo.save();
        }
    }


    // 按路径移除对应的上传数据
    public static void deleteUploadInfoByPath(String path) {
        SQLite.delete(UploadInfo.class).where(UploadInfo_Table.path.eq(path)).execute();
    }


    // 获取所有文件MD5
    public static List getFileMd5List() {
        return SQLite.select().from(FileMd5.class).queryList();
    }

    public static void clearFileMd5List() {
        SQLite.delete(FileMd5.class).execute();
    }

    // 获取所有视频文件MD5
    public static List getVideoFileMd5List() {
        return SQLite.select().from(VideoFileMd5.class).queryList();
    }

    public static void clearVideoFileMd5List() {
        SQLite.delete(VideoFileMd5.class).execute();
    }


    public static List getPhotoFileMd5List() {
        return SQLite.select().from(PhotoFileMd5.class).queryList();
    }

    public static void clearPhotoFileMd5List() {
        SQLite.delete(PhotoFileMd5.class).execute();
    }


    public static List getAudioFileMd5List() {
        return SQLite.select().from(AudioFileMd5.class).queryList();
    }

    public static boolean isHaveMd5(String md5) {
        // Only the video MD5 table is searched, so a hash stored only in the file, photo or audio
        // tables gives false.
        return SQLite.select().from(VideoFileMd5.class).where(VideoFileMd5_Table.md5Str.eq(md5)).hasData();
    }
}
