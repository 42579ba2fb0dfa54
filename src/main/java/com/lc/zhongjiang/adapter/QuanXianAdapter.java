/*
 * Lists membership permission rows, mapping HuiYuanQuanXianItem to Holder, which the library base
 * class inflates from resourceId() with @BoundView fields filled in.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.model.HuiYuanQuanXianItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class QuanXianAdapter extends AppRecyclerAdapter{

    private Context context;

    public QuanXianAdapter(Context context) {
        super(context);
        addItemHolder(HuiYuanQuanXianItem.class, Holder.class);
    }

    public static class Holder extends ViewHolder<HuiYuanQuanXianItem>{

        @BoundView(R.id.item_quanxian_title_tv)
        private TextView itemQuanxianTitleTv;
        @BoundView(R.id.item_quanxian_time_tv)
        private TextView itemQuanxianTimeTv;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, HuiYuanQuanXianItem item) {

            // Both views get fixed label text, and nothing from item or position is written to
            // them.
            itemQuanxianTitleTv.setText("分类名称：");
            itemQuanxianTimeTv.setText("到期日期：");

        }

        @Override
        public int resourceId() {
            return R.layout.item_huiyuan_quanxian;
        }

        @Override
        public boolean reuse() {
            // Returning true lets the base adapter reuse holders of this type.
            return true;
        }
    }
}
