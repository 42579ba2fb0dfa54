/*
 * Fills HotLayout with one item_hot_word pill per HotWordItem and shows the item's title. Both
 * colour hooks return the same green and both background hooks the same drawable, so a tap toggles
 * the selection state with no visible change.
 */
package com.lc.zhongjiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.model.HotWordItem;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * The hot search words of the search screen, one green pill per word.
 */
public class HotWordView extends HotLayout<HotWordItem> {
    private LayoutInflater layoutInflater;

    public HotWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * A tap only starts a search, so the pill looks the same selected or not.
     */
    @Override
    protected void selectView(View vThis, TextView mView, HotWordItem item) {
    }

    @Override
    protected int selectColorYes() {
        // The colour resource is resolved to an ARGB int on every tap, because HotLayout calls
        // these hooks from inside its click handler.
        return getResources().getColor(R.color.green_37cd87);
    }

    @Override
    protected int selectColorNo() {
        return getResources().getColor(R.color.green_37cd87);
    }

    @Override
    protected int selectImgYes() {
        return R.drawable.bg_circle20_green_cff3e3;
    }

    @Override
    protected int selectImgNo() {
        return R.drawable.bg_circle20_green_cff3e3;
    }

    @Override
    protected View getView(HotWordItem data) {
        // Inflating against this layout without attaching it gives the view HotLayout's
        // MarginLayoutParams, which the margin cast just below relies on.
        View view = layoutInflater.inflate(R.layout.item_hot_word, this, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        // The 20 px right and bottom margins become the gaps between pills in HotLayout's rows.
        params.rightMargin = 20;
        params.bottomMargin = 20;
        TextView title = view.findViewById(R.id.item_hot_word_tv);
        title.setText(data.title);
        return view;
    }
}
