/*
 * Exercises the pay screen and the screens reached from it against the test server: an unpaid
 * purchase, a paid purchase, the purchase history and invoice request, the invoice header book,
 * the rights page and a discounted price. Payment is made to succeed by setting the static
 * PayTask.testService hook, which marks matching orders paid in the server store and is cleared
 * again in a finally block. The private helpers wait for data before asserting: openPay until
 * prices, the merchant key and the account have loaded, row until a list has its first row. The
 * local next reads the intent an activity started and builds the target activity from it, so
 * extras carry over. Reads and writes of server.store are done while holding its lock.
 */
package com.calderio.lty.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.calderio.lty.AppTestBase;
import com.calderio.lty.R;
import com.calderio.lty.fragment.me.MeTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import standin.Store;

public class PayTest extends AppTestBase {

    /** Paying answers unpaid, so the failure shows and the account stays as it was. */
    @Test
    public void payingShowsFailureAndAccountStays() {
        Store.User user = loggedInUser();
        PayActivity pay = openPay();
        // The first tap is made without ticking the agreement box, so the screen must refuse with
        // the agreement toast before any order is placed.
        pay.findViewById(R.id.pay_in_button).performClick();
        assertEquals("请先阅读并同意《会员协议》", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.pay_vip_protocol_checkbox).performClick();
        pay.findViewById(R.id.pay_in_button).performClick();
        // No payment hook is set in this test, so the flow is expected to end with the failure
        // toast.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("开通会员，畅享更多权益", text(pay, R.id.pay_user_vip_date));
        synchronized (server.store) {
            // The last payOrders record is the order this purchase created; both it and the user's
            // vip flag must still be "0".
            assertEquals("0", server.store.userInfo(user).get("vip"));
            assertEquals("0", server.store.records("payOrders").get(server.store.records("payOrders").size() - 1).get("paid"));
        }
    }

    /** An order the payment service (test code) pays shows the membership, the purchase
     *  history lists it, and an invoice is asked for a storage order on its own tab. */
    @Test
    public void paidOrderShowsInHistoryAndGetsInvoice() {
        Store.User user = loggedInUser();
        // The hook marks paid every order whose id starts the order string; the trailing "&" keeps
        // id 1 from also matching an order string for id 12. It then reports resultStatus "9000",
        // which this test expects the screen to treat as a completed payment.
        PayTask.testService = order -> {
            synchronized (server.store) {
                for (Map<String, Object> o : server.store.records("payOrders")) {
                    if (order.startsWith("out_trade_no=" + o.get("id") + "&")) o.put("paid", "1");
                }
            }
            return Collections.singletonMap("resultStatus", "9000");
        };
        PayActivity pay;
        // The hook is static, so the finally block clears it even when an await fails; otherwise
        // later tests would get paid orders.
        try {
            pay = openPay();
            pay.findViewById(R.id.pay_vip_protocol_checkbox).performClick();
            pay.findViewById(R.id.pay_in_button).performClick();
            // The membership line switches to a validity date only after the paid VIP order is
            // reflected in the account.
            await(() -> text(pay, R.id.pay_user_vip_date).startsWith("有效期至"));
            // A second product is chosen and bought, so the await below expects two paid orders
            // for this user.
            pay.findViewById(R.id.pay_activity_item4).performClick();
            pay.findViewById(R.id.pay_in_button).performClick();
            await(() -> {
                synchronized (server.store) {
                    return server.store.records("payOrders").stream()
                            .filter(o -> user.id.equals(o.get("userId")) && "1".equals(o.get("paid"))).count() == 2;
                }
            });
        } finally {
            PayTask.testService = null;
        }
        // The title menu opens the purchase history screen.
        pay.findViewById(R.id.title_menu_img).performClick();
        ActivityController<PayListActivity> history = next(pay, PayListActivity.class);
        View row = row(history.get(), R.id.pay_list);
        // The default tab lists the VIP year card purchase first.
        assertEquals("VIP1年卡充值", text(row, R.id.pay_list_item_pay_type));
        history.get().findViewById(R.id.pay_tab_space).performClick();
        // After switching to the storage tab the list reloads, so the first row is awaited until
        // it shows the storage order.
        await(() -> text(row(history.get(), R.id.pay_list), R.id.pay_list_item_pay_type).equals("扩容100GB充值"));
        row(history.get(), R.id.pay_list).findViewById(R.id.pay_list_item_kapiao_btn).performClick();
        InvoiceInformationActivity form = next(history.get(), InvoiceInformationActivity.class).get();
        // The invoice form shows the amount of the selected order.
        assertEquals("¥10", text(form, R.id.invoice_information_money));
        type(form, R.id.invoice_information_companyname, "示例科技有限公司");
        type(form, R.id.invoice_information_shuihao, "91310000MA1FL0000X");
        type(form, R.id.invoice_information_phone, "13800000000");
        type(form, R.id.invoice_information_email, "a@example.com");
        form.findViewById(R.id.invoice_information_submit_btn).performClick();
        // Submitting closes the form once the request is done.
        await(form::isFinishing);
        // The old adapter is kept so the wait below can tell when pause and resume have loaded a
        // fresh list; without it the row read next could still be the stale one.
        RecyclerView.Adapter<?> before = ((RecyclerView) history.get().findViewById(R.id.pay_list)).getAdapter();
        history.pause().resume();
        await(() -> ((RecyclerView) history.get().findViewById(R.id.pay_list)).getAdapter() != before);
        assertEquals("扩容100GB充值", text(row(history.get(), R.id.pay_list), R.id.pay_list_item_pay_type));
        row(history.get(), R.id.pay_list).findViewById(R.id.pay_list_item_kapiao_btn).performClick();
        // The same order now has an invoice in progress, so a second request only shows the
        // in-progress toast.
        assertEquals("开票中，发票将下发到您的指定邮箱", ShadowToast.getTextOfLatestToast());
    }

    /** A header is added to the header book, picked into the invoice form, then deleted. */
    @Test
    public void invoiceHeaderAddPickDelete() {
        loggedInUser();
        // The form is opened directly with a price and pay id, without going through a purchase.
        Intent intent = new Intent(context(), InvoiceInformationActivity.class).putExtra("price", "10").putExtra("payId", "1");
        ActivityController<InvoiceInformationActivity> form = Robolectric.buildActivity(InvoiceInformationActivity.class, intent).setup();
        form.get().findViewById(R.id.invoice_information_address_btn).performClick();
        ActivityController<InvoiceHeaderListActivity> book = next(form.get(), InvoiceHeaderListActivity.class);
        // This title button opens the add-header screen.
        book.get().findViewById(R.id.title_mx_txt).performClick();
        AddInvoiceHeaderActivity add = next(book.get(), AddInvoiceHeaderActivity.class).get();
        type(add, R.id.add_invoice_header_companyname, "示例科技有限公司");
        type(add, R.id.add_invoice_header_shuihao, "91310000MA1FL0000X");
        type(add, R.id.add_invoice_header_phone, "13800000000");
        add.findViewById(R.id.add_invoice_header_save_btn).performClick();
        await(add::isFinishing);
        // Pausing and resuming makes the book load its list again, now including the saved header.
        book.pause().resume();
        View row = row(book.get(), R.id.invoice_header_list_recyclerview);
        assertEquals("税号: 91310000MA1FL0000X", text(row, R.id.invoice_header_list_item_shuihao));
        // Picking a header closes the book, and the form shows the picked company name once it
        // resumes.
        row.performClick();
        assertTrue(book.get().isFinishing());
        form.pause().resume();
        assertEquals("示例科技有限公司", text(form.get(), R.id.invoice_information_companyname));

        form.get().findViewById(R.id.invoice_information_address_btn).performClick();
        InvoiceHeaderListActivity book2 = next(form.get(), InvoiceHeaderListActivity.class).get();
        row(book2, R.id.invoice_header_list_recyclerview).findViewById(R.id.invoice_header_list_item_del_btn).performClick();
        // Deletion is confirmed through the dialog's negative button, as this screen arranges its
        // buttons.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        RecyclerView list = book2.findViewById(R.id.invoice_header_list_recyclerview);
        // The list is empty once the delete request has gone through.
        await(() -> list.getAdapter().getItemCount() == 0);
    }

    /** The compare picture on the pay screen opens the rights page with every tier and the
     *  notarisation price tables. */
    @Test
    public void rightsPageShowsTiersAndPriceTables() {
        loggedInUser();
        PayActivity pay = openPay();
        pay.findViewById(R.id.pay_bottom_bg).performClick();
        InterestActivity page = next(pay, InterestActivity.class).get();
        RecyclerView vip3 = page.findViewById(R.id.interest_activity_recyclerview4);
        // The VIP3 list holds 11 items and its first item is the "VIP3" label.
        assertEquals(11, vip3.getAdapter().getItemCount());
        assertEquals("VIP3", ((TextView) vip3.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        // The table layout is expected to hold seven rows.
        assertEquals(7, ((TableLayout) page.findViewById(R.id.tabLayout)).getChildCount());
    }

    /** With a 0.1元 discount coupon, the year card's saving is 168 - 127.9 = 40.1. */
    @Test
    public void priceCardShowsTheSavingOfADecimalPrice() {
        Store.User user = loggedInUser();
        // The coupon is renamed so it reads as a 0.1 yuan discount; the expected price then
        // becomes 128 - 0.1 = 127.9.
        Map<String, Object> coupon = MeTestBase.addCoupon(user, "1", "0");
        coupon.put("name", "0.1元会员折扣券");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class,
                new Intent(context(), PayActivity.class).putExtra("id", (String) coupon.get("id"))).setup().get();
        await(() -> text(pay, R.id.pay_activity_money_text).equals("¥127.9"));
        RecyclerView cards = pay.findViewById(R.id.pay_type_recyclerview);
        // The card at adapter position 2 may not be bound straight away, so its holder is awaited
        // before it is read.
        await(() -> cards.findViewHolderForAdapterPosition(2) != null);
        // The saving on the year card is 168 - 127.9 = 40.1, which must be shown with one decimal
        // place.
        assertEquals("限时减40.1元", text(cards.findViewHolderForAdapterPosition(2).itemView, R.id.pay_price_item_bottom_text));
    }

    /** The pay screen as the Me tab opens it, once prices, the merchant key and the account came. */
    private static PayActivity openPay() {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent(context(), PayActivity.class)).setup().get();
        // All three conditions are required: the undiscounted price ¥128, a non-empty APPID, and a
        // nickname from the loaded account.
        await(() -> text(pay, R.id.pay_activity_money_text).equals("¥128") && !PayActivity.APPID.isEmpty()
                && text(pay, R.id.pay_user_nickname).length() > 0);
        return pay;
    }

    /** The screen the activity started, built with the intent it was given. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Robolectric hands out each started intent once, so every call consumes the next one; the
        // class check fails early if a different screen was opened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The first row of the list, once it shows one. */
    private static View row(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        // Both the adapter and the holder at position 0 are checked, since the holder is null
        // until the list has bound its first row.
        await(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup as the activity version, but within a list row's view.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
