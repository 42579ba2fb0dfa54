/*
 * Shows a list of reading questions, each with its stem text and a nested YuDuAnswerAdapter over
 * that question's options. When isTouch is true, a tap on an option flips isChooice on the shared
 * AnswerItem objects according to question_type, redraws the nested list and then calls the
 * abstract onChooice hook for the subclass. When isTouch is false the options are only displayed
 * and no listener is attached.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.model.YueDuItem;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.view.AppAdaptList;

import java.util.List;

public abstract class YueDuAdapter extends BaseAdapter {

    private Context context;
    private List<YueDuItem> list;

    private boolean isTouch = true;

    public YueDuAdapter(Context context, List<YueDuItem> list, boolean isTouch) {
        this.context = context;
        this.list = list;
        this.isTouch = isTouch;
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
    public View getView(final int po, View view, ViewGroup viewGroup) {
        // Each row is inflated fresh; the recycled view is not reused
        view = LayoutInflater.from(context).inflate(R.layout.item_yuedu, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        // The holder is never stored as a tag; since the row is rebuilt on each call, the click
        // listener captures this holder to refresh exactly this row's option list.
        final ViewHolder holder = new ViewHolder();
        holder.item_yudu_tigan_tv = view.findViewById(R.id.item_yudu_tigan_tv);
        holder.item_yudu_answer_lv = view.findViewById(R.id.item_yudu_answer_lv);
        // The nested adapter is handed the question's own list, so the flags changed in the
        // listener below are the ones it draws.
        holder.adapter = new YuDuAnswerAdapter(context, list.get(po).list);
        holder.item_yudu_answer_lv.setAdapter(holder.adapter);
        holder.item_yudu_tigan_tv.setText(list.get(po).question_name);
        if (isTouch) {
            holder.item_yudu_answer_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Type "1" acts as single choice: the tapped option toggles and every other
                    // option is cleared. With A selected, tapping B leaves only B selected;
                    // tapping B again leaves none selected.
                    if (list.get(po).question_type.equals("1")) {
                        for (int j = 0; j < list.get(po).list.size(); j++) {
                            if (j == position) {
                                if (list.get(po).list.get(j).isChooice) {
                                    list.get(po).list.get(j).isChooice = false;
                                } else {
                                    list.get(po).list.get(j).isChooice = true;
                                }
                            } else {
                                list.get(po).list.get(j).isChooice = false;
                            }
                        }
                    }
                    // Type "2" acts as multiple choice: only the tapped option toggles and the
                    // others keep their state. question_type must not be null since equals is
                    // called on it; any other value changes no flag but still redraws and fires
                    // onChooice.
                    if (list.get(po).question_type.equals("2")) {
                        for (int j = 0; j < list.get(po).list.size(); j++) {
                            if (j == position) {
                                if (list.get(po).list.get(j).isChooice) {
                                    list.get(po).list.get(j).isChooice = false;
                                } else {
                                    list.get(po).list.get(j).isChooice = true;
                                }
                            }
                        }
                    }
                    holder.adapter.notifyDataSetChanged();
                    onChooice();
                }
            });
        }

        return view;
    }


    private class ViewHolder {
        private TextView item_yudu_tigan_tv;
        private AppAdaptList item_yudu_answer_lv;
        private YuDuAnswerAdapter adapter;
    }

    /**
     * Called after every tap handled by the listener, once the tapped question's option list has
     * been told to redraw.
     */
    protected abstract void onChooice();

    public void refreshA() {

    }
}
