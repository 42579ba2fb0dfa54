// Replacement of com.zcx.helper's Http (the library is served by no registry): the settings shared
// by every request, here the read timeout.
package com.zcx.helper.http;

public class Http {

    private static final Http instance = new Http();

    private int readTimeout = 30;

    public static Http getInstance() {
        return instance;
    }

    /** Sets the read (and connect) timeout of all requests, in seconds. */
    public Http readTimeout(int seconds) {
        readTimeout = seconds;
        return this;
    }

    int getReadTimeoutMillis() {
        return readTimeout * 1000;
    }
}
