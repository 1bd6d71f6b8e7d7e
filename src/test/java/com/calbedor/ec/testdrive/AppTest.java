package com.calbedor.ec.testdrive;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.ec.testdrive.data.Preferences;
import com.calbedor.ec.testdrive.model.OrderOwner;
import com.calbedor.ec.testdrive.model.User;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import testdrive.server.StandInServer;

/**
 * What the job tests share: the granted permissions, waiting for the backend stand-in's answers on
 * the main looper, setting up users and orders on the stand-in, and finding views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The counter is static, so numbers stay unique across every test in the JVM. Seeding it from
     * the clock keeps a new run from starting at the previous run's numbers.
     */
    private static final AtomicInteger mobiles = new AtomicInteger((int) (System.nanoTime() % 1000000));

    @Before
    public void grantAndReset() {
        // Robolectric reports each permission as denied until it is granted, and the screens under
        // test need these four.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
        // Clearing the global user and the stored login makes each test start logged out, whatever
        // the previous test left behind.
        Constants.user = null;
        Preferences preferences = Preferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.clearData();
        // Set after clearData, so the clear cannot reset it again.
        preferences.setFirstRunning(false);
    }

    /** A mobile number no other test has used. */
    protected static String newMobile() {
        // Always 11 digits: "139" plus the counter modulo 10^8, zero-padded. A counter of 42 gives
        // 13900000042.
        return String.format("139%08d", mobiles.incrementAndGet() % 100000000);
    }

    /** Runs the main looper until the condition holds (the stand-in answers on a worker thread). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // At most 400 rounds of a 25 ms sleep, about 10 s plus idling, before failing. Idling
        // comes first so answers already posted are delivered before the check.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Waits until the activity starts another one, and returns its intent. */
    protected static Intent waitForStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so the one that ended the wait is kept in
        // the array.
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits until the view shows the text. */
    protected static void waitForText(final TextView view, final String text) throws Exception {
        waitUntil(() -> view.getText().toString().contains(text));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idling here lets work posted by the click run before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the stand-in directly (test set-up) and returns its reply. */
    protected static JSONObject api(String path, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Only values are URL-encoded; keys go as written. An odd count throws on the last
            // key.
            form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.API + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an error status, so a failed set-up call fails the
        // test.
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Logs a new user in on the stand-in with a name (so the app treats him as known), and keeps
     * the login the way the app does: the auto-login value and the global user.
     */
    protected static User login(String name) throws Exception {
        String mobile = newMobile();
        // The code must be sent first so that lastCode has one for this mobile.
        api("/user/sendcode", "mobile", mobile);
        JSONObject reply = api("/user/login", "mobile", mobile, "verifyCode", StandInServer.lastCode(mobile));
        User user = new Gson().fromJson(reply.getJSONObject("result").toString(), User.class);
        // A null name skips the update and leaves the user unnamed.
        if (name != null) {
            reply = api("/user/update", "userId", user.getUserId(), "name", name, "sex", "0", "cityId", "110100");
            // The user is read again from the update reply so the returned user carries the name.
            user = new Gson().fromJson(reply.getJSONObject("result").toString(), User.class);
        }
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setAutoLogin(user.getAuth());
        Constants.user = user;
        return user;
    }

    /**
     * Books a waiting 30-minute drive of the spec (carId) for the customer on the stand-in, at the
     * located spot (so an owner sees it first among the nearby orders); returns its id.
     */
    protected static String order(User customer, String carId) throws Exception {
        return api("/order/add", "userid", customer.getUserId(), "carId", carId, "expectDriveTime", "30",
                "expectStartTime", "2030-01-01 10:00", "address", "王府井", "latitude", "39.915", "longitude", "116.404")
                .getJSONObject("result").getString("orderId");
    }

    /** The owner moves the order through the statuses (2 taken, 3 started, 4 ended); returns its id. */
    protected static String move(String id, User owner, int... statuses) throws Exception {
        for (int status : statuses) {
            // One update per status, in the order given. For example, move(id, owner, 2, 3, 4)
            // takes, starts and ends the order.
            api("/order/update", "orderId", id, "status", String.valueOf(status), "CarUserId", owner.getUserId());
        }
        return id;
    }

    /** The order as the stand-in holds it. */
    protected static OrderOwner held(String id) throws Exception {
        return new Gson().fromJson(api("/order/get", "orderId", id).getJSONObject("result").toString(), OrderOwner.class);
    }

    /** The intent the order screens are opened with: the stand-in's order under "data" in a Bundle "data". */
    protected static Intent opening(String id) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", held(id));
        // The order sits under "data" twice: inside the Bundle, and the Bundle inside the intent.
        return new Intent().putExtra("data", bundle);
    }

    /** The first view of the type in the tree under root (root included, depth first), or null. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the TextView with the id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the activity's TextView with the id. */
    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Sends a push as the push service hands it on, and runs its receivers. */
    protected static void push(String message, String extras) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, message).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Idling runs the receivers, including PushReceiver's rebroadcast to the order screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row at the position, as its adapter makes it. */
    protected static View row(ListView list, int position) {
        // A null convertView builds a fresh row, independent of which rows the list has laid out.
        return list.getAdapter().getView(position, null, list);
    }
}
