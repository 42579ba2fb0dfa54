/*
 * Replacement of the support library's android.support.v7.widget.RecyclerView (the old support
 * library is served by no registry here). A scrolling list ViewGroup: it creates one view per
 * adapter position (the app's lists are short pages, so there is no recycling of off-screen rows),
 * lays them out as its LayoutManager says (vertical or horizontal list, vertical grid) and scrolls
 * them with a drag. Adapter notifications rebuild the rows at once; holders of the same view type
 * are reused, and a view an adapter hands back again is taken from its old parent first.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    private Adapter adapter;
    private LayoutManager layout;
    private final List<ViewHolder> holders = new ArrayList<>();
    private boolean rebuilding;
    private boolean rebuildAgain;

    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    /** Length of the content along the scrolling axis, padding included, from the last layout. */
    private int contentLength;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The real class throws IllegalArgumentException for a manager already attached to another
     * RecyclerView; this stub simply takes it over, and the other list keeps its reference.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        if (layout != null) {
            layout.recyclerView = null;
        }
        layout = layoutManager;
        if (layout != null) {
            layout.recyclerView = this;
        }
        scrollTo(0, 0);
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        this.adapter = adapter;
        holders.clear();
        if (adapter != null) {
            adapter.views.add(this);
        }
        scrollTo(0, 0);
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Called by the adapter's notify methods: makes the rows again from the adapter's current data. */
    void onAdapterChanged() {
        rebuild();
    }

    private void rebuild() {
        if (rebuilding) {
            rebuildAgain = true;
            return;
        }
        rebuilding = true;
        try {
            do {
                rebuildAgain = false;
                fillViews();
            } while (rebuildAgain);
        } finally {
            rebuilding = false;
        }
        requestLayout();
        invalidate();
    }

    /**
     * Removes every child and adds one row per adapter position, creating or reusing a holder of
     * the position's view type and binding it. Subclasses may add views of their own around the
     * rows (XRecyclerView's refresh header and load-more footer).
     */
    @SuppressWarnings("unchecked")
    protected void fillViews() {
        SparseArray<LinkedList<ViewHolder>> pool = new SparseArray<>();
        for (ViewHolder h : holders) {
            LinkedList<ViewHolder> l = pool.get(h.itemViewType);
            if (l == null) {
                l = new LinkedList<>();
                pool.put(h.itemViewType, l);
            }
            l.add(h);
        }
        holders.clear();
        removeAllViews();
        if (adapter == null || layout == null) {
            return;
        }
        int count = adapter.getItemCount();
        // Every position is bound on each rebuild, so n items mean n onBindViewHolder calls, where
        // the real class binds only the rows in view.
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            LinkedList<ViewHolder> l = pool.get(type);
            ViewHolder h = l != null && !l.isEmpty() ? l.removeFirst() : null;
            if (h == null) {
                h = adapter.onCreateViewHolder(this, type);
                h.itemViewType = type;
            }
            h.position = i;
            ViewParent old = h.itemView.getParent();
            if (old instanceof ViewGroup) {
                ((ViewGroup) old).removeView(h.itemView);
            }
            holders.add(h);
            adapter.onBindViewHolder(h, i);
            addView(h.itemView);
        }
    }

    /** Whether the child takes a whole row of a grid (none does here; XRecyclerView's own rows do). */
    protected boolean isFullSpan(View child) {
        return false;
    }

    private boolean vertical() {
        return layout == null || layout.vertical();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (layout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
            return;
        }
        boolean vertical = vertical();
        int span = layout.spanCount();
        int crossSpec = vertical ? widthMeasureSpec : heightMeasureSpec;
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int crossAvail = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding);
        int maxCross = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cellSpec;
            if (span > 1 && crossMode != MeasureSpec.UNSPECIFIED) {
                int cell = isFullSpan(child) ? crossAvail : crossAvail / span;
                cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            } else {
                cellSpec = MeasureSpec.makeMeasureSpec(crossAvail, crossMode);
            }
            if (vertical) {
                child.measure(getChildMeasureSpec(cellSpec, lp.leftMargin + lp.rightMargin, lp.width),
                        mainSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height));
                maxCross = Math.max(maxCross, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            } else {
                child.measure(mainSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width),
                        getChildMeasureSpec(cellSpec, lp.topMargin + lp.bottomMargin, lp.height));
                maxCross = Math.max(maxCross, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        if (span > 1) {
            maxCross = crossAvail;
        }
        int length = arrange(false);
        if (vertical) {
            setMeasuredDimension(resolveSize(maxCross + crossPadding, widthMeasureSpec), resolveSize(length, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(length, widthMeasureSpec), resolveSize(maxCross + crossPadding, heightMeasureSpec));
        }
    }

    /**
     * Measure spec of a child along the scrolling axis: a fixed size is exact, match_parent takes
     * the list's own size, wrap_content is unbounded.
     */
    private static int mainSpec(int parentSpec, int used, int childDimension) {
        if (childDimension >= 0) {
            return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
        }
        int mode = MeasureSpec.getMode(parentSpec);
        if (childDimension == LayoutParams.MATCH_PARENT && mode != MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(parentSpec) - used), mode);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout == null) {
            return;
        }
        contentLength = arrange(true);
        int max = maxScroll();
        if (vertical() && getScrollY() > max) {
            scrollTo(getScrollX(), max);
        } else if (!vertical() && getScrollX() > max) {
            scrollTo(max, getScrollY());
        }
    }

    /**
     * Walks the measured children in rows (one child per row, or spanCount cells for a grid) and
     * returns the content length along the scrolling axis; places the children when place is true.
     */
    private int arrange(boolean place) {
        boolean vertical = vertical();
        int span = layout.spanCount();
        int crossStart = vertical ? getPaddingLeft() : getPaddingTop();
        int crossAvail = vertical ? getMeasuredWidth() - getPaddingLeft() - getPaddingRight()
                : getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int pos = vertical ? getPaddingTop() : getPaddingLeft();
        int col = 0;
        int rowLength = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            boolean full = span <= 1 || isFullSpan(child);
            if (full && col > 0 || col >= span) {
                pos += rowLength;
                col = 0;
                rowLength = 0;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int cross = crossStart + (full ? 0 : col * crossAvail / span);
            if (vertical) {
                if (place) {
                    int left = cross + lp.leftMargin;
                    int top = pos + lp.topMargin;
                    child.layout(left, top, left + w, top + h);
                }
                rowLength = Math.max(rowLength, h + lp.topMargin + lp.bottomMargin);
            } else {
                if (place) {
                    int left = pos + lp.leftMargin;
                    int top = cross + lp.topMargin;
                    child.layout(left, top, left + w, top + h);
                }
                rowLength = Math.max(rowLength, w + lp.leftMargin + lp.rightMargin);
            }
            col = full ? span : col + 1;
        }
        pos += rowLength;
        return pos + (vertical ? getPaddingBottom() : getPaddingRight());
    }

    private int maxScroll() {
        return Math.max(0, contentLength - (vertical() ? getHeight() : getWidth()));
    }

    /** Scrolls the content by delta pixels along the list's axis, kept within the content. */
    private void scrollContentBy(int delta) {
        int max = maxScroll();
        if (vertical()) {
            scrollTo(getScrollX(), Math.max(0, Math.min(max, getScrollY() + delta)));
        } else {
            scrollTo(Math.max(0, Math.min(max, getScrollX() + delta)), getScrollY());
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollContentBy(vertical() ? y : x);
    }

    @Override
    protected int computeVerticalScrollRange() {
        return vertical() && layout != null ? contentLength : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return !vertical() ? contentLength : super.computeHorizontalScrollRange();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float along = vertical() ? ev.getY() - downY : ev.getX() - downX;
                float across = vertical() ? ev.getX() - downX : ev.getY() - downY;
                if (!dragging && Math.abs(along) > touchSlop && Math.abs(along) > Math.abs(across)) {
                    dragging = true;
                    lastX = ev.getX();
                    lastY = ev.getY();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = vertical() ? lastY - ev.getY() : lastX - ev.getX();
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = true;
                dragBy((int) delta);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Lifting the finger leaves the list where it stopped, with no fling, unlike the
                // real RecyclerView.
                onDragEnd();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** A finger drag moved delta pixels towards the end of the list (negative: towards the start). */
    protected void dragBy(int delta) {
        scrollContentBy(delta);
    }

    /** The finger that dragged the list was lifted. */
    protected void onDragEnd() {
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.onAdapterChanged();
            }
        }

        /**
         * The position is ignored and every row is rebuilt and rebound, unlike the real class,
         * which adds and animates only the new item.
         */
        public final void notifyItemInserted(int position) {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.onAdapterChanged();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;
        int itemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Both positions are the index of the last bind here; the real class can tell them apart
         * while adapter updates are pending.
         */
        public final int getAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }
    }

    /**
     * vertical and spanCount are package-private and abstract, so only managers in this package
     * can be made, whereas apps can subclass the real LayoutManager.
     */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        abstract boolean vertical();

        abstract int spanCount();
    }
}
