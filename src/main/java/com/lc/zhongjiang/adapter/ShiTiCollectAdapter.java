/*
 * Lists the user's saved question sets, mapping ShiTiCollectItem to Holder, which the library base
 * class inflates from resourceId() with @BoundView fields filled in. Each row shows the set's name
 * and its question count. A tap opens ShiTiCollectDetailActivity for that set.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.activity.ShiTiCollectDetailActivity;
import com.lc.zhongjiang.model.ShiTiCollectItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class ShiTiCollectAdapter extends AppRecyclerAdapter{
    
    private Context context;

    public ShiTiCollectAdapter(Context context) {
        super(context);
        addItemHolder(ShiTiCollectItem.class, Holder.class);
    }

    public static class Holder extends ViewHolder<ShiTiCollectItem>{

        @BoundView(R.id.item_ti_nums_title_tv)
        private TextView itemTiNumsTitleTv;
        @BoundView(R.id.item_ti_nums_dao_tv)
        private TextView itemTiNumsDaoTv;
        @BoundView(R.id.item_ti_nums_more_iv)
        private ImageView itemTiNumsMoreIv;
        @BoundView(R.id.item_ti_nums_rl)
        private RelativeLayout itemTiNumsRl;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, final ShiTiCollectItem item) {

            itemTiNumsTitleTv.setText(item.paper);
            // The count is shown with the "道" unit appended, e.g. num 12 shows as "12道".
            itemTiNumsDaoTv.setText(item.num+"道");
            
            itemTiNumsRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes paper_id as the "id" extra and the paper name as the "title" extra,
                    // so the detail screen can show the name without looking it up.
                    context.startActivity(new Intent(context, ShiTiCollectDetailActivity.class).putExtra("id",item.paper_id).putExtra("title",item.paper));
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_ti_nums;
        }

        @Override
        public boolean reuse() {
            // Returning true lets the base adapter reuse holders of this type.
            return true;
        }
    }

}
