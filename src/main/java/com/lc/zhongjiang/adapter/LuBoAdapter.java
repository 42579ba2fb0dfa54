/*
 * Lists courses as cards with a cover image, title, video count, duration text, click count and
 * tags. The adapter maps KeChengItem to Holder, and the library base class inflates resourceId()
 * and fills the @BoundView fields. A card tap opens the course detail only when the item allows
 * it, and the share area hands the course to MainActivity's share method after a login check.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.activity.KeChengDetailActivity;
import com.lc.zhongjiang.activity.MainActivity;
import com.lc.zhongjiang.model.KeChengItem;
import com.lc.zhongjiang.view.GlideRoundTransform;
import com.lc.zhongjiang.view.TagView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilToast;

public class LuBoAdapter extends AppRecyclerAdapter{
    
    private Context context;
    
    public LuBoAdapter(Context context) {
        super(context);
        // Registers Holder as the view holder for every KeChengItem added to the adapter.
        addItemHolder(KeChengItem.class, Holder.class);
    }

    /**
     * A static nested class, so its context is the one passed to the base ViewHolder and not the
     * outer adapter's field.
     */
    public static class Holder extends ViewHolder<KeChengItem>{

        @BoundView(R.id.item_lubo_iv)
        private ImageView itemLuboIv;
        @BoundView(R.id.item_lubo_title_tv)
        private TextView itemLuboTitleTv;
        @BoundView(R.id.item_lubo_shipin_tv)
        private TextView itemLuboShipinTv;
        @BoundView(R.id.item_lubo_shichang_tv)
        private TextView itemLuboShichangTv;
        @BoundView(R.id.item_lubo_hotnum_tv)
        private TextView itemLuboHotnumTv;
        @BoundView(R.id.item_lubo_tagView)
        private TagView itemLuboTagView;
        @BoundView(R.id.item_lubo_share_ll)
        private LinearLayout itemLuboShareLl;
        @BoundView(R.id.item_lubo_rl)
        private RelativeLayout item_lubo_rl;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, final KeChengItem item) {

            // Loads the cover with Glide, using the same drawable while loading and on error, and
            // rounds it with GlideRoundTransform given 5.
            Glide.with(context).load(item.picurl).error(context.getResources().getDrawable(R.mipmap.zwt_z)).placeholder(R.mipmap.zwt_z).transform(new GlideRoundTransform(context,5)).into(itemLuboIv);

            itemLuboTitleTv.setText(item.title);
            itemLuboShipinTv.setText("共计"+item.number+"个视频");
            itemLuboShichangTv.setText("共"+item.percentage);
            itemLuboHotnumTv.setText(item.clicks);
            itemLuboTagView.setItemlist(item.list);

            item_lubo_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The course opens when either is_experience or is_permiss equals 1; every
                    // other value only shows a no-permission toast.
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

            itemLuboShareLl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sharing needs a non-empty stored UID. It then goes through the static
                    // MainActivity.main reference, and nothing happens if that reference is null.
                    if (BaseApplication.BasePreferences.readUID().equals("")){
                        UtilToast.show("请先登录");
                    }else{
                        if (MainActivity.main!=null){
                            // The share link is built by appending the course id as a query
                            // parameter.
                            MainActivity.main.share(item.title,item.desc,"http://share.example/index/info/share_course?course_id="+item.id);
                        }
                    }
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_lubo;
        }

        @Override
        public boolean reuse() {
            // Returning true lets the base adapter reuse holders of this type.
            return true;
        }
    }
}
