package com.calderio.lty.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calderio.lty.AppTestBase;
import com.calderio.lty.R;
import com.calderio.lty.Screens;
import com.calderio.lty.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.Store;

import static org.robolectric.Shadows.shadowOf;

/** A user with folders and files whose bytes the server keeps, and what a user does on the lists. */
public abstract class CloudFilesTestBase extends AppTestBase {
    protected Store.User user;
    protected Store.Node docs, report, old, photos, cat, notes, song, movie;

    /** /Docs (report.pdf, Old/), /Photos (cat.jpg of another day), notes.txt, song.mp3, movie.mp4. */
    protected void seed() {
        user = loggedInUser();
        synchronized (server.store) {
            Store st = server.store;
            docs = st.addNode(user, "/", "Docs", true, null);
            report = st.addNode(user, "/Docs", "report.pdf", false, "%PDF-1.4 report".getBytes());
            old = st.addNode(user, "/Docs", "Old", true, null);
            photos = st.addNode(user, "/", "Photos", true, null);
            cat = st.addNode(user, "/Photos", "cat.jpg", false, new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
            cat.uploadTime = "2024-05-01 10:00:00";
            notes = st.addNode(user, "/", "notes.txt", false, "hello, notes".getBytes());
            song = st.addNode(user, "/", "song.mp3", false, new byte[2048]);
            movie = st.addNode(user, "/", "movie.mp4", false, new byte[4096]);
        }
    }

    /** From the launcher to the home screen, signed in. */
    protected static MainActivity home() {
        Screens.launch();
        return Screens.next(MainActivity.class);
    }

    /** The home screen's file category with this tag ("0" all files) tapped: the screen it opens. */
    protected static <T extends Activity> T fromHome(String tag, Class<T> screen) {
        GridLayout grid = home().findViewById(R.id.gridLayout);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (tag.equals(grid.getChildAt(i).getTag())) grid.getChildAt(i).performClick();
        }
        return Screens.next(screen);
    }

    /** Runs the main looper, its clock going on too (the lists load after delays), until done. */
    protected static void until(BooleanSupplier done) {
        await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    /** The list's row showing this name, or null. */
    protected static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_filename);
            if (text != null && name.equals(text.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** The names the list shows, in order. */
    protected static String names(RecyclerView list) {
        row(list, "");
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_filename);
            if (text != null) b.append(b.length() == 0 ? "" : ",").append(text.getText());
        }
        return b.toString();
    }

    /** Ticks the row's check box. */
    protected static void check(RecyclerView list, String name) {
        row(list, name).findViewById(R.id.tv_checkbox).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Ticks or unticks the row's check box with a finger (some lists act only on a pressed box). */
    protected static void press(RecyclerView list, String name) {
        View box = row(list, name).findViewById(R.id.tv_checkbox);
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
        ShadowLooper.idleMainLooper();
    }

    /** Taps a view of the menu (popup window) shown last. */
    protected static void tapMenu(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types into the dialog shown last (if text isn't null) and taps one of its buttons. */
    protected static void answer(String text, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null) {
            ((TextView) dialog.findViewById(R.id.file_alter_edittext)).setText(text);
        }
        dialog.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A pull to refresh. */
    protected static void pull(SwipeRefreshLayout layout) {
        try {
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
