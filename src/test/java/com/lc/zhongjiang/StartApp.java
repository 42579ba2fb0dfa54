/*
 * Drives the app inside Robolectric: the launcher intent is opened, then a loop polls for either a
 * showing dialog, which ends the run, or a newly started activity, which is opened in turn, idling
 * the main looper between polls. The open and print helpers build each activity through its
 * lifecycle and dump the visible text of its view tree. The backend's address reaches the app only
 * through the http.server property, so it is set before the first activity is built, and the
 * server is stopped in finally whatever happens.
 */
package com.lc.zhongjiang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.zhongjiang.server.ZhongJiangServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README, not a test (surefire runs it only when named): starts the backend
 * replacement, points the app at it, runs the manifest's launcher activity and follows it to the first
 * screen that waits for the user, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ZhongJiangServer server = new ZhongJiangServer().start(0);
        System.setProperty("http.server", server.baseUrl());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = open(intent);
            // Counts polls in a row that found no new activity; ten such polls end the wait, and
            // any new activity resets the count to zero.
            int quiet = 0;
            while (quiet < 10) {
                // getLatestDialog still returns a dialog after it is dismissed, so isShowing is
                // checked too.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    print("dialog over " + activity.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                    return;
                }
                // getNextStartedActivity consumes the intent, so each started activity is followed
                // once, and only intents started by the current activity are seen.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    activity = open(next);
                    quiet = 0;
                } else {
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                    quiet++;
                }
            }
            System.out.println("== waiting for the user on " + activity.getClass().getSimpleName());
            print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the screen is laid out
        // before its text is printed.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        print(type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(String title, View root) {
        System.out.println("== screen: " + title);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString().trim();
            // A blank edit field prints its hint in brackets, e.g. hint Phone prints [Phone]; any
            // other empty text prints nothing.
            if (shown.isEmpty() && text instanceof EditText && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (!shown.isEmpty()) {
                System.out.println("   " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
