/*
 * Drives the owner's region screens against the test backend. Regions are created with direct API
 * calls, and each UI action is checked by re-reading the region list from the server. Covers the
 * switch in a fresh row and in a recycled one, delete from the long-press dialog, and the add form
 * with its pickers and empty check.
 */
package com.calbedor.ec.testdrive.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.calbedor.ec.testdrive.AppTest;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.activity.activelocation.ActiveAddActivity;
import com.calbedor.ec.testdrive.activity.activelocation.ActiveEdtActivity;
import com.calbedor.ec.testdrive.activity.activelocation.ActivesActivity;
import com.calbedor.ec.testdrive.model.ActiveAddress;
import com.calbedor.ec.testdrive.model.User;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An owner's active regions: the list with its switches, delete, and adding one. */
public class ActiveRegionTest extends AppTest {

    @Test
    public void listsTheRegionsAndASwitchTurnsOneOff() throws Exception {
        ListView list = regionsScreen(login("车主"));
        assertEquals("国贸", text(list.getChildAt(0), R.id.txt_address));
        assertEquals("08:00-18:00", text(list.getChildAt(0), R.id.txt_time));
        assertEquals("三里屯", text(list.getChildAt(1), R.id.txt_address));
        list.getChildAt(1).findViewById(R.id.switchButton).performClick();
        // The switch change is saved asynchronously, so the test polls until region 1 reads status
        // 1; region 0 must stay 0, showing that only the tapped row changed.
        waitUntil(() -> regions().getJSONObject(1).getInt("status") == 1);
        assertEquals(0, regions().getJSONObject(0).getInt("status"));
    }

    @Test
    public void aRecycledRowLeavesTheRegionItShowedBefore() throws Exception {
        ListView list = regionsScreen(login("车主"));
        list.getChildAt(1).findViewById(R.id.switchButton).performClick();
        waitUntil(() -> regions().getJSONObject(1).getInt("status") == 1);
        // Passing row 1's view as convertView for position 0 mimics a scroll; the adapter must
        // rebind the switch so its click targets region 0, not the region the view showed before.
        View recycled = list.getAdapter().getView(0, list.getChildAt(1), list); // scrolled: the second row's view shows the first
        recycled.findViewById(R.id.switchButton).performClick();
        waitUntil(() -> regions().getJSONObject(0).getInt("status") == 1);
        // Region 1 keeps the 1 set earlier, so the recycled view did not touch it again.
        assertEquals(1, regions().getJSONObject(1).getInt("status"));
    }

    @Test
    public void deleteRemovesTheRegion() throws Exception {
        ListView list = regionsScreen(login("车主"));
        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call_delete).performClick();
        // The adapter count dropping to 1 marks the delete reply; the server must then hold only
        // the second region.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        JSONArray left = regions();
        assertEquals(1, left.length());
        assertEquals("三里屯", left.getJSONObject(0).getString("address"));
    }

    @Test
    public void addsARegionWithItsAddressAndTimes() throws Exception {
        login("车主");
        ActiveEdtActivity activity = launch(ActiveEdtActivity.class);
        // Tapping the address field starts the address picker; its answer is fed back below with
        // receiveResult instead of running that screen.
        click(activity, R.id.edt_address);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActiveAddActivity.class.getName(), picker.getComponent().getClassName());
        Bundle picked = new Bundle();
        picked.putSerializable("data", new Gson().fromJson(api("/user/getaddress", "address", "王府井")
                .getJSONArray("result").getJSONObject(0).toString(), ActiveAddress.class));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        // Hours 9 and 17 must be saved zero-padded, as 09:00 and 17:00.
        pickTime(activity, R.id.txt_time_left, 9);
        pickTime(activity, R.id.txt_time_right, 17);
        click(activity, R.id.btn_finish);
        // Finishing the form marks the save; a fresh owner has no other region, so the new one
        // sits at index 0.
        waitUntil(activity::isFinishing);
        JSONArray regions = regions();
        assertEquals("王府井", regions.getJSONObject(0).getString("address"));
        assertEquals("09:00", regions.getJSONObject(0).getString("startTime"));
        assertEquals("17:00", regions.getJSONObject(0).getString("endTime"));
    }

    @Test
    public void finishWithoutAnAddressGivesItsToast() throws Exception {
        login("车主");
        ActiveEdtActivity activity = launch(ActiveEdtActivity.class);
        click(activity, R.id.btn_finish);
        // The toast is read right after the click with no waiting, so it must appear synchronously
        // on the click.
        assertEquals(activity.getString(R.string.ownerreg_error_tip), ShadowToast.getTextOfLatestToast());
    }

    /** The owner's two regions set up on the stand-in, shown by ActivesActivity. */
    private static ListView regionsScreen(User owner) throws Exception {
        // Both regions share the 08:00-18:00 window, and the row assertions expect them in the
        // order added.
        for (String address : new String[]{"国贸", "三里屯"}) {
            api("/activeRegion/add", "auth", owner.getAuth(), "Address", address, "SimpleAddress", "北京", "CityId", "131",
                    "Longitude", "116.46", "Latitude", "39.91", "StartTime", "08:00", "EndTime", "18:00");
        }
        ListView list = (ListView) launch(ActivesActivity.class).findViewById(R.id.mListView);
        // Counting laid-out children rather than adapter items waits until both rows are actually
        // in the list, so getChildAt works.
        waitUntil(() -> list.getChildCount() == 2);
        return list;
    }

    private static JSONArray regions() throws Exception {
        // Reads the regions of whoever login() stored last in Constants.user.
        return api("/activeRegion/getList", "auth", Constants.user.getAuth()).getJSONArray("result");
    }

    private static void pickTime(Activity activity, int id, int hour) {
        click(activity, id);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
