/*
 * Lists experts as cards with a photo, a name taken from title, a job line from info and one of
 * two background colours; a tap opens ZhuanJiaDetailActivity with the expert's id. The constructor
 * links ZhuanJiaItem to Holder, which the base adapter inflates from item_zhuanjia and fills
 * through load. The background depends only on the item's bg value, not on the row position.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.activity.ZhuanJiaDetailActivity;
import com.lc.zhongjiang.model.ZhuanJiaItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class ZhuanJiaListAdapter extends AppRecyclerAdapter {

    private Context context;

    public ZhuanJiaListAdapter(Context ctx) {
        super(ctx);
        addItemHolder(ZhuanJiaItem.class, Holder.class);
    }

    public static class Holder extends AppRecyclerAdapter.ViewHolder<ZhuanJiaItem> {

        @BoundView(R.id.item_zhuanjia_rl)
        private RelativeLayout itemZhuanjiaRl;
        @BoundView(R.id.item_zhuanjia_iv)
        private ImageView itemZhuanjiaIv;
        @BoundView(R.id.item_zhuanjia_name_tv)
        private TextView itemZhuanjiaNameTv;
        @BoundView(R.id.item_zhuanjia_job_tv)
        private TextView itemZhuanjiaJobTv;

        public Holder(AppRecyclerAdapter adapter, Context ctx, View convertView) {
            super(adapter, ctx, convertView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_zhuanjia;
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public void load(final int position, final ZhuanJiaItem item) {
            itemZhuanjiaNameTv.setText(item.title);
            itemZhuanjiaJobTv.setText(item.info);
            // Glide shows zwt_z while the photo loads and again if loading fails.
            Glide.with(context).load(item.picurl).error(context.getResources().getDrawable(R.mipmap.zwt_z))
                    .placeholder(R.mipmap.zwt_z).transform().into(itemZhuanjiaIv);
            // Even bg values pick the blue card and odd values the purple card: 0 and 2 give blue,
            // 1 gives purple, and a negative odd value such as -1 gives -1 % 2 = -1, which is not
            // 0, so it is purple too. Setting the background on both branches stops a recycled
            // card from keeping the other colour.
            if (item.bg % 2 == 0) {
                itemZhuanjiaRl.setBackgroundResource(R.drawable.bg_circle5_blue_dcf4f6);
            } else {
                itemZhuanjiaRl.setBackgroundResource(R.drawable.bg_circle5_purple_f2f0fe);
            }

            itemZhuanjiaRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the id travels in the intent, under the "id" key.
                    context.startActivity(new Intent(context, ZhuanJiaDetailActivity.class).putExtra("id",item.id));
                }
            });
        }
    }
}
