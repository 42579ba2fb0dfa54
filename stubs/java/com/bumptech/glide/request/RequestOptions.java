/*
 * Replacement of Glide's com.bumptech.glide.request.RequestOptions (Glide 4 needs androidx, which
 * no registry here serves): options carrying the bitmap transformation a request applies.
 */
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class RequestOptions {
    private Transformation<Bitmap> transformation;

    public static RequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        RequestOptions options = new RequestOptions();
        options.transformation = transformation;
        return options;
    }

    public Transformation<Bitmap> getTransformation() {
        return transformation;
    }
}
