/*
 * Lists chapter tests using the same item_ti_nums row as TiNumsAdapter, showing each TiNumsItem's
 * title and its question count with the "道" suffix. The constructor links TiNumsItem to Holder,
 * which the base adapter inflates and fills through load. Tapping a row stores the test id in
 * BaseApplication.zjId and opens KaoShiTiActivity with that id, a type of 0 and a miao of 0.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.activity.KaoShiTiActivity;
import com.lc.zhongjiang.model.TiNumsItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class ZhangJieTestAdapter extends AppRecyclerAdapter {

    private Context context;

    public ZhangJieTestAdapter(Context ctx) {
        super(ctx);
        addItemHolder(TiNumsItem.class, Holder.class);
    }

    public static class Holder extends AppRecyclerAdapter.ViewHolder<TiNumsItem> {

        @BoundView(R.id.item_ti_nums_title_tv)
        private TextView itemTiNumsTitleTv;
        @BoundView(R.id.item_ti_nums_dao_tv)
        private TextView itemTiNumsDaoTv;
        @BoundView(R.id.item_ti_nums_more_iv)
        private ImageView itemTiNumsMoreIv;
        @BoundView(R.id.item_ti_nums_rl)
        private RelativeLayout itemTiNumsRl;

        public Holder(AppRecyclerAdapter adapter, Context ctx, View convertView) {
            super(adapter, ctx, convertView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_ti_nums;
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public void load(final int position, final TiNumsItem item) {
            itemTiNumsTitleTv.setText(item.title);
            itemTiNumsDaoTv.setText(item.paper_questions_count + "道");
            itemTiNumsRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // zjId is set before startActivity, so the id is already in the shared static
                    // field when KaoShiTiActivity runs; the type of 0 here differs from the type
                    // of 1 that ShiTiSelectionAdapter sends to the same activity.
                    BaseApplication.zjId = item.id;
                    context.startActivity(new Intent(context, KaoShiTiActivity.class).putExtra("id", item.id)
                            .putExtra("type", 0).putExtra("miao", 0));

                }
            });
        }
    }
}
