/*
 * Backs a ListView of answer options for a question. Each row shows the option letter and answer
 * text, with an icon that depends on isChooice. Rows reuse convertView, and the holder is kept in
 * its tag.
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

public class RiRiLianAdapter extends BaseAdapter {

    private Context context;//访问全局信息的
    private List<AnswerItem>list;

    public RiRiLianAdapter(Context context, List<AnswerItem> list) {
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
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder=null;
        // Only a new row inflates the layout and looks up its views; a recycled row takes its
        // holder back from the tag.
        if(convertView==null){
            holder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.item_answer,null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder.itemAnswerLl=convertView.findViewById(R.id.item_answer_ll);
            holder.itemAnswerIv=convertView.findViewById(R.id.item_answer_iv);
            holder.itemAnswerTv=convertView.findViewById(R.id.item_answer_tv);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        // Joins the option label and the answer name with "、" and two spaces.
        holder.itemAnswerTv.setText(list.get(i).option + "、  " + list.get(i).answer_name);
        // The icon is set in both branches, so a recycled row never shows the previous answer's
        // selection.
        if (list.get(i).isChooice==true){
            holder.itemAnswerIv.setImageResource(R.mipmap.xz);
        }else{
            holder.itemAnswerIv.setImageResource(R.mipmap.wxz);
        }
        return convertView;
    }

    private class ViewHolder{


        private LinearLayout itemAnswerLl;
        private ImageView itemAnswerIv;
        private TextView itemAnswerTv;

    }

}
