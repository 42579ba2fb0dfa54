/*
 * Shows one expert's profile. onCreate takes the expert id from the launching intent, initData
 * sends it with GetTeacherInfo, and the success callback fills the name, the round-cropped photo
 * and five text fields from the response. Until that request succeeds only the title is set, and
 * only the success path fills the rest.
 */
package com.lc.zhongjiang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.conn.GetTeacherInfo;
import com.lc.zhongjiang.model.TeacherInfo;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class ZhuanJiaDetailActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(value = R.id.left_ll, isClick = true)
    private LinearLayout leftLl;
    @BoundView(value = R.id.title_tv)
    private TextView titleTv;
    @BoundView(R.id.zhuanjia_detail_iv)
    private ImageView zhuanjiaDetailIv;
    @BoundView(R.id.zhuanjia_detail_name_tv)
    private TextView zhuanjiaDetailNameTv;
    @BoundView(R.id.zhuanjia_detail_yuanxiao_tv)
    private TextView zhuanjiaDetailYuanxiaoTv;
    @BoundView(R.id.zhuanjia_detail_gangwei_tv)
    private TextView zhuanjiaDetailGangweiTv;
    @BoundView(R.id.zhuanjia_detail_chengguo_tv)
    private TextView zhuanjiaDetailChengguoTv;
    @BoundView(R.id.zhuanjia_detail_jingyan_tv)
    private TextView zhuanjiaDetailJingyanTv;
    @BoundView(R.id.zhuanjia_detail_tedian_tv)
    private TextView zhuanjiaDetailTedianTv;

    /**
     * Expert id from the intent; getStringExtra gives null when the launcher put no "id" extra,
     * and that null is what gets sent.
     */
    private String id="";

    private GetTeacherInfo getTeacherInfo = new GetTeacherInfo(new AsyCallBack<TeacherInfo>() {
        @Override
        public void onSuccess(String toast, int type, TeacherInfo teacherInfo) throws Exception {
            super.onSuccess(toast, type, teacherInfo);
            zhuanjiaDetailNameTv.setText(teacherInfo.title);
            // CircleCrop crops the loaded picture to a circle before it is placed in the image
            // view.
            Glide.with(context).load(teacherInfo.picurl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(zhuanjiaDetailIv);
            zhuanjiaDetailYuanxiaoTv.setText(teacherInfo.school);
            zhuanjiaDetailGangweiTv.setText(teacherInfo.position);
            zhuanjiaDetailChengguoTv.setText(teacherInfo.achievement);
            zhuanjiaDetailJingyanTv.setText(teacherInfo.experience);
            zhuanjiaDetailTedianTv.setText(teacherInfo.feature);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanjia_detail);
        // The id must be read before initData, which copies it into the request.
        id = getIntent().getStringExtra("id");
        initView();
        initData();
    }

    private void initData() {
        getTeacherInfo.id = id;
        getTeacherInfo.execute();
    }

    private void initView() {
        titleTv.setText("专家风采");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_ll:
                finish();
                break;
        }
    }
}
