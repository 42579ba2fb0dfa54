/*
 * Replacement of com.ms.banner.holder.HolderCreator (the banner library is served by no registry
 * here): gives a new page holder each time the banner builds a page.
 */
package com.ms.banner.holder;

public interface HolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}
