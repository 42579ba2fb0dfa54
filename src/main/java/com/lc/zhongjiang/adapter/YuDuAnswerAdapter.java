/*
 * Lists the answer options of one reading question, each row showing the option label and text
 * beside a selected or unselected icon. The list given to the constructor is kept by reference, so
 * YueDuAdapter flips isChooice on its AnswerItem objects and then calls notifyDataSetChanged here
 * to redraw the icons.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.model.AnswerItem;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 阅读真题适配器
 */

public class YuDuAnswerAdapter extends BaseAdapter {

    private Context context;
    private List<AnswerItem> list;

    public YuDuAnswerAdapter(Context context, List<AnswerItem> list) {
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // A new row is inflated and scaled once, and its child views are cached in a
            // ViewHolder stored as the view tag, so a recycled view skips the findViewById calls
            // and only has its text and icon reset below.
            view = LayoutInflater.from(context).inflate(R.layout.item_answer, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            holder = new ViewHolder();
            holder.itemAnswerLl = view.findViewById(R.id.item_answer_ll);
            holder.itemAnswerIv = view.findViewById(R.id.item_answer_iv);
            holder.itemAnswerTv = view.findViewById(R.id.item_answer_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // An option "A" with answer_name "text" reads "A、  text"; the icon is set on both branches
        // so a recycled row cannot keep a stale selection.
        holder.itemAnswerTv.setText(list.get(i).option + "、  " + list.get(i).answer_name);
        if (list.get(i).isChooice) {
            holder.itemAnswerIv.setImageResource(R.mipmap.xz);
        } else {
            holder.itemAnswerIv.setImageResource(R.mipmap.wxz);
        }
        return view;
    }

    private class ViewHolder {
        private LinearLayout itemAnswerLl;
        private ImageView itemAnswerIv;
        private TextView itemAnswerTv;
    }
}
