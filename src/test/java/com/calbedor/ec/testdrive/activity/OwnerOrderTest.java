package com.calbedor.ec.testdrive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import cn.jpush.android.api.JPushInterface;

/** The owner's side of an order: nearby orders, the ongoing order, the order detail and its push. */
public class OwnerOrderTest extends AppTest {

    @Test
    public void nearbyOrdersAreListedAndTakingOneOpensTheOngoingOrders() throws Exception {
        String first = order(login("顾客甲"), "10101");
        String second = order(login("顾客乙"), "10101");
        User owner = login("车主丙");
        OrderNearActivity activity = launch(OrderNearActivity.class);
        click(activity, R.id.rb02);
        RecyclerView near = find(((ViewFlipper) activity.findViewById(R.id.vf)).getChildAt(1), RecyclerView.class);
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
        String id = move(order(login("顾客丁"), "10101"), login("车主戊"), 2);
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
        String id = move(order(login("顾客己"), "10101"), login("车主庚"), 2);
        OrderInfoOwnerActivity activity = launch(OrderInfoOwnerActivity.class, opening(id));
        assertEquals("订单号：" + id, text(activity, R.id.order_id));
        assertEquals("顾客己", text(activity, R.id.order_user_name));
        assertEquals("开始试驾", text(activity, R.id.btn_order));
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
        String id = move(order(login("顾客辛"), "10101"), login("车主壬"), 2);
        OrderInfoOwnerActivity activity = launch(OrderInfoOwnerActivity.class, opening(id));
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

    private static void assertCalled(Activity activity, String mobile) {
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + mobile, call.getDataString());
    }
}
