/*
 * Shows HomeItem rows in a RecyclerView, with an optional header view at position 0 and an
 * optional footer view at the last position. getItemCount adds one slot for each of these views
 * that is set, and getItemViewType maps positions onto those slots. onCreateViewHolder wraps the
 * supplied header or footer view as it is, or inflates item_home for a normal row.
 * onBindViewHolder moves the list index back by one when a header is set. Each normal row shows
 * its image, text and tags, opens the course detail screen when permitted, and shares through the
 * static MainActivity.main.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.activity.KeChengDetailActivity;
import com.lc.zhongjiang.activity.MainActivity;
import com.lc.zhongjiang.model.HomeItem;
import com.lc.zhongjiang.view.GlideRoundTransform;
import com.lc.zhongjiang.view.TagView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.Myholder>{
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_FOOTER= 2;
    private View mHeaderView;
    private Context context;
    private View mFooterView;
    private List<HomeItem> list;

    public HomeAdapter(Context context,List<HomeItem> list){
        this.context=context;
        this.list=list;
    }
    

    /**
     * Example with a header, a footer and 3 items: the count is 5, position 0 is TYPE_HEADER,
     * position 4 is TYPE_FOOTER, and positions 1 to 3 are TYPE_NORMAL.
     */
    @Override
    public int getItemViewType(int position) {
        if(mHeaderView == null && mFooterView == null){
            return TYPE_NORMAL;
        }
        if(position == 0){
            //第一个item应该加载Header
            if(mHeaderView!=null){
                return TYPE_HEADER;
            }
        }
        // The footer test uses getItemCount, which already includes the header slot, so the footer
        // position follows the header's presence.
        if(position == getItemCount()-1){
            //最后一个,应该加载Footer
            if(mFooterView!=null){
                return TYPE_FOOTER;
            }
        }
        return TYPE_NORMAL;
    }

    /**
     * The header and footer views are passed in unchanged as the item view; only normal rows get a
     * freshly inflated layout.
     */
    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        //进行判断显示类型，来创建返回不同的View
        if(mHeaderView != null && viewType == TYPE_HEADER){
            return new Myholder(mHeaderView);
        }
        if(mFooterView != null && viewType == TYPE_FOOTER){
            return new Myholder(mFooterView);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home,parent,false);
        // The inflated row is handed to the scale helper's loadViewGroup before the holder looks
        // up its children.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(Myholder holder, final int position) {
        // The type is worked out again from the position here rather than read from the holder, so
        // it always agrees with getItemCount.
        int type = getItemViewType(position);
        //如果有header且type是header,或者有footer且type是footer ;return,不绑定数据
        if(type == TYPE_NORMAL){
            //这里加载数据的时候要注意，是从position-1开始，因为position==0已经被header占用了
            if(holder instanceof ViewHolder) {
                // With a header set, position 1 reads list.get(0). The footer slot never reaches
                // this branch because its type is TYPE_FOOTER.
                if (mHeaderView == null) {
                    holder.load(list.get(position));
                } else {
                    holder.load(list.get(position - 1));
                }
            }
        }else if(type == TYPE_HEADER){

        }else if(type == TYPE_FOOTER){

        }
    }

    /**
     * Example with 4 items: header only or footer only gives 5, both give 6, neither gives 4.
     */
    @Override
    public int getItemCount() {
        //有头加载的时候,position==0一定被占用,所以要+1,不如会出现数据重复加载
        int number=0;
        if(mHeaderView!=null && mFooterView!=null){
            number=list.size()+2;
        }else if(mHeaderView==null && mFooterView==null){
            number=list.size();
        }else{
            number=list.size()+1;
        }
        return number;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Reports an insert at position 0 so the RecyclerView shifts the existing rows down by one.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getFooterView(){
        return mFooterView;
    }

    public void setFooterView(View footerView){
        // The field is set before notifying, so getItemCount()-1 is already the footer's new
        // position.
        mFooterView = footerView;
        notifyItemInserted(getItemCount()-1);
    }
    /**
     * For a header or footer view no children are looked up and all fields stay null, so load may
     * only run for normal rows; onBindViewHolder ensures this by checking the type first.
     */
    public class Myholder extends ViewHolder{
        private LinearLayout item_home_ll;
        private ImageView itemHomeIv;
        private TextView itemHomeTitleTv;
        private TextView itemHomeShipinTv;
        private TextView itemHomeShichangTv;
        private TextView itemHomeHotnumTv;
        private LinearLayout itemHomeShareLl;
        private TagView itemHomeTagView;
        public Myholder(View itemView) {
            super(itemView);
            if(itemView == mHeaderView){
            }else if(itemView == mFooterView){
            }else{
                item_home_ll = itemView.findViewById(R.id.item_home_ll);
                itemHomeIv = itemView.findViewById(R.id.item_home_iv);
                itemHomeTitleTv = itemView.findViewById(R.id.item_home_title_tv);
                itemHomeShareLl = itemView.findViewById(R.id.item_home_share_ll);
                itemHomeShipinTv = itemView.findViewById(R.id.item_home_shipin_tv);
                itemHomeShichangTv = itemView.findViewById(R.id.item_home_shichang_tv);
                itemHomeTagView = itemView.findViewById(R.id.item_home_tagView);
                itemHomeHotnumTv = itemView.findViewById(R.id.item_home_hotnum_tv);
            }
        }

        @Override
        public void load(final HomeItem s) {
            Glide.with(context).load(s.picurl).error(context.getResources().getDrawable(R.mipmap.zwt_z)).placeholder(R.mipmap.zwt_z).transform(new GlideRoundTransform(context, 5)).into(itemHomeIv);
            itemHomeTitleTv.setText(s.title);
            // number and percentage are shown exactly as they arrive; the only formatting is the
            // fixed Chinese prefix text.
            itemHomeShipinTv.setText("共计" + s.number + "个视频");
            itemHomeShichangTv.setText("共" + s.percentage);
            itemHomeHotnumTv.setText(s.clicks);
            itemHomeTagView.setItemlist(s.list);
            item_home_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only is_permiss == 1 opens KeChengDetailActivity with the course id; any
                    // other value shows a no-permission toast.
                    if (s.is_permiss == 1) {
                        context.startActivity(new Intent(context, KeChengDetailActivity.class).putExtra("id", s.id));
                    } else {
                        UtilToast.show("您没有此课程的观看权限");
                    }
                }
            });
            itemHomeShareLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When readUID returns an empty string, a login prompt is shown instead of
                    // sharing.
                    if (BaseApplication.BasePreferences.readUID().equals("")) {
                        UtilToast.show("请先登录");
                    } else {
                        // main is a static reference; when it is null the tap does nothing.
                        if (MainActivity.main != null) {
                            MainActivity.main.share(s.title, s.desc, "http://share.example/index/info/share_course?course_id=" + s.id);
                        }
                    }
                }
            });
        }
    }


    /**
     * An abstract base that lets onBindViewHolder call load on any holder the adapter creates.
     */
    public static abstract class ViewHolder extends  RecyclerView.ViewHolder{


        public ViewHolder(View itemView) {
            super(itemView);
        }

        public  abstract void load(HomeItem s);
    }
}
