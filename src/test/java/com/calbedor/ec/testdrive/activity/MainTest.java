/*
 * Checks MainActivity in both roles. As a customer it loads a summary, stores the current location
 * in Constants.loc and opens the order and info screens. After the switch button, owner mode is
 * saved in Preferences, the owner block appears with its own summary, and the nearby-orders entry
 * opens OrderNearActivity.
 */
package com.calbedor.ec.testdrive.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.calbedor.ec.testdrive.AppTest;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.data.Preferences;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The main screen: its entries, the customer/owner switch and the location it keeps. */
public class MainTest extends AppTest {

    @Test
    public void customerEntriesOpenTheirScreensAndTheLocationIsKept() throws Exception {
        login("吴一");
        // Clearing the shared location array first lets the array check below prove that the main
        // screen filled it in.
        Arrays.fill(Constants.loc, null);
        MainActivity activity = launch(MainActivity.class);
        // The summary comes from a server answer, so the test waits for it before checking the
        // location and entries.
        waitForText((TextView) activity.findViewById(R.id.txt_summary), "暂无订单");
        assertArrayEquals(new String[]{"北京", "116.404", "39.915"}, Constants.loc);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_owner).getVisibility());
        click(activity, R.id.main_customer_order);
        assertEquals(CustomerOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.main_my_info);
        assertEquals(MyInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchToOwnerShowsTheOwnerEntries() throws Exception {
        login("郑二");
        MainActivity activity = launch(MainActivity.class);
        click(activity, R.id.main_switch);
        // The switch is persisted: Preferences reports owner mode as current right after the
        // click.
        assertTrue(Preferences.getInstance(RuntimeEnvironment.getApplication()).getCurrentOwner());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_owner).getVisibility());
        assertEquals("切换到客户", ((TextView) activity.findViewById(R.id.main_switch)).getText().toString());
        // The owner summary is loaded again after the switch, so the test waits for its text.
        waitForText((TextView) activity.findViewById(R.id.txt_summary), "待处理订单: 0");
        click(activity, R.id.main_order_near);
        assertEquals(OrderNearActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
