/*
 * Lists question sets as rows holding a title and a question count with the "道" suffix, so a
 * paper_questions_count of 15 reads "15道". The constructor ties TiNumsItem to Holder, whose
 * resourceId names the item_ti_nums layout and whose load fills it for each item the base adapter
 * hands over. ZhangJieTestAdapter binds the same layout and fields.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.model.TiNumsItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class TiNumsAdapter extends AppRecyclerAdapter {

    private Context context;

    public TiNumsAdapter(Context ctx) {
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
            // Both texts are set on every load, so a recycled row never keeps the previous item's
            // title or count.
            itemTiNumsTitleTv.setText(item.title);
            itemTiNumsDaoTv.setText(item.paper_questions_count + "道");
            itemTiNumsRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
