/*
 * Replacement of Glide's com.bumptech.glide.Glide (Glide 4 needs androidx.fragment, which no
 * registry here serves): the entry point of a small image loader. with(context) gives the
 * RequestManager whose load(url) starts a RequestBuilder.
 */
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    /**
     * This stub makes a new manager on each call, bound to no lifecycle, unlike Glide.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
