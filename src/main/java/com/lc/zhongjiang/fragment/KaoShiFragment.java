/*
 * Shows the exam tab as a header image plus two grids of text tiles whose click positions map to
 * exam and tool screens. GetTopicBanner, sent with the stored user id, loads that image and sets
 * is_day, which decides whether the daily practice tile opens or only shows a toast. While the
 * view exists, the static kaoShiF hook lets other code re-run that request.
 */
package com.lc.zhongjiang.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.activity.CuoTiActivity;
import com.lc.zhongjiang.activity.KaoShiRecordActivity;
import com.lc.zhongjiang.activity.RiRiLianActivity;
import com.lc.zhongjiang.activity.ShiTiCollectActivity;
import com.lc.zhongjiang.activity.ShiTiSelectionActivity;
import com.lc.zhongjiang.activity.ZhangJieTestActivity;
import com.lc.zhongjiang.adapter.KaoShiBtnAdapter;
import com.lc.zhongjiang.conn.GetTopicBanner;
import com.lc.zhongjiang.model.TopicBannerInfo;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppAdaptGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * Exam tab. The grid tiles are fixed in initView, and only the top image and the is_day
 * flag come from the server.
 */
public class KaoShiFragment extends AppV4Fragment {

    @BoundView(R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.kaoshi_iv)
    private ImageView kaoshiIv;
    @BoundView(R.id.kaoshi_gview)
    private AppAdaptGrid kaoshiGview;
    @BoundView(R.id.gongju_gview)
    private AppAdaptGrid gongjuGview;
    private KaoShiBtnAdapter kaoshiAdapter;
    private KaoShiBtnAdapter gongjuAdapter;
    private List<String> kaoshiList = new ArrayList<>();
    private List<String> gongjuList = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.fragment_kaoshi;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        // Set only after the first request has been sent, so refresh() never runs before the views
        // are bound.
        kaoShiF = new KaoShiF() {
            @Override
            public void refresh() {
                initData();
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The hook goes with the views it refreshes; the next view sets it again.
        kaoShiF = null;
    }

    private void initData() {
        // The user id is read at each call, so a refresh after login sends the current one.
        getTopicBanner.uuid = BaseApplication.BasePreferences.readUID();
        getTopicBanner.execute();
    }

    private void initView() {
        // The left title slot is hidden on this tab.
        leftLl.setVisibility(View.GONE);
        titleTv.setText("考试系统");
        /*
         * 考试按钮
         * */
        kaoshiList.add("章节测试");
        kaoshiList.add("日日练");
        kaoshiList.add("模拟考试");
        kaoshiList.add("考试记录");
        gongjuList.add("错题本");
        gongjuList.add("试题收藏");
        // Both grids share the adapter class but each gets its own label list.
        kaoshiAdapter = new KaoShiBtnAdapter(getActivity(), kaoshiList);
        kaoshiGview.setAdapter(kaoshiAdapter);
        gongjuAdapter = new KaoShiBtnAdapter(getActivity(), gongjuList);
        gongjuGview.setAdapter(gongjuAdapter);
        kaoshiGview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The indexes follow the add order of kaoshiList: 0 chapter test, 1 daily
                // practice, 2 mock exam, 3 record. Reordering kaoshiList requires matching changes
                // here.
                if (i == 0)
                    startVerifyActivity(ZhangJieTestActivity.class);
                else if (i == 1){
                    // Only the exact string "1" opens daily practice, and any other value,
                    // including the initial "", shows the empty-bank toast.
                    if (is_day.equals("1")){
                        startVerifyActivity(RiRiLianActivity.class);
                    }else {
                        UtilToast.show("目前题库无题");
                    }
                }
                else if (i == 2){
                    startVerifyActivity(ShiTiSelectionActivity.class);
                }
                else if (i == 3){
                    startVerifyActivity(KaoShiRecordActivity.class);
                }
            }
        });
        gongjuGview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // gongjuList has two entries, so anything other than index 0 means the favourites
                // tile.
                if (i ==0 ){
                    startVerifyActivity(CuoTiActivity.class);
                }else {
                    startVerifyActivity(ShiTiCollectActivity.class);
                }
            }
        });
    }

    /**
     * Starts as "", so daily practice stays blocked until a response sets it.
     */
    public String is_day = "";
    /**
     * banner数据
     */
    private GetTopicBanner getTopicBanner = new GetTopicBanner(new AsyCallBack<TopicBannerInfo>() {
        @Override
        public void onSuccess(String toast, int type, TopicBannerInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            // Loads picurl into the header image, showing zw_banner while loading and again if
            // loading fails.
            Glide.with(getActivity()).load(info.picurl).error(getActivity().getResources().getDrawable(R.mipmap.zw_banner)).placeholder(R.mipmap.zw_banner).transform().into(kaoshiIv);
            is_day = info.is_day;
        }
    });

    /**
     * Non-null only while this fragment's view exists, so callers must check for null first.
     */
    public static KaoShiF kaoShiF;

    /**
     * Callback through which other code can ask the exam tab to reload its banner and is_day.
     */
    public interface KaoShiF {
        public void refresh();
    }

}
