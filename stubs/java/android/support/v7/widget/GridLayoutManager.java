/*
 * Replacement of the support library's android.support.v7.widget.GridLayoutManager (the old
 * support library is served by no registry here): tells the stub RecyclerView to lay its rows out
 * as a vertical grid of spanCount equal columns.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Unlike the library, spanCount below 1 is not rejected.
        this.spanCount = spanCount;
    }

    @Override
    int spanCount() {
        return spanCount;
    }
}
