package com.calderio.lty.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.AppTestBase;
import com.calderio.lty.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


public class PayTest extends AppTestBase {

    /** E3: a header is added to the header book, picked into the invoice form, then deleted. */
    @Test
    public void invoiceHeaderAddPickDelete() {
        loggedInUser();
        Intent intent = new Intent(context(), InvoiceInformationActivity.class).putExtra("price", "10").putExtra("payId", "1");
        ActivityController<InvoiceInformationActivity> form = Robolectric.buildActivity(InvoiceInformationActivity.class, intent).setup();
        form.get().findViewById(R.id.invoice_information_address_btn).performClick();
        ActivityController<InvoiceHeaderListActivity> book = next(form.get(), InvoiceHeaderListActivity.class);
        book.get().findViewById(R.id.title_mx_txt).performClick();
        AddInvoiceHeaderActivity add = next(book.get(), AddInvoiceHeaderActivity.class).get();
        type(add, R.id.add_invoice_header_companyname, "示例科技有限公司");
        type(add, R.id.add_invoice_header_shuihao, "91310000MA1FL0000X");
        type(add, R.id.add_invoice_header_phone, "13800000000");
        add.findViewById(R.id.add_invoice_header_save_btn).performClick();
        await(add::isFinishing);
        book.pause().resume();
        View row = row(book.get(), R.id.invoice_header_list_recyclerview);
        assertEquals("税号: 91310000MA1FL0000X", text(row, R.id.invoice_header_list_item_shuihao));
        row.performClick();
        assertTrue(book.get().isFinishing());
        form.pause().resume();
        assertEquals("示例科技有限公司", text(form.get(), R.id.invoice_information_companyname));

        form.get().findViewById(R.id.invoice_information_address_btn).performClick();
        InvoiceHeaderListActivity book2 = next(form.get(), InvoiceHeaderListActivity.class).get();
        row(book2, R.id.invoice_header_list_recyclerview).findViewById(R.id.invoice_header_list_item_del_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        RecyclerView list = book2.findViewById(R.id.invoice_header_list_recyclerview);
        await(() -> list.getAdapter().getItemCount() == 0);
    }

    /** The screen the activity started, built with the intent it was given. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The first row of the list, once it shows one. */
    private static View row(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        await(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
