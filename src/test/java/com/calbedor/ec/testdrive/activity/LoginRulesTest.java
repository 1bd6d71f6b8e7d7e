/*
 * Checks the login screen's rules against the server. A known user with the issued SMS code
 * reaches MainActivity and becomes Constants.user, and a wrong code starts nothing and sets no
 * user. The send-code button disables itself for a countdown driven by the main looper's simulated
 * clock and comes back when the countdown ends or the send fails. loginScreen launches
 * LoginActivity and types the mobile and code in before each test clicks.
 */
package com.calbedor.ec.testdrive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.calbedor.ec.testdrive.AppTest;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.User;

import java.time.Duration;

import org.junit.Test;

import testdrive.server.StandInServer;

/** Logging in as a known user, a wrong code, and the SMS button's countdown and give-back. */
public class LoginRulesTest extends AppTest {

    @Test
    public void knownUserLogsInToMain() throws Exception {
        User known = login("赵六");
        // Clearing Constants.user lets the later name check prove that the login screen set it.
        Constants.user = null;
        api("/user/sendcode", "mobile", known.getMobile());
        // StandInServer.lastCode reads the code just issued for this mobile.
        LoginActivity activity = loginScreen(known.getMobile(), StandInServer.lastCode(known.getMobile()));
        click(activity, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        assertEquals("赵六", Constants.user.getName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        String mobile = newMobile();
        api("/user/sendcode", "mobile", mobile);
        // The wrong code is a six-digit string that always differs from the issued one, whichever
        // it is.
        String wrong = StandInServer.lastCode(mobile).equals("000000") ? "111111" : "000000";
        LoginActivity activity = loginScreen(mobile, wrong);
        click(activity, R.id.btn_login);
        for (int i = 0; i < 40; i++) { // the stand-in's refusal changes nothing on the screen
            // Forty rounds of idling and 25 ms sleeps give the answer about one second to arrive
            // and be handled on the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(Constants.user);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sentCodeCountsDownOnTheButtonThenGivesItBack() {
        LoginActivity activity = loginScreen(newMobile(), "");
        Button send = (Button) activity.findViewById(R.id.txt_time);
        click(activity, R.id.txt_time);
        // The button is disabled and reads 60 at once, before any time passes.
        assertFalse(send.isEnabled());
        assertEquals("60秒", send.getText().toString());
        // idleFor advances the main looper's clock, so 10 simulated seconds take the label from 60
        // to 50 without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("50秒", send.getText().toString());
        assertFalse(send.isEnabled());
        // 51 more seconds make 61 in all, past the 60-second countdown, so the button is enabled
        // again with its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());
    }

    @Test
    public void failedSendGivesTheButtonBack() throws Exception {
        // With the mobile set to 123 the send fails; the button, disabled at once, must come back
        // enabled with its original label.
        LoginActivity activity = loginScreen("123", "");
        Button send = (Button) activity.findViewById(R.id.txt_time);
        send.performClick();
        assertFalse(send.isEnabled());
        waitUntil(send::isEnabled);
        assertEquals("获取验证码", send.getText().toString());
    }

    private static LoginActivity loginScreen(String mobile, String code) {
        LoginActivity activity = launch(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.edt_phone)).setText(mobile);
        ((EditText) activity.findViewById(R.id.edt_code)).setText(code);
        return activity;
    }
}
