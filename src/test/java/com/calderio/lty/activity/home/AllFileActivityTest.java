/*
 * Checks AllFileActivity, the cloud folder list, against the test server: browsing, sorting,
 * creating, renaming, deleting, moving, copying, certifying, link copying and previews. Before
 * each test the seeded tree is opened from the home screen, and the test waits for the first load.
 * At that point the root lists the folders Photos and Docs and the files movie.mp4, song.mp3 and
 * notes.txt; Docs holds Old and report.pdf, and Photos holds cat.jpg. Tests act through taps, menu
 * items and dialog answers and poll with until for the asynchronous reloads. They assert both on
 * the rows shown and on the server's records, reached through the fixture fields or through the
 * store under its lock.
 */
package com.calderio.lty.activity.home;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calderio.lty.R;
import com.calderio.lty.Screens;
import com.calderio.lty.activity.MainActivity;
import com.calderio.lty.control.AudioPlayerActivity;
import com.calderio.lty.control.PreviewOfficeFileActivity;
import com.calderio.lty.control.PreviewPictureActivity;
import com.calderio.lty.control.VideoPlayerActivity;
import com.calderio.lty.file.FileActivity;
import com.calderio.lty.fragment.me.FileRecoveryActivity;
import com.calderio.lty.fragment.me.MeTestBase;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;

import static com.calderio.lty.Screens.awaitToast;
import static com.calderio.lty.Screens.next;
import static com.calderio.lty.Screens.tap;
import static com.calderio.lty.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cloud drive's folder list, opened from the home screen's "all files". */
public class AllFileActivityTest extends CloudFilesTestBase {
    /**
     * The list screen is opened fresh for each test, and list is its file list.
     */
    private AllFileActivity screen;
    private RecyclerView list;

    @Before
    public void open() {
        seed();
        screen = fromHome("0", AllFileActivity.class);
        list = screen.findViewById(R.id.rv_files);
        // Every test starts only after the root's first load, so the rows it uses exist.
        until(() -> row(list, "Docs") != null);
    }

    @Test
    public void browsesIntoAFolderAndBackAndRefreshes() {
        // In the default order folders come before files, in the sequence asserted here.
        assertEquals("Photos,Docs,movie.mp4,song.mp3,notes.txt", names(list));
        // The count covers the five items at the root.
        until(() -> "文件总数:5个".equals(text(screen, R.id.file_all_count)));
        row(list, "Docs").performClick();
        until(() -> row(list, "report.pdf") != null);
        assertEquals("Old,report.pdf", names(list));
        // Inside a folder the back arrow shows, and the path label reads the folder's path, /Docs
        // for Docs.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fa_back).getVisibility());
        until(() -> "/Docs".equals(text(screen, R.id.fa_bakc_path)));

        tap(screen, R.id.fa_back);
        until(() -> row(list, "Docs") != null);
        // At the root the arrow is INVISIBLE, not GONE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.fa_back).getVisibility());

        // The store is edited under its own lock, the same monitor the test takes for every direct
        // access, so the new node is not added while other code holds it.
        synchronized (server.store) {
            server.store.addNode(user, "/", "new.txt", false, "x".getBytes());
        }
        // A pull-to-refresh reloads the list; the new file must appear and the spinner must have
        // stopped.
        pull(screen.findViewById(R.id.srl_flash));
        until(() -> row(list, "new.txt") != null);
        assertEquals(false, ((SwipeRefreshLayout) screen.findViewById(R.id.srl_flash)).isRefreshing());
    }

    @Test
    public void sortsByNameEitherWayAndBySize() {
        tap(screen, R.id.file_fragment_sort_btn);
        // The first name sort orders each group ascending with folders still first: Docs before
        // Photos, then the files alphabetically.
        tapMenu(R.id.file_by_name_sort);
        until(() -> "Docs,Photos,movie.mp4,notes.txt,song.mp3".equals(names(list)));
        tap(screen, R.id.file_fragment_sort_btn);
        // Choosing name sort again reverses each group, and folders still stay ahead of files.
        tapMenu(R.id.file_by_name_sort);
        until(() -> "Photos,Docs,song.mp3,notes.txt,movie.mp4".equals(names(list)));
        tap(screen, R.id.file_fragment_sort_btn);
        tapMenu(R.id.file_by_size_sort);
        // By size, only the three files at the end are pinned, in the order notes.txt, song.mp3,
        // movie.mp4; the folders' order is left unasserted.
        until(() -> names(list).endsWith("notes.txt,song.mp3,movie.mp4"));
    }

    /** The upload sheet's new folder, in a sub-folder after going back up; an empty name is refused. */
    @Test
    public void makesAFolderWhereTheUserIs() {
        // The permissions are granted before the upload sheet is used, so the folder dialog is
        // reached with them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(list, "Docs").performClick();
        until(() -> row(list, "Old") != null);
        row(list, "Old").performClick();
        // Old is empty, so its row vanishing means the list now shows Old's contents; fa_back then
        // goes up one level, to /Docs, not to the root.
        until(() -> row(list, "Old") == null);
        tap(screen, R.id.fa_back);
        until(() -> row(list, "Old") != null);

        tap(screen, R.id.file_menu_btn);
        tapMenu(R.id.file_new_btn);
        // The new folder must be created where the list stands, /Docs, and the store must hold
        // exactly one Drafts there.
        answer("Drafts", R.id.file_alter_cover);
        until(() -> row(list, "Drafts") != null);
        synchronized (server.store) {
            assertEquals(1, server.store.children(user, "/Docs").stream().filter(n -> n.name.equals("Drafts")).count());
        }

        tap(screen, R.id.file_menu_btn);
        tapMenu(R.id.file_new_btn);
        // An empty name is refused with a toast and leaves the list as it was, Drafts now
        // included.
        answer("", R.id.file_alter_cover);
        awaitToast("名称不能为空");
        assertEquals("Drafts,Old,report.pdf", names(list));
    }

    /** The home screen's add sheet makes a folder at the root and opens the list, which shows it. */
    @Test
    public void theAddSheetsNewFolderOpensTheList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = home();
        tap(home, R.id.nav_add);
        tapMenu(R.id.file_new_btn);
        answer("Inbox", R.id.file_alter_cover);
        RecyclerView opened = next(AllFileActivity.class).findViewById(R.id.rv_files);
        until(() -> row(opened, "Inbox") != null);
    }

    @Test
    public void renamesAFile() {
        check(list, "notes.txt");
        tapMenu(R.id.menu_file_rename_btn);
        answer("memo.txt", R.id.file_alter_cover);
        awaitToast("重命名成功");
        until(() -> row(list, "memo.txt") != null);
        // notes must carry the new name afterwards, so the rename reached the server's record and
        // not only the row.
        assertEquals("memo.txt", notes.name);
    }

    /** Deleted items go to the recycle bin: a file, then a folder, whose content the bin doesn't list apart. */
    @Test
    public void deletesToTheRecycleBin() {
        check(list, "song.mp3");
        // The file goes through the single-item delete entry and the folder through the mix_more
        // delete entry; each is confirmed through the dialog before anything is removed.
        tapMenu(R.id.menu_file_del_btn);
        answer(null, R.id.file_upload_alter_cover);
        awaitToast("删除成功");
        until(() -> row(list, "song.mp3") == null);

        check(list, "Docs");
        tapMenu(R.id.mix_more_file_delete_btn);
        answer(null, R.id.file_upload_alter_cover);
        until(() -> row(list, "Docs") == null);
        // report.pdf, inside Docs, is flagged as deleted along with its folder.
        assertEquals("1", report.deleteFlag);

        FileRecoveryActivity bin = Robolectric.buildActivity(FileRecoveryActivity.class, new Intent(context(), FileRecoveryActivity.class)).setup().get();
        // The bin counts two entries, Docs and song.mp3, and does not count report.pdf separately.
        until(() -> "文件总数:2个".equals(text(bin, R.id.file_recovery_file_count)));
        RecyclerView binList = bin.findViewById(R.id.recovery_file_list);
        row(binList, "");
        // Names are read from the laid-out rows in display order.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < binList.getChildCount(); i++) {
            shown.append(((TextView) binList.getChildAt(i).findViewById(R.id.recycle_in_file_list_item_filename)).getText()).append(';');
        }
        assertEquals("Docs;song.mp3;", shown.toString());
    }

    /** A folder ticked and left, then another one deleted after a refresh: only that one goes. */
    @Test
    public void deletingAFolderTakesNothingOfAnEarlierPick() {
        check(list, "Docs");
        // The pick is cancelled and the list refreshed; after that, Docs must play no part in the
        // next delete.
        tapMenu(R.id.mix_more_file_cancel_btn);
        pull(screen.findViewById(R.id.srl_flash));
        until(() -> !((SwipeRefreshLayout) screen.findViewById(R.id.srl_flash)).isRefreshing());
        check(list, "Photos");
        tapMenu(R.id.mix_more_file_delete_btn);
        answer(null, R.id.file_upload_alter_cover);
        until(() -> row(list, "Photos") == null);
        // Only Photos' content is flagged, and report.pdf from the earlier pick stays at "0".
        assertEquals("1", cat.deleteFlag);
        assertEquals("0", report.deleteFlag);
    }

    @Test
    public void movesAFileThroughTheFolderChooser() {
        check(list, "notes.txt");
        tapMenu(R.id.menu_file_yidong_btn);
        intoPhotos();
        // The folder field of the record shows where the server put the file.
        assertEquals("/Photos", notes.folder);
    }

    @Test
    public void copiesAFilesLink() {
        check(list, "notes.txt");
        tapMenu(R.id.menu_file_copyurl_btn);
        awaitToast("已复制到剪贴板");
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is the server base URL, then /file/, the file id and the file name.
        assertEquals(server.baseUrl() + "/file/" + notes.id + "/notes.txt", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** 取消 puts nothing on the chain, 确定 does; once the list knows, the tap opens the certificate. */
    @Test
    public void certifiesAFileOnConfirmThenShowsItsCertificate() throws Exception {
        MeTestBase.addCoupon(user, "0", "1");
        check(list, "notes.txt");
        tapMenu(R.id.menu_file_qukuailian_btn);
        // Cancelling must leave qklType unchanged; the refresh clears the tick so the file can be
        // picked again.
        answer(null, R.id.file_upload_alter_cancel);
        pull(screen.findViewById(R.id.srl_flash));
        until(() -> row(list, "notes.txt") != null && !ticked("notes.txt"));
        assertNotEquals("2", notes.extra.get("qklType"));
        check(list, "notes.txt");
        tapMenu(R.id.menu_file_qukuailian_btn);
        answer(null, R.id.file_upload_alter_cover);
        // Confirming sets qklType to "2" on the server's record, and the list learns of it only
        // after the next refresh.
        until(() -> "2".equals(notes.extra.get("qklType")));
        pull(screen.findViewById(R.id.srl_flash));
        until(() -> row(list, "notes.txt") != null && !ticked("notes.txt"));
        check(list, "notes.txt");
        // Once certified, the same menu item opens WebActivity on the URL held in qklczh, with no
        // dialog to answer.
        tapMenu(R.id.menu_file_qukuailian_btn);
        WebActivity page = next(WebActivity.class);
        String url = page.getIntent().getStringExtra("webUrl");
        assertEquals(notes.extra.get("qklczh"), url);
        try (InputStream in = new URL(url).openStream()) {
            // The certificate URL must serve a PNG, checked by the four signature bytes 0x89 P N
            // G.
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, in.readNBytes(4));
        }
    }

    /** Back from a copy the list is the server's, unticked: the next move takes only what is ticked then. */
    @Test
    public void noTickRidesFromACopyIntoTheNextMove() {
        check(list, "notes.txt");
        tapMenu(R.id.menu_file_copy_btn);
        intoPhotos();
        // Back from the copy, notes.txt must be unticked before the next pick.
        until(() -> !ticked("notes.txt"));
        check(list, "song.mp3");
        check(list, "movie.mp4");
        tapMenu(R.id.menu_file_yidong_multiple_btn);
        // fileId lists the moved ids in list order after a leading comma, movie before song, with
        // nothing of notes.txt from the earlier copy.
        assertEquals("," + movie.id + "," + song.id, intoPhotos());
        // The copied notes.txt stays at the root, and the moved files leave it.
        until(() -> "Photos,Docs,notes.txt".equals(names(list)));
    }

    /** The main screen's Back asks once more and exits after a folder of all files was open. */
    @Test
    public void theMainScreensBackExitsAfterAFolderWasOpen() {
        row(list, "Docs").performClick();
        until(() -> row(list, "report.pdf") != null);
        screen.onBackPressed();
        // The main screen's controller is paused and resumed, so the activity comes back to the
        // front after the folder list closes.
        MainActivity main = (MainActivity) Screens.shown.get(MainActivity.class).pause().resume().get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        awaitToast("再按一次退出应用");
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * Reads the checkbox of the named row; the row must be on screen, or the lookup fails.
     */
    private boolean ticked(String name) {
        return ((CheckBox) row(list, name).findViewById(R.id.tv_checkbox)).isChecked();
    }

    /** Picks Photos in the folder chooser that opened, then returns to the list: the ids it was handed. */
    private String intoPhotos() {
        // Each call takes the chooser started by the latest move or copy.
        FileActivity chooser = next(FileActivity.class);
        RecyclerView folders = chooser.findViewById(R.id.file_activity_folders);
        until(() -> row(folders, "Photos") != null);
        row(folders, "Photos").performClick();
        // The Photos row disappears once the chooser has entered that folder, so confirming
        // targets /Photos.
        until(() -> row(folders, "Photos") == null);
        tap(chooser, R.id.file_activity_confirm);
        until(chooser::isFinishing);
        // The list is stopped and restarted as it would be behind the chooser, so its return path
        // runs and shows the server's state.
        Screens.shown.get(AllFileActivity.class).pause().stop().restart().resume();
        // The chooser's own intent carries the ids it was handed, and they are returned for the
        // caller to check.
        return chooser.getIntent().getStringExtra("fileId");
    }

    /** A tap on a photo, video, audio or document row opens its viewer on the file's URL. */
    @Test
    public void previewsEachKindFromItsUrl() throws Exception {
        String base = server.baseUrl() + "/file/";
        row(list, "movie.mp4").performClick();
        VideoPlayerActivity video = next(VideoPlayerActivity.class);
        ShadowVideoView videoView = Shadow.extract(video.findViewById(R.id.video_player_view));
        // The video view must be given the file URL: the base, the file id and the file name.
        assertEquals(base + movie.id + "/movie.mp4", videoView.getVideoURIString());

        // ShadowMediaPlayer needs media info for a data source before it can prepare it, so a
        // duration of 60000 ms is registered for the song's URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + song.id + "/song.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        row(list, "song.mp3").performClick();
        AudioPlayerActivity audio = next(AudioPlayerActivity.class);
        assertEquals("song.mp3", text(audio, R.id.text_view_name));

        row(list, "Docs").performClick();
        until(() -> row(list, "report.pdf") != null);
        row(list, "report.pdf").performClick();
        PreviewOfficeFileActivity doc = next(PreviewOfficeFileActivity.class);
        // The document viewer loads a URL into its WebView, and fetching that URL must return
        // report.pdf's exact bytes.
        String docUrl = shadowOf((WebView) doc.findViewById(R.id.preview_office_WebView)).getLastLoadedUrl();
        try (InputStream in = new URL(docUrl).openStream()) {
            assertArrayEquals(report.bytes, in.readAllBytes());
        }

        // The test goes back to the root before entering Photos, since Photos is not listed inside
        // Docs.
        tap(screen, R.id.fa_back);
        until(() -> row(list, "Photos") != null);
        row(list, "Photos").performClick();
        until(() -> row(list, "cat.jpg") != null);
        row(list, "cat.jpg").performClick();
        PreviewPictureActivity picture = next(PreviewPictureActivity.class);
        CloudFile shown = (CloudFile) picture.getIntent().getSerializableExtra("cloudFile");
        // The picture viewer receives the CloudFile itself, whose url follows the same pattern,
        // and its pager holds exactly one page.
        assertEquals(base + cat.id + "/cat.jpg", shown.url);
        assertEquals(1, ((ViewPager2) picture.findViewById(R.id.preview_picture_pager)).getAdapter().getItemCount());
    }
}
