/*
 * Builds one cell per TiCard, showing the card's num and styling the cell by its tiType. The
 * adapter keeps the caller's list by reference, so the count and the rows follow whatever that
 * list holds. getView reuses recycled views through a ViewHolder kept in each view's tag.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.model.TiCard;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class AnswerCardAdapter extends BaseAdapter {
    private Context context;
    private List<TiCard> list;

    public AnswerCardAdapter(Context context,List<TiCard> list){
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
        // Ids are plain positions, so an id changes whenever items are inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated view goes through the scale helper and gets a holder tag; a
        // recycled view already has both, so its holder is read back from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_answer_card,null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_answer_card_tv = convertView.findViewById(R.id.item_answer_card_tv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Concatenation turns num into a String, so setText receives text rather than an int.
        holder.item_answer_card_tv.setText(list.get(position).num+"");
        // Every branch sets both the background and the text color, because a recycled view still
        // carries the style of its previous card. tiType 1 and 0 get the same tuoyuan1 and green
        // look, and any other value falls to tuoyuan3 with gray.
        if(list.get(position).tiType == 1){
            holder.item_answer_card_tv.setBackgroundResource(R.mipmap.tuoyuan1);
            holder.item_answer_card_tv.setTextColor(context.getResources().getColor(R.color.green_3bb56e));
        }else if(list.get(position).tiType == 0){
            holder.item_answer_card_tv.setBackgroundResource(R.mipmap.tuoyuan1);
            holder.item_answer_card_tv.setTextColor(context.getResources().getColor(R.color.green_3bb56e));
        }else{
            holder.item_answer_card_tv.setBackgroundResource(R.mipmap.tuoyuan3);
            holder.item_answer_card_tv.setTextColor(context.getResources().getColor(R.color.gray_848484));
        }
        return convertView;
    }

    private class ViewHolder{
        private TextView item_answer_card_tv;
    }
}
