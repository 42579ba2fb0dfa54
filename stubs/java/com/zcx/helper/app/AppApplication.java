// Replacement of com.zcx.helper's AppApplication (the library is served by no registry): keeps the
// application context for the helpers that take none (UtilToast, AppPreferences, SQLite, requests),
// and applies @AppInit: logging and the design width of ScaleScreenHelperFactory.
package com.zcx.helper.app;

import android.app.Application;
import android.content.Context;

import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class AppApplication extends Application {

    private static Context appContext;
    private static boolean log;
    private static String logTag = "zcx";

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        AppInit init = getClass().getAnnotation(AppInit.class);
        int width = 750;
        if (init != null) {
            log = init.log();
            if (init.name().length() > 0) {
                logTag = init.name();
            }
            width = init.width();
        }
        ScaleScreenHelperFactory.getInstance().init(width, getResources().getDisplayMetrics().widthPixels);
    }

    /** The application context kept by onCreate. */
    public static Context getAppContext() {
        return appContext;
    }

    /** @AppInit(log): whether the framework logs. */
    public static boolean isLog() {
        return log;
    }

    /** @AppInit(name): the framework's log tag. */
    public static String getLogTag() {
        return logTag;
    }
}
