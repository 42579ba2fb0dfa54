/*
 * Replacement of com.jcodecraeer.xrecyclerview.XRecyclerView (the library is served by no registry
 * here): the stub RecyclerView with a pull-to-refresh header above the rows and a load-more footer
 * below them. Dragging down at the top past the threshold and letting go shows "正在刷新..." and
 * calls LoadingListener.onRefresh() until refreshComplete(); reaching the end of the list by
 * scrolling (or by a drag towards the end) shows "正在加载..." and calls onLoadMore() once until
 * loadMoreComplete(). refresh() starts a refresh as the library's own method does.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private LoadingListener loadingListener;
    private boolean refreshing;
    private boolean loadingMore;

    private final LinearLayout header;
    private final TextView headerText;
    private final ProgressBar headerProgress;
    private final LinearLayout footer;
    private final int threshold;
    private int pullHeight;
    private int dragTotal;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        threshold = (int) (50 * density);

        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        header.addView(headerProgress);
        headerText = new TextView(context);
        headerText.setPadding((int) (8 * density), 0, 0, 0);
        headerText.setTextColor(0xff999999);
        header.addView(headerText);
        header.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        header.setVisibility(GONE);

        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        footer.setPadding(0, pad, 0, pad);
        footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView footerText = new TextView(context);
        footerText.setPadding((int) (8 * density), 0, 0, 0);
        footerText.setTextColor(0xff999999);
        footerText.setText("正在加载...");
        footer.addView(footerText);
        footer.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setVisibility(GONE);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
            footer.setVisibility(GONE);
        }
    }

    /** Chooses the library's spinner animation; this replacement draws the platform's small spinner. */
    public void setRefreshProgressStyle(int style) {
    }

    /** Chooses the library's spinner animation; this replacement draws the platform's small spinner. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /** Shows the refreshing header and calls onRefresh(), as a completed pull does. */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            startRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        setPullHeight(0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    private void startRefresh() {
        refreshing = true;
        setPullHeight(threshold);
        scrollTo(0, 0);
        loadingListener.onRefresh();
    }

    private void setPullHeight(int height) {
        pullHeight = height;
        header.getLayoutParams().height = height;
        header.setVisibility(height > 0 ? VISIBLE : GONE);
        headerProgress.setVisibility(refreshing ? VISIBLE : GONE);
        headerText.setText(refreshing ? "正在刷新..." : height >= threshold ? "释放立即刷新" : "下拉刷新");
        header.requestLayout();
    }

    @Override
    protected void fillViews() {
        super.fillViews();
        // The header and footer are added here as plain child views of the list, while the library
        // wraps the adapter given to setAdapter in one that adds them as extra rows.
        addView(header, 0);
        addView(footer);
    }

    @Override
    protected boolean isFullSpan(View child) {
        return child == header || child == footer;
    }

    @Override
    protected void dragBy(int delta) {
        dragTotal += delta;
        if (pullRefreshEnabled && !refreshing && getScrollY() == 0 && (delta < 0 || pullHeight > 0)) {
            setPullHeight(Math.max(0, pullHeight - delta / 2));
            return;
        }
        super.dragBy(delta);
    }

    @Override
    protected void onDragEnd() {
        super.onDragEnd();
        boolean towardsEnd = dragTotal > 0;
        dragTotal = 0;
        if (pullHeight > 0 && !refreshing) {
            if (pullHeight >= threshold && loadingListener != null) {
                startRefresh();
            } else {
                setPullHeight(0);
            }
        } else if (towardsEnd) {
            checkLoadMore();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t > oldt) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        if (loadingMoreEnabled && loadingListener != null && !loadingMore && !refreshing
                && getAdapter() != null && getAdapter().getItemCount() > 0 && !canScrollVertically(1)) {
            loadingMore = true;
            footer.setVisibility(VISIBLE);
            post(new Runnable() {
                @Override
                public void run() {
                    scrollBy(0, footer.getHeight());
                }
            });
            loadingListener.onLoadMore();
        }
    }
}
