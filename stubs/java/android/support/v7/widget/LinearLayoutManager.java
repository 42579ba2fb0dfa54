/*
 * Replacement of the support library's android.support.v7.widget.LinearLayoutManager (the old
 * support library is served by no registry here): tells the stub RecyclerView to lay its rows out
 * as a vertical (default) or horizontal list.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        // Any other value counts as horizontal; the library throws.
        this.orientation = orientation;
        if (recyclerView != null) {
            recyclerView.scrollTo(0, 0);
            recyclerView.requestLayout();
        }
    }

    @Override
    boolean vertical() {
        return orientation == VERTICAL;
    }

    @Override
    int spanCount() {
        return 1;
    }
}
