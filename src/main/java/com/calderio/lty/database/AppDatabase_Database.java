/*
 * Builds the runtime definition of AppDatabase. The constructor registers the per-table migrations
 * first and then a table adapter for each model. The two overrides tell the framework which
 * version to open at and which annotated class this definition belongs to. A migration registered
 * at a version runs when an older database is upgraded to that version.
 */
package com.calderio.lty.database;

import com.calderio.lty.beans.AudioFileMd5;
import com.calderio.lty.beans.AudioFileMd5_Table;
import com.calderio.lty.beans.FileMd5;
import com.calderio.lty.beans.FileMd5_Table;
import com.calderio.lty.beans.PhotoFileMd5;
import com.calderio.lty.beans.PhotoFileMd5_Table;
import com.calderio.lty.beans.UserDate;
import com.calderio.lty.beans.UserDate_Table;
import com.calderio.lty.beans.VideoFileMd5;
import com.calderio.lty.beans.VideoFileMd5_Table;
import com.calderio.lty.modle.UploadInfo;
import com.calderio.lty.modle.UploadInfo_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The definition DBFlow generates for AppDatabase: its six tables and, at VERSION, its migrations.
 */
public final class AppDatabase_Database extends DatabaseDefinition {
  public AppDatabase_Database(DatabaseHolder holder) {
    // All six migrations share the key AppDatabase.VERSION, so one upgrade to that version runs
    // every one of them. Each migration is given the model class whose table it alters.
    addMigration(AppDatabase.VERSION, new AppDatabase.MigrationUploadInfo(UploadInfo.class));
    addMigration(AppDatabase.VERSION, new AppDatabase.MigrationUserDate(UserDate.class));
    addMigration(AppDatabase.VERSION, new AppDatabase.MigrationFileMd5(FileMd5.class));
    addMigration(AppDatabase.VERSION, new AppDatabase.MigrationVideoFileMd5(VideoFileMd5.class));
    addMigration(AppDatabase.VERSION, new AppDatabase.MigrationPhotoFileMd5(PhotoFileMd5.class));
    addMigration(AppDatabase.VERSION, new AppDatabase.MigrationAudioFileMd5(AudioFileMd5.class));
    // Each adapter maps its model class to a table, and registering it with holder as well lets a
    // query find the table from the model class alone.
    addModelAdapter(new UserDate_Table(this), holder);
    addModelAdapter(new UploadInfo_Table(this), holder);
    addModelAdapter(new FileMd5_Table(this), holder);
    addModelAdapter(new VideoFileMd5_Table(this), holder);
    addModelAdapter(new PhotoFileMd5_Table(this), holder);
    addModelAdapter(new AudioFileMd5_Table(this), holder);
  }

  @Override
  public final int getDatabaseVersion() {
    // Raising AppDatabase.VERSION changes this value and moves all six migrations to the new
    // number together.
    return AppDatabase.VERSION;
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return AppDatabase.class;
  }
}
