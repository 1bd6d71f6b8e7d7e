/*
 * Drives the owner registration screens through Robolectric against the test server, then reads
 * back what the server stored. The car screen takes a car from the picker's result bundle, a
 * purchase date from its date dialog, a plate prefix from a spinner and a typed number. On submit
 * it must open the documents screen. The documents screen takes a name, an ID number and two
 * licence photos, and must then open the main screen. Each happy path is paired with a test that
 * leaves a required input empty and checks the warning toast.
 */
package com.calbedor.ec.testdrive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.calbedor.ec.testdrive.AppTest;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.User;
import com.rey.material.widget.Spinner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Owner registration: the car and its plate (OwnerRegActivity), then the documents (UploadDocActivity). */
public class OwnerRegTest extends AppTest {

    @Test
    public void registeredCarIsKeptAndTheDocumentsScreenOpens() throws Exception {
        // Logging in first gives the server a user whose id is later used to look up the stored
        // car record.
        User user = login("车主甲");
        OwnerRegActivity activity = launch(OwnerRegActivity.class);
        click(activity, R.id.layout_car);
        // Tapping the car row must start the car picker; its intent is reused below as the request
        // that the result answers.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PinnedCarActivity.class.getName(), picker.getComponent().getClassName());
        Bundle car = new Bundle();
        // The result bundle holds parallel arrays of ids and names, from brand down to spec; only
        // the last id, 20101, is expected as the stored spec.
        car.putSerializable("id", new String[]{"2", "201", "20101"});
        car.putSerializable("name", new String[]{"宝马3系", "2016款 320Li 时尚型"});
        // Result code 99 is passed rather than RESULT_OK, and the test still expects the car to be
        // taken.
        shadowOf(activity).receiveResult(picker, 99, new Intent().putExtra("result", car));
        click(activity, R.id.layout_date);
        DatePickerDialog date = (DatePickerDialog) ((DialogFragment) activity.getFragmentManager()
                .findFragmentByTag("datePicker")).getDialog();
        // Months here are zero-based, so 2015, 5, 8 is 8 June 2015, which is why the stored
        // buyTime below reads 2015-06-08.
        date.updateDate(2015, 5, 8);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main looper run what the OK button posted before the form is read.
        ShadowLooper.idleMainLooper();
        ((Spinner) activity.findViewById(R.id.spinner_label)).setSelection(1);
        ((EditText) activity.findViewById(R.id.edt_num)).setText("A12345");
        click(activity, R.id.btn_submit);
        assertEquals(UploadDocActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        JSONObject held = api("/carowner/update", "userId", user.getUserId()).getJSONObject("result");
        assertEquals("20101", held.getString("specId"));
        // The stored plate is the typed A12345 behind the prefix the test expects from spinner
        // position 1.
        assertEquals("冀A12345", held.getString("plateNumber"));
        assertEquals("2015-06-08", held.getString("buyTime"));
    }

    @Test
    public void missingCarGivesItsToast() {
        OwnerRegActivity activity = launch(OwnerRegActivity.class);
        ((EditText) activity.findViewById(R.id.edt_num)).setText("A12345");
        // No car was picked, so submit must stop at the toast even though a plate number is filled
        // in.
        click(activity, R.id.btn_submit);
        assertEquals(activity.getString(R.string.ownerreg_error_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void documentsAreUploadedAndMainScreenOpens() throws Exception {
        User user = login("车主乙");
        UploadDocActivity activity = launch(UploadDocActivity.class);
        ((EditText) activity.findViewById(R.id.edt_realname)).setText("王五");
        ((EditText) activity.findViewById(R.id.edt_idcard)).setText("110101199001011234");
        for (int side : new int[]{R.id.layout_drive, R.id.layout_move}) {
            click(activity, side);
            // Each side gets its own fresh 60 by 40 PNG file, and the activity is given only the
            // file's path.
            File photo = File.createTempFile("licence", ".png");
            ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
            // The result carries only a path, so the row clicked just before is the only thing
            // that differs between the two passes.
            activity.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        }
        click(activity, R.id.btn_finish);
        assertEquals(MainActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        JSONObject held = api("/user/get", "auth", user.getAuth()).getJSONObject("result");
        assertEquals("王五", held.getString("realName"));
        assertEquals("110101199001011234", held.getString("cardNumber"));
        JSONObject car = api("/carowner/update", "userId", user.getUserId()).getJSONObject("result");
        // Both photos must reach the server's car record, one under each licence field.
        assertTrue(car.has("licenceFront") && car.has("licenceBack"));
    }

    @Test
    public void missingPhotosGiveTheirToast() {
        UploadDocActivity activity = launch(UploadDocActivity.class);
        ((EditText) activity.findViewById(R.id.edt_realname)).setText("王五");
        ((EditText) activity.findViewById(R.id.edt_idcard)).setText("110101199001011234");
        // Name and ID number are filled but no photo was given, so finishing must give the data
        // error toast.
        click(activity, R.id.btn_finish);
        assertEquals(activity.getString(R.string.data_err), ShadowToast.getTextOfLatestToast());
    }
}
