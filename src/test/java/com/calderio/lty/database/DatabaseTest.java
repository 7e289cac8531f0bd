/*
 * Checks the local database layer: saving a user twice with the same id, the upload queue and its
 * status filter, the columns added by migrations on a new database, and upgrading an older
 * database file. assertColumns looks up columns with a query that returns no rows, and both
 * migration tests use the writable database behind the UserDate table.
 */
package com.calderio.lty.database;

import android.database.sqlite.SQLiteDatabase;

import com.calderio.lty.AppTestBase;
import com.calderio.lty.beans.UserDate;
import com.calderio.lty.modle.UploadInfo;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DatabaseTest extends AppTestBase {

    private static UserDate user(String userId, String vip) {
        UserDate user = new UserDate();
        user.userId = userId;
        user.vip = vip;
        return user;
    }

    /**
     * LIMIT 0 gives a cursor with the table's columns but no rows; getColumnIndex returns -1 for a
     * missing column, and the column name is the failure message.
     */
    private static void assertColumns(String table, String... columns) {
        DatabaseWrapper db = FlowManager.getDatabaseForTable(UserDate.class).getWritableDatabase();
        try (FlowCursor cursor = db.rawQuery("SELECT * FROM `" + table + "` LIMIT 0", null)) {
            for (String column : columns) {
                assertNotEquals(column, -1, cursor.getColumnIndex(column));
            }
        }
    }

    @Test
    public void userIsSavedThenUpdatedByALaterFetch() {
        assertTrue(user("7", "0").save());
        // The second save with the same userId replaces the first rather than adding a row, as the
        // count of 1 below shows.
        assertTrue(user("7", "1").save());

        assertEquals(1, DatabaseSaveMethod.getUserInfoList("7").size());
        assertEquals("1", DatabaseSaveMethod.getUserInfo("7").vip);
        // An unknown user id gives null, not an empty object.
        assertNull(DatabaseSaveMethod.getUserInfo("8"));
    }

    @Test
    public void uploadStaysQueuedUntilMarkedDone() {
        UploadInfo info = new UploadInfo();
        info.setPath("/sdcard/DCIM/a.jpg");
        info.setType("extra_photo");
        DatabaseSaveMethod.addUploadInfoList(Collections.singletonList(info));

        // UploadService casts the queue to ArrayList
        ArrayList<UploadInfo> queue = (ArrayList<UploadInfo>) DatabaseSaveMethod.getUploadInfoList();
        assertEquals(1, queue.size());
        UploadInfo row = queue.get(0);
        assertEquals("/sdcard/DCIM/a.jpg", row.getPath());
        // New entries are queued with status "0".
        assertEquals("0", row.getUploadStatus());

        // A save that changes only the size keeps the entry queued; setting status "1" and saving
        // removes it from the queued list.
        row.setUploadSize(2048);
        row.save();
        row.setUploadStatus("1");
        row.save();
        assertTrue(DatabaseSaveMethod.getUploadInfoList().isEmpty());
    }

    @Test
    public void freshDatabaseHasEveryMigratedColumnAndMigrationsRunAgain() {
        assertColumns("UploadInfo", "uploadSize", "md5Str");
        assertColumns("UserDate", "space", "ysySpace", "vipDate", "IsEnjoy");

        DatabaseWrapper db = FlowManager.getDatabaseForTable(UserDate.class).getWritableDatabase();
        // Running the UserDate migration again on a database that already has its columns must
        // complete without error; onPreMigrate is called before migrate.
        AppDatabase.MigrationUserDate migration = new AppDatabase.MigrationUserDate(UserDate.class);
        migration.onPreMigrate();
        migration.migrate(db);
    }

    @Test
    public void upgradeAddsTheColumnsAnOldTableLacks() {
        // A version 11 database file is built by hand with an UploadInfo table that lacks the
        // later columns, so the next access has to upgrade it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context().getDatabasePath("AppDatabase.db"), null);
        old.execSQL("CREATE TABLE `UploadInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT, `name` TEXT, `type` TEXT, `uploadStatus` TEXT)");
        old.execSQL("INSERT INTO `UploadInfo`(`path`,`uploadStatus`) VALUES ('/sdcard/b.mp4','0')");
        old.setVersion(11);
        old.close();

        // The row written before the upgrade must survive it, and the missing columns must have
        // been added.
        assertEquals("/sdcard/b.mp4", ((UploadInfo) DatabaseSaveMethod.getUploadInfoList().get(0)).getPath());
        assertColumns("UploadInfo", "uploadSize", "md5Str");
    }
}
