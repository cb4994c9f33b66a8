/*
 * A base class for Robolectric tests that run the app against one local ApiServer shared by every
 * test. Static setup routes outside HTTP and HTTPS through that server. Before each test the app's
 * server address is pointed at it and the user is logged out. Activities opened with start or next
 * are recorded in shown, so drain can tear them down in reverse order after the test. waitFor and
 * settle advance the main looper while real network threads answer. The remaining helpers drive
 * views, dialogs, popups, log-in state and direct server calls.
 */
package com.evnetro.speed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evnetro.speed.base.Global;
import com.evnetro.speed.data.pref.PrefManager;
import com.evnetro.speed.entity.UserEntity;
import com.evnetro.speed.utils.JsonAnalysis;
import com.evnetro.speed.utils.MD5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric test base: the app runs against the stand-in server, which the preference
 * pref_key_http_address points at, with nobody logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Static, so every test class in the JVM shares one server and one store.
     */
    protected static final ApiServer server = ApiServer.get();

    static {
        // outside hosts are reached only through the stand-in server, which can't reach them
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port is the text after the last colon of the server URL, so a URL ending in :8080
        // gives 8080. The block runs after the server field because static initializers run in
        // source order.
        System.setProperty("http.proxyPort", server.url().substring(server.url().lastIndexOf(':') + 1));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", server.url().substring(server.url().lastIndexOf(':') + 1));
    }
    protected static final Store store = server.store();
    /**
     * Shared by all tests in the JVM, so every generated mobile number is unique within a run.
     */
    private static int mobiles = 0;

    @Before
    public void pointAtServer() {
        // Runs before each test, so no log-in or address carries over from an earlier one.
        PrefManager.setPrefString(Global.PREF_KEY_HTTP_ADDRESS, server.url());
        UserEntity.clearUserInfo();
    }

    /** Runs the main looper until condition holds (network answers arrive on it). */
    protected static void waitFor(BooleanSupplier condition) {
        // The 15 second deadline fails the test through the assertion instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            ShadowLooper.idleMainLooper();
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The sleep gives the network threads time to post their answers before the next
                // idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last idle runs anything posted alongside the answer that made the condition true.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the main looper until the app has been quiet for a while: every request the server
     * got is answered and no new one came.
     */
    protected static void settle() {
        // The loop needs 8 polls in a row, about 240 ms, in which the request count is unchanged
        // and equals the answered count. After 10 s it gives up without failing.
        int quiet = 0;
        // Starting at -1 means the first poll can never count as quiet.
        int seen = -1;
        long end = System.currentTimeMillis() + 10000;
        while (quiet < 8 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            int sent = server.requests.size();
            quiet = sent == seen && sent == server.answered ? quiet + 1 : 0;
            seen = sent;
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Controllers of activities opened through start, oldest first.
     */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> shown = new java.util.ArrayList<>();

    /** The user leaves every screen the test opened, so none keeps polling into the next test. */
    @After
    public void drain() {
        settle();
        // Newest activities are torn down first; ones already destroyed throw, and the exception
        // is ignored.
        for (int i = shown.size() - 1; i >= 0; i--) {
            try {
                shown.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        shown.clear();
        // A second settle lets requests fired during teardown finish before the next test.
        settle();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume and makes it visible, then it
        // is recorded for drain.
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shown.add(controller);
        settle();
        return controller.get();
    }

    /** The user leaves the screen: it is paused, stopped and destroyed. */
    protected static void leave(Activity activity) {
        for (org.robolectric.android.controller.ActivityController<?> controller : shown) {
            if (controller.get() == activity) {
                // The method returns right after removing the controller, so the loop never
                // continues over the changed list.
                controller.pause().stop().destroy();
                shown.remove(controller);
                return;
            }
        }
    }

    /** The activity the given one started last, waited for, built and shown. */
    protected static Activity next(Activity from) {
        // Peek waits without consuming the intent; getNextStartedActivity then consumes it, so the
        // next call sees the following start.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static String newMobile() {
        // The first call gives 13900000001 (1390000 followed by a four-digit count); counts past
        // 9999 make the number one digit longer.
        return String.format("1390000%04d", ++mobiles);
    }

    /** A new account on the server, logged in on the app as the log-in screen does. */
    protected static Store.User loggedIn() {
        // The password is stored as its MD5 hash, the form the log-in flow sends.
        return logIn(store.registerForTest(newMobile(), MD5Utils.md5("pass123")));
    }

    /** Logs the account in on the app again, with its detail as the server now holds it. */
    protected static Store.User logIn(Store.User user) {
        // The session JSON goes through the app's own parser and store, so the app sees the same
        // user object a real log-in would save.
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson(store.sessionJson(user), UserEntity.class));
        return user;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Clicks the view id in the dialog shown last. */
    protected static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    /** Types the transaction password into its dialog and confirms. */
    protected static void enterPayPassword(String password) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.etPwd)).setText(password);
        clickInDialog(R.id.tvConfirm);
    }

    /** Lays the activity out on a phone-sized screen, so lists get their rows. */
    protected static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Two passes, each followed by an idle, so work posted by the first layout, such as
        // adapter rows, is measured and laid out in the second.
        for (int pass = 0; pass < 2; pass++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The rows of a list, less the headers and footers around them. */
    protected static android.widget.ListAdapter rows(android.widget.ListView list) {
        android.widget.ListAdapter adapter = list.getAdapter();
        // Header and footer views are removed by returning the adapter that HeaderViewListAdapter
        // wraps.
        return adapter instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Takes the device off the network for the rest of the test. */
    protected static void offline() {
        // Setting the active network info to null makes the connectivity manager report no active
        // network.
        shadowOf((android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The popup window shown last. */
    protected static android.widget.PopupWindow popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Sends a request as the app's models do, and waits for the answer. */
    protected static void call(String url, String... params) {
        com.evnetro.speed.net.base.NetClient client = com.evnetro.speed.net.ClientFactory.getInstance();
        // Params are read as key and value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            client.addParam(params[i], params[i + 1]);
        }
        // Null means no answer yet, an empty string means success, and anything else is the error
        // message, which the assertion below reports together with the URL.
        String[] answer = new String[1];
        client.send(url, new com.evnetro.speed.net.callback.HttpRequestCallBack(org.robolectric.RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(com.evnetro.speed.entity.HttpClientEntity client) {
                answer[0] = "";
            }

            @Override
            public void onError(com.evnetro.speed.entity.HttpClientEntity client) {
                answer[0] = client.getMessage();
            }
        });
        waitFor(() -> answer[0] != null);
        org.junit.Assert.assertEquals(url, "", answer[0]);
    }

    /** A call to the server made by another device, as the given user. */
    protected static void postAs(Store.User user, String path, String... params) {
        try {
            // The token goes first; each value is URL-encoded in UTF-8, but keys are sent as
            // given.
            StringBuilder body = new StringBuilder("token=" + store.sessionToken(user));
            for (int i = 0; i < params.length; i += 2) {
                body.append('&').append(params[i]).append('=').append(java.net.URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
            String reply = new String(connection.getInputStream().readAllBytes(), "UTF-8");
            // A reply counts as success only if it begins with {"code":0, and the assertion shows
            // the whole reply otherwise.
            org.junit.Assert.assertTrue(reply, reply.startsWith("{\"code\":0"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the view and every group that holds it are visible, attached or not. */
    protected static boolean shown(View view) {
        // Walks up the parents while they are Views, so it stops at the root whether or not the
        // view is attached.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * The text of the most recent toast, or null if none was shown.
     */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
