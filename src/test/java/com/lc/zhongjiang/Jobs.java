package com.lc.zhongjiang;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.zhongjiang.server.ZhongJiangServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the job tests: the backend replacement the app is pointed at, logging a user in as the app
 * stores it, and waiting on the main looper for replies that arrive from the request thread.
 */
public final class Jobs {

    private Jobs() {
    }

    /** Starts the backend replacement on a free loopback port and points the app at it (the http.server setting). */
    public static ZhongJiangServer startServer() throws Exception {
        // Port 0 lets the system choose a free port.
        ZhongJiangServer server = new ZhongJiangServer().start(0);
        System.setProperty("http.server", server.baseUrl());
        return server;
    }

    /** Creates an account on the server and stores its uuid as LoginActivity does. */
    public static String loggedIn(ZhongJiangServer server, String mobile) {
        // The name is 学员 plus the digits after the seventh (13800001201 gives 学员1201). Every
        // account gets the password abc123.
        String uuid = server.addUser(mobile, "学员" + mobile.substring(7), "abc123");
        BaseApplication.BasePreferences.saveUID(uuid);
        return uuid;
    }

    /** A test's fixture: state stored on the server as the app's requests store it. */
    public static void call(ZhongJiangServer server, String path, String... kv) throws Exception {
        // Builds "&k1=v1&k2=v2" and drops the leading '&'. kv must hold pairs: an odd count
        // throws, and an empty one makes substring(1) throw.
        String q = "";
        for (int i = 0; i < kv.length; i += 2) {
            q += "&" + kv[i] + "=" + URLEncoder.encode(kv[i + 1], "UTF-8");
        }
        // Opening the stream sends the request and its body is ignored; an HTTP error status
        // throws from openStream.
        new URL(server.baseUrl() + "/api/" + path + "?" + q.substring(1)).openStream().close();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before each check, so a reply already posted is handled. The condition is
            // always checked at least once, even after the deadline.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // The pause gives the request thread time to post its reply.
            Thread.sleep(20);
        }
    }

    /** Lets the pending replies arrive and be handled when there is nothing to wait for in the view. */
    public static void settle() throws Exception {
        // A fixed wait of about 300 ms with no condition; a reply slower than that is not handled.
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The activity that the given one started next, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so a second call sees the following start or
        // null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + " instead of " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into the search box and presses Enter, as the search screens expect. */
    public static void enter(Activity activity, String text) {
        EditText et = activity.findViewById(R.id.search_et);
        et.setText(text);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the latest toast shows the text. */
    public static void toast(final String text) throws Exception {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts; an earlier toast with the text is missed once
                // another has replaced it.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        // Idling runs work the click posted on the main thread; replies from the request thread
        // still need waitFor.
        ShadowLooper.idleMainLooper();
    }
}
