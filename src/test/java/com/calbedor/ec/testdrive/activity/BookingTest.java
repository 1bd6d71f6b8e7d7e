/*
 * Runs the booking screen end to end against the test backend and checks the order it stores; it
 * also tests the car picker's three levels and the address search on their own. Pickers started
 * from the booking screen are not run. Their results are injected with receiveResult, using a
 * place taken from the backend's address search and a hand-built car bundle.
 */
package com.calbedor.ec.testdrive.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.ec.testdrive.AppTest;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.activity.activelocation.ActiveAddActivity;
import com.calbedor.ec.testdrive.model.ActiveAddress;
import com.calbedor.ec.testdrive.model.OrderOwner;
import com.calbedor.ec.testdrive.model.User;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking a test drive: the form, the car picker and the address picker. */
public class BookingTest extends AppTest {

    @Test
    public void filledBookingShowsItsPriceAndPlacesTheOrder() throws Exception {
        User user = login("王先生");
        CustomerOrderActivity activity = launch(CustomerOrderActivity.class);
        click(activity, R.id.layout_time);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so month 4 here is stored as May: 2030-05-01.
        date.updateDate(2030, 4, 1);
        // Confirming the date opens the time dialog, which is why the latest dialog is read again
        // right after.
        pressOk(date);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 30);
        pressOk(time);
        click(activity, R.id.layout_address);
        ActiveAddress place = new Gson().fromJson(api("/user/getaddress", "address", "王府", "region", "北京")
                .getJSONArray("result").getJSONObject(0).toString(), ActiveAddress.class);
        Bundle address = new Bundle();
        address.putSerializable("data", place);
        // The address picker's request is answered with the first place the backend finds for 王府
        // in 北京; the order later stores its name, 王府井.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", address));
        click(activity, R.id.layout_car);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The car picker is opened with status true, the same extra the picker tests below launch
        // it with.
        assertTrue(picker.getBooleanExtra("status", false));
        Bundle car = new Bundle();
        // The ids run brand, series, spec; the names hold only the series and the full spec. 99 is
        // the result code the picker itself returns.
        car.putSerializable("id", new String[]{"1", "101", "10101"});
        car.putSerializable("name", new String[]{"奥迪A4L", "奥迪A4L 2016款 35 TFSI 自动标准型"});
        shadowOf(activity).receiveResult(picker, 99, new Intent().putExtra("result", car));
        click(activity, R.id.layout_long);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_duration_45).performClick();
        // Choosing 45 minutes must produce a price of 90; the view may update later, hence the
        // wait.
        waitForText((TextView) activity.findViewById(R.id.txt_price), "90");
        assertEquals("2", ((TextView) activity.findViewById(R.id.dicount_num)).getText().toString());

        click(activity, R.id.btn_order);
        Intent status = waitForStarted(activity);
        assertEquals(CustomerStatusActivity.class.getName(), status.getComponent().getClassName());
        // The status screen receives the new order under "data" inside a Bundle named "data"; its
        // id is then looked up on the backend.
        OrderOwner order = (OrderOwner) status.getBundleExtra("data").getSerializable("data");
        JSONObject stored = api("/order/get", "orderId", order.getOrderId()).getJSONObject("result");
        assertEquals(user.getUserId(), stored.getString("userId"));
        assertEquals("2030-05-01 14:30", stored.getString("expectStartTime"));
        assertEquals("王府井", stored.getString("address"));
        assertEquals(45, stored.getInt("expectDriveTime"));
        assertEquals(90, stored.getInt("price"));
    }

    @Test
    public void bookingWithoutATimeGivesItsToast() throws Exception {
        login("王先生");
        CustomerOrderActivity activity = launch(CustomerOrderActivity.class);
        click(activity, R.id.btn_order);
        // No date was picked, so ordering stops at once with the same missing-field toast the
        // region form uses.
        assertEquals(activity.getString(R.string.ownerreg_error_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void carPickerGoesFromBrandsToSeriesToSpecsAndReturnsTheCar() throws Exception {
        PinnedCarActivity activity = launch(PinnedCarActivity.class, new Intent().putExtra("status", true));
        final ListView brands = (ListView) activity.findViewById(R.id.mListView);
        waitUntil(() -> brands.getAdapter() != null);
        // Six brands: rows 0 and 1 start the letters A and B, while row 2 hides its title because
        // it shares B with row 1.
        assertEquals(6, brands.getAdapter().getCount());
        assertEquals("A", groupTitle(row(brands, 0)));
        assertEquals("B", groupTitle(row(brands, 1)));
        assertNull(groupTitle(row(brands, 2)));
        // Brand rows are clicked directly, while series and spec rows go through the list's item
        // click, matching how each level reacts.
        row(brands, 0).performClick();
        final ListView series = (ListView) activity.findViewById(R.id.navdrawer);
        waitUntil(() -> series.getAdapter() != null);
        assertEquals(2, series.getAdapter().getCount());
        series.performItemClick(row(series, 0), 0, 0);
        final ListView specs = (ListView) activity.findViewById(R.id.navdrawer_second);
        waitUntil(() -> specs.getAdapter() != null);
        assertEquals(2, specs.getAdapter().getCount());
        // Picking spec 1 of series 0 of brand 0 ends the picker with code 99 and ids 1, 101,
        // 10102.
        specs.performItemClick(row(specs, 1), 1, 1);

        assertTrue(activity.isFinishing());
        assertEquals(99, shadowOf(activity).getResultCode());
        Bundle result = shadowOf(activity).getResultIntent().getBundleExtra("result");
        assertArrayEquals(new String[]{"1", "101", "10102"}, (String[]) result.getSerializable("id"));
        assertArrayEquals(new String[]{"奥迪A4L", "奥迪A4L 2016款 45 TFSI quattro 运动型"},
                (String[]) result.getSerializable("name"));
    }

    @Test
    public void anotherBrandAfterTheSpecsWereClosedShowsItsSeries() throws Exception {
        PinnedCarActivity activity = launch(PinnedCarActivity.class, new Intent().putExtra("status", true));
        final ListView brands = (ListView) activity.findViewById(R.id.mListView);
        waitUntil(() -> brands.getAdapter() != null);
        row(brands, 0).performClick();
        final ListView series = (ListView) activity.findViewById(R.id.navdrawer);
        waitUntil(() -> series.getAdapter() != null);
        series.performItemClick(row(series, 0), 0, 0);
        // The spec level must be showing before it is closed, or the visibility checks below would
        // pass trivially.
        waitUntil(() -> activity.findViewById(R.id.layout_second).getVisibility() == View.VISIBLE);
        click(activity, R.id.drawer_close);

        // After closing, a new brand must reload the series list with its single series and put
        // the picker back on the first level.
        row(brands, 2).performClick();
        waitUntil(() -> series.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_first).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_second).getVisibility());
    }

    @Test
    public void addressSearchInTheLocatedCityReturnsThePickedPlace() throws Exception {
        ActiveAddActivity activity = launch(ActiveAddActivity.class);
        ((EditText) activity.findViewById(R.id.edt_address)).setText("站");
        final ListView list = (ListView) activity.findViewById(R.id.mListView);
        // Typing the search text starts a search in the located city; the adapter appears once the
        // results come back.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        row(list, 1).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ActiveAddress picked = (ActiveAddress) shadowOf(activity).getResultIntent().getBundleExtra("data")
                .getSerializable("data");
        assertEquals("北京南站", picked.getName());
        assertEquals("131", picked.getCityid());
        // Latitude is kept as a string, so it is compared exactly as written.
        assertEquals("39.8652", picked.getLocation().getLat());
    }

    private static void pressOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's posted work run, such as the next dialog opening.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The letter a brand row shows above it, null when it is not the first of its letter. */
    private static String groupTitle(View row) {
        TextView title = (TextView) row.findViewById(R.id.group_title);
        return title.getVisibility() == View.VISIBLE ? title.getText().toString() : null;
    }
}
