/*
 * Covers the first login of a new mobile number. The SMS code is requested, read back from
 * StandInServer once issued and typed in, and the login must start BasicInfoActivity with
 * Constants.user holding that mobile; an empty code instead gives its toast.
 */
package com.calbedor.ec.testdrive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.calbedor.ec.testdrive.AppTest;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import testdrive.server.StandInServer;

public class LoginTest extends AppTest {

    @Test
    public void newUserLogsInWithTheSmsCodeAndGoesToTheProfile() throws Exception {
        final LoginActivity activity = launch(LoginActivity.class);
        String mobile = newMobile();
        ((EditText) activity.findViewById(R.id.edt_phone)).setText(mobile);
        click(activity, R.id.txt_time);
        Button send = (Button) activity.findViewById(R.id.txt_time);
        assertFalse(send.isEnabled());
        // The code is issued asynchronously, so the test waits until the server has one for this
        // mobile before typing it.
        waitUntil(() -> StandInServer.lastCode(mobile) != null);
        ((EditText) activity.findViewById(R.id.edt_code)).setText(StandInServer.lastCode(mobile));
        click(activity, R.id.btn_login);
        Intent next = waitForStarted(activity);
        assertEquals(BasicInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mobile, Constants.user.getMobile());
    }

    @Test
    public void emptyCodeGivesItsToast() {
        LoginActivity activity = launch(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.edt_phone)).setText(newMobile());
        // No code is typed, so login stops at the empty-code toast.
        click(activity, R.id.btn_login);
        assertEquals(activity.getString(R.string.login_null_code), ShadowToast.getTextOfLatestToast());
    }
}
