/*
 * Checks that MessageActivity lists one message per order status change, newest first: after an
 * order is taken and then started, the started message is on top, and the taken message below it
 * is titled with the order id.
 */
package com.calbedor.ec.testdrive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.ec.testdrive.AppTest;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.User;

import org.junit.Test;

public class MessageTest extends AppTest {

    @Test
    public void showsAMessagePerOrderChangeNewestFirst() throws Exception {
        User owner = login("王车主");
        User customer = login("李客户");
        String orderId = move(order(customer, "10101"), owner, 2, 3);

        MessageActivity activity = launch(MessageActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.mListView);
        // Two status changes, to 2 and then 3, give exactly two rows.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("试驾已开始", ((TextView) list.getChildAt(0).findViewById(R.id.txt_content)).getText().toString());
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.txt_content)).getText().toString().contains("王车主已接单"));
        assertEquals("订单" + orderId, ((TextView) list.getChildAt(1).findViewById(R.id.txt_title)).getText().toString());
    }
}
