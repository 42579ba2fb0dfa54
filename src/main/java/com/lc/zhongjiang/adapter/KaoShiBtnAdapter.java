/*
 * getView inflates a tile only when no recycled view is offered, keeps its icon and label views in
 * a ViewHolder stored as the view's tag, and on every call rebinds the label and the icon that
 * icon() picks from the label's text.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Tiles of the exam tab: one icon and label per string, in list order. Taps are handled by the
 * grid's item listener, by position.
 */
public class KaoShiBtnAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list appear after
     * notifyDataSetChanged; a null list would make getCount throw.
     */
    private List<String> list;

    public KaoShiBtnAdapter(Context context, List<String> list) {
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
        // The id is only the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_kaoshi_btn, null);
            // The scale helper runs only on freshly inflated tiles; recycled tiles keep the layout
            // it already set up.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_kaoshi_btn_iv = convertView.findViewById(R.id.item_kaoshi_btn_iv);
            holder.item_kaoshi_btn_tv = convertView.findViewById(R.id.item_kaoshi_btn_tv);
            convertView.setTag(holder);
        } else {
            // A recycled tile got its holder from the setTag call above, so the cast holds as long
            // as only this adapter's tiles come back here.
            holder = (ViewHolder) convertView.getTag();
        }
        String title = list.get(position);
        holder.item_kaoshi_btn_tv.setText(title);
        holder.item_kaoshi_btn_iv.setImageResource(icon(title));
        return convertView;
    }

    /**
     * The icon follows the label, so each tile keeps its icon whichever grid it is in.
     */
    private int icon(String title) {
        // Matching is on the exact label text: "错题本" gives home_entry4 even though it comes after
        // "考试记录". Any other text, including a respelled label, falls back to shoucang_xuanzhong,
        // and a null title throws in the switch.
        switch (title) {
            case "章节测试":
                return R.mipmap.home_entry1;
            case "日日练":
                return R.mipmap.home_entry2;
            case "模拟考试":
                return R.mipmap.home_entry3;
            case "考试记录":
                return R.mipmap.home_entry5;
            case "错题本":
                return R.mipmap.home_entry4;
            default:
                return R.mipmap.shoucang_xuanzhong;
        }
    }

    private class ViewHolder {
        private ImageView item_kaoshi_btn_iv;
        private TextView item_kaoshi_btn_tv;
    }
}
