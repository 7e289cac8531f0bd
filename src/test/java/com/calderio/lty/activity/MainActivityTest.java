/*
 * Drives MainActivity under Robolectric against the test server, both through a full launch and by
 * building the activity directly. It checks the tabs, dialogs, popup sheet and started intents.
 * Each test first logs a user in and seeds the server's store, then polls with await for
 * asynchronous loads before asserting. Started activities are taken one at a time from the
 * application's queue through nextIntent, so the order of taps decides which intent each assertion
 * sees. The private helpers search Robolectric's shown dialogs and the activity's fragment
 * manager.
 */
package com.calderio.lty.activity;

import static com.calderio.lty.Screens.awaitToast;
import static com.calderio.lty.Screens.launch;
import static com.calderio.lty.Screens.next;
import static com.calderio.lty.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.AppTestBase;
import com.calderio.lty.R;
import com.calderio.lty.activity.home.FilesByTypeActivity;
import com.calderio.lty.control.FilePickActivity;
import com.calderio.lty.control.TakePhotoAndVideoActivity;
import com.calderio.lty.fragment.HomeFragment;
import com.calderio.lty.fragment.TrainsFragment;
import com.calderio.lty.fragment.me.CunZhengFragment;
import com.calderio.lty.fragment.me.MeFragment;
import com.calderio.lty.util.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import standin.Store;

public class MainActivityTest extends AppTestBase {

    @Test
    public void showsTheTabsThePromotionTheUpdateAndTheAddSheet() {
        // Permissions are granted before launch, so the taps below reach the activities the test
        // expects without a grant step in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Store.User u = loggedInUser();
        // The user's sfczTanChuang entry is set to "0" before launch; under it the launch is
        // expected to show the dialog holding user_vip_dialog_icon.
        u.info.put("sfczTanChuang", "0");
        // One three-byte file at the root gives the home screen one recent file and the evidence
        // tab one row, which the later awaits count on.
        server.store.addNode(u, "/", "a.txt", false, new byte[]{1, 2, 3});
        // A release record with version 1.1 must surface as an update dialog whose title carries
        // that version.
        Map<String, Object> release = new HashMap<>();
        release.put("version", "1.1");
        release.put("url", server.baseUrl() + "/app.apk");
        release.put("description", "修复已知问题");
        server.store.records("appRelease").add(release);
        MainActivity m;
        // The release is removed in finally, so it leaves the store whether the dialogs show or
        // the await fails.
        try {
            launch();
            m = next(MainActivity.class);
            // Both conditions must hold at the same poll, so the update dialog and the dialog with
            // user_vip_dialog_icon are showing together.
            await(() -> shown("发现新版本 1.1") && shownView(R.id.user_vip_dialog_icon));
        } finally {
            server.store.records("appRelease").remove(release);
        }
        View home = fragment(m, HomeFragment.class).getView();
        await(() -> home.findViewById(R.id.home_fragment_recentfile_layout).getVisibility() == View.VISIBLE);
        // The file was added during this test, so the recent list's header must read today's date
        // in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) home.findViewById(R.id.recyclerview1_text)).getText().toString());
        ((GridLayout) home.findViewById(R.id.gridLayout)).getChildAt(1).performClick();
        // The grid's second tile (index 1) was clicked; its intent must open FilesByTypeActivity
        // with fileTypeId "1".
        Intent byType = nextIntent();
        assertEquals(FilesByTypeActivity.class.getName(), byType.getComponent().getClassName());
        assertEquals("1", byType.getStringExtra("fileTypeId"));

        tap(m, R.id.nav_file);
        // Tabs show and hide fragments that stay in the fragment manager, so each is found by type
        // and checked with isVisible; HomeFragment is still found after it is hidden.
        CunZhengFragment evidence = fragment(m, CunZhengFragment.class);
        assertTrue(evidence.isVisible());
        RecyclerView toRecord = evidence.getView().findViewById(R.id.qkl_by_type_list);
        await(() -> toRecord.getAdapter().getItemCount() == 1);
        tap(m, R.id.nav_me);
        assertTrue(fragment(m, MeFragment.class).isVisible());
        assertFalse(fragment(m, HomeFragment.class).isVisible());

        tap(m, R.id.nav_camera);
        assertEquals(TakePhotoAndVideoActivity.class.getName(), nextIntent().getComponent().getClassName());
        tap(m, R.id.nav_add);
        // The add tab opens a PopupWindow, not an activity, and Robolectric's latest popup is that
        // sheet.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.iv_music).performClick();
        Intent pick = nextIntent();
        assertEquals(FilePickActivity.class.getName(), pick.getComponent().getClassName());
        // The music icon must hand FilePickActivity the upload_type value extra_music.
        assertEquals("extra_music", pick.getStringExtra("upload_type"));

        SharedPreferencesHelper prefs = new SharedPreferencesHelper(context(), "userDateSet");
        // Back is pressed only once stackSize in the userDateSet preferences reads "1"; while it
        // is unset the default 0 comes back and the await keeps polling.
        await(() -> "1".equals(prefs.getSharedPreference("stackSize", 0).toString()));
        // The first Back must only show the 再按一次退出应用 toast, and the second, sent right after it,
        // must finish the activity.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        awaitToast("再按一次退出应用");
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(m.isFinishing());
    }

    /** The account summary refused (a stale token): the add sheet still opens. */
    @Test
    public void theAddSheetOpensWithoutTheAccountSummary() {
        loggedInUser();
        new SharedPreferencesHelper(context(), "userDateSet").put("token", "stale");
        // Built directly instead of through launch, so the activity starts with the stale token
        // already stored.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(m, R.id.nav_add);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** A recent document no installed app can view: tapping its tile leaves the home screen up. */
    @Test
    public void recentDocumentWithNoViewerDoesNotCrash() {
        Store.User u = loggedInUser();
        server.store.addNode(u, "/", "a.txt", false, new byte[]{1, 2, 3});
        launch();
        MainActivity m = next(MainActivity.class);
        RecyclerView recent = fragment(m, HomeFragment.class).getView().findViewById(R.id.home_fragment_file_recyclerview1);
        await(() -> recent.getChildCount() == 1);
        // With activity checking on, Robolectric throws ActivityNotFoundException for a started
        // intent that no registered activity matches, so the tile's viewer intent fails as it
        // would with no viewer installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        recent.getChildAt(0).findViewById(R.id.home_file_recyclerview_item_imageview).performClick();
        // The test passes only if that failure is handled inside the click and the activity keeps
        // running.
        assertFalse(m.isFinishing());
    }

    /** Opened with a "flag" extra: the trains tab shows its transfer list. */
    @Test
    public void aFlagExtraOpensTheTrainsTab() {
        loggedInUser();
        // The flag extra is part of the launch intent, so the tab is chosen during setup.
        MainActivity m = Robolectric.buildActivity(MainActivity.class, new Intent(context(), MainActivity.class).putExtra("flag", "trains")).setup().get();
        assertTrue(fragment(m, TrainsFragment.class).isVisible());
    }

    /**
     * True when a showing AlertDialog has exactly this title; dialogs of other types are skipped.
     */
    private static boolean shown(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && title.equals(shadowOf((AlertDialog) d).getTitle().toString())) return true;
        }
        return false;
    }

    /**
     * True when any showing dialog, of any type, contains a view with this id; it is used where
     * there is no title to match.
     */
    private static boolean shownView(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return true;
        }
        return false;
    }

    /**
     * Returns the first fragment of the given type that the fragment manager holds, hidden ones
     * included; when there is none, the AssertionError names the type.
     */
    private static <T extends Fragment> T fragment(MainActivity m, Class<T> type) {
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Takes the next started activity's intent off Robolectric's queue, so successive calls see
     * successive starts; it is null when nothing was started, and the callers' getComponent would
     * then throw NullPointerException.
     */
    private static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
