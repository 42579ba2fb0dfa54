/*
 * Shows one RecyclerView row per TiNumsItem through the helper library's AppRecyclerAdapter. Each
 * row gives a title and a question count. Tapping the row opens CuoTiDetailActivity for that item,
 * but only when the count is above zero. The constructor registers Holder as the view type for
 * TiNumsItem, and the library then binds the @BoundView fields and calls load for each position.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.activity.CuoTiDetailActivity;
import com.lc.zhongjiang.model.TiNumsItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilToast;

public class CuoTiAdapter extends AppRecyclerAdapter {
    private Context context;

    public CuoTiAdapter(Context context) {
        super(context);
        // Without this mapping the adapter would have no holder for TiNumsItem data.
        addItemHolder(TiNumsItem.class, CuoTiAdapter.Holder.class);
    }

    public static class Holder extends AppRecyclerAdapter.ViewHolder<TiNumsItem> {
        @BoundView(R.id.item_ti_nums_rl)
        private RelativeLayout itemTiNumsRl;
        @BoundView(R.id.item_ti_nums_title_tv)
        private TextView itemTiNumsTitleTv;
        @BoundView(R.id.item_ti_nums_dao_tv)
        private TextView itemTiNumsDaoTv;
        @BoundView(R.id.item_ti_nums_more_iv)
        private ImageView itemTiNumsMoreIv;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        /**
         * Runs on every bind, so the click listener is replaced each time and always captures the
         * item now shown, not the one a recycled holder showed before.
         */
        @Override
        public void load(int position, TiNumsItem item) {
            itemTiNumsTitleTv.setText(item.title);
            itemTiNumsDaoTv.setText(item.paper_questions_count + "道");
            itemTiNumsRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A count of zero or less starts no activity and only shows a toast, so the
                    // detail screen is opened only with a nonzero count. It receives the item's id
                    // and title as the "id" and "title" extras.
                    if (item.paper_questions_count > 0) {
                        context.startActivity(new Intent(context, CuoTiDetailActivity.class).putExtra("id", item.id).putExtra("title", item.title));
                    } else {
                        UtilToast.show("当前无错题");
                    }
                }
            });
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public int resourceId() {
            return R.layout.item_ti_nums;
        }
    }
}
