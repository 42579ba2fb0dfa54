/*
 * Lists ChengJiItem rows, each with a rank prefix, a round-cropped avatar, a nick name and a
 * score. The adapter reads the caller's list in place, so changes to that list show after the
 * usual data-set notification. Views are recycled through a ViewHolder stored as the view's tag,
 * so the four child lookups happen once per inflated row.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.model.ChengJiItem;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ChengJiAdapter extends BaseAdapter {
    private Context context;
    private List<ChengJiItem> list;
    public ChengJiAdapter(Context context, List<ChengJiItem> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated, passed once to the scale helper and tagged with a holder of its
        // four children; recycled rows skip all of this.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chengji,null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_chengji_p_tv = convertView.findViewById(R.id.item_chengji_p_tv);
            holder.item_chengji_iv = convertView.findViewById(R.id.item_chengji_iv);
            holder.item_chengji_name_tv = convertView.findViewById(R.id.item_chengji_name_tv);
            holder.item_chengji_fen_tv = convertView.findViewById(R.id.item_chengji_fen_tv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide loads picurl with a CircleCrop transform into the avatar view. If the load fails
        // it shows touxiang instead. Because Glide binds the request to the target view, a
        // recycled row's old load is replaced by this one.
        Glide.with(context).load(list.get(position).picurl).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.touxiang).into(holder.item_chengji_iv);
        // The rank comes from the item's positionIn field, not from the adapter position, followed
        // by the "、" separator.
        holder.item_chengji_p_tv.setText(list.get(position).positionIn+"、");
        holder.item_chengji_name_tv.setText(list.get(position).nick_name);
        // score is passed to setText as it is, unlike positionIn, which is turned into text by
        // concatenation.
        holder.item_chengji_fen_tv.setText(list.get(position).score);
        return convertView;
    }

    private class ViewHolder{
        private TextView item_chengji_p_tv;
        private ImageView item_chengji_iv;
        private TextView item_chengji_name_tv;
        private TextView item_chengji_fen_tv;
    }
}
