/*
 * Checks the settings screen's rows and the screens they open, with Robolectric against the test
 * server. Each row is clicked and the started intent's target or extras are checked. Log-out goes
 * through a confirm dialog and must clear both the saved auto-login and the in-memory user.
 * Feedback must be sent and close its screen, and empty feedback must give a toast. The about
 * screen's text, gathered by shown, must contain the app version.
 */
package com.calbedor.ec.testdrive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.ec.testdrive.AppTest;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.data.Preferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, with the feedback and about screens it opens. */
public class SettingsTest extends AppTest {

    @Test
    public void rowsOpenTheirScreensAndLogOutClearsTheLogin() throws Exception {
        login("设置");
        SettingActivity activity = launch(SettingActivity.class);
        click(activity, R.id.layout_agree);
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement opens as a web page whose url ends in agreement.htm; the intent is then
        // launched to check the title it gives.
        assertTrue(agreement.getStringExtra("url").endsWith("agreement.htm"));
        WebviewActivity page = launch(WebviewActivity.class, agreement);
        assertEquals("试驾协议", ((TextView) page.findViewById(R.id.topBar_title)).getText().toString());
        click(activity, R.id.layout_cs);
        // Customer service starts a screen that takes its title from the name extra.
        assertEquals("联系客服", shadowOf(activity).getNextStartedActivity().getStringExtra("name"));
        click(activity, R.id.layout_back);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.layout_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity, R.id.layout_exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Log-out only happens after the dialog's confirm button is pressed.
        dialog.findViewById(R.id.confirm_ok).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // An empty auto-login value is what a cleared login leaves.
        assertEquals("", Preferences.getInstance(RuntimeEnvironment.getApplication()).getAutoLogin());
        assertNull(Constants.user);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        login("反馈");
        FeedbackActivity activity = launch(FeedbackActivity.class);
        ((EditText) activity.findViewById(R.id.edt_content)).setText("车主很准时");
        click(activity, R.id.btn_submit);
        // The test waits for the screen to close before reading the toast shown at that point.
        waitUntil(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackGivesItsToast() throws Exception {
        login("反馈");
        FeedbackActivity activity = launch(FeedbackActivity.class);
        click(activity, R.id.btn_submit);
        assertEquals("时光机无法将空的意见传递给程序猿哥哥", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheAppVersion() {
        AboutActivity activity = launch(AboutActivity.class);
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.topBar_title)).getText().toString());
        // The version may be in any text view on the screen, so the whole tree is searched.
        assertTrue(shown(activity.getWindow().getDecorView()).contains("版本 " + Constants.version));
    }

    /** All the text the view tree shows. */
    private static String shown(android.view.View view) {
        // Subclasses of TextView, such as buttons, are taken here too, and their own text ends
        // that branch.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        // Children are visited depth first in layout order, each text on its own line; views of
        // other kinds add nothing.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(shown(group.getChildAt(i)));
            }
        }
        return text.toString();
    }
}
