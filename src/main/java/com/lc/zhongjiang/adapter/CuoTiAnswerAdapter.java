/*
 * Lists the answer choices of a question, one row per AnswerItem, showing its option label and
 * answer text. A selected or unselected icon reflects the item's isChooice flag. The list is held
 * by reference, so selection state lives in the items themselves. Changing isChooice and notifying
 * the adapter redraws the icons, and views are recycled through a tagged ViewHolder.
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

public class CuoTiAnswerAdapter extends BaseAdapter {
    private Context context;
    private List<AnswerItem> list;

    public CuoTiAnswerAdapter(Context context, List<AnswerItem> list) {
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
        // Ids are positions, not item identities.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; reused rows get them from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_answer, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.itemAnswerLl = convertView.findViewById(R.id.item_answer_ll);
            holder.itemAnswerIv = convertView.findViewById(R.id.item_answer_iv);
            holder.itemAnswerTv = convertView.findViewById(R.id.item_answer_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Label format is option, then "、" and two spaces, then answer_name; for example option A
        // with answer_name X gives "A、  X".
        holder.itemAnswerTv.setText(list.get(position).option + "、" + "  " + list.get(position).answer_name);
        // Both branches set an image, so a recycled row that showed xz for a chosen answer is
        // reset to wxz when the new item is not chosen.
        if (list.get(position).isChooice) {
            holder.itemAnswerIv.setImageResource(R.mipmap.xz);
        } else {
            holder.itemAnswerIv.setImageResource(R.mipmap.wxz);
        }
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout itemAnswerLl;
        private ImageView itemAnswerIv;
        private TextView itemAnswerTv;
    }
}
