/*
 * Shows a recycler list of test papers, each row giving the paper's title, its time limit in
 * minutes and its question count. The constructor registers Holder as the row type for
 * ShiTiSelectionItem, so the base adapter inflates item_shiti_selection for such items and calls
 * load to fill each row. Tapping a row records the paper id in the shared BaseApplication.zjId and
 * opens KaoShiTiActivity for that paper.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.activity.KaoShiTiActivity;
import com.lc.zhongjiang.model.ShiTiSelectionItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class ShiTiSelectionAdapter extends AppRecyclerAdapter {

    private Context context;

    public ShiTiSelectionAdapter(Context ctx) {
        super(ctx);
        addItemHolder(ShiTiSelectionItem.class, Holder.class);
    }

    public static class Holder extends AppRecyclerAdapter.ViewHolder<ShiTiSelectionItem> {

        @BoundView(R.id.item_shiti_selection_title_tv)
        private TextView itemShitiSelectionTitleTv;
        @BoundView(R.id.item_shiti_selection_time_tv)
        private TextView itemShitiSelectionTimeTv;
        @BoundView(R.id.item_shiti_selection_num_tv)
        private TextView itemShitiSelectionNumTv;
        @BoundView(R.id.item_shiti_selection_rl)
        private RelativeLayout itemShitiSelectionRl;

        public Holder(AppRecyclerAdapter adapter, Context ctx, View convertView) {
            super(adapter, ctx, convertView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_shiti_selection;
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public void load(final int position, final ShiTiSelectionItem item) {
            itemShitiSelectionTitleTv.setText(item.title);
            // The numbers are joined to Chinese unit suffixes, so an exam_time of 90 shows as
            // "90分钟" and a paper_questions_count of 20 shows as "20道题".
            itemShitiSelectionTimeTv.setText(item.exam_time + "分钟");
            itemShitiSelectionNumTv.setText(item.paper_questions_count + "道题");

            itemShitiSelectionRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // zjId is written before the activity starts, so the id is in this static
                    // field as well as in the "id" extra; the type of 1 passed here differs from
                    // the 0 that ZhangJieTestAdapter passes to the same activity.
                    BaseApplication.zjId = item.id;
                    context.startActivity(new Intent(context, KaoShiTiActivity.class).putExtra("id", item.id).putExtra("type", 1).putExtra("miao", 0));

                }
            });
        }
    }
}
