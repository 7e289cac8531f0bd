/*
 * Opens the search screen by focusing the inner text field of a search box, either on the folder
 * list or on the home screen. It then sets queries without submitting and polls until results
 * show. One test follows a folder from the results and goes back. The others tick files and act on
 * them through the popup menus, including a bulk download that must end the selection.
 */
package com.calderio.lty.activity.home;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.R;
import com.calderio.lty.Screens;
import com.calderio.lty.download.DownloadListActivity;

import org.junit.Test;

import standin.Store;

import static com.calderio.lty.Screens.next;
import static com.calderio.lty.Screens.tap;
import static com.calderio.lty.Screens.text;
import static org.junit.Assert.assertEquals;

/** Search by name, opened from the search boxes of the folder list and of the home screen. */
public class FileBySearchActivityTest extends CloudFilesTestBase {

    @Test
    public void findsByNameAndOpensAFolderFromTheResults() {
        seed();
        AllFileActivity files = fromHome("0", AllFileActivity.class);
        // Focus alone, with no tap, is what opens the search screen.
        files.findViewById(R.id.file_fragment_search).findViewById(androidx.appcompat.R.id.search_src_text).requestFocus();
        FileBySearchActivity search = next(FileBySearchActivity.class);
        SearchView box = search.findViewById(R.id.file_by_search_find);
        RecyclerView list = search.findViewById(R.id.file_by_search_files);

        box.setQuery("zzz", false);
        until(() -> search.findViewById(R.id.file_by_search_empty_layout).getVisibility() == View.VISIBLE);
        box.setQuery("o", false);
        // The count text and the list both name three results. Old is among them even though it
        // sits inside /Docs.
        until(() -> "搜索结果  (3)".equals(text(search, R.id.file_by_search_count)));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Docs,Old,Photos", names(list));

        row(list, "Docs").performClick();
        until(() -> row(list, "report.pdf") != null);
        // Opening a result lists that folder in place, with folders first.
        assertEquals("Old,report.pdf", names(list));
        tap(search, R.id.file_by_search_backsecond_btn);
        // The second-level back button leads to the root list (notes.txt is a root file) and then
        // hides itself.
        until(() -> row(list, "notes.txt") != null);
        assertEquals(View.GONE, search.findViewById(R.id.file_by_search_backsecond_btn).getVisibility());
    }

    /** From the home screen's box (all kinds): ticking a found file, then "select all", gives the several-files menu. */
    @Test
    public void selectsAllFoundFiles() {
        seed();
        home().findViewById(R.id.sv_file).findViewById(androidx.appcompat.R.id.search_src_text).requestFocus();
        FileBySearchActivity search = next(FileBySearchActivity.class);
        RecyclerView list = search.findViewById(R.id.file_by_search_files);
        ((SearchView) search.findViewById(R.id.file_by_search_find)).setQuery(".mp", false);
        // ".mp" matches exactly two of the seeded nodes: song.mp3 and movie.mp4.
        until(() -> row(list, "song.mp3") != null && row(list, "movie.mp4") != null);
        // This uses press, not check, because this list reacts only to a pressed box. The tick
        // makes the selection title bar appear.
        press(list, "song.mp3");
        assertEquals(View.VISIBLE, search.findViewById(R.id.file_by_search_title_layout).getVisibility());
        // Select all ticks both files, so the delete in the several-files menu takes both once
        // confirmed with the cover button.
        tap(search, R.id.file_by_search_all);
        tapMenu(R.id.menu_file_del_multiple_btn);
        answer(null, R.id.file_upload_alter_cover);
        until(() -> "1".equals(song.deleteFlag) && "1".equals(movie.deleteFlag));
    }

    /** Files handed on to a download are no longer ticked: the next tick and delete take only the new file. */
    @Test
    public void aDownloadEndsTheSelection() {
        // There is no seed here: the three root files each have an "a" in their name, so one query
        // finds them all.
        user = loggedInUser();
        Store.Node data, readme, plan;
        synchronized (server.store) {
            data = server.store.addNode(user, "/", "data.zip", false, new byte[]{1});
            readme = server.store.addNode(user, "/", "readme.txt", false, new byte[]{2});
            plan = server.store.addNode(user, "/", "plan.docx", false, new byte[]{3});
        }
        home().findViewById(R.id.sv_file).findViewById(androidx.appcompat.R.id.search_src_text).requestFocus();
        FileBySearchActivity search = next(FileBySearchActivity.class);
        RecyclerView list = search.findViewById(R.id.file_by_search_files);
        ((SearchView) search.findViewById(R.id.file_by_search_find)).setQuery("a", false);
        until(() -> row(list, "plan.docx") != null);
        press(list, "data.zip");
        press(list, "readme.txt");
        tapMenu(R.id.menu_file_download_multiple_btn);
        next(DownloadListActivity.class).finish();
        // Simulates returning from the download list by pausing and resuming the search screen's
        // controller.
        Screens.shown.get(FileBySearchActivity.class).pause().resume();

        // Only plan.docx is ticked now, so the single-file menu shows, and its delete must touch
        // nothing else.
        press(list, "plan.docx");
        tapMenu(R.id.menu_file_del_btn);
        answer(null, R.id.file_upload_alter_cover);
        until(() -> "1".equals(plan.deleteFlag));
        // Both files that were handed to the download keep the flag "0".
        assertEquals("0", data.deleteFlag);
        assertEquals("0", readme.deleteFlag);
    }
}
