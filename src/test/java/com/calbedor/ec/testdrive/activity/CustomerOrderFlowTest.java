/*
 * Drives a customer's order screens under Robolectric against the server that the AppTest helpers
 * talk to. Each test logs users in, creates an order and moves it through statuses with an owner
 * account, then launches the waiting, detail, payment, coupon or order-list screen with an intent
 * for that order. Tests act through clicks, dialogs and simulated pushes, then check the screen
 * and the server record read back through api. Results arrive asynchronously, so checks follow
 * waitUntil or waitForText rather than running straight after a click. timers lets a test see a
 * countdown start and stop, and coupons maps the customer's server coupon list to Discount
 * objects.
 */
package com.calbedor.ec.testdrive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calbedor.ec.testdrive.AppTest;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.Discount;
import com.calbedor.ec.testdrive.model.OrderOwner;
import com.calbedor.ec.testdrive.model.User;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

import testdrive.server.StandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A customer's orders after booking: waiting, detail, paying, coupons and the order list. */
public class CustomerOrderFlowTest extends AppTest {

    @Test
    public void waitingOrderIsCancelledWithAReason() throws Exception {
        User customer = login("李女士");
        // order takes the customer and a code and returns the new order's id, which every later
        // lookup and intent uses.
        String id = order(customer, "10101");
        // opening(id) builds the intent that tells the screen which order to show.
        CustomerStatusActivity activity = launch(CustomerStatusActivity.class, opening(id));
        // The top bar's right area opens a dialog of reasons; txt_cancel_2 is the one picked, and
        // its text is what the assertions below expect as cancelCause.
        click(activity, R.id.topBar_right_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel_2).performClick();
        // Waiting for the screen to finish before reading the record back keeps the read from
        // running ahead of the cancel request.
        waitUntil(activity::isFinishing);
        JSONObject stored = api("/order/get", "orderId", id).getJSONObject("result");
        // Status 1 is what a cancelled record carries, the same value cancelledOrderBooksAgain
        // writes directly.
        assertEquals(1, stored.getInt("status"));
        assertEquals("等待时间太长", stored.getString("cancelCause"));
    }

    @Test
    public void pushedTakeShowsTheOwnerOnTheWaitingOrder() throws Exception {
        User owner = login("赵师傅");
        User customer = login("李女士");
        String id = order(customer, "10101");
        CustomerStatusActivity activity = launch(CustomerStatusActivity.class, opening(id));
        // Before any owner takes the order the owner block is hidden; this is the baseline the
        // push has to change.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_owner_info).getVisibility());
        // The push extras carry only a type and the order id, so the owner's name the screen then
        // shows must come from the server record changed here.
        move(id, owner, 2);
        push("车主已接单", "{\"type\":2,\"orderId\":\"" + id + "\"}");
        waitForText((TextView) activity.findViewById(R.id.order_username), "赵师傅");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_owner_info).getVisibility());
        assertEquals("预约成功", ((TextView) activity.findViewById(R.id.topBar_title)).getText().toString());
    }

    @Test
    public void pushWithoutExtrasLeavesTheOrderScreensOpen() throws Exception {
        User owner = login("赵师傅");
        User customer = login("李女士");
        // One screen is on an order still waiting and the other is on a second order moved to
        // status 2, so a push reaches both kinds of order screen.
        CustomerStatusActivity waiting = launch(CustomerStatusActivity.class, opening(order(customer, "10101")));
        OrderInfoActivity taken = launch(OrderInfoActivity.class, opening(move(order(customer, "10101"), owner, 2)));
        // Null extras is the case under test; neither screen may close because of it.
        push("系统通知", null);
        assertFalse(waiting.isFinishing());
        assertFalse(taken.isFinishing());
    }

    @Test
    public void finishedOrderPaysThenTakesACommentAndCallsTheOwner() throws Exception {
        User owner = login("赵师傅");
        User customer = login("李女士");
        String id = order(customer, "10101");
        // move walks the order through statuses 2, 3 and 4 in turn; at 4 the detail screen offers
        // payment, as the button text checked next shows.
        move(id, owner, 2, 3, 4);
        OrderInfoActivity activity = launch(OrderInfoActivity.class, opening(id));
        assertEquals("支付订单", ((TextView) activity.findViewById(R.id.btn_order)).getText().toString());
        // The pay button starts PayOrderActivity for a result instead of paying in place, so the
        // test hands the result back itself.
        click(activity, R.id.btn_order);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        // what PayOrderActivity returns once billing answers paid (the billing stand-in never does)
        shadowOf(activity).receiveResult(pay, 16, new Intent().putExtra("data", 9000));
        // The comment dialog pops up on receiving that result and is taken as the latest dialog.
        Dialog comment = ShadowDialog.getLatestDialog();
        ((RatingBar) comment.findViewById(R.id.ratingbar)).setRating(4);
        ((EditText) comment.findViewById(R.id.edt_content)).setText("车主很专业");
        // Submitting sends the 4-star rating and text; the toast waited for next appears only
        // after the server answers.
        comment.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject stored = api("/order/get", "orderId", id).getJSONObject("result");
        assertEquals(1, stored.getInt("isCommented"));
        // The owner's average rating must be exactly 4.0, with zero tolerance.
        assertEquals(4.0, stored.getJSONObject("coinfo").getDouble("avgRang"), 0);

        // The phone row asks for confirmation in a dialog; only call_ok starts the ACTION_CALL
        // intent, whose tel: URI must hold the owner's mobile.
        click(activity, R.id.layout_phone);
        ShadowDialog.getLatestDialog().findViewById(R.id.call_ok).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + owner.getMobile(), call.getDataString());
    }

    @Test
    public void takenOrderShowsTheOwnerAndBooksAgain() throws Exception {
        User owner = login("赵师傅");
        String id = order(login("李女士"), "10101");
        move(id, owner, 2);
        // At status 2 the detail screen shows the owner's name and offers to book again, which
        // opens CustomerOrderActivity.
        OrderInfoActivity activity = launch(OrderInfoActivity.class, opening(id));
        assertEquals("赵师傅", ((TextView) activity.findViewById(R.id.order_username)).getText().toString());
        assertEquals("再来一单", ((TextView) activity.findViewById(R.id.btn_order)).getText().toString());
        click(activity, R.id.btn_order);
        assertEquals(CustomerOrderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledOrderBooksAgain() throws Exception {
        User customer = login("李女士");
        String id = order(customer, "10101");
        // The cancel is written straight to the server with the customer's auth instead of through
        // the UI, using the status 1 that the waiting-screen cancel produces.
        api("/order/update", "orderId", id, "status", "1", "CancelCause", "计划有变", "auth", customer.getAuth());
        OrderInfoActivity activity = launch(OrderInfoActivity.class, opening(id));
        assertEquals("重新预定", text(activity, R.id.btn_order));
        click(activity, R.id.btn_order);
        assertEquals(CustomerOrderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void driveCountdownRestartedByAPushStopsWhenTheScreenCloses() throws Exception {
        User owner = login("赵师傅");
        String id = move(order(login("李女士"), "10101"), owner, 2, 3);
        // Timer threads alive before the screen exists; the final wait requires every timer left
        // afterwards to be one of these.
        Set<Thread> before = timers();
        // Keeping the controller lets the test take the screen through pause, stop and destroy
        // below.
        ActivityController<OrderInfoActivity> screen = Robolectric.buildActivity(OrderInfoActivity.class, opening(id)).setup();
        // Snapshot with the screen open on a status 3 order, including any countdown it already
        // runs.
        Set<Thread> first = timers();
        push("试驾已开始", "{\"type\":3,\"orderId\":\"" + id + "\"}");
        // A timer thread missing from the snapshot shows the push started a new countdown.
        waitUntil(() -> !first.containsAll(timers()));
        screen.pause().stop().destroy();
        // Every remaining timer must predate the screen, so both the first countdown and the
        // restarted one have ended once the screen is destroyed.
        waitUntil(() -> before.containsAll(timers()));
    }

    @Test
    public void paymentWithACouponShowsTheUnpaidAnswer() throws Exception {
        User owner = login("赵师傅");
        User customer = login("李女士");
        String id = order(customer, "10101");
        move(id, owner, 2, 3, 4);
        PayOrderActivity activity = launch(PayOrderActivity.class, opening(id));
        TextView discount = (TextView) activity.findViewById(R.id.txt_discount);
        // The discount label is filled in from a server answer, so the test waits for it before
        // opening the coupons.
        waitForText(discount, "最高优惠20元");
        // The discount row starts DiscountActivity for a result, with isFromPay set to true.
        click(activity, R.id.layout_dicount);
        Intent coupons = shadowOf(activity).getNextStartedActivity();
        assertTrue(coupons.getBooleanExtra("isFromPay", false));
        Bundle picked = new Bundle();
        // The picked coupon is the customer's first coupon in server order, wrapped in a Bundle
        // under data, the shape DiscountActivity returns in
        // couponListFromPaymentReturnsThePickedCoupon.
        picked.putSerializable("data", coupons(customer)[0]);
        shadowOf(activity).receiveResult(coupons, 17, new Intent().putExtra("data", picked));
        assertEquals("10元", discount.getText().toString());
        assertEquals("50元", ((TextView) activity.findViewById(R.id.txt_pay)).getText().toString());
        // Paying without a paid answer shows the failure toast and must leave the screen open.
        click(activity, R.id.btn_order);
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void couponListFromPaymentReturnsThePickedCoupon() throws Exception {
        User customer = login("李女士");
        // With isFromPay true, a row click sets result code 17, returns the coupon and finishes.
        DiscountActivity activity = launch(DiscountActivity.class, new Intent().putExtra("isFromPay", true));
        final ListView list = (ListView) activity.findViewById(R.id.mListView);
        waitUntil(() -> list.getAdapter() != null);
        // This customer has three coupons, and the rows keep the server's order, so row 1 matches
        // coupons(customer)[1].
        assertEquals(3, list.getAdapter().getCount());
        row(list, 1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(17, shadowOf(activity).getResultCode());
        // The coupon comes back nested: a Bundle extra named data holding a Serializable also
        // named data.
        Discount picked = (Discount) shadowOf(activity).getResultIntent().getBundleExtra("data").getSerializable("data");
        assertEquals(coupons(customer)[1].getCouponId(), picked.getCouponId());
        assertEquals(20, picked.getAmount());
    }

    @Test
    public void expiredCouponCannotBePicked() throws Exception {
        login("李女士");
        DiscountActivity activity = launch(DiscountActivity.class, new Intent().putExtra("isFromPay", true));
        final ListView list = (ListView) activity.findViewById(R.id.mListView);
        waitUntil(() -> list.getAdapter() != null);
        // Row 2 is the expired coupon; picking it gives a toast, and the screen stays open.
        row(list, 2).performClick();
        assertEquals("您不能使用此优惠券", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Row 1 is drawn into row 2's view passed as convertView, so this checks that reusing a
        // grey expired row resets the price colour to red and clears the icon background for a
        // usable coupon.
        View usableInGreyRow = list.getAdapter().getView(1, list.getAdapter().getView(2, null, list), list);
        assertEquals(activity.getResources().getColor(R.color.color_red), ((TextView) usableInGreyRow.findViewById(R.id.txt_price)).getCurrentTextColor());
        assertNull(usableInGreyRow.findViewById(R.id.layout_icon).getBackground());
    }

    @Test
    public void myOrdersLoadMoreAndOpenEachOrderByItsStatus() throws Exception {
        User customer = login("李女士");
        String first = order(customer, "10101");
        // The first order is cancelled, so it has status 1 and opens the detail screen instead of
        // the waiting screen.
        api("/order/update", "orderId", first, "status", "1", "CancelCause", "计划有变", "auth", customer.getAuth());
        // Ten newer waiting orders push the first order off the first page, which holds 10 rows,
        // as the next assertion expects.
        for (int i = 0; i < 10; i++) {
            order(customer, "10101");
        }
        MyOrderActivity activity = launch(MyOrderActivity.class);
        final RecyclerView rows = find(activity.findViewById(R.id.orderpull), RecyclerView.class);
        waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        // Newest orders come first, so the first page holds the ten waiting orders and row 0 is
        // one of them.
        assertEquals(10, rows.getAdapter().getItemCount());
        // A waiting order opens CustomerStatusActivity with type 1 in the data bundle.
        rows.getChildAt(0).findViewById(R.id.layout_root).performClick();
        Intent waiting = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerStatusActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals(1, waiting.getBundleExtra("data").getInt("type"));

        // Scrolling to the end loads the next page, which holds only the first order, so the count
        // goes from 10 to 11.
        rows.scrollBy(0, 10000);
        waitUntil(() -> rows.getAdapter().getItemCount() == 11);
        // A second scroll and a main-looper idle bring position 10 on screen, so its view holder
        // exists.
        rows.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        View last = rows.findViewHolderForAdapterPosition(10).itemView;
        assertEquals("订单号：" + first, ((TextView) last.findViewById(R.id.order_id)).getText().toString());
        last.findViewById(R.id.layout_root).performClick();
        Intent detail = waitForStarted(activity);
        assertEquals(OrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the order as an OrderOwner serializable, here with status 1.
        assertEquals(1, ((OrderOwner) detail.getBundleExtra("data").getSerializable("data")).getStatus());
    }

    @Test
    public void refreshThatFailsEmptiesTheList() throws Exception {
        order(login("李女士"), "10101");
        MyOrderActivity activity = launch(MyOrderActivity.class);
        final RecyclerView rows = find(activity.findViewById(R.id.orderpull), RecyclerView.class);
        waitUntil(() -> rows.getChildCount() == 1);
        // Once the single row shows, the server is stopped so the refresh request fails; a failed
        // refresh must clear the list rather than keep the old row.
        StandInServer.stop();
        try {
            // PullLoadMoreListener is an inner class of MyOrderActivity, so it is created on the
            // activity instance, and calling onRefresh runs the refresh without a pull gesture.
            activity.new PullLoadMoreListener().onRefresh();
            waitUntil(() -> rows.getChildCount() == 0);
        } finally {
            // Restarting in finally on the port from the testdrive.port system property keeps the
            // server up for later tests even when the wait fails.
            StandInServer.start(Integer.getInteger("testdrive.port"));
        }
    }

    /** The live java.util.Timer threads. */
    private static Set<Thread> timers() {
        // Threads are matched by the Timer- name prefix that java.util.Timer gives unnamed timer
        // threads, so any other thread named that way is counted too; getAllStackTraces lists only
        // live threads.
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    private static Discount[] coupons(User customer) throws Exception {
        // The couponlist array is turned back into a JSON string so Gson can map it to Discount[];
        // the array keeps the server's order, which the tests index into.
        return new Gson().fromJson(api("/Coupon/getlist", "auth", customer.getAuth())
                .getJSONObject("result").getJSONArray("couponlist").toString(), Discount[].class);
    }
}
