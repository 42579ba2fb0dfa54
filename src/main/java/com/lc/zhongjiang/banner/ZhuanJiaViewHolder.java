/*
 * Renders one banner page that holds three expert entries side by side, all taken from a single
 * HomeZhuanJiaItem through its One/Two/Three field sets. createView inflates the layout, passes it
 * to the screen-scaling helper and caches the container, name, job text and image views of each
 * slot in fields. onBind fills those cached views, so it depends on createView having run on the
 * same holder. Each container's click opens ZhuanJiaDetailActivity with that slot's id.
 */
package com.lc.zhongjiang.banner;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.activity.ZhuanJiaDetailActivity;
import com.lc.zhongjiang.model.HomeZhuanJiaItem;
import com.ms.banner.holder.BannerViewHolder;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class ZhuanJiaViewHolder implements BannerViewHolder<HomeZhuanJiaItem> {
    /**
     * The containers are the click targets. The name, job and image views are filled from the
     * matching slot of the item.
     */
    private RelativeLayout zhuanjiaOneRl, zhuanjiaTwoRl, zhuanjiaThreeRl;
    private TextView zhuanjiaOneNameTv, zhuanjiaOneJobTv, zhuanjiaTwoNameTv, zhuanjiaTwoJobTv, zhuanjiaThreeNameTv, zhuanjiaThreeJobTv;
    private ImageView zhuanjiaOneIv, zhuanjiaTwoIv, zhuanjiaThreeIv;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_zhuanjia, null);
        // The inflated tree goes to the scaling helper before its children are looked up. The
        // fields therefore refer to the views of the same processed tree.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);

        zhuanjiaOneRl = view.findViewById(R.id.zhuanjia_one_rl);
        zhuanjiaOneNameTv = view.findViewById(R.id.zhuanjia_one_name_tv);
        zhuanjiaOneJobTv = view.findViewById(R.id.zhuanjia_one_job_tv);
        zhuanjiaOneIv = view.findViewById(R.id.zhuanjia_one_iv);

        zhuanjiaTwoRl = view.findViewById(R.id.zhuanjia_two_rl);
        zhuanjiaTwoNameTv = view.findViewById(R.id.zhuanjia_two_name_tv);
        zhuanjiaTwoJobTv = view.findViewById(R.id.zhuanjia_two_job_tv);
        zhuanjiaTwoIv = view.findViewById(R.id.zhuanjia_two_iv);

        zhuanjiaThreeRl = view.findViewById(R.id.zhuanjia_three_rl);
        zhuanjiaThreeNameTv = view.findViewById(R.id.zhuanjia_three_name_tv);
        zhuanjiaThreeJobTv = view.findViewById(R.id.zhuanjia_three_job_tv);
        zhuanjiaThreeIv = view.findViewById(R.id.zhuanjia_three_iv);
        return view;
    }

    @Override
    public void onBind(Context context, int position, HomeZhuanJiaItem data) {

        zhuanjiaOneNameTv.setText(data.titleOne);
        // The job text is parsed as HTML, so markup in info_tOne is rendered rather than shown
        // literally. The same holds for slots two and three.
        zhuanjiaOneJobTv.setText(Html.fromHtml(data.info_tOne));
        // The same placeholder image is shown while loading and when the load fails.
        Glide.with(context).load(data.picurlOne).error(context.getResources().getDrawable(R.mipmap.zwt_z)).placeholder(R.mipmap.zwt_z).into(zhuanjiaOneIv);

        zhuanjiaTwoNameTv.setText(data.titleTwo);
        zhuanjiaTwoJobTv.setText(Html.fromHtml(data.info_tTwo));
        Glide.with(context).load(data.picurlTwo).error(context.getResources().getDrawable(R.mipmap.zwt_z)).placeholder(R.mipmap.zwt_z).into(zhuanjiaTwoIv);

        zhuanjiaThreeNameTv.setText(data.titleThree);
        zhuanjiaThreeJobTv.setText(Html.fromHtml(data.info_tThree));
        Glide.with(context).load(data.picurlThree).error(context.getResources().getDrawable(R.mipmap.zwt_z)).placeholder(R.mipmap.zwt_z).into(zhuanjiaThreeIv);


        // The listeners are set again on every bind, and each one captures that bind's data. A
        // click therefore always opens the id of the item bound last.
        zhuanjiaOneRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty id turns the click into a no-op. equals is called on the id itself, so
                // idOne must not be null.
                if (!data.idOne.equals("")) {
                    context.startActivity(new Intent(context, ZhuanJiaDetailActivity.class).putExtra("id", data.idOne));
                }
            }
        });

        zhuanjiaTwoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule for slot two: an empty idTwo means no navigation.
                if (!data.idTwo.equals("")) {
                    context.startActivity(new Intent(context, ZhuanJiaDetailActivity.class).putExtra("id", data.idTwo));
                }
            }
        });

        zhuanjiaThreeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule for slot three: an empty idThree means no navigation.
                if (!data.idThree.equals("")) {
                    context.startActivity(new Intent(context, ZhuanJiaDetailActivity.class).putExtra("id", data.idThree));
                }
            }
        });
    }
}
