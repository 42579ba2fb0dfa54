// Replacement of com.zcx.helper's ScaleScreenHelperFactory (the library is served by no registry):
// layouts and code give sizes in px of a design that is @AppInit(width) px wide (750); this scales
// them to the screen: factor = screen width px / design width.
package com.zcx.helper.scale;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ScaleScreenHelperFactory {

    private static ScaleScreenHelperFactory instance;

    private float scale;

    public static synchronized ScaleScreenHelperFactory getInstance() {
        if (instance == null) {
            instance = new ScaleScreenHelperFactory();
        }
        return instance;
    }

    /** Called by AppApplication with @AppInit(width) and the screen width in px. */
    public void init(int designWidth, int screenWidth) {
        scale = (float) screenWidth / designWidth;
    }

    private float scale() {
        if (scale == 0) {
            init(750, Resources.getSystem().getDisplayMetrics().widthPixels);
        }
        return scale;
    }

    /** A design px size on this screen; a non-zero size stays at least 1 px. */
    private int scale(int px) {
        int v = Math.round(px * scale());
        if (v == 0 && px != 0) {
            return px > 0 ? 1 : -1;
        }
        return v;
    }

    /** Scales the group and every view under it: layout sizes, margins, padding and text sizes. */
    public void loadViewGroup(ViewGroup group) {
        loadView(group);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                loadViewGroup((ViewGroup) child);
            } else {
                loadView(child);
            }
        }
    }

    private void loadView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) {
                lp.width = scale(lp.width);
            }
            if (lp.height > 0) {
                lp.height = scale(lp.height);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                if (mlp.isMarginRelative()) {
                    mlp.setMarginStart(scale(mlp.getMarginStart()));
                    mlp.setMarginEnd(scale(mlp.getMarginEnd()));
                }
                mlp.leftMargin = scale(mlp.leftMargin);
                mlp.topMargin = scale(mlp.topMargin);
                mlp.rightMargin = scale(mlp.rightMargin);
                mlp.bottomMargin = scale(mlp.bottomMargin);
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(scale(view.getPaddingLeft()), scale(view.getPaddingTop()),
                scale(view.getPaddingRight()), scale(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale());
        }
    }

    /** Sets the view's width and height to the given design px sizes. */
    public void loadViewWidthHeight(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(scale(width), scale(height));
        } else {
            lp.width = scale(width);
            lp.height = scale(height);
        }
        view.setLayoutParams(lp);
    }

    /** Sets the text size to the given design px size. */
    public void loadViewSize(TextView view, int size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * scale());
    }

    /** Sets the maximum width to the given design px width. */
    public void loadViewMaxWidth(TextView view, int maxWidth) {
        view.setMaxWidth(scale(maxWidth));
    }
}
