/*
 * Drives the recycle bin and the notarised-file list against nodes and coupons held in
 * server.store. As the assertions show, a node's deleteFlag gives its state: "1" in the bin, "0"
 * after a restore, "2" after a delete from the bin. The bin's total line is awaited after each
 * action, since the list reloads from the server. The notarising test also needs a trial coupon
 * redeemed through the coupons screen partway through.
 */
package com.calderio.lty.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.Store;

/** The recycle bin and the notarised files. */
public class FilesTest extends MeTestBase {

    /**
     * Text of the given view in a row, after row() has laid the list out.
     */
    private static String name(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void restorePutsTheFileBackAndDeleteRemovesItForGood() {
        Store.User u = loggedInUser();
        // A folder, so the test can check that the restore puts a.txt back into /docs and not at
        // the top level.
        server.store.addNode(u, "/", "docs", true, null);
        Store.Node inFolder = server.store.addNode(u, "/docs", "a.txt", false, "a".getBytes());
        Store.Node atTop = server.store.addNode(u, "/", "b.txt", false, "b".getBytes());
        Store.Node other = server.store.addNode(u, "/", "c.txt", false, "c".getBytes());
        inFolder.deleteFlag = "1";
        atTop.deleteFlag = "1";
        other.deleteFlag = "1";
        FileRecoveryActivity bin = fromMe(R.id.tv_recycle_in, FileRecoveryActivity.class);
        // Waiting for the total also waits for the list to fill.
        await(() -> "文件总数:3个".equals(text(bin, R.id.file_recovery_file_count)));
        RecyclerView list = bin.findViewById(R.id.recovery_file_list);

        // The row order isn't assumed: a.txt is taken as row 0 if it is there, otherwise row 2,
        // the last of three.
        tap(row(list, "a.txt".equals(name(list, 0, R.id.recycle_in_file_list_item_filename)) ? 0 : 2));
        tap(bin, R.id.recovery_file_recovery_btn);
        // file_upload_alter_cover is the dialog's confirm button.
        tap(dialog().findViewById(R.id.file_upload_alter_cover));
        await(() -> "文件总数:2个".equals(text(bin, R.id.file_recovery_file_count)));
        // /docs is the folder the file was deleted from, so the restore returns it there.
        assertTrue(server.store.children(u, "/docs").contains(inFolder));

        // Only the file ticked now goes, not the one restored before.
        tap(row(list, "c.txt".equals(name(list, 0, R.id.recycle_in_file_list_item_filename)) ? 0 : 1));
        tap(bin, R.id.recovery_file_delete_btn);
        tap(dialog().findViewById(R.id.file_upload_alter_cover));
        await(() -> "文件总数:1个".equals(text(bin, R.id.file_recovery_file_count)));
        // Deleting from the bin sets the flag to "2", and the file leaves the total.
        assertEquals("2", other.deleteFlag);

        // Select-all and delete take the one file left, b.txt; a.txt, restored earlier, keeps its
        // "0".
        tap(bin, R.id.file_recovery_all);
        tap(bin, R.id.recovery_file_delete_btn);
        tap(dialog().findViewById(R.id.file_upload_alter_cover));
        await(() -> "文件总数:0个".equals(text(bin, R.id.file_recovery_file_count)));
        assertEquals("2", atTop.deleteFlag);
        assertEquals("0", inFolder.deleteFlag);
    }

    /** After 全选 and a restore, a file that reached the bin meanwhile isn't selected: delete asks for a selection. */
    @Test
    public void selectAllEndsWithTheRestore() {
        Store.User u = loggedInUser();
        Store.Node a = server.store.addNode(u, "/", "a.txt", false, "a".getBytes());
        Store.Node b = server.store.addNode(u, "/", "b.txt", false, "b".getBytes());
        a.deleteFlag = "1";
        b.deleteFlag = "1";
        FileRecoveryActivity bin = fromMe(R.id.tv_recycle_in, FileRecoveryActivity.class);
        await(() -> "文件总数:2个".equals(text(bin, R.id.file_recovery_file_count)));
        // c is added after the bin loaded its count of 2, so the list doesn't show it yet.
        Store.Node c = server.store.addNode(u, "/", "c.txt", false, "c".getBytes());
        c.deleteFlag = "1"; // deleted elsewhere while the bin is open

        tap(bin, R.id.file_recovery_all);
        tap(bin, R.id.recovery_file_recovery_btn);
        tap(dialog().findViewById(R.id.file_upload_alter_cover));
        // The reload after the restore lists c, which leaves a total of 1.
        await(() -> "文件总数:1个".equals(text(bin, R.id.file_recovery_file_count)));
        // Select-all ended with the restore and nothing is ticked, so delete only shows a toast
        // and c stays in the bin.
        tap(bin, R.id.recovery_file_delete_btn);
        assertEquals("请先选择文件", toast());
        assertEquals("1", c.deleteFlag);
    }

    /** 取消 notarises nothing; an ordinary user has none until a trial coupon is redeemed, which gives one; 确定 then moves the file to the certified tab. */
    @Test
    public void notarisingOnConfirmMovesAFileToTheCertifiedTabWithItsCertificate() {
        // Two files sit on tab 0, and one trial coupon is still unused.
        Store.User u = loggedInUser();
        server.store.addNode(u, "/", "deed.pdf", false, "deed".getBytes());
        Store.Node file = server.store.addNode(u, "/", "contract.pdf", false, "terms".getBytes());
        Map<String, Object> trial = addCoupon(u, "0", "0");
        QKlByTypeActivity qkl = fromMe(R.id.tv_qkl_list, QKlByTypeActivity.class);
        RecyclerView list = qkl.findViewById(R.id.qkl_by_type_list);
        TabLayout tabs = qkl.findViewById(R.id.qkl_by_type_tablayout);
        await(() -> list.getAdapter().getItemCount() == 2);
        // This button view is kept and tapped again after the coupon is redeemed.
        Button notarise = row(list, 0).findViewById(R.id.qkl_cunzheng_in_button);
        assertEquals("存证", notarise.getText().toString());
        tap(notarise);
        tap(dialog().findViewById(R.id.file_upload_alter_cover));
        // Without a redeemed trial, confirming only gives this toast.
        awaitToast("存证次数不足，请开通会员或使用存证体验券");

        // fromMe builds a fresh main screen, and the notarise screen stays open beneath it.
        TiYanJuanActivity coupons = fromMe(R.id.me_tiyan_layout, TiYanJuanActivity.class);
        RecyclerView couponList = coupons.findViewById(R.id.ti_yan_juan_recyclerview);
        await(() -> couponList.getAdapter().getItemCount() == 1);
        tap(row(couponList, 0).findViewById(R.id.ti_yan_juan_item_btn));
        await(() -> "1".equals(trial.get("status")));
        tap(notarise);
        // After the cancel, tab 2 stays empty and tab 0 keeps two rows, which shows nothing was
        // notarised.
        tap(dialog().findViewById(R.id.file_upload_alter_cancel));
        tabs.getTabAt(2).select();
        await(() -> list.getAdapter().getItemCount() == 0);
        tabs.getTabAt(0).select();
        await(() -> list.getAdapter().getItemCount() == 2);

        tap(row(list, 0).findViewById(R.id.qkl_cunzheng_in_button));
        tap(dialog().findViewById(R.id.file_upload_alter_cover));
        // Confirm moves the file off tab 0, and the store sets its qklType to "2".
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("2", file.extra.get("qklType"));
        tabs.getTabAt(2).select();
        // On tab 2 the same button reads "查看" and opens the certificate dialog.
        await(() -> list.getAdapter().getItemCount() == 1 && "查看".equals(
                ((Button) row(list, 0).findViewById(R.id.qkl_cunzheng_in_button)).getText().toString()));

        tap(row(list, 0).findViewById(R.id.qkl_cunzheng_in_button));
        assertTrue(dialog().findViewById(R.id.cunzheng_dialog_imageview) != null);
        tabs.getTabAt(0).select();
        await(() -> list.getAdapter().getItemCount() == 1 && "存证".equals(
                ((Button) row(list, 0).findViewById(R.id.qkl_cunzheng_in_button)).getText().toString()));
        // The earlier toast has the same text, so it is reset so that awaitToast only sees a new
        // one.
        ShadowToast.reset();
        tap(row(list, 0).findViewById(R.id.qkl_cunzheng_in_button));
        tap(dialog().findViewById(R.id.file_upload_alter_cover));
        // The single trial is spent, so the second file is refused.
        awaitToast("存证次数不足，请开通会员或使用存证体验券");
    }
}
