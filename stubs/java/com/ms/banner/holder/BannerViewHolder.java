/*
 * Replacement of com.ms.banner.holder.BannerViewHolder (the banner library is served by no registry
 * here): makes and fills the view of one banner page.
 */
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
