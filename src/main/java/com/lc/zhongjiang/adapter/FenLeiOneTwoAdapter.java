/*
 * Shows FenLeiTwo titles in the item_fenlei_one layout, with a background chosen from two inputs:
 * the item's isChooice flag and its place in the list. Chosen rows use the 40b771 drawables and
 * the rest use the 009f42 drawables. The shaped corners are on the right side: topright for the
 * first row and bottomright for the last. The list is read in place and views are recycled through
 * a tagged ViewHolder, so each bind recomputes the background from the current position and size.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.model.FenLeiTwo;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class FenLeiOneTwoAdapter extends BaseAdapter {
    private Context context;
    private List<FenLeiTwo> list;

    public FenLeiOneTwoAdapter(Context context, List<FenLeiTwo> list) {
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
        // Position is returned as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New views are inflated, handled once by the scale helper and tagged with their holder;
        // recycled views reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fenlei_one, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_fenlei_one_tv = convertView.findViewById(R.id.item_fenlei_one_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_fenlei_one_tv.setText(list.get(position).title);
        if (list.get(position).isChooice) {
            // A single item uses the round drawable.
            if (list.size() == 1) {
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_circle5_green_40b771);
            } else if (position == 0) {
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_circle5_topright_green_40b771);
            } else if (position == list.size() - 1 && list.size() != 1) {
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_circle5_bottomright_green_40b771);
            } else {
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_green_40b771);
            }
        } else {
            // The unchosen branch applies the same shape rules with the 009f42 drawables. A
            // recycled row therefore always gets a background matching its current state.
            if (list.size() == 1) {
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_circle5_green_009f42);
            } else if (position == 0) {
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_circle5_topright_green_009f42);
            } else if (position == list.size() - 1 && list.size() != 1) {
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_circle5_bottomright_green_009f42);
            } else {
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_green_009f42);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView item_fenlei_one_tv;
    }
}
