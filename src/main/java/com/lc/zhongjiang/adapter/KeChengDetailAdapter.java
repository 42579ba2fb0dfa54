/*
 * Shows the lessons of one course as a RecyclerView list, with an optional header view above the
 * items and an optional footer view below them. getItemViewType, getItemCount and onBindViewHolder
 * all work from the same rule: a header takes position 0, a footer takes the last position, and
 * list items fill the positions between. The rows use Myholder, which reads the adapter's context
 * and the is_member and is_experience flags when a row is tapped. A tap opens the lesson, opens
 * login, or shows a membership toast.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.activity.KeJieDetailActivity;
import com.lc.zhongjiang.activity.LoginActivity;
import com.lc.zhongjiang.model.KeChengDetailItem;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.List;

public class KeChengDetailAdapter extends RecyclerView.Adapter<KeChengDetailAdapter.Myholder> {

    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; only
     * their distinctness matters.
     */
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_FOOTER = 2;  //说明是带有Footer的
    public static final int TYPE_NORMAL = 1;  //说明是不带有header和footer的

    private Context context;
    private List<KeChengDetailItem> list;
    /**
     * Each flag is compared with "1" only when a row is tapped, so a value set after binding still
     * applies to rows already on screen; the empty default counts as not set.
     */
    private String is_member = "";
    private String is_experience = "";

    /**
     * When non-null, these views become extra rows: the header at position 0 and the footer at
     * getItemCount() - 1.
     */
    private View mHeaderView;
    private View mFooterView;

    public KeChengDetailAdapter(Context context, List<KeChengDetailItem> list) {
        this.context = context;
        this.list = list;
    }


    public void setIs_member(String is_member) {
        this.is_member = is_member;
    }

    public void setIs_experience(String is_experience) {
        this.is_experience = is_experience;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        // The header is checked first, so with an empty list and both views set (count 2),
        // position 0 is the header and position 1 is the footer.
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1 && mFooterView != null) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }


    //这里加载三种type的Item的布局，然后在我们自定义的MyHolder中findViewById
    @Override
    public KeChengDetailAdapter.Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        //进行判断显示类型，来创建返回不同的View
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new KeChengDetailAdapter.Myholder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new KeChengDetailAdapter.Myholder(mFooterView);
        }

        // Normal rows get a freshly inflated item layout, which is passed through the scale helper
        // before it is wrapped, while header and footer holders wrap the stored views directly.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kecheng_detail, parent, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) layout);
        return new KeChengDetailAdapter.Myholder(layout);
    }


    //onBindViewHolder,第一个参数是MyHolder，后面的position和ListView一样
    //getItemViewType有几种状态这写就有几种，我写了3种
    @Override
    public void onBindViewHolder(Myholder holder, int position) {
        // Only normal rows are loaded; header and footer holders have no bound widgets, and
        // calling load on them would hit null fields.
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof Myholder) {

                //这里加载数据的时候要注意，是从position-1开始，因为position==0已经被header占用了
                //如果有headerView,0就是Header,1就是第一个Item
                //如果有Headerview和FooterView 0 就是header 最 大索引就是footer
                if (mHeaderView == null) {
                    holder.load(list.get(position));
                } else {
                    // With a header the list index is shifted by one: for 3 items plus header and
                    // footer, positions 1..3 map to list 0..2, position 0 is the header and
                    // position 4 is the footer.
                    holder.load(list.get(position - 1));

                }
            }
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
    }


    //正常这里应该是return itemList.size()的，但是我们要多加一个Header也就是头部
    //所以要+1
    //列表总数量问题，如果没有headerview和footerview == list.size();如果有一个==size+1.如果两个==size+2
    @Override
    public int getItemCount() {
        // Count is list size plus one for each non-null extra view, e.g. 3 items with only a
        // footer gives 4.
        int count = list.size();
        //有headerView和footerView
        if (mHeaderView != null && mFooterView != null) {
            count = count + 2;

        } else {
            //无headerView且无footerView
            if (mHeaderView == null && mFooterView == null) {
            } else {
                //有一个的
                count = count + 1;
            }
        }

        return count;

    }


    //增加两个set的方法
    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports one row inserted at position 0 each time it is called, after the field is
        // already set.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // The count is read after assigning the footer, so getItemCount() - 1 is the footer's new
        // last position.
        notifyItemInserted(getItemCount() - 1);
    }


    //自定义的Myholder
    public class Myholder extends ViewHolder {
        private RelativeLayout itemKechengDetailRl;
        private TextView itemKechengDetailTitleTv;
        private LinearLayout itemKechengDetailTimeLl;
        private TextView itemKechengDetailTimeTv;

        public Myholder(View itemView) {
            super(itemView);
            // Identity check against the adapter's stored views; header and footer holders return
            // early and leave every widget field null.
            if (itemView == mHeaderView) {
                //Header不需要绑定控件
                return;
            }
            if (itemView == mFooterView) {
                //Footer不需要绑定控件
                return;
            }
            itemKechengDetailRl = itemView.findViewById(R.id.item_kecheng_detail_rl);
            itemKechengDetailTitleTv = itemView.findViewById(R.id.item_kecheng_detail_title_tv);
            itemKechengDetailTimeLl = itemView.findViewById(R.id.item_kecheng_detail_time_ll);
            itemKechengDetailTimeTv = itemView.findViewById(R.id.item_kecheng_detail_time_tv);
        }

        @Override
        public void load(final KeChengDetailItem item) {
            // Row background alternates on indexP parity: even gives white, odd gives the yellow
            // drawable.
            if (item.indexP % 2 == 0) {
                itemKechengDetailRl.setBackgroundResource(R.drawable.bg_white);
            } else {
                itemKechengDetailRl.setBackgroundResource(R.drawable.bg_yellow_f3fee9);
            }
            itemKechengDetailTitleTv.setText(item.indexP + "、" + item.title);
            itemKechengDetailTimeTv.setText("共" + item.duration);
            itemKechengDetailRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty stored UID sends the user to login. Otherwise the lesson opens when
                    // is_experience or is_member is "1", and any other case only shows a toast.
                    if (BaseApplication.BasePreferences.readUID().equals("")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        if (is_experience.equals("1")) {
                            context.startActivity(new Intent(context, KeJieDetailActivity.class).putExtra("id", item.id));
                        } else {
                            if (is_member.equals("1")) {
                                context.startActivity(new Intent(context, KeJieDetailActivity.class).putExtra("id", item.id));
                            } else {
                                UtilToast.show("成为会员后观看");
                            }

                        }
                    }

                }
            });
        }

    }


    //自定义ViewHolder
    public static abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void load(KeChengDetailItem item);
    }

}
