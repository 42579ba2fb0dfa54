// Replacement of com.zcx.helper's UtilMatches (the library is served by no registry): format checks.
package com.zcx.helper.util;

public class UtilMatches {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean checkMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }
}
