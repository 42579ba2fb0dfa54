/*
 * Fills HotLayout with one inflated item_history pill per History entry and shows the entry's
 * name. The selected and unselected hooks return the same white text and the same grey background,
 * so the restyling HotLayout does on a tap leaves every pill looking unchanged.
 */
package com.lc.zhongjiang.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.db.History;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * The search history of the search screen, one grey pill per term.
 */
public class HistoryView extends HotLayout<History> {
    private LayoutInflater layoutInflater;

    public HistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * A tap only starts a search, so the pill looks the same selected or not.
     */
    @Override
    protected void selectView(View vThis, TextView mView, History item) {
    }

    @Override
    protected int selectColorYes() {
        return Color.WHITE;
    }

    @Override
    protected int selectColorNo() {
        return Color.WHITE;
    }

    @Override
    protected int selectImgYes() {
        return R.drawable.bg_circle3_gray_999;
    }

    @Override
    protected int selectImgNo() {
        return R.drawable.bg_circle3_gray_999;
    }

    @Override
    protected View getView(History data) {
        // Inflating against this layout without attaching it gives the view HotLayout's
        // MarginLayoutParams, which the cast below relies on. HotLayout attaches the view itself
        // in setItemlist.
        View view = layoutInflater.inflate(R.layout.item_history, this, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        // The 20 px right and bottom margins become the gaps between pills, because HotLayout adds
        // each child's margins to its width and height.
        params.rightMargin = 20;
        params.bottomMargin = 20;
        TextView title = view.findViewById(R.id.item_history_tv);
        title.setText(data.name);
        return view;
    }
}
