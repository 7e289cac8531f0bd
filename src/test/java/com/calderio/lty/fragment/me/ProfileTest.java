/*
 * Edits the profile screen field by field and checks the values in server.store and on a reopened
 * screen; also covers the avatar from gallery and camera and the signature screen. profile() opens
 * the screen from the Me tab and waits for the invitation code, which shows the user's record has
 * loaded. Each edit is awaited before the next, so the replies don't overlap.
 */
package com.calderio.lty.fragment.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.calderio.lty.R;
import com.calderio.lty.view.CustomDatePicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.Store;

public class ProfileTest extends MeTestBase {

    private static PersonalActivity profile() {
        PersonalActivity p = fromMe(R.id.me_personal_btn, PersonalActivity.class);
        await(() -> !text(p, R.id.personal_invite_code_textview).isEmpty());
        return p;
    }

    /**
     * Each text field opens a popup with one edit box, where the value is typed and confirmed.
     */
    private static void enter(PersonalActivity p, int row, String value) {
        tap(p, row);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.modify_nickname_edittext)).setText(value);
        tap(popup.findViewById(R.id.modify_nickname_ok));
    }

    @Test
    public void fieldsAreSavedAndReadBackAfterARestart() {
        Store.User u = loggedInUser();
        PersonalActivity p = profile();

        enter(p, R.id.personal_change_nickname, "小蓝");
        await(() -> "小蓝".equals(text(p, R.id.personal_nickname_textview)));
        enter(p, R.id.personal_change_school, "蓝天大学");
        await(() -> "蓝天大学".equals(text(p, R.id.personal_school_textview)));
        enter(p, R.id.personal_change_job, "工程师");
        await(() -> "工程师".equals(text(p, R.id.personal_job_textview)));
        tap(p, R.id.personal_change_sex);
        // The dialog's male button sets "男".
        tap(dialog().findViewById(R.id.choose_male));
        await(() -> "男".equals(text(p, R.id.personal_sex_textview)));
        tap(p, R.id.personal_change_birthday);
        Dialog birthday = dialog();
        ((CustomDatePicker) birthday.findViewById(R.id.date_picker)).updateDate(1990, 4, 15);
        // Cancelling the dialog is what saves the date, as the awaited text shows.
        birthday.cancel();
        await(() -> "1990-5-15".equals(text(p, R.id.personal_birthday_textview)));
        tap(p, R.id.personal_change_address);
        Dialog region = dialog();
        tap(region.findViewById(R.id.person_region_btn_ok)); // 北京市 has one city: straight to its areas
        tap(region.findViewById(R.id.person_region_btn_ok));
        // Province, city and area are joined with no separator.
        await(() -> "北京市北京市东城区".equals(text(p, R.id.personal_address_textview)));
        // The profile is reopened so every field is read back from the server.
        p.finish();

        PersonalActivity again = profile();
        await(() -> "工程师".equals(text(again, R.id.personal_job_textview)));
        assertEquals("小蓝", u.info.get("username"));
        assertEquals("蓝天大学", text(again, R.id.personal_school_textview));
        assertEquals("男", text(again, R.id.personal_sex_textview));
        assertEquals("1990-5-15", text(again, R.id.personal_birthday_textview));
        assertEquals("北京市北京市东城区", text(again, R.id.personal_address_textview));
    }

    @Test
    public void photoFromTheGalleryOrTheCameraBecomesTheAvatar() throws Exception {
        Store.User u = loggedInUser();
        // Permissions are granted up front, so neither the camera nor the gallery path stops at a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        PersonalActivity p = profile();

        tap(p, R.id.personal_photo_layout);
        // Item 1 of the photo dialog starts the gallery picker; item 0 starts the camera.
        shadowOf((AlertDialog) dialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, picked(7));
        await(() -> u.info.get("imageUrl") != null);
        // The URL saved on the user serves back exactly the bytes picked.
        assertArrayEquals(PICTURE, fetch((String) u.info.get("imageUrl")));
        // Cleared so that the next await waits for the camera upload, not this one.
        u.info.remove("imageUrl");

        // A camera activity is registered so the capture intent resolves.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Shoot";
        shadowOf(p.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        tap(p, R.id.personal_photo_layout);
        shadowOf((AlertDialog) dialog()).clickOnItem(0);
        ShadowActivity.IntentForResult shot = shadowOf(p).getNextStartedActivityForResult();
        // The capture intent names the file in its "src" extra, so the test writes the photo there
        // and the result carries no data.
        Files.write(Paths.get(shot.intent.getStringExtra("src")), "a photo".getBytes());
        shadowOf(p).receiveResult(shot.intent, Activity.RESULT_OK, null);
        await(() -> u.info.get("imageUrl") != null);
        assertArrayEquals("a photo".getBytes(), fetch((String) u.info.get("imageUrl")));
    }

    /**
     * Reads the whole body served at url.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A new account's empty signature isn't saved (a toast says so); a typed one is, and shows. */
    @Test
    public void signatureIsSavedAndShown() {
        Store.User u = loggedInUser();
        PersonalActivity p = profile();
        tap(p, R.id.personal_change_sign);
        UpdateSignActivity sign = next(p, UpdateSignActivity.class);
        // An empty signature gives this toast and nothing is saved.
        tap(sign, R.id.update_sign_update_button);
        assertEquals("签名不能为空", toast());

        type(sign, R.id.update_sign_edittext, "今天也要加油");
        // Six characters of the 15 allowed.
        assertEquals("6/15", text(sign, R.id.update_sign_count));
        tap(sign, R.id.update_sign_update_button);
        // The signature is stored as the user's intro and shows on a reopened profile.
        await(() -> "今天也要加油".equals(u.info.get("intro")));

        PersonalActivity again = profile();
        await(() -> "今天也要加油".equals(text(again, R.id.personal_sign_textview)));
    }
}
