// Replacement of com.zcx.helper's UtilToast (the library is served by no registry): a short Toast
// through the application context; null or empty text shows nothing.
package com.zcx.helper.util;

import android.widget.Toast;

import com.zcx.helper.app.AppApplication;

public class UtilToast {

    public static void show(String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        Toast.makeText(AppApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
