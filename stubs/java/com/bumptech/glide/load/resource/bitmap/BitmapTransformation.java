/*
 * Replacement of Glide's com.bumptech.glide.load.resource.bitmap.BitmapTransformation (Glide 4
 * needs androidx, which no registry here serves): base of the bitmap transformations. Subclasses
 * implement transform(Bitmap, int, int) and return the bitmap to show (a new one, or the given one
 * unchanged); there is no bitmap pool.
 */
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public abstract class BitmapTransformation implements Transformation<Bitmap> {

    public BitmapTransformation() {
    }

    @Override
    public final Bitmap transform(Context context, Bitmap resource, int outWidth, int outHeight) {
        // Sizes go unchecked here; Glide throws for non-positive sizes other than SIZE_ORIGINAL.
        return transform(resource, outWidth, outHeight);
    }

    protected abstract Bitmap transform(Bitmap toTransform, int outWidth, int outHeight);
}
