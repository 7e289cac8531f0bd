package com.calderio.lty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.TextView;

import com.calderio.lty.beans.DownloadInfo;
import com.calderio.lty.beans.UserDate;
import com.calderio.lty.download.DownloadListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import standin.Store;

/** Uploads, downloads and their history, driven as a user would, against the stand-in server. */
public class TransfersTest extends AppTestBase {

    /** Stands in for the system's media store: each row is a file in shared storage. */
    public static class MediaStandIn extends ContentProvider {
        private final Map<Long, File> files = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File dir = Environment.getExternalStoragePublicDirectory(values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            dir.mkdirs();
            long id = files.size() + 1;
            files.put(id, new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(files.get(ContentUris.parseId(uri)),
                    ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{files.get(ContentUris.parseId(uri)).getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Store.User user;

    @Before
    public void logIn() {
        Robolectric.setupContentProvider(MediaStandIn.class, MediaStore.AUTHORITY);
        user = loggedInUser();
        // what the start screen keeps of the account
        UserDate userDate = new UserDate();
        userDate.userId = user.id;
        userDate.vip = "0";
        userDate.save();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private boolean recorded(String kind, String nodeId) {
        synchronized (server.store) {
            return server.store.records(kind).stream().anyMatch(r -> r.get("userFileId").equals(nodeId) && r.get("userId").equals(user.id));
        }
    }

    @Test
    public void downloadsTheSelectedFileIntoDownloadsAndRecordsIt() throws IOException {
        Store.Node node;
        synchronized (server.store) {
            node = server.store.addNode(user, "/", "notes.txt", false, "meeting notes".getBytes(StandardCharsets.UTF_8));
        }
        // as the file screens hand over a selection
        DownloadInfo info = new DownloadInfo(server.baseUrl() + "/file/" + node.id + "/notes.txt");
        info.setType("text");
        info.setUrlFileName(node.name);
        info.setUserFileId(node.id);
        ArrayList<DownloadInfo> list = new ArrayList<>();
        list.add(info);
        DownloadListActivity screen = Robolectric.buildActivity(DownloadListActivity.class,
                new Intent().putParcelableArrayListExtra("downloadList", list)).setup().get();
        await(() -> recorded("download", node.id));
        assertEquals("下载中（0）", text(screen, R.id.download_list_file_count));
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "notes.txt");
        assertEquals("meeting notes", read(file));
    }
}
