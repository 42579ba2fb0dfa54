/*
 * Lists course search results as cards with a cover, title, video count, duration text and tags.
 * The adapter maps KeChengItem to Holder, and the library base class inflates resourceId() and
 * fills the @BoundView fields. A card tap opens the course detail only when the item allows it.
 * The share area builds a ShareDialog whose callbacks send the course through
 * BaseApplication.wxShare.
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
import com.lc.zhongjiang.activity.KeChengDetailActivity;
import com.lc.zhongjiang.dialog.ShareDialog;
import com.lc.zhongjiang.model.KeChengItem;
import com.lc.zhongjiang.view.GlideRoundTransform;
import com.lc.zhongjiang.view.TagView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilToast;

public class SearchListAdapter extends AppRecyclerAdapter{

    private Context context;

    public SearchListAdapter(Context context) {
        super(context);
        // Registers Holder as the view holder for every KeChengItem added to the adapter.
        addItemHolder(KeChengItem.class, Holder.class);
    }

    public static class Holder extends ViewHolder<KeChengItem>{

        @BoundView(R.id.item_search_list_iv)
        private ImageView itemSearchListIv;
        @BoundView(R.id.item_search_list_title_tv)
        private TextView itemSearchListTitleTv;
        @BoundView(R.id.item_search_list_shipin_tv)
        private TextView itemSearchListShipinTv;
        @BoundView(R.id.item_search_list_shichang_tv)
        private TextView itemSearchListShichangTv;
        @BoundView(R.id.item_search_list_tagView)
        private TagView itemSearchListTagView;
        @BoundView(R.id.item_search_list_share_ll)
        private LinearLayout itemSearchListShareLl;
        @BoundView(R.id.item_search_list_ll)
        private LinearLayout item_search_list_ll;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, final KeChengItem item) {

            // Loads the cover with Glide, using the same drawable while loading and on error, and
            // rounds it with GlideRoundTransform given 5.
            Glide.with(context).load(item.picurl).error(context.getResources().getDrawable(R.mipmap.zwt_z)).placeholder(R.mipmap.zwt_z).transform(new GlideRoundTransform(context,5)).into(itemSearchListIv);

            itemSearchListTitleTv.setText(item.title);
            itemSearchListShipinTv.setText("共计"+item.number+"个视频");
            itemSearchListShichangTv.setText("共"+item.percentage);
            itemSearchListTagView.setItemlist(item.list);

            item_search_list_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The course detail opens when either is_experience or is_permiss equals 1;
                    // any other value only shows a no-permission toast.
                    if (item.is_experience==1){
                        context.startActivity(new Intent(context, KeChengDetailActivity.class).putExtra("id",item.id));
                    }else{
                        if (item.is_permiss==1){
                            context.startActivity(new Intent(context, KeChengDetailActivity.class).putExtra("id",item.id));
                        }else{
                            UtilToast.show("您没有此课程的观看权限");
                        }
                    }
                }
            });

            itemSearchListShareLl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sharing needs a non-empty stored UID; without one, only a login toast is
                    // shown.
                    if (BaseApplication.BasePreferences.readUID().equals("")){
                        UtilToast.show("请先登录");
                    }else{
                        // An anonymous ShareDialog whose overridden methods are called per share
                        // target; qq() has no body.
                        new ShareDialog(context){
                            @Override
                            protected void qq() {
                            }

                            @Override
                            protected void weixin() {
                                // The first target checks that the client app is installed through
                                // BaseApplication.mWxApi, then shares with channel argument 0,
                                // item.title and item.desc.
                                if (BaseApplication.mWxApi.isWXAppInstalled()){
                                    BaseApplication.wxShare.share(0,item.title, item.desc,"http://share.example/index/info/share_course?course_id="+item.id);
                                }else{
                                    UtilToast.show("您还未安装微信客户端");
                                }
                            }

                            @Override
                            protected void pengyouquan() {
                                // This target passes channel argument 1 and item.info in place of
                                // item.desc, with no install check.
                                BaseApplication.wxShare.share(1,item.title, item.info,"http://share.example/index/info/share_course?course_id="+item.id);
                            }
                        };
                    }
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_search_list;
        }

        @Override
        public boolean reuse() {
            // Returning true lets the base adapter reuse holders of this type.
            return true;
        }
    }
}
