/*
 * Checks FilesByTypeActivity as each home category opens it, by grid tag: "1" photos, "2"
 * documents, "3" videos and "5" others, plus recent files from the more button. Before every test
 * the base seed runs and dog.png is added with the store's current upload time, so photos span two
 * days: today and cat.jpg's fixed 2024-05-01. Lists are read through rows, which flattens day
 * headers, file names and grid cells into one comma-separated string. Selection tests use press
 * and read the latest popup window.
 */
package com.calderio.lty.activity.home;

import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.R;
import com.calderio.lty.activity.login.UserProtocol_Activity;
import com.calderio.lty.Screens;
import com.calderio.lty.download.DownloadListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import standin.Store;

import static com.calderio.lty.Screens.awaitToast;
import static com.calderio.lty.Screens.next;
import static com.calderio.lty.Screens.tap;
import static com.calderio.lty.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's categories (and its recent files' "more"): photos by day in a grid, videos by day, documents, recent files. */
public class FilesByTypeActivityTest extends CloudFilesTestBase {
    private String today;

    @Before
    public void data() {
        seed();
        synchronized (server.store) {
            Store.Node dog = server.store.addNode(user, "/", "dog.png", false, new byte[]{1});
            // The first ten characters of an upload time are its yyyy-MM-dd day, e.g. "2024-05-01"
            // from "2024-05-01 10:00:00", which is what the day headers show.
            today = dog.uploadTime.substring(0, 10);
        }
    }

    private FilesByTypeActivity open(String fileTypeId) {
        return fromHome(fileTypeId, FilesByTypeActivity.class);
    }

    /** Day headers and what follows each: a file's name, or "photo" for a grid cell. */
    private static String rows(RecyclerView list) {
        // Called only to measure and lay out the list so its children exist; the row it looks for
        // is ignored.
        row(list, "");
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_filename);
            // A bare TextView child is a day header, a child with tv_filename is a file row, and
            // anything else is a photo cell.
            Object shown = list.getChildAt(i) instanceof TextView ? ((TextView) list.getChildAt(i)).getText()
                    : name != null ? name.getText() : "photo";
            b.append(i == 0 ? "" : ",").append(shown);
        }
        return b.toString();
    }

    @Test
    public void photosAndVideosGoByDay() {
        FilesByTypeActivity photos = open("1");
        RecyclerView grid = photos.findViewById(R.id.file_by_type_list);
        until(() -> "文件总数:2个".equals(text(photos, R.id.file_by_type_count)));
        // The two photos, dog.png today and cat.jpg on 2024-05-01, give two headers with one cell
        // each, the newer day first.
        assertEquals(today + ",photo,2024-05-01,photo", rows(grid));
        assertEquals("相册", text(photos, R.id.file_by_type_title));

        // open goes through home() again, so a second category can be opened in the same test.
        FilesByTypeActivity videos = open("3");
        RecyclerView list = videos.findViewById(R.id.file_by_type_list);
        until(() -> "文件总数:1个".equals(text(videos, R.id.file_by_type_count)));
        // Only movie.mp4 is listed as a video; song.mp3 does not appear.
        assertEquals(today + ",movie.mp4", rows(list));
    }

    /** Unticking the one ticked file closes the single-file menu (its buttons act on that file). */
    @Test
    public void uncheckingTheLastFileClosesItsMenu() {
        FilesByTypeActivity documents = open("2");
        RecyclerView list = documents.findViewById(R.id.file_by_type_list);
        until(() -> row(list, "notes.txt") != null);
        press(list, "notes.txt");
        // The first press opens the single-file menu. The second press unticks the only file, and
        // the same window must then be hidden.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        press(list, "notes.txt");
        assertFalse(menu.isShowing());
    }

    /** "Select all" tapped again closes the bulk menu, so its delete can't take every document. */
    @Test
    public void deselectingAllClosesTheBulkMenu() {
        FilesByTypeActivity documents = open("2");
        until(() -> row(documents.findViewById(R.id.file_by_type_list), "notes.txt") != null);
        tap(documents, R.id.file_by_type_all);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The second tap clears every tick, and the bulk menu opened by the first tap must close.
        tap(documents, R.id.file_by_type_all);
        assertFalse(menu.isShowing());
    }

    @Test
    public void renamingADocumentShowsTheNewName() {
        FilesByTypeActivity documents = open("2");
        RecyclerView list = documents.findViewById(R.id.file_by_type_list);
        until(() -> row(list, "notes.txt") != null);
        press(list, "notes.txt");
        tapMenu(R.id.menu_file_rename_btn);
        // Types the new name into the rename dialog and confirms with file_alter_cover. Both the
        // list and the store's node must then show the new name.
        answer("memo.txt", R.id.file_alter_cover);
        awaitToast("重命名成功");
        until(() -> row(list, "memo.txt") != null);
        assertEquals("memo.txt", notes.name);
    }

    /** A PDF opens the document page in the app's assets, which PDF.js (packaged beside it) draws it with. */
    @Test
    public void aPdfOpensTheDocumentPage() throws Exception {
        FilesByTypeActivity documents = open("2");
        RecyclerView list = documents.findViewById(R.id.file_by_type_list);
        until(() -> row(list, "report.pdf") != null);
        row(list, "report.pdf").performClick();
        UserProtocol_Activity page = next(UserProtocol_Activity.class);
        WebView view = page.findViewById(R.id.user_protocol_webview);
        // The page receives the PDF's server URL, built from the node id and name, as the query of
        // the asset page's address.
        assertEquals("file:///android_asset/index.html?" + server.baseUrl() + "/file/" + report.id + "/report.pdf",
                shadowOf(view).getLastLoadedUrl());
        // The settings are asserted as they stand: universal access from file URLs on, content
        // access off.
        assertTrue(view.getSettings().getAllowUniversalAccessFromFileURLs());
        assertFalse(view.getSettings().getAllowContentAccess());
        List<String> assets = Arrays.asList(page.getAssets().list(""));
        assertTrue(assets.toString(), assets.containsAll(Arrays.asList("index.html", "pdf.min.js", "pdf.worker.min.js")));
    }

    /** Documents, recent files and the others (files only, no folders) are flat lists. */
    @Test
    public void documentsAndRecentFilesAreFlatLists() {
        FilesByTypeActivity documents = open("2");
        RecyclerView list = documents.findViewById(R.id.file_by_type_list);
        until(() -> "文件总数:2个".equals(text(documents, R.id.file_by_type_count)));
        // report.pdf lives in /Docs, so this category also takes files from subfolders.
        assertEquals("notes.txt,report.pdf", rows(list));

        tap(home(), R.id.home_fragment_more_btn);
        FilesByTypeActivity recent = next(FilesByTypeActivity.class);
        RecyclerView recentList = recent.findViewById(R.id.file_by_type_list);
        // Six counts every seeded file including dog.png; folders are not counted.
        until(() -> "文件总数:6个".equals(text(recent, R.id.file_by_type_count)));
        assertEquals("dog.png,movie.mp4", rows(recentList));

        synchronized (server.store) {
            server.store.addNode(user, "/Docs", "data.bin", false, new byte[]{2});
        }
        // data.bin is added before this open, so it is the only file the others category counts.
        FilesByTypeActivity others = open("5");
        RecyclerView otherList = others.findViewById(R.id.file_by_type_list);
        until(() -> "文件总数:1个".equals(text(others, R.id.file_by_type_count)));
        assertEquals("data.bin", rows(otherList));
    }

    /** Documents handed on to a download are no longer ticked: the next tick and delete take only the new one. */
    @Test
    public void aDownloadEndsTheSelection() {
        Store.Node plan, slides;
        synchronized (server.store) {
            plan = server.store.addNode(user, "/", "plan.docx", false, new byte[]{3});
            slides = server.store.addNode(user, "/", "slides.pptx", false, new byte[]{4});
        }
        FilesByTypeActivity documents = open("2");
        RecyclerView list = documents.findViewById(R.id.file_by_type_list);
        until(() -> row(list, "slides.pptx") != null);
        press(list, "notes.txt");
        press(list, "plan.docx");
        tapMenu(R.id.menu_file_download_multiple_btn);
        next(DownloadListActivity.class).finish();
        // Simulates coming back from the download list by pausing and resuming the category
        // screen's controller.
        Screens.shown.get(FilesByTypeActivity.class).pause().resume();

        press(list, "slides.pptx");
        tapMenu(R.id.menu_file_del_btn);
        answer(null, R.id.file_upload_alter_cover);
        // Only slides.pptx is deleted. notes.txt and plan.docx, which were handed to the download,
        // keep the flag "0".
        until(() -> "1".equals(slides.deleteFlag));
        assertEquals("0", notes.deleteFlag);
        assertEquals("0", plan.deleteFlag);
    }
}
