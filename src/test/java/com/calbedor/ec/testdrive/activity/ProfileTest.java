/*
 * Checks the new user's profile screen and the city picker it opens, with Robolectric against the
 * test server. The profile test picks a gender and takes a city from the picker's result. It then
 * expects submit to open the main screen and store name, sex and city id. The picker tests load
 * the letter-grouped city list, jump by the letter bar, and take a city either by tapping it or by
 * tapping the located city. They also check that taps before loading, a fix without a city name
 * and a fix arriving after the screen is destroyed cause no crash and leave the placeholder text.
 * One test sets the testdrive.location system property to feed the picker such a fix.
 */
package com.calbedor.ec.testdrive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.base.view.pinnedlistview.BladeView;
import com.calbedor.ec.testdrive.AppTest;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The profile a new user fills in, and its city picker. */
public class ProfileTest extends AppTest {

    @Test
    public void profileIsSavedAndMainOpens() throws Exception {
        // A logged-in user is needed so the saved profile can be read back by its auth token.
        User user = login(null);
        BasicInfoActivity activity = launch(BasicInfoActivity.class);
        ((EditText) activity.findViewById(R.id.edt_nick)).setText("小李");
        // rb_wm is the option the test expects to be stored as sex 1.
        click(activity, R.id.rb_wm);
        click(activity, R.id.layout_area);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PinnedLocationActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result carries the city name for display and its id for the server; the
        // name must show in edt_area at once.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("city", "上海").putExtra("id", "310100"));
        assertEquals("上海", ((TextView) activity.findViewById(R.id.edt_area)).getText().toString());
        click(activity, R.id.btn_submit);
        assertEquals(MainActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        JSONObject saved = api("/user/get", "auth", user.getAuth()).getJSONObject("result");
        assertEquals("小李", saved.getString("name"));
        assertEquals(1, saved.getInt("sex"));
        assertEquals("310100", saved.getString("cityId"));
    }

    @Test
    public void emptyNicknameGivesItsToast() throws Exception {
        login(null);
        BasicInfoActivity activity = launch(BasicInfoActivity.class);
        click(activity, R.id.btn_submit);
        assertEquals(activity.getString(R.string.basicinfo_nick_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cityPickerGroupsCitiesByLetterAndReturnsThePick() throws Exception {
        PinnedLocationActivity activity = launch(PinnedLocationActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.mListView);
        // The list is filled asynchronously, so the test waits for its first row before reading
        // it.
        waitUntil(() -> list.getChildCount() > 0);
        // Each row is a letter group, and the first must be A.
        assertEquals("A", ((TextView) list.getChildAt(0).findViewById(R.id.group_title)).getText().toString());
        BladeView letters = (BladeView) activity.findViewById(R.id.mLetterListView);
        // Assuming 26 equal slots, 2.5/26 of the height is the middle of the third slot. For a 520
        // pixel bar that gives y = 50, inside C's slot between 40 and 60.
        float c = letters.getHeight() * 2.5f / 26; // the third letter
        letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, c, 0));
        // After the jump the C group must be the first visible row, at adapter position 2, behind
        // A and B.
        waitUntil(() -> list.getFirstVisiblePosition() == 2);
        assertEquals("C", ((TextView) list.getChildAt(0).findViewById(R.id.group_title)).getText().toString());
        ViewGroup cities = (ViewGroup) list.getChildAt(0).findViewById(R.id.layout_citys);
        assertEquals("成都", ((TextView) cities.getChildAt(0)).getText().toString());
        // Tapping a city must set RESULT_OK with the city's name and id and close the picker.
        cities.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("成都", shadowOf(activity).getResultIntent().getStringExtra("city"));
        assertEquals("510100", shadowOf(activity).getResultIntent().getStringExtra("id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locatedCityIsShownAndReturnedWhenTapped() throws Exception {
        PinnedLocationActivity activity = launch(PinnedLocationActivity.class);
        waitForText((TextView) activity.findViewById(R.id.city_location), "北京");
        click(activity, R.id.layout_location);
        assertEquals("北京", shadowOf(activity).getResultIntent().getStringExtra("city"));
        assertEquals("110100", shadowOf(activity).getResultIntent().getStringExtra("id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapsBeforeTheCitiesHaveLoadedAreTakenWithoutACrash() throws Exception {
        // The activity is only created, not launched through the helper, so the taps below land
        // before the city list exists. The test passes if they throw nothing and locating still
        // finishes.
        PinnedLocationActivity activity = Robolectric.buildActivity(PinnedLocationActivity.class).create().get();
        activity.findViewById(R.id.image_location).performClick();
        activity.findViewById(R.id.mLetterListView).dispatchTouchEvent(
                MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 0, 0));
        waitForText((TextView) activity.findViewById(R.id.city_location), "北京");
    }

    @Test
    public void aFixWithoutACityShowsNoCity() throws Exception {
        // The old value is kept so the finally block can put it back for later tests.
        String location = System.getProperty("testdrive.location");
        // The first comma-separated field, where a city name would go, is left empty.
        System.setProperty("testdrive.location", ",39.915,116.404");
        try {
            PinnedLocationActivity activity = launch(PinnedLocationActivity.class);
            ListView list = (ListView) activity.findViewById(R.id.mListView);
            waitUntil(() -> list.getChildCount() > 0);
            // Once the list is built, the location text must still be the placeholder, since a fix
            // without a city gives nothing to show.
            assertEquals("正在定位...", text(activity, R.id.city_location));
        } finally {
            System.setProperty("testdrive.location", location);
        }
    }

    @Test
    public void aFixArrivingAfterThePickerIsLeftIsNotTaken() throws Exception {
        ActivityController<PinnedLocationActivity> controller = Robolectric.buildActivity(PinnedLocationActivity.class).create();
        ListView list = (ListView) controller.get().findViewById(R.id.mListView);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs one main-looper task at a time, sleeping 25 ms while idle, until the list has an
        // adapter. The 400-pass limit bounds the sleeping to about 10 s.
        for (int i = 0; i < 400 && list.getAdapter() == null; i++) { // runs no further than the list build, which starts the locating
            if (looper.isIdle()) {
                Thread.sleep(25);
            } else {
                looper.runOneTask();
            }
        }
        // Destroying before the fix is handled, then idling, lets any fix that arrives after the
        // screen was left run; the placeholder must survive it.
        controller.destroy();
        looper.idle();
        assertEquals("正在定位...", text(controller.get(), R.id.city_location));
    }
}
