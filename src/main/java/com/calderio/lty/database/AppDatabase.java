/*
 * Holds the schema version and one DBFlow alter-table migration per bean table. Each migration's
 * onPreMigrate queues columns, which the base AlterTableMigration then adds with ALTER TABLE. Only
 * the upload and user migrations queue any columns.
 */
package com.calderio.lty.database;

import com.calderio.lty.beans.AudioFileMd5;
import com.calderio.lty.beans.FileMd5;
import com.calderio.lty.beans.PhotoFileMd5;
import com.calderio.lty.beans.UserDate;
import com.calderio.lty.beans.VideoFileMd5;
import com.calderio.lty.modle.UploadInfo;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class AppDatabase {

    /**
     * Schema version. SQLite's ADD COLUMN fails on a column that already exists, so each queued
     * column must be new to the schema being upgraded.
     */
    public static final int VERSION = 12;

    public static class MigrationUploadInfo extends AlterTableMigration<UploadInfo> {

        public MigrationUploadInfo(Class<UploadInfo> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // In rows that already exist, added columns start as NULL, so older upload rows have
            // no uploadSize or md5Str.
            addColumn(SQLiteType.INTEGER, "uploadSize");
            addColumn(SQLiteType.TEXT, "md5Str");
        }
    }


    public static class MigrationUserDate extends AlterTableMigration<UserDate> {

        public MigrationUserDate(Class<UserDate> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // All four columns are TEXT, including the date and flag, so their values are stored
            // and compared as strings.
            addColumn(SQLiteType.TEXT, "space");
            addColumn(SQLiteType.TEXT, "ysySpace");
            addColumn(SQLiteType.TEXT, "vipDate");
            addColumn(SQLiteType.TEXT, "IsEnjoy");
        }
    }


    public static class MigrationFileMd5 extends AlterTableMigration<FileMd5> {

        public MigrationFileMd5(Class<FileMd5> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
        }
    }


    public static class MigrationVideoFileMd5 extends AlterTableMigration<VideoFileMd5> {

        public MigrationVideoFileMd5(Class<VideoFileMd5> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
        }
    }


    public static class MigrationPhotoFileMd5 extends AlterTableMigration<PhotoFileMd5> {

        public MigrationPhotoFileMd5(Class<PhotoFileMd5> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
        }
    }


    public static class MigrationAudioFileMd5 extends AlterTableMigration<AudioFileMd5> {

        public MigrationAudioFileMd5(Class<AudioFileMd5> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
        }
    }

}
