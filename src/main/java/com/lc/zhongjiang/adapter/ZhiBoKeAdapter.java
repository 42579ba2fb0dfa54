/*
 * Lists live courses, each row with a rounded cover image, a title, a description, a click count
 * and a TagView of the item's tags. The constructor links ZhiBoKeItem to Holder, whose load binds
 * those fields. A tap opens LoginActivity when the stored user id is empty, and otherwise passes
 * the course id to getUrl on the open ZhiBoKeActivity, so the activity handles what follows.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.activity.LoginActivity;
import com.lc.zhongjiang.activity.ZhiBoKeActivity;
import com.lc.zhongjiang.model.ZhiBoKeItem;
import com.lc.zhongjiang.view.GlideRoundTransform;
import com.lc.zhongjiang.view.TagView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class ZhiBoKeAdapter extends AppRecyclerAdapter {

    private Context context;

    public ZhiBoKeAdapter(Context ctx) {
        super(ctx);
        addItemHolder(ZhiBoKeItem.class, Holder.class);
    }

    public static class Holder extends AppRecyclerAdapter.ViewHolder<ZhiBoKeItem> {

        @BoundView(R.id.item_zhibo_list_iv)
        private ImageView itemZhiboListIv;
        @BoundView(R.id.item_zhibo_list_title_tv)
        private TextView itemZhiboListTitleTv;
        @BoundView(R.id.item_zhibo_list_content_tv)
        private TextView itemZhiboListContentTv;
        @BoundView(R.id.item_zhibo_list_tagView)
        private TagView itemZhiboListTagView;
        @BoundView(R.id.item_zhibo_list_huore_ll)
        private LinearLayout itemZhiboListHuoreLl;
        @BoundView(R.id.item_zhibo_list_hotnum_tv)
        private TextView itemZhiboListHotnumTv;
        @BoundView(R.id.item_zhibo_list_ll)
        private LinearLayout item_zhibo_list_ll;

        public Holder(AppRecyclerAdapter adapter, Context ctx, View convertView) {
            super(adapter, ctx, convertView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_zhiboke;
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public void load(final int position, final ZhiBoKeItem item) {
            // The zwt_z image shows while loading and again if the load fails; GlideRoundTransform
            // is built with the context and 5 and applied before the image goes into the view.
            Glide.with(context).load(item.picurl).error(context.getResources().getDrawable(R.mipmap.zwt_z))
                    .placeholder(R.mipmap.zwt_z).transform(new GlideRoundTransform(context, 5)).into(itemZhiboListIv);
            itemZhiboListTitleTv.setText(item.title);
            itemZhiboListHotnumTv.setText(item.clicks);
            itemZhiboListContentTv.setText(item.info);
            // setItemlist receives item.list directly, without a copy made here.
            itemZhiboListTagView.setItemlist(item.list);

            item_zhibo_list_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // readUID must not return null here, since equals is called on its result; an
                    // empty id sends the user to log in instead of calling getUrl.
                    if (BaseApplication.BasePreferences.readUID().equals("")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        // The static activity reference is null-checked, so when it is null a tap
                        // by a logged-in user does nothing.
                        if (ZhiBoKeActivity.zhiBoKeA != null) {
                            ZhiBoKeActivity.zhiBoKeA.getUrl(item.id);

                        }
                    }
                }
            });
        }
    }
}
