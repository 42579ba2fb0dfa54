/*
 * Draws a row of question-type tabs and reports taps back to whichever list screen holds a live
 * reference. Each ShiTiType row shows a possibly shortened title, and its isChooice flag decides
 * whether the underline is visible and which size the scale helper is given for the title. The
 * adapter does not change the selection itself: a tap passes the row position to chooiceType on
 * ShiTiSelectionActivity.shiTiA and on ZhangJieTestActivity.zhangJieTestA, and the screen is
 * expected to update the flags and refresh the list.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.activity.ShiTiSelectionActivity;
import com.lc.zhongjiang.activity.ZhangJieTestActivity;
import com.lc.zhongjiang.model.ShiTiType;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class ShiTiTypeAdapter extends AppRecyclerAdapter {

    private Context context;

    public ShiTiTypeAdapter(Context ctx) {
        super(ctx);
        addItemHolder(ShiTiType.class, Holder.class);
    }

    public static class Holder extends AppRecyclerAdapter.ViewHolder<ShiTiType> {

        @BoundView(R.id.item_shiti_type_title_tv)
        private TextView itemShitiTypeTitleTv;
        @BoundView(R.id.item_shiti_type_line_tv)
        private TextView itemShitiTypeLineTv;
        @BoundView(R.id.item_shiti_type_layout)
        private RelativeLayout itemShitiTypeLayout;

        public Holder(AppRecyclerAdapter adapter, Context ctx, View convertView) {
            super(adapter, ctx, convertView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_shiti_type;
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public void load(final int position, final ShiTiType item) {
            // Titles of eight or more characters are cut to their first six characters plus "...",
            // so a nine-character title shows six characters and the ellipsis, while a
            // seven-character title is shown whole; title must not be null.
            if (item.title.length() > 7) {
                itemShitiTypeTitleTv.setText(item.title.substring(0, 6) + "...");
            } else {
                itemShitiTypeTitleTv.setText(item.title);
            }
            if (item.isChooice) {
                itemShitiTypeLineTv.setVisibility(View.VISIBLE);
                // The other branch uses INVISIBLE rather than GONE, so the underline keeps its
                // space in the layout either way; the scale helper gets 30 for a selected title
                // and 26 for an unselected one.
                ScaleScreenHelperFactory.getInstance().loadViewSize(itemShitiTypeTitleTv, 30);
            } else {
                itemShitiTypeLineTv.setVisibility(View.INVISIBLE);
                ScaleScreenHelperFactory.getInstance().loadViewSize(itemShitiTypeTitleTv, 26);
            }
            itemShitiTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The two static references are checked separately, so when both are non-null
                    // each screen receives the same position.
                    if (ShiTiSelectionActivity.shiTiA!=null){
                        ShiTiSelectionActivity.shiTiA.chooiceType(position);
                    }
                    if (ZhangJieTestActivity.zhangJieTestA!=null){
                        ZhangJieTestActivity.zhangJieTestA.chooiceType(position);
                    }

                }
            });
        }
    }
}
