/*
 * Replacement of com.ms.banner.Transformer (the banner library is served by no registry here): the
 * page transitions a Banner can play while its pages move. Scale shrinks a page as it moves away
 * from the centre.
 */
package com.ms.banner;

import android.view.View;

public abstract class Transformer {

    public static final Transformer Scale = new Transformer() {
        @Override
        void transformPage(View page, float position) {
            float scale = 1f - 0.15f * Math.min(1f, Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    };

    /** position: 0 when the page fills the banner, -1 one page to the left, 1 one page to the right. */
    abstract void transformPage(View page, float position);
}
