/*
 * Checks two folder lists that are built straight from an Intent rather than reached by
 * navigation: the drive list, which starts at the root, and the backup list, whose root is the
 * backup folder. Each test seeds the server's store and then polls with until, because rows appear
 * only after delayed loads. Rows are found by their file name text.
 */
package com.calderio.lty.activity.home;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calderio.lty.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Store;

import static com.calderio.lty.Screens.tap;
import static org.junit.Assert.assertEquals;

/** The two other folder lists: DirFileActivity (nothing opens it) and the WeChat backup folder's. */
public class DirFileActivityTest extends CloudFilesTestBase {

    @Test
    public void browsesTheDriveFromItsRoot() {
        seed();
        DirFileActivity screen = Robolectric.buildActivity(DirFileActivity.class, new Intent(context(), DirFileActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_files);
        until(() -> row(list, "Docs") != null);
        row(list, "Docs").performClick();
        until(() -> row(list, "report.pdf") != null);
        // Going back from /Docs returns to the root, where notes.txt lives.
        tap(screen, R.id.fa_back);
        until(() -> row(list, "notes.txt") != null);
    }

    private Store.Node voice, chat;

    /** The WeChat backup folder's list, opened as the backup screen's "view WeChat backup" opens it. */
    private DirFileByWeiXinActivity openBackup() {
        seed();
        // The store is locked for these writes, as in seed. chat.jpg sits one level down, so the
        // backup root shows only the 2024 folder and two files.
        synchronized (server.store) {
            server.store.addNode(user, "/", "微信文件备份", true, null);
            server.store.addNode(user, "/微信文件备份", "2024", true, null);
            server.store.addNode(user, "/微信文件备份/2024", "chat.jpg", false, new byte[]{1});
            chat = server.store.addNode(user, "/微信文件备份", "chat.txt", false, new byte[]{3});
            voice = server.store.addNode(user, "/微信文件备份", "voice.mp3", false, new byte[]{2});
        }
        return Robolectric.buildActivity(DirFileByWeiXinActivity.class, new Intent(context(), DirFileByWeiXinActivity.class)).setup().get();
    }

    /** Its root is the backup folder; a refresh in a subfolder lists that subfolder. */
    @Test
    public void browsesTheBackupFolder() {
        DirFileByWeiXinActivity screen = openBackup();
        RecyclerView list = screen.findViewById(R.id.rv_files);
        until(() -> row(list, "2024") != null);
        // Only the backup folder's children show, none of seed's root files. The folder comes
        // first, then voice.mp3 before chat.txt.
        assertEquals("2024,voice.mp3,chat.txt", names(list));
        row(list, "2024").performClick();
        until(() -> row(list, "chat.jpg") != null);
        pull(screen.findViewById(R.id.srl_flash));
        until(() -> !((SwipeRefreshLayout) screen.findViewById(R.id.srl_flash)).isRefreshing());
        // After the refresh the list still holds only chat.jpg, so the refresh reloaded the
        // subfolder and not the backup root.
        assertEquals("chat.jpg", names(list));
        tap(screen, R.id.fa_back);
        until(() -> row(list, "voice.mp3") != null);
        assertEquals("2024,voice.mp3,chat.txt", names(list));
    }

    /** With two files ticked and one unticked again, the single-file menu deletes the one it shows. */
    @Test
    public void deletesTheFileItsMenuShows() {
        DirFileByWeiXinActivity screen = openBackup();
        RecyclerView list = screen.findViewById(R.id.rv_files);
        until(() -> row(list, "voice.mp3") != null);
        // check taps without pressing. voice.mp3 stays ticked, while chat.txt is ticked and then
        // unticked, which leaves one file for the single-file delete menu.
        check(list, "voice.mp3");
        check(list, "chat.txt");
        check(list, "chat.txt");
        tapMenu(R.id.menu_file_del_btn);
        answer(null, R.id.file_upload_alter_cover);
        until(() -> row(list, "voice.mp3") == null);
        // chat.txt keeps the flag "0", so the delete took voice.mp3 and not the last file touched.
        assertEquals("0", chat.deleteFlag);
    }
}
