/*
 * Drives the app's upload and download screens and its upload service under Robolectric, then
 * checks the outcome in server.store, which every helper reads while holding a lock on it. Before
 * each test, logIn registers MediaStandIn under the MediaStore authority and saves a UserDate for
 * the logged-in user. Upload tests follow one chain: a source screen (picker, camera, preview,
 * share receiver, file browser) starts UploadListActivity, and that activity starts UploadService.
 * The test builds and starts the service itself, because Robolectric only records started
 * services. Results are read from toasts and from the store's nodes and records.
 */
package com.calderio.lty;

import static com.calderio.lty.Screens.awaitToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.activity.home.AllFileActivity;
import com.calderio.lty.beans.DownloadInfo;
import com.calderio.lty.beans.UserDate;
import com.calderio.lty.control.FilePickActivity;
import com.calderio.lty.control.PreviewPhotoActivity;
import com.calderio.lty.control.TakePhotoActivity;
import com.calderio.lty.control.TakePhotoAndVideoActivity;
import com.calderio.lty.control.TakeVideoActivity;
import com.calderio.lty.download.DownloadListActivity;
import com.calderio.lty.modle.UploadInfo;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.request_parameters.RequestMap;
import com.calderio.lty.share.ShareReceiverActivity;
import com.calderio.lty.fragment.HistoryFragment;
import com.calderio.lty.fragment.me.TransActivity;
import com.calderio.lty.upload.UploadActivity;
import com.calderio.lty.upload.UploadListActivity;
import com.calderio.lty.upload.UploadService;
import com.calderio.lty.util.Constant;
import com.calderio.lty.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.Store;

/** Uploads, downloads and their history, driven as a user would, against the stand-in server. */
public class TransfersTest extends AppTestBase {

    /** Stands in for the system's media store: each row is a file in shared storage. */
    public static class MediaStandIn extends ContentProvider {
        /**
         * Maps row ids to files. Ids come from the map size, so the first insert gets 1 and the
         * second gets 2; query throws when asked for an id that was never inserted.
         */
        private final Map<Long, File> files = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // RELATIVE_PATH names a folder under the public external storage root (a value such as
            // Pictures/ becomes that folder there). mkdirs creates it so that openFile can later
            // create the file inside.
            File dir = Environment.getExternalStoragePublicDirectory(values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            dir.mkdirs();
            long id = files.size() + 1;
            files.put(id, new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // MODE_CREATE is OR-ed into the requested mode, so a plain write open creates the file
            // that insert only named.
            return ParcelFileDescriptor.open(files.get(ContentUris.parseId(uri)),
                    ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returns one row with only the DATA column, holding the file's path, whatever
            // projection, selection or sort order the caller passed. The row id comes from the
            // URI's last segment.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{files.get(ContentUris.parseId(uri)).getPath()});
            return cursor;
        }

        /**
         * Types, deletes and updates are not modelled: the provider reports no type and zero rows
         * changed.
         */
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

    /**
     * The account each test runs as. It is set in logIn before every test and scopes all store
     * lookups and record checks.
     */
    private Store.User user;

    @Before
    public void logIn() {
        // Registers the provider for MediaStore.AUTHORITY, so resolver calls the app makes on
        // MediaStore URIs reach MediaStandIn.
        Robolectric.setupContentProvider(MediaStandIn.class, MediaStore.AUTHORITY);
        user = loggedInUser();
        // what the start screen keeps of the account
        UserDate userDate = new UserDate();
        userDate.userId = user.id;
        userDate.vip = "0";
        userDate.save();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the activity has no view with that id.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** A file in the phone's shared storage. */
    private static File local(String path, String content) throws IOException {
        // Paths are relative to the external storage root, and parent folders are created first.
        // Files.write truncates by default, so an existing file is overwritten;
        // local("Documents/a.pdf", "a") gives a one-byte file.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The bytes of the user's cloud file of that name in the folder (a name ending so, for "*.jpg"). */
    private byte[] uploaded(String folder, String name) {
        // Holds the store's lock so the listing is not read while it changes. A name starting with
        // * matches by suffix, so "*.jpg" finds the first jpg node whatever name the app chose;
        // the method returns null when nothing matches.
        synchronized (server.store) {
            for (Store.Node n : server.store.children(user, folder)) {
                if (name.startsWith("*") ? n.name.endsWith(name.substring(1)) : n.name.equals(name)) return n.bytes;
            }
        }
        return null;
    }

    /** Opens the upload list the screen started and, as the system does, the service it starts. */
    static ServiceController<UploadService> upload(Activity launcher) {
        // Builds UploadListActivity from the next intent the launcher started, whatever component
        // it names. It then creates UploadService from the list's started-service intent and
        // starts it with flags 0 and start id 1.
        UploadListActivity list = Robolectric.buildActivity(UploadListActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        return Robolectric.buildService(UploadService.class, shadowOf(list).getNextStartedService()).create().startCommand(0, 1);
    }

    /** The upload list as the upload launchers open it, with one file for the root folder. */
    private static UploadListActivity queue(File file) {
        // Sets the extras the launchers send: an uploadList holding one UploadInfo of type doc,
        // photoType takePhoto and path /. The activity is set up, so the service it starts can be
        // taken with getNextStartedService.
        UploadInfo info = new UploadInfo();
        info.setPath(file.getPath());
        info.setType("doc");
        ArrayList<UploadInfo> list = new ArrayList<>();
        list.add(info);
        return Robolectric.buildActivity(UploadListActivity.class, new Intent().putParcelableArrayListExtra("uploadList", list)
                .putExtra("photoType", "takePhoto").putExtra("path", "/")).setup().get();
    }

    private boolean recorded(String kind, String nodeId) {
        synchronized (server.store) {
            // A record counts only if both its userFileId and its userId match, so a record for
            // the same node made by another user is ignored.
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
        // The test waits only for the download record and then checks the counter and the file at
        // once, so both must be settled by the time the record exists. No tap is made: the list
        // acts on the intent alone.
        await(() -> recorded("download", node.id));
        assertEquals("下载中（0）", text(screen, R.id.download_list_file_count));
        // The expected name notes.txt is both the URL's last segment and the name set with
        // setUrlFileName.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "notes.txt");
        assertEquals("meeting notes", read(file));
    }

    /** A file gone from the drive before its turn: nothing lands in Downloads, nothing is recorded, the list says so. */
    @Test
    public void aFileGoneFromTheDriveIsNotSavedOrRecorded() {
        // No node with id gone exists in the store, so the server has nothing to serve for this
        // URL.
        DownloadInfo info = new DownloadInfo(server.baseUrl() + "/file/gone/notes.txt");
        info.setType("text");
        info.setUrlFileName("notes.txt");
        info.setUserFileId("gone");
        ArrayList<DownloadInfo> list = new ArrayList<>();
        list.add(info);
        Robolectric.buildActivity(DownloadListActivity.class, new Intent().putParcelableArrayListExtra("downloadList", list)).setup();
        // Waits for the list's error toast, then confirms that nothing was written to Downloads
        // and no record was made.
        await(() -> "下载出错".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "notes.txt").exists());
        assertFalse(recorded("download", "gone"));
    }

    @Test
    public void picksDocumentsAndUploadsThemIntoTheFolder() throws IOException {
        // Two files are written, but the doc picker is expected to list only the one under
        // Documents, which the wait for exactly one row checks.
        local("Documents/report.pdf", "quarterly numbers");
        local("Pictures/cat.jpg", "not a document");
        FilePickActivity pick = Robolectric.buildActivity(FilePickActivity.class,
                new Intent().putExtra("path", "/work").putExtra("upload_type", "doc")).setup().get();
        RecyclerView rows = pick.findViewById(R.id.rv_pick);
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        // The button label carries the selection count in parentheses, here 1 after a single row
        // tap.
        assertEquals("上传（1）", text(pick, R.id.pick_upload_btn));
        pick.findViewById(R.id.pick_upload_btn).performClick();

        upload(pick);
        await(() -> "全部上传完成".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals("quarterly numbers".getBytes(StandardCharsets.UTF_8), uploaded("/work", "report.pdf"));
        // Exactly one node in /work shows that the picture was left out and the report was stored
        // only once.
        assertEquals(1, server.store.children(user, "/work").size());
    }

    /** An upload that would take the account past its space is refused, and the list says why. */
    @Test
    public void uploadPastTheSpaceIsRefused() throws IOException {
        synchronized (server.store) {
            // The filler node is 1048576 - 4 bytes, four bytes short of 1 MiB, and the report is
            // 17 bytes, more than those four.
            user.info.put("space", "1");
            server.store.addNode(user, "/", "full.bin", false, new byte[1048576 - 4]);
        }
        local("Documents/report.pdf", "quarterly numbers");
        FilePickActivity pick = Robolectric.buildActivity(FilePickActivity.class,
                new Intent().putExtra("path", "/").putExtra("upload_type", "doc")).setup().get();
        RecyclerView rows = pick.findViewById(R.id.rv_pick);
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        pick.findViewById(R.id.pick_upload_btn).performClick();

        upload(pick);
        await(() -> "上传失败: 云盘空间不足，请扩容后再上传".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, uploaded("/", "report.pdf"));
    }

    @Test
    public void photoTakenWithTheCameraIsUploadedFromItsPreview() throws IOException {
        TakePhotoAndVideoActivity camera = Robolectric.buildActivity(TakePhotoAndVideoActivity.class).setup().get();
        // Picks the first item of the dialog the camera screen shows; the next started activity is
        // then built as TakePhotoActivity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        // TakePhotoActivity must start the capture request during setup, because the test takes it
        // without any tap.
        ShadowActivity.IntentForResult shot = shadowOf(take).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // the camera app writes the photo where it is told to
        try (OutputStream out = context().getContentResolver().openOutputStream(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write("jpeg bytes".getBytes(StandardCharsets.UTF_8));
        }
        // The result comes back with the request intent and no data, as a camera writing to
        // EXTRA_OUTPUT returns it. The screen must then start PreviewPhotoActivity.
        shadowOf(take).receiveResult(shot.intent, Activity.RESULT_OK, null);
        PreviewPhotoActivity preview = Robolectric.buildActivity(PreviewPhotoActivity.class, shadowOf(take).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.preview_picture_next_btn).performClick();

        upload(preview);
        awaitToast("全部上传完成");
        // Matches by suffix because the test does not fix the name the app gives the photo.
        assertArrayEquals("jpeg bytes".getBytes(StandardCharsets.UTF_8), uploaded("/", "*.jpg"));
    }

    @Test
    public void photoTakenWhileTheScreenWasRecreatedStillReachesThePreview() throws IOException {
        org.robolectric.android.controller.ActivityController<TakePhotoActivity> take = Robolectric.buildActivity(TakePhotoActivity.class).setup();
        ShadowActivity.IntentForResult shot = shadowOf(take.get()).getNextStartedActivityForResult();
        try (OutputStream out = context().getContentResolver().openOutputStream(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write("jpeg bytes".getBytes(StandardCharsets.UTF_8));
        }
        // recreate destroys and rebuilds the activity between the request and the result, so a new
        // instance gets the result and must still reach the preview.
        take.recreate();
        shadowOf(take.get()).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals(new android.content.ComponentName(context(), PreviewPhotoActivity.class), shadowOf(take.get()).getNextStartedActivity().getComponent());
    }

    @Test
    public void withAutoUploadOnThePreviewUploadsTheShotAndReopensTheCamera() throws IOException {
        // With this flag set, no upload list is built here. The test waits on the store and then
        // expects TakePhotoAndVideoActivity to be the next started screen.
        new SharedPreferencesHelper(context(), "userDateSet").put("isAutoUploadPhoto", "1");
        File shot = local("Pictures/shot.jpg", "auto");
        PreviewPhotoActivity preview = Robolectric.buildActivity(PreviewPhotoActivity.class,
                new Intent().putExtra("imageUrl", shot.getPath())).setup().get();
        preview.findViewById(R.id.preview_picture_next_btn).performClick();

        await(() -> uploaded("/", "shot.jpg") != null);
        assertEquals(TakePhotoAndVideoActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoRecordedWithTheCameraGoesStraightToTheUploads() throws IOException {
        TakeVideoActivity take = Robolectric.buildActivity(TakeVideoActivity.class).setup().get();
        ShadowActivity.IntentForResult shot = shadowOf(take).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shot.intent.getAction());
        try (OutputStream out = context().getContentResolver().openOutputStream(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write("mp4 bytes".getBytes(StandardCharsets.UTF_8));
        }
        // Unlike the photo path, no preview sits between the capture result and the upload list,
        // so upload() takes the list straight from this screen.
        shadowOf(take).receiveResult(shot.intent, Activity.RESULT_OK, null);

        upload(take);
        awaitToast("全部上传完成");
        assertArrayEquals("mp4 bytes".getBytes(StandardCharsets.UTF_8), uploaded("/", "*.mp4"));
    }

    @Test
    public void fileChosenInTheSystemPickerIsUploaded() {
        // A content URI of the shape the system document picker returns. The resolver is set to
        // hand out these bytes for it, and the server is expected to hold the file as budget.xlsx.
        Uri picked = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fbudget.xlsx");
        shadowOf(context().getContentResolver()).registerInputStreamSupplier(picked,
                () -> new ByteArrayInputStream("numbers".getBytes(StandardCharsets.UTF_8)));
        ShadowEnvironment.addExternalDir("emulated");
        // Granted before the activity is built, so permission checks during its setup see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AllFileActivity files = Robolectric.buildActivity(AllFileActivity.class, new Intent(context(), AllFileActivity.class)).setup().get();
        await(() -> {
            // Each poll advances the looper by 50 ms, releasing delayed posts, until the count
            // label contains a 0.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return text(files, R.id.file_all_count).contains("0");
        });
        files.findViewById(R.id.file_menu_btn).performClick();
        // The menu item lives in a popup, so it is reached through the latest PopupWindow's
        // content view rather than the activity layout.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_open_file_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(files).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        // Delivers the picked URI as the result data, as the document picker does.
        shadowOf(files).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        upload(files);
        awaitToast("全部上传完成");
        assertArrayEquals("numbers".getBytes(StandardCharsets.UTF_8), uploaded("/", "budget.xlsx"));
    }

    @Test
    public void imagesAndVideosSharedFromAnotherAppAreUploadedToTheRoot() {
        Uri[] shared = new Uri[4];
        String[] names = {"beach.jpg", "clip.mp4", "dog.jpg", "cat.jpg"};
        for (int i = 0; i < names.length; i++) {
            // Each URI gets its own bytes, captured per iteration, so a file stored under the
            // wrong name fails its comparison.
            byte[] bytes = ("content of " + names[i]).getBytes(StandardCharsets.UTF_8);
            shared[i] = Uri.parse("content://com.example.gallery/media/" + names[i]);
            shadowOf(context().getContentResolver()).registerInputStreamSupplier(shared[i], () -> new ByteArrayInputStream(bytes));
        }
        // Three shares: one image, one video, and a multiple share carrying two images, so four
        // files in all.
        Intent[] shares = {new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, shared[0]),
                new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, shared[1]),
                new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                        .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(shared[2], shared[3])))};
        for (Intent send : shares) {
            // the screen the system offers for the share, as the manifest declares it
            ActivityInfo screen = context().getPackageManager().resolveActivity(send, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
            assertEquals(ShareReceiverActivity.class.getName(), screen.name);
            ShareReceiverActivity share = Robolectric.buildActivity(ShareReceiverActivity.class, send.setClassName(context(), screen.name)).setup().get();
            // The receiver finishes during setup, after starting the upload list that upload()
            // then takes.
            assertTrue(share.isFinishing());
            upload(share);
            await(() -> "全部上传完成".equals(ShadowToast.getTextOfLatestToast()));
            // Clears the completion toast so the next round waits for a fresh one instead of
            // matching the old text.
            ShadowToast.reset();
        }
        for (String name : names) {
            assertArrayEquals(("content of " + name).getBytes(StandardCharsets.UTF_8), uploaded("/", name));
        }
    }

    @Test
    public void aFileLeftHalfUploadedDoesNotHoldBackTheNextOnes() throws IOException {
        // an upload cut off earlier (the app closed mid-way) stays queued with its bytes counted
        UploadInfo cut = new UploadInfo(local("Documents/old.pdf", "old").getPath());
        // Marks two of old's three bytes as already sent; the test only asserts that the new file
        // goes up.
        cut.setUploadSize(2);
        cut.save();
        UploadListActivity list = queue(local("Documents/new.pdf", "new"));
        Robolectric.buildService(UploadService.class, shadowOf(list).getNextStartedService()).create().startCommand(0, 1);

        awaitToast("全部上传完成");
        assertNotNull(uploaded("/", "new.pdf"));
    }

    @Test
    public void afterAFailedUploadTheQueueGoesOnWithTheNextStart() throws IOException {
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket leaves it unbound, so requests
        // to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Constant.JS_URL = "http://127.0.0.1:" + closedPort;
        // init is called after each change of Constant.JS_URL: first to point the client at the
        // closed port, later back at the server.
        ApiManager.getInstance().init(context());
        UploadListActivity list = queue(local("Documents/a.pdf", "a"));
        ServiceController<UploadService> service = Robolectric.buildService(UploadService.class, shadowOf(list).getNextStartedService())
                .create().startCommand(0, 1);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传失败"));

        Constant.JS_URL = server.baseUrl();
        ApiManager.getInstance().init(context());
        UploadListActivity again = queue(local("Documents/b.pdf", "b"));
        // The same service instance gets a second start with start id 2. Both a.pdf, which failed
        // before, and b.pdf must go up in this run.
        service.withIntent(shadowOf(again).getNextStartedService()).startCommand(0, 2);
        awaitToast("全部上传完成");
        assertNotNull(uploaded("/", "a.pdf"));
        assertNotNull(uploaded("/", "b.pdf"));
    }

    /** A file refused for lack of space goes up when the user starts again with room made. */
    @Test
    public void aRefusedUploadGoesUpWhenStartedAgainWithRoom() throws IOException {
        synchronized (server.store) {
            user.info.put("space", "1");
            server.store.addNode(user, "/", "full.bin", false, new byte[1048576 - 4]);
        }
        UploadListActivity list = queue(local("Documents/report.pdf", "quarterly numbers"));
        ServiceController<UploadService> service = Robolectric.buildService(UploadService.class, shadowOf(list).getNextStartedService())
                .create().startCommand(0, 1);
        await(() -> "上传失败: 云盘空间不足，请扩容后再上传".equals(ShadowToast.getTextOfLatestToast()));

        synchronized (server.store) {
            // Raising space to 2 gives the 17-byte report room beyond the 1048576 - 4 bytes
            // filler.
            user.info.put("space", "2");
        }
        // The list opens with no extras, so nothing new is queued; the only file to send is the
        // one refused before.
        UploadListActivity again = Robolectric.buildActivity(UploadListActivity.class).setup().get();
        service.withIntent(shadowOf(again).getNextStartedService()).startCommand(0, 2);
        awaitToast("全部上传完成");
        assertNotNull(uploaded("/", "report.pdf"));
    }

    /** A queued file that is gone by the time it is sent is reported, not stored empty. */
    @Test
    public void aQueuedFileThatIsGoneIsNotUploadedEmpty() throws IOException {
        File gone = local("Documents/gone.pdf", "content");
        UploadListActivity list = queue(gone);
        // Deleted after the list has queued it but before the service runs, so the service meets a
        // missing path.
        gone.delete();
        Robolectric.buildService(UploadService.class, shadowOf(list).getNextStartedService()).create().startCommand(0, 1);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(null, uploaded("/", "gone.pdf"));
        // Any toast ends the wait, and it must then start with the failure prefix. The toast text
        // is the assertion message, so a wrong toast shows in the failure.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("上传失败"));
    }

    @Test
    public void uploadScreenShowsFinishedUploadsInItsHistoryTab() throws IOException {
        UploadListActivity list = queue(local("Documents/done.pdf", "done"));
        Robolectric.buildService(UploadService.class, shadowOf(list).getNextStartedService()).create().startCommand(0, 1);
        await(() -> uploaded("/", "done.pdf") != null);

        UploadActivity hub = Robolectric.buildActivity(UploadActivity.class).setup().get();
        // Finds the history tab among the hub's fragments by type; get() throws if none is
        // attached after setup.
        Fragment history = hub.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HistoryFragment).findFirst().get();
        RecyclerView rows = history.getView().findViewById(R.id.recycler);
        await(() -> rows.getChildCount() == 1);
        assertEquals("done.pdf", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_filename)).getText().toString());
    }

    @Test
    public void transferHistoryListsDownloadsAndUploadsAndDeletesRecords() throws IOException {
        Store.Node downloaded;
        synchronized (server.store) {
            downloaded = server.store.addNode(user, "/", "plan.txt", false, "plan".getBytes(StandardCharsets.UTF_8));
        }
        // Calls the API directly to leave one download record and one uploaded file, so each tab
        // has one entry without driving the transfer screens.
        ApiManager.getInstance().getApiService().getHistoryRecord(user.token, user.id, downloaded.id, "手机/Download").execute();
        ApiManager.getInstance().getApiService().uploadImage(user.token, RequestMap.getUserIdAndUserPath(user.id, "/"),
                RequestMap.toRequestMultipartBody(local("Documents/sent.pdf", "sent").getPath(), "file")).execute();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        TransActivity history = Robolectric.buildActivity(TransActivity.class).setup().get();
        // The first tab counts downloads. Selecting the second tab switches the same label to the
        // upload count.
        await(() -> "下载完成（1）".equals(text(history, R.id.trans_file_count)));
        ((TabLayout) history.findViewById(R.id.trans_activity_tablayout)).getTabAt(1).select();
        await(() -> "上传完成（1）".equals(text(history, R.id.trans_file_count)));
        RecyclerView rows = history.findViewById(R.id.trans_activity_list);
        await(() -> rows.getChildCount() == 1);
        assertEquals("sent.pdf", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_filename)).getText().toString());

        history.findViewById(R.id.trans_activity_icon_menu).performClick();
        ShadowLooper.idleMainLooper();
        CheckBox check = rows.getChildAt(0).findViewById(R.id.tv_checkbox);
        // The checkbox is pressed and then clicked, and the click brings up the delete popup,
        // taken as the latest PopupWindow.
        check.setPressed(true);
        check.performClick();
        PopupWindow delete = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        delete.getContentView().findViewById(R.id.trans_popwindow_del_btn).performClick();
        await(() -> "上传完成（0）".equals(text(history, R.id.trans_file_count)));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting the upload entry must leave the download record in the store.
        assertTrue(recorded("download", downloaded.id));
    }
}
