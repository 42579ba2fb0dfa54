/*
 * Supplies the tag chips for a HotLayout holding TagItem values: getView inflates one chip per
 * item, scales it, gives it a right margin of 12 and sets its title. The selected and unselected
 * hooks return identical colors and the same background drawable, so a chip looks the same either
 * way, and selectView leaves the view untouched.
 */
package com.lc.zhongjiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.model.TagItem;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class TagView extends HotLayout<TagItem> {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Overwritten by each getView call, so it refers only to the most recently built chip's title.
     */
    private TextView name;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected void selectView(View vThis, TextView mView, TagItem item) {

    }

    @Override
    protected int selectColorYes() {
        return getResources().getColor(R.color.green_37cd87);
    }

    @Override
    protected int selectColorNo() {
        return getResources().getColor(R.color.green_37cd87);
    }

    @Override
    protected int selectImgNo() {
        return R.drawable.bg_circle20_green_cff3e3;
    }

    @Override
    protected int selectImgYes() {
        return R.drawable.bg_circle20_green_cff3e3;
    }

    @Override
    protected View getView(TagItem data) {

        // Inflated with no parent, so the XML root's layout attributes are ignored and the params
        // are set by hand below.
        View view = layoutInflater.inflate(R.layout.item_tag, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 0;
        params.rightMargin = 12;
        params.bottomMargin = 0;
        params.topMargin = 0;
        view.setLayoutParams(params);
        name = view.findViewById(R.id.item_tag_title);
        name.setText(data.title);
        name.setBackgroundResource(R.drawable.bg_circle20_green_cff3e3);
        return view;
    }
}
