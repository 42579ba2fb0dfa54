/*
 * Keeps the item list next to its children index by index, so a tap handler can pair a child with
 * its item whether the listener is set before or after the items. Measuring and laying out walk
 * the children with the same wrap rule, so the rows measured match the rows placed. The
 * layout-params overrides make the MarginLayoutParams casts in both passes hold.
 */
package com.lc.zhongjiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A row-wrapping layout of one view per item, built by the subclass's getView. Children are
 * placed left to right with their margins and wrap to a new line when the row is full.
 * With an item listener set, a tap flips the item's selected state, restyles its first TextView
 * with the subclass's yes/no colour and background, and reports the item.
 */
public abstract class HotLayout<T> extends ViewGroup {
    private List<T> itemlist;
    private OnItemClickListener<T> onItemClickListener;

    public HotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, boolean isSelect, T item);
    }

    /**
     * Called on every tap after the default restyling. It receives the first TextView found, which
     * is null if the item view contains none.
     */
    protected abstract void selectView(View vThis, TextView mView, T item);

    protected abstract int selectColorYes();

    protected abstract int selectColorNo();

    protected abstract int selectImgYes();

    protected abstract int selectImgNo();

    protected abstract View getView(T data);

    /**
     * Replaces the children with one view per item.
     */
    public void setItemlist(List<T> itemlist) {
        this.itemlist = itemlist;
        removeAllViews();
        // A null list throws here. An empty list just leaves the layout with no children.
        for (T item : itemlist) {
            View view = getView(item);
            addView(view);
            // Without a listener no click handler is attached, so taps do nothing until
            // setOnItemClickListener pairs the children with their items.
            if (onItemClickListener != null) {
                setClick(view, item);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // Pairs children and items by index and stops at the shorter of the two, so calling it
        // before setItemlist attaches nothing.
        for (int i = 0; itemlist != null && i < getChildCount() && i < itemlist.size(); i++) {
            setClick(getChildAt(i), itemlist.get(i));
        }
    }

    private void setClick(final View view, final T item) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection state lives on the view itself and flips on each tap: the first
                // tap selects, the second deselects.
                boolean isSelect = !view.isSelected();
                view.setSelected(isSelect);
                // Searches depth-first and returns the view itself when it is a TextView.
                TextView textView = findTextView(view);
                if (textView != null) {
                    textView.setTextColor(isSelect ? selectColorYes() : selectColorNo());
                    textView.setBackgroundResource(isSelect ? selectImgYes() : selectImgNo());
                }
                // Runs after the default colour and background are set, so a subclass can change
                // the styling further.
                selectView(view, textView, item);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, isSelect, item);
                }
            }
        });
    }

    private TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = findTextView(group.getChildAt(i));
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width gives no limit, so every child stays on one row. Otherwise the row
        // limit is the width inside the padding.
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No used width is passed, so each child is measured against the full width spec
            // rather than the space left in its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only when the row already holds a child, so a child wider than the limit still
            // gets a row of its own. Example: with a limit of 300 and children 120, 120 and 100
            // wide including margins, 240 + 100 exceeds 300. That gives rows of 240 and 100, a
            // used width of 240, and a height equal to the sum of the two row heights.
            if (lineWidth > 0 && lineWidth + childWidth > maxLine) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last row, which the loop never flushes.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;
        // resolveSize caps the content size at an AT_MOST limit and takes an EXACTLY size as
        // given.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge comes from the bounds actually assigned, not from the width spec that
        // onMeasure used.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap rule as onMeasure: x past the left padding means the row already holds a
            // child.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * Together these overrides give every child MarginLayoutParams, converting other params and
     * keeping their margins when present.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
