/*
 * Replacement of the support library's android.support.v4.app.ActivityCompat (the old support
 * library is served by no registry here): only the call the app makes, handed on to the platform.
 */
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    protected ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Unlike the library, no API 23 check.
        activity.requestPermissions(permissions, requestCode);
    }
}
