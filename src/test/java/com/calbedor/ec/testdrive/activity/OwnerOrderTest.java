package com.calbedor.ec.testdrive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calbedor.ec.testdrive.AppTest;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.OrderOwner;
import com.calbedor.ec.testdrive.model.User;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

/** The owner's side of an order: nearby orders, the ongoing order, the order detail and its push. */
public class OwnerOrderTest extends AppTest {

    @Test
    public void nearbyOrdersAreListedAndTakingOneOpensTheOngoingOrders() throws Exception {
        String first = order("顾客甲");
        String second = order("顾客乙");
        User owner = login("车主丙");
        OrderNearActivity activity = launch(OrderNearActivity.class);
        click(activity, R.id.rb02);
        RecyclerView near = recycler(((ViewFlipper) activity.findViewById(R.id.vf)).getChildAt(1));
        waitUntil(() -> near.findViewHolderForAdapterPosition(1) != null);
        assertEquals("顾客乙", text(near.findViewHolderForAdapterPosition(0).itemView, R.id.order_user_name));
        assertEquals("顾客甲", text(near.findViewHolderForAdapterPosition(1).itemView, R.id.order_user_name));
        near.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_btn).performClick();
        assertEquals(OrderGoingActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        assertEquals(2, held(second).getStatus());
        assertEquals(owner.getUserId(), held(second).getCarUserId());
        assertEquals(0, held(first).getStatus());
    }

    @Test
    public void ongoingOrderIsStartedEndedAndItsCustomerCalled() throws Exception {
        String id = taken(order("顾客丁"), login("车主戊"));
        OrderGoingActivity activity = launch(OrderGoingActivity.class);
        View left = ((ViewFlipper) activity.findViewById(R.id.vf)).getChildAt(0);
        TextView status = (TextView) left.findViewById(R.id.order_status);
        waitForText(status, "等待试驾");
        left.findViewById(R.id.btn_start).performClick();
        waitForText(status, "试驾中");
        assertEquals(3, held(id).getStatus());
        left.findViewById(R.id.btn_in_end).performClick();
        waitForText(status, "待付款");
        assertEquals(4, held(id).getStatus());
        left.findViewById(R.id.layout_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call_ok).performClick();
        assertCalled(activity, held(id).getMobile());
    }

    @Test
    public void orderDetailStartsTheDriveAndItsPhoneDialogCallsAndCloses() throws Exception {
        String id = taken(order("顾客己"), login("车主庚"));
        OrderInfoOwnerActivity activity = launch(OrderInfoOwnerActivity.class, detail(id));
        assertEquals("订单号：" + id, text(activity.getWindow().getDecorView(), R.id.order_id));
        assertEquals("顾客己", text(activity.getWindow().getDecorView(), R.id.order_user_name));
        assertEquals("开始试驾", text(activity.getWindow().getDecorView(), R.id.btn_order));
        click(activity, R.id.btn_order);
        assertEquals(OrderGoingActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        assertEquals(3, held(id).getStatus());
        click(activity, R.id.layout_phone);
        Dialog tel = ShadowDialog.getLatestDialog();
        tel.findViewById(R.id.call_ok).performClick();
        assertCalled(activity, held(id).getMobile());
        assertFalse(tel.isShowing());
    }

    @Test
    public void pushedMessageReloadsTheOpenOrderDetail() throws Exception {
        String id = taken(order("顾客辛"), login("车主壬"));
        OrderInfoOwnerActivity activity = launch(OrderInfoOwnerActivity.class, detail(id));
        api("/order/update", "orderId", id, "status", "3");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "试驾已开始")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"orderId\":\"" + id + "\",\"status\":3}"));
        waitForText((TextView) activity.findViewById(R.id.btn_order), "结束试驾");
        Intent relayed = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.testdrive.push.MESSAGE_RECEIVED_ACTION".equals(i.getAction())).findFirst().get();
        assertEquals("试驾已开始", relayed.getStringExtra("message"));
        assertEquals("{\"orderId\":\"" + id + "\",\"status\":3}", relayed.getStringExtra("extras"));
    }

    /** A waiting order booked on the stand-in by a new customer of that name; returns its id. */
    private static String order(String customer) throws Exception {
        User user = login(customer);
        return api("/order/add", "userid", user.getUserId(), "cityId", "110100", "address", "北京市东城区王府井",
                "latitude", "39.915", "longitude", "116.404", "expectStartTime", "2030-01-01 10:00",
                "expectDriveTime", "30", "carId", "10101").getJSONObject("result").getString("orderId");
    }

    /** The order taken by the owner on the stand-in (the owner stays logged in). */
    private static String taken(String id, User owner) throws Exception {
        api("/order/update", "orderId", id, "status", "2", "CarUserId", owner.getUserId());
        return id;
    }

    /** The order as the stand-in holds it. */
    private static OrderOwner held(String id) throws Exception {
        return new Gson().fromJson(api("/order/get", "orderId", id).getJSONObject("result").toString(), OrderOwner.class);
    }

    /** The intent OrderAdapter gives OrderInfoOwnerActivity: the order under "data" in a bundle "data". */
    private static Intent detail(String id) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", held(id));
        return new Intent(RuntimeEnvironment.getApplication(), OrderInfoOwnerActivity.class).putExtra("data", bundle);
    }

    private static void assertCalled(Activity activity, String mobile) {
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + mobile, call.getDataString());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
