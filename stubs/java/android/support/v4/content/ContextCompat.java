/*
 * Replacement of the support library's android.support.v4.content.ContextCompat (the old support
 * library is served by no registry here): only the call the app makes, handed on to the platform.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    protected ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        // Needs API 23, unlike the library.
        return context.checkSelfPermission(permission);
    }
}
