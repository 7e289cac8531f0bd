/*
 * Checks the feedback form: empty text is refused, two gallery pictures are attached, and the sent
 * feedback is stored in server.store and listed both on the form and on the list screen.
 * myFeedback opens that list from the form's menu each time, so the first call shows the empty
 * state and the second shows the sent item.
 */
package com.calderio.lty.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import standin.Store;

public class FeedBackTest extends MeTestBase {

    /**
     * Waits for the list screen to set its adapter, which it does once its reply is in.
     */
    private static FeedBackListActivity myFeedback(FeedBackActivity form) {
        tap(form, R.id.feed_back_menu_btn);
        FeedBackListActivity mine = next(form, FeedBackListActivity.class);
        await(() -> ((RecyclerView) mine.findViewById(R.id.feedback_list_recyclerview)).getAdapter() != null);
        return mine;
    }

    @Test
    public void feedbackWithPicturesIsSentAndListed() throws Exception {
        Store.User u = loggedInUser();
        FeedBackActivity form = fromMe(R.id.tv_help, FeedBackActivity.class);
        FeedBackListActivity none = myFeedback(form);
        assertEquals(View.VISIBLE, none.findViewById(R.id.feed_back_list_empty_layout).getVisibility());

        // Nothing is typed yet, so sending only shows a toast.
        tap(form, R.id.feedback_in_button);
        assertEquals("您还未输入建议", toast());
        type(form, R.id.feedback_edittext, "上传太慢");
        // The counter shows the characters typed over the limit: four of 100.
        assertEquals("4/100", text(form, R.id.feedback_count));
        type(form, R.id.feedback_phone_edittext, "13800000000");
        // Each photo button starts the picker, and the result hands back a picture registered in
        // the content resolver.
        for (int i = 0; i < 2; i++) {
            tap(form, i == 0 ? R.id.feedback_photo_button1 : R.id.feedback_photo_button2);
            ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
            shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, picked(i));
        }
        // With two pictures in, the third button shows.
        assertEquals(View.VISIBLE, form.findViewById(R.id.feedback_photo_button3).getVisibility());
        tap(form, R.id.feedback_in_button);
        awaitToast("感谢您的反馈");

        Map<String, Object> sent = server.store.records("feedback").get(0);
        assertEquals(u.id, sent.get("userId"));
        assertEquals("13800000000", sent.get("phone"));
        // The second picture's URL is saved with the record.
        assertTrue(sent.containsKey("imageUrl2"));
        RecyclerView list = form.findViewById(R.id.feedback_activity_recyclerview);
        await(() -> list.getAdapter().getItemCount() == 1);
        FeedBackListActivity mine = myFeedback(form);
        View row = row(mine.findViewById(R.id.feedback_list_recyclerview), 0);
        assertEquals("上传太慢", ((TextView) row.findViewById(R.id.feed_back_item_content)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.feed_back_list_empty_layout).getVisibility());
    }
}
