/*
 * Lists courses through AppRecyclerAdapter. The constructor registers Holder for KeChengItem
 * entries, and Holder binds its @BoundView fields from the item_zhiboke layout. load shows the
 * cover image with rounded corners, the title, the click count, the text and the tags. A tap on
 * the row opens the course detail screen when either of two flags allows it.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.activity.KeChengDetailActivity;
import com.lc.zhongjiang.model.KeChengItem;
import com.lc.zhongjiang.view.GlideRoundTransform;
import com.lc.zhongjiang.view.TagView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilToast;

public class KeChengAdapter extends AppRecyclerAdapter {
    private Context context;

    public KeChengAdapter(Context context) {
        super(context);
        addItemHolder(KeChengItem.class, Holder.class);
    }

    public static class Holder extends ViewHolder<KeChengItem> {

        @BoundView(R.id.item_zhibo_list_iv)
        private ImageView itemZhiboListIv;
        @BoundView(R.id.item_zhibo_list_title_tv)
        private TextView itemZhiboListTitleTv;
        @BoundView(R.id.item_zhibo_list_content_tv)
        private TextView itemZhiboListContentTv;
        @BoundView(R.id.item_zhibo_list_hotnum_tv)
        private TextView itemZhiboListHotnumTv;
        @BoundView(R.id.item_zhibo_list_huore_ll)
        private LinearLayout itemZhiboListHuoreLl;
        @BoundView(R.id.item_zhibo_list_tagView)
        private TagView itemZhiboListTagView;
        @BoundView(R.id.item_zhibo_list_ll)
        private LinearLayout item_zhibo_list_ll;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, final KeChengItem s) {
            // Glide shows zwt_z while loading and on failure, and GlideRoundTransform is given 5
            // as its rounding value.
            Glide.with(context).load(s.picurl).error(context.getResources().getDrawable(R.mipmap.zwt_z)).placeholder(R.mipmap.zwt_z).transform(new GlideRoundTransform(context, 5)).into(itemZhiboListIv);
            itemZhiboListTitleTv.setText(s.title);
            itemZhiboListHotnumTv.setText(s.clicks);
            itemZhiboListContentTv.setText(s.info);
            itemZhiboListContentTv.setText(s.desc);
            // The item's list is handed to the TagView, which draws the tag row.
            itemZhiboListTagView.setItemlist(s.list);
            item_zhibo_list_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // is_experience == 1 opens the detail screen whatever is_permiss holds;
                    // otherwise is_permiss == 1 is needed. Both branches start
                    // KeChengDetailActivity with the same "id" extra. If neither flag equals 1,
                    // the no-permission toast is shown.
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
            // The layout named here holds every id used in the @BoundView annotations above, since
            // those fields are bound from it.
            return R.layout.item_zhiboke;
        }

        @Override
        public boolean reuse() {
            return true;
        }
    }
}
