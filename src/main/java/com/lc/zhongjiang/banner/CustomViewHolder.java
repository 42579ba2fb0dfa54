/*
 * Builds the clickable picture page for a banner. createView inflates the item layout and keeps
 * its image view in a field, and onBind later uses that field, so createView must run on the same
 * holder first. onBind loads the picture through Glide with a placeholder and rounded corners. It
 * also attaches a click handler that reads the item's target and content to open either a web page
 * or a course detail screen.
 */
package com.lc.zhongjiang.banner;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.activity.KeChengDetailActivity;
import com.lc.zhongjiang.activity.WebActivity;
import com.lc.zhongjiang.view.GlideRoundTransform;
import com.ms.banner.holder.BannerViewHolder;
import com.zcx.helper.util.UtilToast;

public class CustomViewHolder implements BannerViewHolder<CustomData> {
    private TextView mTitle;
    private ImageView pic;

    @Override
    public View createView(Context context) {
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);

        // Only the image view is looked up here. The click listener and the Glide load in onBind
        // both write to this field.
        pic = view.findViewById(R.id.pic1);

        return view;
    }

    @Override
    public void onBind(Context context, int position, CustomData data) {
        // 数据绑定
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown while routing a click is caught and dropped, so such a
                // click leaves the banner as it is.
                try {
                    // Both target and content must be non-null, or else a click does nothing. A
                    // target other than "1" or "2" also does nothing.
                    if (data.getTarget()!=null&&data.getContent()!=null){
                        // For target "1", content is passed on as the url and the data title as
                        // the page title.
                        if (data.getTarget().equals("1")){
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("title", data.getTitle());
                            intent.putExtra("url",data.getContent());
                            context.startActivity(intent);
                        }else if (data.getTarget().equals("2")){
                            // For target "2", content is a course id. An is_experience of 1 opens
                            // the course detail without checking is_permiss. Otherwise is_permiss
                            // must be 1, or else only a toast is shown.
                            if (data.getIs_experience() == 1){
                                Intent intent = new Intent(context, KeChengDetailActivity.class);
                                intent.putExtra("id",data.getContent());
                                context.startActivity(intent);
                            }else {
                                if (data.getIs_permiss()==1){
                                    Intent intent = new Intent(context, KeChengDetailActivity.class);
                                    intent.putExtra("id",data.getContent());
                                    context.startActivity(intent);
                                }else {
                                    UtilToast.show("您没有此课程的观看权限");
                                }
                            }

                        }
                    }
                }catch (Exception e){

                }
            }
        });

        // 加载失败和加载中都显示占位图，并做圆角处理
        Glide.with(context)
                .load(data.getPicurl())
                .error(context.getResources().getDrawable(R.mipmap.zw_banner))
                .placeholder(R.mipmap.zw_banner)
                .transform(new GlideRoundTransform(context,10))
                .into(pic);
    }
}
