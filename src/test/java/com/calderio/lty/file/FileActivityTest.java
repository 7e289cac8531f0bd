/*
 * Tests the folder chooser screen in copy mode against the test server's file tree. row lays the
 * list out at a fixed size so the RecyclerView creates its children, then finds the child whose
 * file name matches. The copy test builds a tree, enters the target folder in the chooser,
 * confirms, and checks the server's tree.
 */
package com.calderio.lty.file;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.AppTestBase;
import com.calderio.lty.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.Store;

import static org.junit.Assert.assertEquals;

/** The folder chooser that the file menus' move and copy open. */
public class FileActivityTest extends AppTestBase {

    static View row(RecyclerView list, String name) {
        // Without an explicit measure and layout the list has no child views to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Only children laid out within the 480 by 800 area are searched; a name not among them
        // gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_filename);
            if (name.equals(text.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    private ActivityController<FileActivity> open(String fileId, String type) {
        // The chooser takes the selected ids in fileId and the action in type.
        Intent intent = new Intent(context(), FileActivity.class).putExtra("fileId", fileId).putExtra("type", type);
        return Robolectric.buildActivity(FileActivity.class, intent).setup();
    }

    /** Moving is driven from the folder list (AllFileActivityTest); copying a folder takes its content. */
    @Test
    public void copiesAFolderWithItsContent() {
        Store.User u = loggedInUser();
        Store.Node work;
        synchronized (server.store) {
            server.store.addNode(u, "/", "Docs", true, null);
            work = server.store.addNode(u, "/", "Work", true, null);
            server.store.addNode(u, "/Work", "plan.txt", false, "plan".getBytes());
        }
        // The folder's id is passed with a leading comma, in the form this screen is given the
        // selection.
        FileActivity copy = open("," + work.id, "copy").get();
        RecyclerView list = copy.findViewById(R.id.file_activity_folders);
        await(() -> row(list, "Docs") != null);
        row(list, "Docs").performClick();
        // Tapping Docs opens it, so its own row disappears from the list once the chooser has
        // moved into it.
        await(() -> row(list, "Docs") == null);
        copy.findViewById(R.id.file_activity_confirm).performClick();
        await(copy::isFinishing);
        synchronized (server.store) {
            // The copy is placed under Docs and includes the file inside the folder.
            assertEquals("plan.txt", server.store.children(u, "/Docs/Work").get(0).name);
            // The original folder still holds its single file, so the content was copied, not
            // moved.
            assertEquals(1, server.store.children(u, "/Work").size());
        }
    }
}
