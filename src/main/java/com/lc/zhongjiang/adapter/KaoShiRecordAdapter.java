/*
 * Lists past exam records through AppRecyclerAdapter. The constructor registers Holder for
 * KaoShiRecordItem entries. Holder's fields are annotated with @BoundView ids from the
 * item_kaoshi_jilu layout it names in resourceId. load fills in the title, the exam time, the time
 * used, a completion bar and a continue button that reopens the exam.
 */
package com.lc.zhongjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.activity.KaoShiTiActivity;
import com.lc.zhongjiang.model.KaoShiRecordItem;
import com.lc.zhongjiang.util.TimeUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class KaoShiRecordAdapter extends AppRecyclerAdapter {
    private Context context;

    public KaoShiRecordAdapter(Context context) {
        super(context);
        addItemHolder(KaoShiRecordItem.class, Holder.class);
    }

    public static class Holder extends ViewHolder<KaoShiRecordItem> {

        @BoundView(R.id.item_kaoshi_record_title_tv)
        private TextView itemKaoshiRecordTitleTv;
        @BoundView(R.id.item_kaoshi_record_time_tv)
        private TextView itemKaoshiRecordTimeTv;
        @BoundView(R.id.item_kaoshi_record_yongshi_tv)
        private TextView itemKaoshiRecordYongshiTv;
        @BoundView(R.id.item_kaoshi_record_pb)
        private ProgressBar itemKaoshiRecordPb;
        @BoundView(R.id.item_kaoshi_record_jixu_tv)
        private TextView itemKaoshiRecordJixuTv;

        @BoundView(R.id.item_kaoshi_record_finish_tv)
        private TextView itemKaoshiRecordFinishTv;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, final KaoShiRecordItem s) {
            itemKaoshiRecordTitleTv.setText(s.paper_name);
            itemKaoshiRecordTimeTv.setText("考试时间：" + s.ctime);
            // s.time goes through TimeUtils.secondToTime for display, and it is also passed on
            // unchanged as the "miao" extra when the exam is resumed.
            itemKaoshiRecordYongshiTv.setText("答题用时：" + TimeUtils.secondToTime(s.time));
            itemKaoshiRecordPb.setMax(100);

            // complete is read as a number followed by one trailing character. For example, "85%"
            // has length 3, so substring(0, 2) gives "85" and the bar shows 85 of 100. A value of
            // length 0 or 1 leaves percent at 0.
            int percent = 0;
            if (s.complete.length() > 1) {
                percent = Integer.parseInt(s.complete.substring(0, s.complete.length() - 1));
            }

            itemKaoshiRecordPb.setProgress(percent);

            itemKaoshiRecordFinishTv.setText("完成" + s.complete);
            // Only exactly 100 hides the continue button. INVISIBLE keeps the button's space, so
            // the row layout does not shift.
            if (percent == 100) {
                itemKaoshiRecordJixuTv.setVisibility(View.INVISIBLE);
            } else {
                itemKaoshiRecordJixuTv.setVisibility(View.VISIBLE);
            }
            itemKaoshiRecordJixuTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // zjId is set on BaseApplication before the activity starts, so the exam
                    // screen can read the same paper id from there as well as from the "id" extra.
                    BaseApplication.zjId=s.exam_paper_id;
                    context.startActivity(new Intent(context, KaoShiTiActivity.class).putExtra("id", s.exam_paper_id).putExtra("type", 2).putExtra("miao", s.time));

                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_kaoshi_jilu;
        }

        /**
         * Returns true for reuse, the same as the other AppRecyclerAdapter holders shown here.
         */
        @Override
        public boolean reuse() {
            return true;
        }
    }
}
