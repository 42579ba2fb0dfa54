/*
 * Replacement of Glide's com.bumptech.glide.load.Transformation (Glide 4 needs androidx, which no
 * registry here serves): turns a decoded resource into the one shown in a view of the given size.
 */
package com.bumptech.glide.load;

import android.content.Context;

public interface Transformation<T> {
    /**
     * Takes and returns T itself, where Glide passes Resource<T>.
     */
    T transform(Context context, T resource, int outWidth, int outHeight);
}
