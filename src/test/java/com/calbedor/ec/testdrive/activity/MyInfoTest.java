/*
 * Drives the My info screen and the screens it opens. It checks the shown name, masked phone and
 * real-name state, runs a gallery avatar through picking, cropping and upload in
 * BasicInfoActivity, and submits a real-name check. Results between screens are passed by hand:
 * each started intent is read from the shadow activity and fed to the next launch, and each result
 * intent is handed back with receiveResult. realNameScreen opens the real-name screen from My info
 * in the same way.
 */
package com.calbedor.ec.testdrive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.android.base.view.image.CropImageActivity;
import com.calbedor.ec.testdrive.AppTest;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.User;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My info: what it shows, a new avatar and name edited from it, and the real-name check it opens. */
public class MyInfoTest extends AppTest {

    @Test
    public void showsNameMaskedPhoneAndRealNameState() throws Exception {
        User user = login("孙八");
        MyInfoActivity activity = launch(MyInfoActivity.class);
        assertEquals("孙八", text(activity, R.id.txt_name));
        // The mask keeps 139 and the last four digits from index 7, so an 11-digit number such as
        // 13912345678 shows as 139****5678; the expected text hard-codes 139 as the prefix.
        assertEquals("139****" + user.getMobile().substring(7), text(activity, R.id.txt_phone));
        // A freshly logged-in user has not passed the real-name check, so the failure text is
        // expected.
        assertEquals(activity.getString(R.string.myinfo_realname_fail), text(activity, R.id.txt_realname));
    }

    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndShownBackInMyInfo() throws Exception {
        login("周七");
        MyInfoActivity info = launch(MyInfoActivity.class);
        click(info, R.id.layout_header);
        // The header row starts BasicInfoActivity; this intent is kept so its result can be passed
        // back to My info later.
        Intent edit = shadowOf(info).getNextStartedActivity();
        BasicInfoActivity basic = launch(BasicInfoActivity.class, edit);
        click(basic, R.id.img_header);
        // Choosing the gallery in the avatar dialog starts an ACTION_PICK intent for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.avatar_gallery).performClick();
        Intent gallery = shadowOf(basic).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A real 640×480 PNG is written to the cache directory, so the cropper has a file to
        // decode.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file Uri is returned as the pick, and the screen then starts the cropper with that
        // file's path in the path extra.
        shadowOf(basic).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(basic).getNextStartedActivity();
        assertEquals(picture.getPath(), crop.getStringExtra("path"));
        CropImageActivity cropper = launch(CropImageActivity.class, crop);
        click(cropper, R.id.crop_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(cropper).getResultIntent().getStringExtra("path"));
        // The 640×480 source comes back as a 300×300 image at the returned path.
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
        // The crop result goes back to the basic info screen, which then holds the cropped file
        // for the submit.
        shadowOf(basic).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        ((EditText) basic.findViewById(R.id.edt_nick)).setText("周八");
        click(basic, R.id.btn_submit);
        // The screen finishes after submitting; its result is then passed to My info, which must
        // show the new name.
        waitUntil(basic::isFinishing);
        shadowOf(info).receiveResult(edit, shadowOf(basic).getResultCode(), shadowOf(basic).getResultIntent());
        waitForText((TextView) info.findViewById(R.id.txt_name), "周八");
        // The stored head portrait must be an http URL ending in files/<digits>_crop_<digits>.jpg.
        assertTrue(Constants.user.getHeadPortrait().matches("http://.*/files/\\d+_crop_\\d+\\.jpg"));
    }

    @Test
    public void galleryPickWhoseImageIsGoneOpensNoCropper() throws Exception {
        login("周九");
        BasicInfoActivity basic = launch(BasicInfoActivity.class);
        click(basic, R.id.img_header);
        ShadowDialog.getLatestDialog().findViewById(R.id.avatar_gallery).performClick();
        Intent gallery = shadowOf(basic).getNextStartedActivity();
        // This content Uri's media query returns no rows, so the screen gets no file path, and no
        // cropper may start.
        Uri picked = Uri.parse("content://media/external/images/media/404");
        RoboCursor none = new RoboCursor();
        none.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        // Zero result rows, with only the DATA column named.
        none.setResults(new Object[0][]);
        shadowOf(basic.getContentResolver()).setCursor(picked, none);
        shadowOf(basic).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertNull(shadowOf(basic).getNextStartedActivity());
    }

    @Test
    public void realNameIsSentForReview() throws Exception {
        User user = login("钱九");
        RealNameActivity activity = realNameScreen("钱九", "110101199001011234");
        click(activity, R.id.btn_enter);
        // The screen finishes after submitting, and the reads that follow check what was saved.
        waitUntil(activity::isFinishing);
        JSONObject saved = api("/user/get", "auth", user.getAuth()).getJSONObject("result");
        assertEquals("钱九", saved.getString("realName"));
        assertEquals("110101199001011234", saved.getString("cardNumber"));
        // authStatus 2 both on the server and in Constants.user shows that the local user was
        // updated too.
        assertEquals(2, saved.getInt("authStatus"));
        assertEquals(2, Constants.user.getAuthStatus());
    }

    @Test
    public void emptyIdNumberGivesItsToast() throws Exception {
        login("李十");
        RealNameActivity activity = realNameScreen("李十", "");
        click(activity, R.id.btn_enter);
        // An empty ID number stops at its toast.
        assertEquals(activity.getString(R.string.realname_cardid), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the real-name check from My info, as the user does, and fills it in. */
    private static RealNameActivity realNameScreen(String name, String idNumber) {
        // Starting from My info rather than launching RealNameActivity directly gives it the
        // intent that My info builds.
        MyInfoActivity info = launch(MyInfoActivity.class);
        click(info, R.id.layout_realname);
        RealNameActivity activity = launch(RealNameActivity.class, shadowOf(info).getNextStartedActivity());
        ((EditText) activity.findViewById(R.id.edt_realname)).setText(name);
        ((EditText) activity.findViewById(R.id.edt_cardid)).setText(idNumber);
        return activity;
    }
}
