/*
 * Feeds a ListView of HuiYuanFuLi entries, one row per entry, showing its title and info with a
 * title background chosen by position. getView inflates item_huiyuan_fuli only when no recycled
 * view is offered. It then caches the three child views in a ViewHolder kept as the view's tag,
 * and sets the text and background again on every call.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.model.HuiYuanFuLi;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class HuiYuanFuLiAdapter extends BaseAdapter {
    private Context context;
    private List<HuiYuanFuLi> list;

    public HuiYuanFuLiAdapter(Context context, List<HuiYuanFuLi> list) {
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
        // The row index doubles as the id, so an entry's id changes whenever entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is nothing to recycle; otherwise the cached tag is
        // reused, so findViewById runs once per row view instead of once per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_huiyuan_fuli, null);
            // Scaling is applied only on first inflation; a recycled view keeps whatever the
            // helper has already applied to it.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.item_fuli_title_ll = convertView.findViewById(R.id.item_fuli_title_ll);
            viewHolder.item_fuli_title_tv = convertView.findViewById(R.id.item_fuli_title_tv);
            viewHolder.item_fuli_info_tv = convertView.findViewById(R.id.item_fuli_info_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Text is set on every call, because a recycled view still holds the previous entry's
        // values.
        viewHolder.item_fuli_title_tv.setText(list.get(position).title);
        viewHolder.item_fuli_info_tv.setText(list.get(position).info);
        // Positions 0 to 3 have their own background; later positions get the layout's own, also
        // when a recycled row comes with another.
        if (position == 0) {
            viewHolder.item_fuli_title_ll.setBackgroundResource(R.mipmap.juxing1);
        } else if (position == 1) {
            viewHolder.item_fuli_title_ll.setBackgroundResource(R.mipmap.juxing2);
        } else if (position == 2) {
            viewHolder.item_fuli_title_ll.setBackgroundResource(R.mipmap.juxing3);
        } else if (position == 3) {
            viewHolder.item_fuli_title_ll.setBackgroundResource(R.mipmap.juxing4);
        } else {
            viewHolder.item_fuli_title_ll.setBackgroundResource(R.mipmap.juxing1);
        }
        return convertView;
    }


    /**
     * Kept on each row view through setTag, and read back with getTag when the view is recycled.
     */
    private class ViewHolder {
        private LinearLayout item_fuli_title_ll;
        private TextView item_fuli_title_tv;
        private TextView item_fuli_info_tv;
    }
}
