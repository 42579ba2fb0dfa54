// Replacement of com.zcx.helper's UtilApp (the library is served by no registry): facts about the
// installed app, read through the application context.
package com.zcx.helper.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zcx.helper.app.AppApplication;

public class UtilApp {

    /** The app's versionName, "" when the package manager has none. */
    public static String versionName() {
        Context context = AppApplication.getAppContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
