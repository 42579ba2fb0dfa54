/*
 * Member-centre screen that loads benefits from the server into a grid, has a second tab for a
 * permissions list, and shows a customer-service line that can be dialled. The single request made
 * in initView fills the benefit list, the explanation text and the phone number. The two tab rows
 * swap which panel and underline are visible. Tapping the phone text calls the number from the
 * last successful load, and on Android 6.0 and later it asks for CALL_PHONE first.
 */
package com.lc.zhongjiang.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.zhongjiang.R;
import com.lc.zhongjiang.adapter.HuiYuanFuLiAdapter;
import com.lc.zhongjiang.adapter.QuanXianAdapter;
import com.lc.zhongjiang.conn.GetVipBenefits;
import com.lc.zhongjiang.model.HuiYuanFuLi;
import com.lc.zhongjiang.model.HuiYuanQuanXianItem;
import com.lc.zhongjiang.model.VipBenefitsInfo;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.view.AppAdaptGrid;

import java.util.ArrayList;
import java.util.List;

public class HuiYuanCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed with the CALL_PHONE permission request so that the permission result can
     * be matched to it.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.huiyuan_title_tv)
    private TextView huiyuanTitleTv;
    @BoundView(R.id.huiyuan_content_tv)
    private TextView huiyuan_content_tv;
    @BoundView(isClick = true, value = R.id.fuli_ll)
    private LinearLayout fuliLl;
    @BoundView(R.id.fuli_line)
    private TextView fuliLine;
    @BoundView(isClick = true, value = R.id.quanxian_ll)
    private LinearLayout quanxianLl;
    @BoundView(R.id.quanxian_line)
    private TextView quanxianLine;
    @BoundView(R.id.huiyuan_gridview)
    private AppAdaptGrid huiyuan_gridview;
    @BoundView(R.id.huiyuan_quanxian_ll)
    private LinearLayout huiyuanQuanxianLl;
    @BoundView(R.id.quanxian_rv)
    private RecyclerView quanxianRv;
    @BoundView(isClick = true, value = R.id.huiyuan_tel_tv)
    private TextView huiyuan_tel_tv;

    /**
     * Backing list shared with HuiYuanFuLiAdapter; it is refilled in place so the adapter keeps
     * the same reference.
     */
    private List<HuiYuanFuLi> list = new ArrayList<>();
    private GetVipBenefits getVipBenefits = new GetVipBenefits(
            new AsyCallBack<VipBenefitsInfo>() {
                @Override
                public void onSuccess(String toast, int type, VipBenefitsInfo vipBenefitsInfo) throws Exception {
                    super.onSuccess(toast, type, vipBenefitsInfo);
                    // Clearing and then adding keeps the list object the adapter holds, so
                    // notifyDataSetChanged sees the new items.
                    list.clear();
                    list.addAll(vipBenefitsInfo.list);
                    adapter.notifyDataSetChanged();
                    // mobile stays "" until this succeeds, so a tap before then builds "tel:" with
                    // no number.
                    mobile = vipBenefitsInfo.phone;
                    huiyuan_tel_tv.setText("购买会员请联系客服：" + vipBenefitsInfo.phone);
                    huiyuan_content_tv.setText(vipBenefitsInfo.explain);
                }
            }
    );
    private HuiYuanFuLiAdapter adapter;
    private QuanXianAdapter quanXianAdapter;
    private List<HuiYuanQuanXianItem> quanXianItems = new ArrayList<>();
    private String mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiyuan_center);
        initView();
    }

    private void initView() {
        titleTv.setText("会员中心");
        huiyuanTitleTv.setText("会员名称：星河教育中心");

        // The adapter must exist before getVipBenefits.execute below, because onSuccess calls
        // adapter.notifyDataSetChanged.
        adapter = new HuiYuanFuLiAdapter(this, list);
        huiyuan_gridview.setAdapter(adapter);

        quanxianRv.setLayoutManager(new LinearLayoutManager(this));
        quanXianAdapter = new QuanXianAdapter(this);
        quanxianRv.setAdapter(quanXianAdapter);

        getVipBenefits.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            // The tabs exclude each other: one panel and its line are VISIBLE, while the other
            // panel is GONE and its line INVISIBLE, so that underline still keeps its space in the
            // tab row.
            case R.id.fuli_ll:
                huiyuan_gridview.setVisibility(View.VISIBLE);
                huiyuanQuanxianLl.setVisibility(View.GONE);
                fuliLine.setVisibility(View.VISIBLE);
                quanxianLine.setVisibility(View.INVISIBLE);
                break;
            case R.id.quanxian_ll:
                huiyuan_gridview.setVisibility(View.GONE);
                huiyuanQuanxianLl.setVisibility(View.VISIBLE);
                fuliLine.setVisibility(View.INVISIBLE);
                quanxianLine.setVisibility(View.VISIBLE);
                break;
            case R.id.huiyuan_tel_tv:
                onCall(mobile);
                break;
        }
    }

    /**
     * Runtime permissions start at API 23 (M), so below that the call goes straight through. On M
     * and later without the grant, this method only requests the permission and returns without
     * dialling.
     */
    public void onCall(String phone) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 判断是否具有拨打电话的权限
            int checkSelfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                // 申请拨打电话权限——自定义一个返回码REQUEST_CODE_ASK_CALL_PHONE
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
            } else {
                callDirectly(phone);
            }
        } else {
            callDirectly(phone);
        }
    }

    /**
     * 直接拨打电话
     */
    @SuppressLint("MissingPermission")
    private void callDirectly(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        // resolveActivity returns null when no app handles ACTION_CALL, and then nothing happens,
        // where startActivity would throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

}
