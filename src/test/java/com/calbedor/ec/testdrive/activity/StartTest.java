/*
 * Checks the launcher's routes. On first run it hands off to a three-page guide whose last page
 * leads to login; otherwise a splash chooses between login and main. afterSplash launches the
 * launcher, advances the main looper past the splash and returns the intent it started. A saved
 * login the server still knows leads to main and a fresh in-memory user. An unknown login or an
 * unreachable server leads to login.
 */
package com.calbedor.ec.testdrive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;

import com.calbedor.ec.testdrive.AppTest;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.data.Preferences;
import com.calbedor.ec.testdrive.model.User;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testdrive.server.StandInServer;

/** The launcher: first-run guide pages, then the splash with or without a saved login. */
public class StartTest extends AppTest {

    @Test
    public void firstRunShowsTheGuideWhoseJumpGoesToLogin() throws Exception {
        Preferences preferences = Preferences.getInstance(RuntimeEnvironment.getApplication());
        // Forcing the first-run flag sends the launcher to the guide, and the jump button must
        // clear it.
        preferences.setFirstRunning(true);
        GuiderActivity guider = launch(GuiderActivity.class);
        assertEquals(FirstGuideActivity.class.getName(), waitForStarted(guider).getComponent().getClassName());
        assertTrue(guider.isFinishing());

        FirstGuideActivity guide = launch(FirstGuideActivity.class);
        // The pager is the first child of the sgb layout.
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(R.id.sgb)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        // Page 2 is the last of three; idling the looper lets its view be laid out.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The newest child is taken as the last page's view, and its Button is the jump.
        find(pager.getChildAt(pager.getChildCount() - 1), Button.class).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStarted(guide).getComponent().getClassName());
        assertFalse(preferences.getFirstRunning());
    }

    @Test
    public void splashWithoutSavedLoginGoesToLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void splashWithSavedLoginLogsInAgainAndOpensMain() throws Exception {
        User user = login("王五");
        // Clearing the in-memory user leaves only the saved login for the splash to log in with
        // again.
        Constants.user = null;
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
        assertEquals(user.getUserId(), Constants.user.getUserId());
    }

    @Test
    public void splashWithUnknownSavedLoginGoesToLogin() throws Exception {
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setAutoLogin("gone");
        assertEquals(LoginActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void splashWithSavedLoginGoesToLoginWhenTheServerCannotBeReached() throws Exception {
        login("赵六");
        // The server is stopped so the splash's login request fails. It is restarted on the
        // configured port in the finally block so later tests still have it.
        StandInServer.stop();
        try {
            assertEquals(LoginActivity.class.getName(), afterSplash().getComponent().getClassName());
        } finally {
            StandInServer.start(Integer.getInteger("testdrive.port"));
        }
    }

    /** Launches the launcher, lets the splash animation run out and returns the screen it opens. */
    private static Intent afterSplash() throws Exception {
        GuiderActivity guider = launch(GuiderActivity.class);
        // Two seconds of looper time let the splash's delayed step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return waitForStarted(guider);
    }
}
