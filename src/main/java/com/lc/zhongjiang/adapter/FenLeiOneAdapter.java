/*
 * Renders a column of FenLeiOne titles whose background depends on two things: whether the item is
 * chosen, and where it sits in the list. The chosen style draws on the 40b771 drawables and the
 * unchosen style on the 009f42 drawables. The list is kept by reference and rows are recycled
 * through a tagged ViewHolder. Every bind therefore recomputes the background from the current
 * position and list size.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.model.FenLeiOne;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class FenLeiOneAdapter extends BaseAdapter {
    private Context context;
    private List<FenLeiOne> list;

    public FenLeiOneAdapter(Context context, List<FenLeiOne> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the scale helper run only for new views; recycled views return their
        // holder from the tag.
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
        // The chosen flag picks the color family, and the position picks the shape within it.
        if (list.get(position).isChooice) {
            // The shape rules work like this. A lone item gets the fully rounded drawable. The
            // first of several gets topleft and the last gets bottomleft, while every middle one
            // is square. With three items, positions 0, 1 and 2 get topleft, square and
            // bottomleft. With two items there is no square row.
            if (list.size() == 1) {
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_circle5_green_40b771);
            } else if (position == 0) {
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_circle5_topleft_green_40b771);
            } else if (position == list.size() - 1 && list.size() != 1) {
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_circle5_bottomleft_green_40b771);
            } else {
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_green_40b771);
            }
        } else {
            // Same shape rules as the chosen branch, using the 009f42 drawables.
            if (list.size() == 1) {
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_circle5_green_009f42);
            } else if (position == 0) {
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_circle5_topleft_green_009f42);
            } else if (position == list.size() - 1 && list.size() != 1) {
                holder.item_fenlei_one_tv.setBackgroundResource(R.drawable.bg_circle5_bottomleft_green_009f42);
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
