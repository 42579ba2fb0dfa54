package com.lc.zhongjiang.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zcx.helper.pager.Guide;

/**
 * The guide pager of activity_guide; pages and the end button come from Guide.
 */
public class GuideView extends Guide {

    /**
     * This view is only built from XML, as it has no code-only constructor.
     */
    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
