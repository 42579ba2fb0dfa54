/*
 * Replacement of com.ms.banner.Banner (the banner library is served by no registry here): a
 * carousel. start() builds one page per data item (a new holder from the HolderCreator each:
 * createViewHolder, createView, onBind on that holder), lays the pages side by side, lets the user
 * swipe between them, advances them every delay time while auto-play is on, plays the chosen
 * Transformer while pages move, and draws dots for the pages at the bottom.
 */
package com.ms.banner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;

import java.util.ArrayList;
import java.util.List;

public class Banner extends ViewGroup {

    private List<?> datas = new ArrayList<>();
    private HolderCreator<? extends BannerViewHolder> creator;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private Transformer transformer;
    private int current;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                goTo((current + 1) % getChildCount());
                handler.postDelayed(this, delayTime);
            }
        }
    };
    private ValueAnimator animator;

    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = context.getResources().getDisplayMetrics().density;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Every page is kept alive here, so any limit (even 0) is met. */
    public Banner setOffscreenPageLimit(int limit) {
        return this;
    }

    public Banner setPages(List<?> datas, HolderCreator<? extends BannerViewHolder> creator) {
        this.datas = datas;
        this.creator = creator;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setBannerAnimation(Transformer transformer) {
        this.transformer = transformer;
        return this;
    }

    /** Builds the pages again from the current data and starts on the first one. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        stopAutoPlay();
        if (animator != null) {
            animator.cancel();
        }
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            BannerViewHolder holder = creator.createViewHolder();
            View page = holder.createView(getContext());
            holder.onBind(getContext(), i, datas.get(i));
            addView(page);
        }
        current = 0;
        scrollTo(0, 0);
        applyTransformer();
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        handler.removeCallbacks(playTask);
        if (autoPlay && getChildCount() > 1) {
            handler.postDelayed(playTask, delayTime);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(playTask);
    }

    private void goTo(int page) {
        current = page;
        if (animator != null) {
            animator.cancel();
        }
        int target = page * getWidth();
        if (getWidth() == 0) {
            scrollTo(target, 0);
            return;
        }
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    private void applyTransformer() {
        int width = getWidth();
        if (transformer == null || width == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            transformer.transformPage(getChildAt(i), (i * width - getScrollX()) / (float) width);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        applyTransformer();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            int max = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(childWidth, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
                max = Math.max(max, child.getMeasuredHeight());
            }
            height = resolveSize(Math.max(max, getSuggestedMinimumHeight()), heightMeasureSpec);
        }
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        if (animator == null || !animator.isRunning()) {
            scrollTo(current * width, 0);
        }
        applyTransformer();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count < 2) {
            return;
        }
        float radius = 3 * density;
        float gap = 10 * density;
        float x = getScrollX() + (getWidth() - (count - 1) * gap) / 2f;
        float y = getHeight() - 10 * density;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == current ? 0xffffffff : 0x88ffffff);
            canvas.drawCircle(x + i * gap, y, radius, dotPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!dragging && getChildCount() > 1 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDrag(ev.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    private void startDrag(float x) {
        dragging = true;
        lastX = x;
        stopAutoPlay();
        if (animator != null) {
            animator.cancel();
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (getChildCount() < 2 || Math.abs(ev.getX() - downX) <= touchSlop) {
                        return true;
                    }
                    startDrag(ev.getX());
                }
                int max = (getChildCount() - 1) * getWidth();
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(max, x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float offset = getScrollX() - current * getWidth();
                    int page = current;
                    if (offset > getWidth() / 4f) {
                        page++;
                    } else if (offset < -getWidth() / 4f) {
                        page--;
                    }
                    goTo(Math.max(0, Math.min(getChildCount() - 1, page)));
                    startAutoPlay();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
