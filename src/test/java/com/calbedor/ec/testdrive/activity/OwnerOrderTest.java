/*
 * Checks the owner's side of orders against the server: taking a nearby order, moving an ongoing
 * order through start and end, the owner's order detail and how pushes reload it, and paging in
 * three lists. Lists sit on ViewFlipper pages switched by rb02, so tests flip the page, find its
 * RecyclerView and wait for rows, then read the order back with held to check status and owner.
 * loadAllThenRefresh pages a list to its end and refreshes it through the SwipeRefreshLayout
 * listener read by reflection. settle waits out the latest progress dialog, and assertCalled
 * checks the dial intent.
 */
package com.calbedor.ec.testdrive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calbedor.ec.testdrive.AppTest;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import testdrive.server.StandInServer;

/** The owner's side of an order: nearby orders, the ongoing order, the order detail and its push. */
public class OwnerOrderTest extends AppTest {

    @Test
    public void nearbyOrdersAreListedAndTakingOneOpensTheOngoingOrders() throws Exception {
        // Two customers order; the second order is newer, so it heads the nearby list.
        String first = order(login("顾客甲"), "10101");
        String second = order(login("顾客乙"), "10101");
        User owner = login("车主丙");
        OrderNearActivity activity = launch(OrderNearActivity.class);
        // rb02 flips the ViewFlipper to its second page, which holds the nearby list.
        click(activity, R.id.rb02);
        RecyclerView near = find(((ViewFlipper) activity.findViewById(R.id.vf)).getChildAt(1), RecyclerView.class);
        waitUntil(() -> near.findViewHolderForAdapterPosition(1) != null);
        assertEquals("顾客乙", text(near.findViewHolderForAdapterPosition(0).itemView, R.id.order_user_name));
        assertEquals("顾客甲", text(near.findViewHolderForAdapterPosition(1).itemView, R.id.order_user_name));
        // Taking the newest order moves it to status 2 under this owner and opens
        // OrderGoingActivity; the other order stays at 0.
        near.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_btn).performClick();
        assertEquals(OrderGoingActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        assertEquals(2, held(second).getStatus());
        assertEquals(owner.getUserId(), held(second).getCarUserId());
        assertEquals(0, held(first).getStatus());
    }

    @Test
    public void ongoingOrderIsStartedEndedAndItsCustomerCalled() throws Exception {
        // The order starts at status 2 and is shown on the first page of the ongoing screen.
        String id = move(order(login("顾客丁"), "10101"), login("车主戊"), 2);
        OrderGoingActivity activity = launch(OrderGoingActivity.class);
        View left = ((ViewFlipper) activity.findViewById(R.id.vf)).getChildAt(0);
        TextView status = (TextView) left.findViewById(R.id.order_status);
        waitForText(status, "等待试驾");
        // Start moves the order to 3 and end moves it to 4; each step waits for the label before
        // reading the record.
        left.findViewById(R.id.btn_start).performClick();
        waitForText(status, "试驾中");
        assertEquals(3, held(id).getStatus());
        left.findViewById(R.id.btn_in_end).performClick();
        waitForText(status, "待付款");
        assertEquals(4, held(id).getStatus());
        // The customer row asks for confirmation; after call_ok the dial intent must carry the
        // customer's mobile from the record.
        left.findViewById(R.id.layout_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call_ok).performClick();
        assertCalled(activity, held(id).getMobile());
    }

    @Test
    public void orderDetailStartsTheDriveAndItsPhoneDialogCallsAndCloses() throws Exception {
        String id = move(order(login("顾客己"), "10101"), login("车主庚"), 2);
        OrderInfoOwnerActivity activity = launch(OrderInfoOwnerActivity.class, opening(id));
        assertEquals("订单号：" + id, text(activity, R.id.order_id));
        assertEquals("顾客己", text(activity, R.id.order_user_name));
        assertEquals("开始试驾", text(activity, R.id.btn_order));
        // Starting the drive from the detail moves the order to 3 and opens the ongoing screen.
        click(activity, R.id.btn_order);
        assertEquals(OrderGoingActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        assertEquals(3, held(id).getStatus());
        click(activity, R.id.layout_phone);
        Dialog tel = ShadowDialog.getLatestDialog();
        tel.findViewById(R.id.call_ok).performClick();
        assertCalled(activity, held(id).getMobile());
        // The dialog must close once the call is made.
        assertFalse(tel.isShowing());
    }

    @Test
    public void pushedMessageReloadsTheOpenOrderDetail() throws Exception {
        String id = move(order(login("顾客辛"), "10101"), login("车主壬"), 2);
        OrderInfoOwnerActivity activity = launch(OrderInfoOwnerActivity.class, opening(id));
        // The record is changed on the server first, so the detail screen's reload after the push
        // finds status 3 and changes its button label.
        api("/order/update", "orderId", id, "status", "3");
        push("试驾已开始", "{\"orderId\":\"" + id + "\",\"status\":3}");
        waitForText((TextView) activity.findViewById(R.id.btn_order), "结束试驾");
        // The push is relayed as a broadcast with the MESSAGE_RECEIVED action; the first such
        // broadcast must carry the push's message and extras unchanged.
        Intent relayed = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.testdrive.push.MESSAGE_RECEIVED_ACTION".equals(i.getAction())).findFirst().get();
        assertEquals("试驾已开始", relayed.getStringExtra("message"));
        assertEquals("{\"orderId\":\"" + id + "\",\"status\":3}", relayed.getStringExtra("extras"));
    }

    @Test
    public void pushesWithoutExtrasOrBeforeTheOngoingOrderIsLoadedChangeNothing() throws Exception {
        String id = move(order(login("顾客癸"), "10101"), login("车主子"), 2, 3);
        OrderInfoOwnerActivity detail = launch(OrderInfoOwnerActivity.class, opening(id));
        OrderGoingActivity going;
        synchronized (StandInServer.class) { // the stand-in answers nothing until both pushes are handled
            going = launch(OrderGoingActivity.class);
            push("您有新的消息", null);
            push("试驾已开始", "{\"orderId\":\"" + id + "\",\"status\":3}");
        }
        // Once the lock is released, the ongoing screen loads and shows the started order, and the
        // detail screen offers to end the drive; the null-extras push changed neither.
        waitForText((TextView) ((ViewFlipper) going.findViewById(R.id.vf)).getChildAt(0).findViewById(R.id.order_status), "试驾中");
        assertEquals("结束试驾", text(detail, R.id.btn_order));
    }

    @Test
    public void anEmptyLastPageKeepsTheListedOrdersAndARefreshListsThemOnce() throws Exception {
        User customer = login("顾客丑");
        User owner = login("车主寅");
        // Each round makes one order taken by this owner and one left open, so each of the three
        // lists below holds exactly 10 orders.
        for (int i = 0; i < 10; i++) {
            move(order(customer, "10101"), owner, 2);
            order(customer, "10101");
        }
        OrderNearActivity near = launch(OrderNearActivity.class);
        RecyclerView treated = find(((ViewFlipper) near.findViewById(R.id.vf)).getChildAt(0), RecyclerView.class);
        // The first page of each list is 10 rows.
        waitUntil(() -> treated.getAdapter() != null && treated.getAdapter().getItemCount() == 10);
        loadAllThenRefresh(treated);
        click(near, R.id.rb02);
        RecyclerView nearby = find(((ViewFlipper) near.findViewById(R.id.vf)).getChildAt(1), RecyclerView.class);
        waitUntil(() -> nearby.getAdapter() != null && nearby.getAdapter().getItemCount() == 10);
        loadAllThenRefresh(nearby);
        OrderGoingActivity going = launch(OrderGoingActivity.class);
        click(going, R.id.rb02);
        RecyclerView treating = find(((ViewFlipper) going.findViewById(R.id.vf)).getChildAt(1), RecyclerView.class);
        waitUntil(() -> treating.getAdapter() != null && treating.getAdapter().getItemCount() == 10);
        loadAllThenRefresh(treating);
    }

    /** Loads more until a page adds no row, which keeps the rows; then a pull to refresh lists the first page alone. */
    private static void loadAllThenRefresh(RecyclerView rows) throws Exception {
        int shown;
        do {
            shown = rows.getAdapter().getItemCount();
            // A large scroll reaches the end and asks for the next page.
            rows.scrollBy(0, 100000);
            settle();
        } while (rows.getAdapter().getItemCount() > shown);
        assertEquals(shown, rows.getAdapter().getItemCount());
        // SwipeRefreshLayout has no public getter for its refresh listener, so the private
        // mListener field is read; the list's parent must be that layout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(rows.getParent())).onRefresh();
        settle();
        // After the refresh the list holds the first page once, 10 rows, rather than the old rows
        // plus the page again.
        assertEquals(10, rows.getAdapter().getItemCount());
    }

    /** Waits until the latest request's progress dialog is gone. */
    private static void settle() throws Exception {
        // The latest dialog is taken at once, so the request just made must already have shown its
        // progress dialog; it is then waited on until hidden.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
    }

    private static void assertCalled(Activity activity, String mobile) {
        // This reads the next started activity, so it must run after the call_ok click that starts
        // the call.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + mobile, call.getDataString());
    }
}
