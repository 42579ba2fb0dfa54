/*
 * Lists collected or watched courses through AppRecyclerAdapter. The constructor registers Holder
 * for KeChengCollectItem entries, and Holder binds its @BoundView fields from the
 * item_kecheng_collect layout. load shows the cover image, the title, the last viewing time and a
 * study-progress bar. A tap on the row opens the course detail screen under the same permission
 * rule as the course list.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.activity.KeChengDetailActivity;
import com.lc.zhongjiang.model.KeChengCollectItem;
import com.lc.zhongjiang.view.GlideRoundTransform;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilToast;

public class KeChengCollectAdapter extends AppRecyclerAdapter {
    private Context context;

    public KeChengCollectAdapter(Context context) {
        super(context);
        addItemHolder(KeChengCollectItem.class, Holder.class);
    }

    public static class Holder extends ViewHolder<KeChengCollectItem> {

        @BoundView(R.id.item_kecheng_collect_iv)
        private ImageView itemKechengCollectIv;
        @BoundView(R.id.item_kecheng_collect_title_tv)
        private TextView itemKechengCollectTitleTv;
        @BoundView(R.id.item_kecheng_collect_time_tv)
        private TextView itemKechengCollectTimeTv;
        @BoundView(R.id.item_kecheng_collect_pb)
        private ProgressBar itemKechengCollectPb;
        @BoundView(R.id.item_kecheng_collect_yixue_tv)
        private TextView itemKechengCollectYixueTv;
        @BoundView(R.id.item_kecheng_collect_ll)
        private LinearLayout item_kecheng_collect_ll;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, final KeChengCollectItem s) {
            // The same image setup as the course list: zwt_z stands in while loading and on error,
            // and the corners are rounded with GlideRoundTransform at 5.
            Glide.with(context).load(s.picurl).error(context.getResources().getDrawable(R.mipmap.zwt_z)).placeholder(R.mipmap.zwt_z).transform(new GlideRoundTransform(context, 5)).into(itemKechengCollectIv);
            itemKechengCollectTitleTv.setText(s.title);
            itemKechengCollectTimeTv.setText("上次观看时间：" + s.last_sign_time);
            // setMax(100) makes percentages a direct percentage. For example, 40 fills the bar to
            // 40 of 100 and the label reads "已学40%".
            itemKechengCollectPb.setMax(100);
            // percentages is passed to the bar without clamping, so any range limit is left to
            // ProgressBar itself.
            itemKechengCollectPb.setProgress(s.percentages);
            itemKechengCollectYixueTv.setText("已学" + s.percentages + "%");
            item_kecheng_collect_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // is_experience == 1 is checked first and is enough by itself; otherwise
                    // is_permiss == 1 is needed. Any other combination shows the no-permission
                    // toast.
                    if (s.is_experience == 1) {
                        context.startActivity(new Intent(context, KeChengDetailActivity.class).putExtra("id", s.id));
                    } else if (s.is_permiss == 1) {
                        context.startActivity(new Intent(context, KeChengDetailActivity.class).putExtra("id", s.id));
                    } else {
                        UtilToast.show("您没有此课程的观看权限");
                    }
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_kecheng_collect;
        }

        @Override
        public boolean reuse() {
            return true;
        }
    }
}
