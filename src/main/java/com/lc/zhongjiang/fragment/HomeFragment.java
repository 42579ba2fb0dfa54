/*
 * Builds the home tab as a pull-to-refresh list whose adapter carries an inflated header (card
 * carousel and shortcut tiles) and an inflated footer (expert carousel and a "more" link). Each
 * load sends the stored user id through one reused GetIndex request. On success it refills the
 * banner, row and expert lists in place and restarts both carousels, and its end callback stops
 * the refresh indicator. A city row opens a three-level region picker fed by GetJsonUtil, which
 * saves and shows the joined choice. Clicks from the top bar, header and footer all reach one
 * onClick switch that opens other screens.
 */
package com.lc.zhongjiang.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.activity.KaoShiRecordActivity;
import com.lc.zhongjiang.activity.KeChengListActivity;
import com.lc.zhongjiang.activity.LoginActivity;
import com.lc.zhongjiang.activity.LuBoKeActivity;
import com.lc.zhongjiang.activity.SearchActivity;
import com.lc.zhongjiang.activity.WebActivity;
import com.lc.zhongjiang.activity.ZhiBoKeActivity;
import com.lc.zhongjiang.activity.ZhuanJiaDetailActivity;
import com.lc.zhongjiang.activity.ZhuanJiaListActivity;
import com.lc.zhongjiang.adapter.HomeAdapter;
import com.lc.zhongjiang.banner.CustomData;
import com.lc.zhongjiang.banner.CustomViewHolder;
import com.lc.zhongjiang.banner.ZhuanJiaViewHolder;
import com.lc.zhongjiang.conn.Conn;
import com.lc.zhongjiang.conn.GetIndex;
import com.lc.zhongjiang.model.HomeItem;
import com.lc.zhongjiang.model.HomeZhuanJiaItem;
import com.lc.zhongjiang.model.IndexInfo;
import com.lc.zhongjiang.model.JsonBean;
import com.lc.zhongjiang.model.ZhuanJiaItem;
import com.lc.zhongjiang.util.GetJsonUtil;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 * Header, list and footer all fill from one GetIndex response, which pull-to-refresh or
 * HomeFr.refreshData() can request again.
 */
public class HomeFragment extends AppV4Fragment implements View.OnClickListener {

    /**
     * Bound with isClick = true, as is home_search_ll, and onClick handles both ids.
     */
    @BoundView(value = R.id.home_city_ll, isClick = true)
    private LinearLayout home_city_ll;
    @BoundView(R.id.home_city_tv)
    private TextView home_city_tv;
    @BoundView(R.id.home_hotwords_tv)
    private TextView home_hotwords_tv;
    @BoundView(value = R.id.home_search_ll, isClick = true)
    private LinearLayout home_search_ll;
    @BoundView(R.id.home_list_rv)
    private XRecyclerView home_list_rv;
    /**
     * The adapter is created once in initView with list and is told of changes through
     * notifyDataSetChanged after list is refilled.
     */
    private HomeAdapter adapter;
    /**
     * Cleared and refilled rather than reassigned, so the adapter that received this list in
     * initView sees the new rows.
     */
    private List<HomeItem> list = new ArrayList<>();
    /**
     * Refilled from each response before initBanner runs, because initBanner also uses its size as
     * the offscreen page limit.
     */
    private List<CustomData> banners = new ArrayList<>();
    private View head;
    private Banner card_banner;
    private LinearLayout jingpin_ll, tiyan_ll, zhibo_ll, huiyuan_ll, my_kaoshi_ll;
    private TextView jingpinkechengMoreTv;
    private View footer;
    private TextView zhuanjia_more_tv;
    private Banner zhuanjia_banner;
    /**
     * Data for the footer carousel, replaced from info.jiaItems on every successful load.
     */
    public List<HomeZhuanJiaItem> zhuanJiaItems = new ArrayList<>();
    /**
     * onClick reads entries 0, 1 and 2 by position for the three expert tiles, each behind a size
     * check.
     */
    public List<ZhuanJiaItem> jiaItems = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        // The static hook is set only after the first load, so refreshData() has nothing to call
        // before this fragment's activity is created. Each new instance replaces it, and it is
        // cleared when the view is gone.
        homeFr = new HomeFr() {
            @Override
            public void refreshData() {
                initData();
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The hook goes with the views it refreshes; the next view sets it again.
        homeFr = null;
    }

    /**
     * The user id is read at every call, not once, so a refresh after login or logout sends the
     * current id on the same reused request object.
     */
    private void initData() {
        getIndex.uuid = BaseApplication.BasePreferences.readUID();
        getIndex.execute();
    }

    private void initView() {
        // An empty saved city shows the placeholder text, and otherwise the value last stored by
        // showPickerView is shown.
        if (BaseApplication.BasePreferences.readCity().equals("")) {
            home_city_tv.setText("请选择");
        } else {
            home_city_tv.setText(BaseApplication.BasePreferences.readCity());
        }
        home_hotwords_tv.setText("现代社会什么运动更高效？");
        home_list_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only pull-to-refresh is enabled, and load-more is off, so onLoadMore stays empty and
        // every row comes from one response.
        home_list_rv.setPullRefreshEnabled(true);
        home_list_rv.setLoadingMoreEnabled(false);
        home_list_rv.setRefreshProgressStyle(22);
        home_list_rv.setLoadingMoreProgressStyle(7);
        adapter = new HomeAdapter(getActivity(), list);
        home_list_rv.setAdapter(adapter);
        home_list_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The header and footer are attached after the adapter exists, because both call
        // setHeaderView/setFooterView on it.
        addHeader();
        addFooter();
        getJsonUtil = new GetJsonUtil(getActivity());
    }

    private void addFooter() {
        // Inflated without a parent, the footer is run through the scale helper by hand before it
        // is handed to the adapter.
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.home_footer_layout, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup(
                (ViewGroup) footer);
        zhuanjia_more_tv = footer.findViewById(R.id.zhuanjia_more_tv);
        zhuanjia_more_tv.setOnClickListener(this);
        zhuanjia_banner = footer.findViewById(R.id.zhuanjia_banner);
        adapter.setFooterView(footer);
    }

    private void addHeader() {
        // Same pattern as the footer: inflate, scale, look up the clickable tiles and route their
        // clicks to this fragment's onClick.
        head = LayoutInflater.from(getActivity()).inflate(R.layout.home_head_layout, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup(
                (ViewGroup) head);
        card_banner = head.findViewById(R.id.card_banner);
        jingpin_ll = head.findViewById(R.id.jingpin_ll);
        jingpin_ll.setOnClickListener(this);
        tiyan_ll = head.findViewById(R.id.tiyan_ll);
        tiyan_ll.setOnClickListener(this);
        zhibo_ll = head.findViewById(R.id.zhibo_ll);
        zhibo_ll.setOnClickListener(this);
        huiyuan_ll = head.findViewById(R.id.huiyuan_ll);
        huiyuan_ll.setOnClickListener(this);
        my_kaoshi_ll = head.findViewById(R.id.my_kaoshi_ll);
        my_kaoshi_ll.setOnClickListener(this);
        jingpinkechengMoreTv = head.findViewById(R.id.jingpinkecheng_more_tv);
        jingpinkechengMoreTv.setOnClickListener(this);
        adapter.setHeaderView(head);
    }

    /**
     * 广告栏
     */
    private void initBanner() {
        // Runs again on every successful load. The offscreen limit equals the banner count so
        // every page stays built; for example, 4 banners give a limit of 4. Pages turn every 5000
        // ms.
        card_banner.setAutoPlay(true)
                .setOffscreenPageLimit(banners.size())
                .setPages(this.banners, new HolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new CustomViewHolder();
                    }
                })
                .setDelayTime(5000)
                .setBannerAnimation(Transformer.Scale)
                .start();
    }

    private void initZhuanJiaBanner() {
        // Same setup as the card carousel but with autoplay off, and onStart and onStop do not
        // touch this one.
        zhuanjia_banner.setAutoPlay(false)
                .setOffscreenPageLimit(zhuanJiaItems.size())
                .setPages(this.zhuanJiaItems, new HolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new ZhuanJiaViewHolder();
                    }
                })
                .setDelayTime(5000)
                .setBannerAnimation(Transformer.Scale)
                .start();
    }

    /**
     * banner数据
     */
    private GetIndex getIndex = new GetIndex(new AsyCallBack<IndexInfo>() {
        @Override
        public void onSuccess(String toast, int type, IndexInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            // Banners come before the rows and experts because initBanner reads banners at once.
            banners.clear();
            banners.addAll(info.banners);
            initBanner();
            list.clear();
            list.addAll(info.list);
            adapter.notifyDataSetChanged();
            zhuanJiaItems.clear();
            zhuanJiaItems.addAll(info.jiaItems);
            initZhuanJiaBanner();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Stops the indicator started by a pull, so the list does not stay in refreshing state
            // after the request ends.
            home_list_rv.refreshComplete();
        }
    });

    @Override
    public void onStart() {
        super.onStart();
        // The card carousel is only set in addHeader, so the check skips a start before the header
        // exists.
        if (card_banner != null) {
            card_banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (card_banner != null) {
            card_banner.stopAutoPlay();
        }
    }

    /**
     * Kept on fields so the select listener, built later, indexes the same lists that were given
     * to the picker.
     */
    private List<JsonBean> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;
    private GetJsonUtil getJsonUtil;

    /**
     * 弹出省市区三级选择器
     */
    private void showPickerView(final TextView text) {
        // Fetched afresh each time the picker opens.
        options1Items = getJsonUtil.getOptions1Items();
        options2Items = getJsonUtil.getOptions2Items();
        options3Items = getJsonUtil.getOptions3Items();

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String city = (options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "") +
                        (options2Items.size() > 0 && options2Items.get(options1).size() > 0 ?
                                options2Items.get(options1).get(options2) : "") + (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "");
                // Saved so the next initView shows this city instead of the placeholder.
                BaseApplication.BasePreferences.saveCity(city);
                text.setText(city);
            }
        }).setTitleBgColor(Color.parseColor("#f1f0f0")).setTitleText("").setTitleSize(16)
                .setSubmitColor(Color.parseColor("#1da898"))
                .setSubmitText("确认").setSubCalSize(16)
                .setCancelColor(Color.parseColor("#666666"))
                .setCancelText("取消")
                .setTextColorCenter(Color.parseColor("#353535"))
                .setTextColorOut(Color.parseColor("#a7a7a7"))
                .setDividerColor(Color.parseColor("#dedede"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2f)
                .build();
        // The three lists line up by index: level two is indexed by the level-one position, and
        // level three by both.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Login-gated targets go through startVerifyActivity, while the
        // others start directly.
        switch (view.getId()) {
            case R.id.home_city_ll:
                showPickerView(home_city_tv);
                break;
            case R.id.home_search_ll:
                startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("type", 1));
                break;
            case R.id.jingpinkecheng_more_tv:
                startVerifyActivity(LuBoKeActivity.class);
                break;
            case R.id.tiyan_ll:
                startActivity(new Intent(getActivity(), KeChengListActivity.class).putExtra("title", "体验课"));
                break;
            case R.id.huiyuan_ll:
                // The member page address is the base address, then Conn.MEMBERSHIP, then the
                // stored user id.
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("title", "会员中心").putExtra("url", "http://training-portal.example" + Conn.MEMBERSHIP + BaseApplication.BasePreferences.readUID()));
                break;
            case R.id.zhibo_ll:
                startActivity(new Intent(getActivity(), ZhiBoKeActivity.class).putExtra("title", "直播课程"));
                break;
            case R.id.my_kaoshi_ll:
                // With no stored user id the tile opens the login screen instead of the exam
                // record.
                if (BaseApplication.BasePreferences.readUID().equals("")){
                    startVerifyActivity(LoginActivity.class);
                }else {
                    startVerifyActivity(KaoShiRecordActivity.class);
                }
                break;
            case R.id.jingpin_ll:
                startVerifyActivity(LuBoKeActivity.class);
                break;
            case R.id.zhuanjia_one_rl:
                // Each of the three tiles checks the size first so that get(n) has an entry to
                // read.
                if (jiaItems.size() > 0)
                    startActivity(new Intent(getActivity(), ZhuanJiaDetailActivity.class).putExtra("id", jiaItems.get(0).id));
                break;
            case R.id.zhuanjia_two_rl:
                if (jiaItems.size() > 1)
                    startActivity(new Intent(getActivity(), ZhuanJiaDetailActivity.class).putExtra("id", jiaItems.get(1).id));
                break;
            case R.id.zhuanjia_three_rl:
                if (jiaItems.size() > 2)
                    startActivity(new Intent(getActivity(), ZhuanJiaDetailActivity.class).putExtra("id", jiaItems.get(2).id));
                break;
            case R.id.zhuanjia_more_tv:
                startVerifyActivity(ZhuanJiaListActivity.class);
                break;
        }
    }

    /**
     * Non-null only between onActivityCreated and onDestroyView, so callers must check for null
     * before calling refreshData.
     */
    public static HomeFr homeFr;

    /**
     * Callback through which other code can ask the live home tab to reload.
     */
    public interface HomeFr {
        public void refreshData();
    }
}
