/*
 * Runs the home screen's extra features end to end under Robolectric against the server held in
 * server.store: WeChat and photo backup, the wallet and withdrawals, contact backup, the two agent
 * application forms, the brand page and the home-screen widget. Most tests log in, reach their
 * screen through homeEntry, which taps an entry on a freshly launched home screen and hands back
 * the Intent it started, then wait with await, awaitToast and awaitDialog for replies that arrive
 * on other threads. Results are checked on screen and in the store, which tests seed inside
 * synchronized blocks.
 */
package com.calderio.lty;

import static com.calderio.lty.Screens.awaitToast;
import static com.calderio.lty.Screens.next;
import static com.calderio.lty.Screens.tap;
import static com.calderio.lty.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calderio.lty.activity.MainActivity;
import com.calderio.lty.activity.blueskyun.BlueskyunPageActivity;
import com.calderio.lty.activity.home.ContactActivity;
import com.calderio.lty.activity.home.LanYunDaShiApplicationFormActivity;
import com.calderio.lty.activity.home.WalletActivity;
import com.calderio.lty.activity.home.WithDrawActivity;
import com.calderio.lty.activity.home.WithDrawLicenseActivity;
import com.calderio.lty.activity.login.QuickLoginActivity;
import com.calderio.lty.activity.register.RegisterActivity;
import com.calderio.lty.demos.GameAppWidget;

import android.app.AppOpsManager;
import android.os.Process;
import android.provider.Settings;
import com.calderio.lty.activity.home.BackupsActivity;
import com.calderio.lty.activity.home.DirFileByWeiXinActivity;
import com.calderio.lty.activity.home.LanYunZongDaiFormActivity;
import com.calderio.lty.activity.pay.PayActivity;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.calderio.lty.view.SwitchButton;
import com.google.android.material.tabs.TabLayout;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowEnvironment;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.Store;

/** The home screen's extras. */
public class HomeExtrasTest extends AppTestBase {

    /** Turning WeChat backup on asks for all-files access, then uploads WeChat's files into their folder, which "view" opens. */
    @Test
    public void backsUpWeChatFilesIntoTheirFolder() throws Exception {
        Store.User u = loggedInUser();
        // addExternalDir registers the external storage path with Robolectric's environment; the
        // folder name puts "/WeiXin/" in each file's path, the text
        // MediaFileClient.getAllMediaFilesByWeiXin filters on.
        File wx = new File(ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath()), "Pictures/WeiXin");
        assertTrue(wx.mkdirs());
        Files.write(new File(wx, "mmexport1.jpg").toPath(), "wechat photo".getBytes());
        ShadowAppOpsManager ops = shadowOf(context().getSystemService(AppOpsManager.class));
        // MODE_IGNORED makes the app look as if it lacks all-files access, so turning the switch
        // on must stop at the permission dialog.
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context().getPackageName(), AppOpsManager.MODE_IGNORED);

        ActivityController<BackupsActivity> screen = Robolectric.buildActivity(BackupsActivity.class, homeEntry("备份")).setup();
        BackupsActivity a = screen.get();
        tap(a, R.id.sync_activity_weixin_check_btn);
        // Before backup is on, the check button gives only this toast.
        awaitToast("未开启备份无法查看");
        tap(a, R.id.sync_activity_btn_weixin);
        awaitDialog(R.id.all_file_permission_btn).findViewById(R.id.all_file_permission_btn).performClick();
        // The dialog's button leads to the system's all-files access settings; only that Intent's
        // action is checked.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(a).getNextStartedActivity().getAction());
        // Allowing the mode and then pausing and resuming the activity plays the user's return
        // from settings, after which the upload is expected.
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context().getPackageName(), AppOpsManager.MODE_ALLOWED);
        screen.pause().resume();
        // The upload runs off the main thread, so await polls until the "/微信文件备份" folder holds one
        // file.
        await(() -> server.store.children(u, "/微信文件备份").size() == 1);
        // The uploaded node keeps the local file's bytes and name.
        assertEquals("wechat photo", new String(server.store.children(u, "/微信文件备份").get(0).bytes));
        assertEquals("mmexport1.jpg", server.store.children(u, "/微信文件备份").get(0).name);

        tap(a, R.id.sync_activity_weixin_check_btn);
        // With backup on, the same check button now opens DirFileByWeiXinActivity.
        RecyclerView files = next(DirFileByWeiXinActivity.class).findViewById(R.id.rv_files);
        await(() -> {
            // Advancing the main looper's clock by 50 ms on each pass lets posts scheduled for
            // later come due.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // the list loads after a delay
            return files.getAdapter() != null && files.getAdapter().getItemCount() == 1;
        });
        // Tapping the switch again turns backup off; after another pause and resume it still reads
        // unchecked, so the off state is kept, not only shown.
        tap(a, R.id.sync_activity_btn_weixin);
        screen.pause().resume();
        assertFalse(((SwitchButton) a.findViewById(R.id.sync_activity_btn_weixin)).isChecked());
    }

    /** The photo switch keeps its flag; with it on, the screen uploads the photos whose content the cloud lacks. */
    @Test
    public void photoBackupUploadsPhotosNotInTheCloud() throws Exception {
        Store.User u = loggedInUser();
        synchronized (server.store) {
            // The cloud already holds a.jpg's content under another name, so only b.jpg's content
            // is new to it.
            server.store.addNode(u, "/", "old.jpg", false, "photo A".getBytes());
        }
        // MediaFileClient.getFiles walks the folders below this directory, skipping only names
        // that start with ".", so files here are found.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        assertTrue(camera.mkdirs());
        Files.write(new File(camera, "a.jpg").toPath(), "photo A".getBytes());
        Files.write(new File(camera, "b.jpg").toPath(), "photo B".getBytes());
        // Granted up front, so the screen finds these permissions already held.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

        // The first screen only turns the switch on; the stored flag is then checked.
        tap(Robolectric.buildActivity(BackupsActivity.class, homeEntry("备份")).setup().get(), R.id.sync_activity_btn_photo);
        // The default "0" is a String, so the key is read with getString, and the switch must have
        // stored a String.
        assertEquals("1", new SharedPreferencesHelper(context(), "userDateSet").getSharedPreference("photoBackUp", "0"));
        // A second screen, built with no Intent, finds the flag on and starts another activity,
        // which await waits for before TransfersTest.upload takes it over.
        BackupsActivity again = Robolectric.buildActivity(BackupsActivity.class).setup().get();
        await(() -> shadowOf(again).peekNextStartedActivity() != null);
        TransfersTest.upload(again);
        awaitToast("全部上传完成");
        List<Store.Node> cloud = server.store.children(u, "/");
        // Two nodes: old.jpg and the new b.jpg, expected second; a.jpg was skipped because its
        // content was already there.
        assertEquals(2, cloud.size());
        assertEquals("b.jpg", cloud.get(1).name);
        assertEquals("photo B", new String(cloud.get(1).bytes));
    }

    /** The wallet shows the totals and the first page of earnings; dragging up at its end loads the next. */
    @Test
    public void walletShowsEarningsAndLoadsMore() {
        Store.User u = loggedInUser();
        synchronized (server.store) {
            // Twelve records of 20 each total 240 and fill a first page of ten and a second of
            // two.
            for (int i = 10; i < 22; i++) {
                server.store.records("earnings").add(Map.<String, Object>of("userId", u.id, "name", "推广奖励", "date", "2024-06-" + i + " 10:00:00", "money", "20"));
            }
        }
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class, homeEntry("钱包")).setup().get();
        RecyclerView list = w.findViewById(R.id.wallet_recyclerview);
        await(() -> list.getAdapter().getItemCount() == 10 && "240".equals(text(w, R.id.wallet_activity_money_text)));
        assertEquals("当前可提现(元) 240", text(w, R.id.wallet_activity_money_text1));
        // Scrolling to the tenth row brings the list to its end, where a drag from Y 300 up to 100
        // on wallet_flash asks for the next page.
        list.scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        drag(w.findViewById(R.id.wallet_flash), 300, 100);
        // 10 rows plus the second page's 2.
        await(() -> list.getAdapter().getItemCount() == 12);
    }

    /** An account registering with the user's invitation code earns the user a reward; the first
     *  withdrawal asks for the payee (with the agreement a tap away), then the amount; the list and the amounts follow. */
    @Test
    public void withdrawsAfterTheFirstPayeeForm() {
        // newUser, not loggedInUser: another account first registers with this user's invitation
        // code, and only then does the user log in through the same login screen.
        Store.User u = newUser();
        QuickLoginActivity login = Screens.loginScreen();
        tap(login, R.id.login_register_btn);
        RegisterActivity register = next(RegisterActivity.class);
        Screens.type(register, R.id.register_phone_edittext, "13500000001");
        tap(register, R.id.register_phone_btn);
        // The server keeps each code it sends in server.store.codes under the phone number, where
        // the test reads it.
        await(() -> server.store.codes.containsKey("13500000001"));
        Screens.type(register, R.id.register_code_edittext, server.store.codes.get("13500000001"));
        Screens.type(register, R.id.register_pwd, "abc123");
        Screens.type(register, R.id.register_confirm_pwd_edittext, "abc123");
        // Registering with u's invitation code is what earns u the 20 the wallet later shows.
        Screens.type(register, R.id.reg_parent_invite_code_edittext, (String) u.info.get("InvitationCode"));
        tap(register, R.id.register_in_button);
        awaitToast("注册成功!");
        Screens.logIn(login, u.phone, u.password);
        next(MainActivity.class);

        WalletActivity w = Robolectric.buildActivity(WalletActivity.class, homeEntry("钱包")).setup().get();
        RecyclerView list = w.findViewById(R.id.wallet_recyclerview);
        // One reward row, and 20 available to withdraw.
        await(() -> "当前可提现(元) 20".equals(text(w, R.id.wallet_activity_money_text1)) && list.getAdapter().getItemCount() == 1);
        // The withdraw info button opens WithDrawActivity, and its back button is tapped.
        tap(w, R.id.wallet_with_draw_info);
        tap(next(WithDrawActivity.class), R.id.with_draw_btn_back);

        // With no payee saved yet, the withdraw button opens the payee dialog before the amount
        // dialog.
        tap(w, R.id.wallet_activity_draw_btn);
        Dialog payee = awaitDialog(R.id.wallet_message_submit_btn);
        type(payee, R.id.wallet_message_dialog_name_edittext, "张三");
        type(payee, R.id.wallet_message_dialog_phone_edittext, "13812345678");
        type(payee, R.id.wallet_message_dialog_idnumber_edittext, "11010119900101123X");
        type(payee, R.id.wallet_message_dialog_alipay_edittext, "zs@example.com");
        // The agreement link opens WithDrawLicenseActivity; its back button finishes it, leaving
        // the payee dialog open for the submit below.
        payee.findViewById(R.id.wallet_message_dialog_license).performClick();
        WithDrawLicenseActivity license = next(WithDrawLicenseActivity.class);
        tap(license, R.id.with_draw_license_btn_back);
        assertTrue(license.isFinishing());
        payee.findViewById(R.id.wallet_message_submit_btn).performClick();

        Dialog draw = awaitDialog(R.id.wallet_draw_dialog_btn);
        // The amount dialog shows the Alipay account just entered.
        assertEquals("zs@example.com", ((TextView) draw.findViewById(R.id.wallet_draw_dialog_alipay)).getText().toString());
        // 21 is more than the 20 available, so the screen refuses it with a toast.
        type(draw, R.id.wallet_draw_dialog_edittext, "21");
        draw.findViewById(R.id.wallet_draw_dialog_btn).performClick();
        awaitToast("提现金额不能超过可提现金额");
        // 10.5 is accepted: 20 - 10.5 leaves 9.5 available, and the list gains the withdrawal row,
        // 2 rows in all.
        type(draw, R.id.wallet_draw_dialog_edittext, "10.5");
        draw.findViewById(R.id.wallet_draw_dialog_btn).performClick();
        awaitToast("提现申请已提交，款项将转入支付宝 zs@example.com");
        await(() -> "当前可提现(元) 9.5".equals(text(w, R.id.wallet_activity_money_text1)) && list.getAdapter().getItemCount() == 2);
        assertEquals("20", text(w, R.id.wallet_activity_money_text)); // 累计收益 stays what was earned
        tap(w, R.id.wallet_activity_draw_btn);
        // Reopening the amount dialog shows the new 9.5 in its money field.
        await(() -> "当前可提现(元) 9.5".equals(((TextView) awaitDialog(R.id.wallet_draw_dialog_btn).findViewById(R.id.wallet_draw_dialog_money)).getText().toString()));
        // The server keeps the withdrawal as an earnings record named "提现" with money "-10.5".
        assertEquals("-10.5", server.store.records("earnings").stream()
                .filter(r -> u.id.equals(r.get("userId")) && "提现".equals(r.get("name"))).findFirst().get().get("money"));
    }

    /** The phone's contacts show A to Z under their letters, the side bar jumps, the switch backs them up. */
    @Test
    public void backsUpTheContactsListedAToZ() {
        Store.User u = loggedInUser();
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Every contacts query is answered with these rows; the one starting with a digit tests
        // the "#" group.
        MatrixCursor phones = new MatrixCursor(new String[]{"display_name", "sort_key", "data1"});
        phones.addRow(new Object[]{"张三", "张三", "13800000001"});
        phones.addRow(new Object[]{"Bob", "Bob", "13800000002"});
        phones.addRow(new Object[]{"王五", "王五", "13800000003"});
        phones.addRow(new Object[]{"10086", "10086", "10086"});
        phones.addRow(new Object[]{"王芳", "王芳", "13800000004"});
        // registerProviderInternal puts Phones under the contacts authority, so queries there get
        // these rows whatever their projection or selection.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Phones(phones));

        ContactActivity a = Robolectric.buildActivity(ContactActivity.class, homeEntry("通讯录")).setup().get();
        // All five rows are counted, the number-only 10086 included.
        assertEquals("共5位联系人", text(a, R.id.contact_number_textview));
        ListView rows = a.findViewById(R.id.rv);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            TextView header = row.findViewById(R.id.indexTv);
            shown.append(header.getVisibility() == View.VISIBLE ? header.getText() + ":" : "")
                    .append(((TextView) row.findViewById(R.id.userNameTv)).getText()).append(' ');
        }
        // Rows come under "#", then B, W and Z; a letter header shows only on the first row of its
        // group, so the second W name has none.
        assertEquals("#:10086 B:Bob W:王芳 王五 Z:张三 ", shown.toString());
        View bar = a.findViewById(R.id.letterSideBarView);
        // 23.5/27 of the height lands mid-band at index 23, "W", in
        // LetterSideBarView.onTouchEvent: on a 540-pixel bar that is Y 470. Down, move and up at
        // one height report the same letter.
        drag(bar, bar.getHeight() * 23.5f / 27, bar.getHeight() * 23.5f / 27);
        // The letter bubble is taken as the third child of the list's parent, so this depends on
        // that layout's order.
        TextView bubble = (TextView) ((ViewGroup) rows.getParent()).getChildAt(2);
        assertEquals("W", bubble.getText().toString());

        tap(a, R.id.contact_in_button);
        awaitToast("已备份5位联系人");
        // All five contacts reach the server as "contacts" records under the user's id.
        assertEquals(5, server.store.records("contacts").stream().filter(r -> u.id.equals(r.get("userId"))).count());
    }

    /** A person below the 18000 mark is sent to pay; a company applies with the company fields, and the form then shows its progress. */
    @Test
    public void appliesAsGeneralAgent() {
        loggedInUser();
        // The first tab's person form: name, phone, ID number, Alipay and the agreement ticked.
        LanYunZongDaiFormActivity person = Robolectric.buildActivity(LanYunZongDaiFormActivity.class, homeEntry("蓝云总代")).setup().get();
        Screens.type(person, R.id.lan_yun_zong_dai_form_name_edittext, "张三");
        Screens.type(person, R.id.lan_yun_zong_dai_form_phone_edittext, "13812345678");
        Screens.type(person, R.id.lan_yun_zong_dai_form_idnumber_edittext, "110101199001011234");
        Screens.type(person, R.id.lan_yun_zong_dai_form_alipay_edittext, "zs@example.com");
        tap(person, R.id.lan_yun_zong_dai_form_protocol_checkbox);
        tap(person, R.id.lan_yun_zong_dai_form_submit_btn);
        // The dialog's bottom button starts PayActivity and closes the form.
        awaitDialog(R.id.lanyunzongdai_dialog_bottom_btn).findViewById(R.id.lanyunzongdai_dialog_bottom_btn).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf((Application) context()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(person.isFinishing());

        LanYunZongDaiFormActivity company = Robolectric.buildActivity(LanYunZongDaiFormActivity.class).setup().get();
        ((TabLayout) company.findViewById(R.id.lan_yun_zong_dai_tablayout)).getTabAt(1).select();
        Screens.type(company, R.id.lan_yun_zong_dai_form_company_name_edittext, "蓝云科技有限公司");
        Screens.type(company, R.id.lan_yun_zong_dai_form_code_edittext, "91110000100000000X");
        Screens.type(company, R.id.lan_yun_zong_dai_form_faren_edittext, "李四");
        Screens.type(company, R.id.lan_yun_zong_dai_form_company_phone_edittext, "13912345678");
        Screens.type(company, R.id.lan_yun_zong_dai_form_company_alipay_edittext, "pay@example.com");
        tap(company, R.id.lan_yun_zong_dai_form_protocol_checkbox);
        tap(company, R.id.lan_yun_zong_dai_form_submit_btn);
        // The company application is submitted straight away, with no pay step.
        awaitToast("申请已提交，请等待审核");
        assertTrue(company.isFinishing());

        LanYunZongDaiFormActivity again = Robolectric.buildActivity(LanYunZongDaiFormActivity.class).setup().get();
        // A fresh form, now that an application exists, shows its status layout once the server
        // replies.
        await(() -> again.findViewById(R.id.lan_yun_zong_dai_form_status_layout).getVisibility() == View.VISIBLE);
    }

    /** The ambassador form takes the account's phone, two ID-card photos from the gallery, and then shows its progress. */
    @Test
    public void appliesAsAmbassadorWithBothIdCardPhotos() throws Exception {
        Store.User u = loggedInUser();
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LanYunDaShiApplicationFormActivity a = Robolectric.buildActivity(LanYunDaShiApplicationFormActivity.class, homeEntry("蓝云大使")).setup().get();
        // The form masks the phone as its first three digits, "****" and its last four:
        // 13900000001 shows as 139****0001.
        String masked = u.phone.substring(0, 3) + "****" + u.phone.substring(7);
        await(() -> masked.equals(text(a, R.id.application_form_phone_edittext)));
        Screens.type(a, R.id.application_form_name_edittext, "张三");
        Screens.type(a, R.id.application_form_idnumber_edittext, "110101199001011234");
        tap(a, R.id.application_form_protocol_checkbox);
        tap(a, R.id.application_form_submit_btn);
        // Submitting with no photos stops at the first missing one.
        awaitToast("请上传身份证正面照片");
        pickPhoto(a, R.id.idcard_zhengmian_btn, "front");
        pickPhoto(a, R.id.idcard_fanmian_btn, "back");
        tap(a, R.id.application_form_submit_btn);
        awaitToast("申请已提交，请等待审核");
        assertTrue(a.isFinishing());
        // The newest "lyMaster" record is this application; it carries the full phone, not the
        // masked text, and file2 holds the back photo's bytes.
        Map<String, Object> sent = server.store.records("lyMaster").get(server.store.records("lyMaster").size() - 1);
        assertEquals(u.phone, sent.get("phone"));
        assertEquals("back", new String((byte[]) sent.get("file2")));

        LanYunDaShiApplicationFormActivity again = Robolectric.buildActivity(LanYunDaShiApplicationFormActivity.class).setup().get();
        await(() -> again.findViewById(R.id.application_form_status_layout).getVisibility() == View.VISIBLE);
    }

    /** The home screen's first promotion opens the brand page with its picture; back closes it. */
    @Test
    public void brandPageShowsItsPictureAndGoesBack() {
        loggedInUser();
        ViewPager pages = home().findViewById(R.id.home_viewPager);
        // The pager's first page is the promotion; its click starts BlueskyunPageActivity, whose
        // Intent started() returns so the test can build that screen itself.
        pages.getChildAt(0).performClick();
        BlueskyunPageActivity page = Robolectric.buildActivity(BlueskyunPageActivity.class, started()).setup().get();
        ImageView picture = page.findViewById(R.id.blueskyun_bg);
        // getCreatedFromResId tells which resource the ImageView's drawable was made from.
        assertEquals(R.mipmap.blueskyyun_bg, shadowOf(picture.getDrawable()).getCreatedFromResId());
        page.findViewById(R.id.title_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** The launcher finds the widget's receiver and info, and a placed widget shows its layout. */
    @Test
    public void widgetIsOfferedAndShowsItsLayout() {
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context().getPackageName());
        // The manifest must declare GameAppWidget as a receiver of APPWIDGET_UPDATE, with provider
        // meta-data pointing at game_app_widget_info; the first match is taken.
        List<ResolveInfo> receivers = context().getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA);
        assertEquals(GameAppWidget.class.getName(), receivers.get(0).activityInfo.name);
        assertEquals(R.xml.game_app_widget_info, receivers.get(0).activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));

        // createWidget inflates the layout for a new widget id; the check is that iv_actor is in
        // it.
        int id = shadowOf(AppWidgetManager.getInstance(context())).createWidget(GameAppWidget.class, R.layout.game_app_widget);
        assertNotNull(shadowOf(AppWidgetManager.getInstance(context())).getViewFor(id).findViewById(R.id.iv_actor));
    }

    /** A finger put down at one height and lifted at another. */
    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // All three events share down time t, 50 ms apart; Y is in the view's own coordinates and
        // X is its horizontal centre.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, v.getWidth() / 2f, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, v.getWidth() / 2f, toY, 0));
        // Runs whatever the events posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** From the launcher to the home screen (logged in). */
    private static MainActivity home() {
        // A fresh launch on each call, so every homeEntry call works on a new home screen.
        Screens.launch();
        return next(MainActivity.class);
    }

    /** The home screen's entry with this label, tapped: the screen it starts. */
    private static Intent homeEntry(String label) {
        RecyclerView grid = home().findViewById(R.id.home_fragment_recyclerview);
        // The grid is measured and laid out at 480 by 800 by hand so its rows exist as children;
        // without layout getChildCount is 0 and no entry matches.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (label.equals(((TextView) grid.getChildAt(i).findViewById(R.id.home_item_textview)).getText().toString())) {
                // The click goes to the entry's image; if no label matches, nothing starts and
                // started() fails after await's ten seconds.
                grid.getChildAt(i).findViewById(R.id.home_item_imageview).performClick();
            }
        }
        return started();
    }

    private static Intent started() {
        // peek waits without taking the Intent; getNextStartedActivity then takes it, so a later
        // call sees the next start.
        await(() -> shadowOf((Application) context()).peekNextStartedActivity() != null);
        return shadowOf((Application) context()).getNextStartedActivity();
    }

    /** The shown dialog holding this view. */
    private static Dialog awaitDialog(int viewId) {
        // A one-element array lets the lambda hand back the dialog, as a lambda can only read
        // effectively final locals.
        Dialog[] found = new Dialog[1];
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // When several shown dialogs hold the view, the last one in the list wins.
                if (d.isShowing() && d.findViewById(viewId) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /** Picks "从相册选取" for the photo slot and answers as the gallery does, with a photo of this content. */
    private static void pickPhoto(Activity a, int slot, String content) throws Exception {
        tap(a, slot);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The gallery request must be ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The photo's bytes are its content word, so the server record shows which slot it filled,
        // as the "back" check of file2 does.
        File photo = new File(Environment.getExternalStorageDirectory(), content + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(content.getBytes());
        }
        // A file Uri carries its path directly, which FileHelper.getFileAbsolutePath and
        // UriToPathUtils.getPath both return as it is, with no copy.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();
    }

    /** The phone's contacts, as the contacts provider answers a query of its phone rows. */
    private static final class Phones extends ContentProvider {
        private final Cursor rows;

        Phones(Cursor rows) {
            this.rows = rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The same cursor answers every query; it is neither copied nor reset here.
            return rows;
        }

        /**
         * Only query matters to the test; the other operations return null or 0 and change
         * nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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
}
