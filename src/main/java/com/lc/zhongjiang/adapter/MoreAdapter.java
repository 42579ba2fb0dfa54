/*
 * Backs a ListView of category titles and styles each row by its position and its isChooice flag.
 * Rows reuse convertView, and the holder is kept in the view's tag. Every call sets a background,
 * so a recycled row never keeps a stale one.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.model.MoreItem;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MoreAdapter extends BaseAdapter {

    private Context context;//访问全局信息的
    private List<MoreItem>list;

    public MoreAdapter(Context context, List<MoreItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the row id.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder=null;
        // The first inflation creates the holder and stores it as the tag; later calls read it
        // back instead of calling findViewById again.
        if(convertView==null){
            holder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.item_fenlei_one,null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder.item_fenlei_one_tv=convertView.findViewById(R.id.item_fenlei_one_tv);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        holder.item_fenlei_one_tv.setText(list.get(i).title);
        // The chosen row uses the 40b771 drawables and other rows use the 009f42 set.
        if (list.get(i).isChooice==true){
            // The shape depends on position: a single-item list is rounded on all corners, the
            // first row is rounded on top, the last row on the bottom, and middle rows are square.
            // With 3 items, i=0 is top, i=1 is plain and i=2 is bottom.
            if (list.size()==1){
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_circle5_green_40b771);
            }else if (i==0){
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_circle5_top_green_40b771);
            }else if (i==list.size()-1&&list.size()!=1){
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_circle5_bottom_green_40b771);
            }else{
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_green_40b771);
            }
        }else{
            if (list.size()==1){
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_circle5_green_009f42);
            }else if (i==0){
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_circle5_top_green_009f42);
            }else if (i==list.size()-1&&list.size()!=1){
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_circle5_bottom_green_009f42);
            }else{
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_green_009f42);
            }
        }

        return convertView;
    }

    private class ViewHolder{


        private TextView item_fenlei_one_tv;

    }

}
