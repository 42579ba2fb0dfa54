/*
 * Replacement of Glide's com.bumptech.glide.RequestManager (Glide 4 needs androidx, which no
 * registry here serves): starts a request for an image URL.
 */
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(context, url);
    }
}
