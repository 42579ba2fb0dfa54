/*
 * Shows one lesson's video and its HTML detail page, toggles whether the lesson's course is
 * collected, and reports how long the user watched. onCreate takes the lesson id from the intent.
 * initView sets up the WebView and decides whether video may play: on Wi‑Fi, or on a mobile
 * network once the saved permission flag (readG) is true. initData requests the lesson, and the
 * reply fills the page, the player, the poster and the collect label. Leaving through the back
 * button or the title's left area runs chuan, which uploads the elapsed time; that upload's onEnd
 * then finishes the activity.
 */
package com.lc.zhongjiang.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.conn.GetIsCollection;
import com.lc.zhongjiang.conn.GetLessonIndex;
import com.lc.zhongjiang.conn.GetUploadProgress;
import com.lc.zhongjiang.dialog.EmptyDialog;
import com.lc.zhongjiang.model.LessonIndexInfo;
import com.lc.zhongjiang.util.NetworkUtils;
import com.lc.zhongjiang.util.WifiSwitch_Interface;
import com.lc.zhongjiang.util.WifiSwitch_Presenter;
import com.lc.zhongjiang.view.JZVideoView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class KeJieDetailActivity extends BaseActivity implements View.OnClickListener, WifiSwitch_Interface {

    @BoundView(value = R.id.videoView)
    private JZVideoView videoView;
    @BoundView(value = R.id.kejie_jianjie_tv)
    private TextView kejieJianjieTv;
    @BoundView(value = R.id.kejie_webview)
    private WebView kejieWebview;
    @BoundView(value = R.id.tv_collect, isClick = true)
    private TextView tvCollect;
    @BoundView(value = R.id.left_ll, isClick = true)
    private LinearLayout leftLl;
    @BoundView(value = R.id.title_tv)
    private TextView titleTv;

    /**
     * Created only when the device is neither on Wi‑Fi nor already allowed to use mobile data.
     */
    private EmptyDialog emptyDialog;
    private String id = "";
    private String course_id = "";//课程的ID
    private String is_collection = "0";//"0表示未收藏，1表示收藏"

    /**
     * Holds the state sent with a collect request; it is copied into is_collection only after the
     * server reports success.
     */
    private String collection = "";
    /**
     * Created in onCreate and released in onDestroy; its callback, wifiSwitchState, does nothing
     * here.
     */
    private WifiSwitch_Presenter wifiSwitch_presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kejie_detail);
        // This lesson id is sent both by the lesson request and by the progress upload in chuan.
        id = getIntent().getStringExtra("id");
        initView();
        initData();
        wifiSwitch_presenter = new WifiSwitch_Presenter(this, this);
    }

    private void initData() {
        // The uuid is read from preferences on every request, so it reflects the account saved at
        // login.
        getLessonIndex.uuid = BaseApplication.BasePreferences.readUID();
        getLessonIndex.lesson_id = id;
        getLessonIndex.execute();
    }

    /**
     * Until this reply arrives, course_id stays empty, so a collect tap before then sends an empty
     * course_id.
     */
    private GetLessonIndex getLessonIndex = new GetLessonIndex(new AsyCallBack<LessonIndexInfo>() {
        @Override
        public void onSuccess(String toast, int type, LessonIndexInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            course_id = info.course_id;
            kejieWebview.loadUrl(info.detail);
            videoView.setUpInfo(info.video_url,info.title);
            Glide.with(KeJieDetailActivity.this).load(info.picurl).into(videoView.posterImageView);
            is_collection = info.is_collection;
            // Any value other than "0" is shown as collected.
            if (is_collection.equals("0")) {
                tvCollect.setText("收藏");
            } else {
                tvCollect.setText("已收藏");
            }
        }

    });

    private void initView() {
        titleTv.setText("课程详情");
        kejieWebview.getSettings().setJavaScriptEnabled(true);
        kejieWebview.setWebViewClient(new webViewClient());
        // Playback is allowed on Wi‑Fi, or on a mobile network when readG is true; otherwise it
        // stays disabled until the dialog's left button is pressed.
        if (NetworkUtils.isWifi(this)) {
            videoView.setEnable2(true);
        } else {
            if (BaseApplication.BasePreferences.readG()) {
                videoView.setEnable2(true);
            } else {
                videoView.setEnable2(false);
            }
        }
        showIn();
    }

    private void showIn() {
        // Uses the same test as the disabled branch in initView, so the dialog appears exactly
        // when playback was disabled.
        if (!NetworkUtils.isWifi(this) && !BaseApplication.BasePreferences.readG()) {
            emptyDialog = new EmptyDialog(KeJieDetailActivity.this) {
                @Override
                protected void onRight() {
                    dismiss();
                    KeJieDetailActivity.this.finish();
                }

                @Override
                protected void onLeft() {
                    // The saved flag makes readG true, so later checks in initView and showIn
                    // enable playback without asking again.
                    BaseApplication.BasePreferences.saveG(true);
                    videoView.setEnable2(true);
                    dismiss();
                }
            };
            emptyDialog.setTitle("是否允许3G/4G网络观看视频？");
            emptyDialog.setLeftText("开启");
            emptyDialog.setRightText("取消");
            emptyDialog.show();
        }
    }

    /**
     * Handles link taps inside this same WebView instead of handing the URL to another app.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);    //使用当前webView处理跳转
            return false;        //true表示此事件在此处被处理，不需要再广播
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                chuan();
                break;
            case R.id.tv_collect:
                // Sends the opposite of the confirmed state. is_collection changes only on
                // success, so taps made before a reply arrives all send the same value.
                if (is_collection.equals("0")) {
                    collection = "1";
                } else {
                    collection = "0";
                }
                getIsCollection.uuid = BaseApplication.BasePreferences.readUID();
                getIsCollection.course_id = course_id;
                getIsCollection.is_collection = collection;
                getIsCollection.execute();
                break;
        }
    }

    private GetIsCollection getIsCollection = new GetIsCollection(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object info) throws Exception {
            super.onSuccess(toast, type, info);
            // Adopts the requested state only after the server confirms it, so a failed request
            // leaves the label unchanged.
            is_collection = collection;
            if (is_collection.equals("0")) {
                tvCollect.setText("收藏");
            } else {
                tvCollect.setText("已收藏");
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Shows the server's message for the collect request as a toast.
            UtilToast.show(toast);
        }
    });

    /**
     * Reports watch time in seconds. "1:02:03" gives 3723, "03:25" gives 3 * 60 + 25 = 205, and
     * "42" gives 42.
     */
    private void chuan() {
        // Elapsed time as colon-separated text; chuan accepts one, two or three fields.
        String nowPlayTime = videoView.getNowPlayTime();
        Log.e("现在观看了多长时间", nowPlayTime + " ");
        String[] split = nowPlayTime.split(":");
        int time = 0;
        if (split != null) {
            if (split.length > 2) {
                time = Integer.parseInt(split[0]) * 3600 + Integer.parseInt(split[1]) * 60 + Integer.parseInt(split[2]);
            } else if (split.length > 1) {
                time = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
            } else {
                time = Integer.parseInt(split[0]);
            }
        }
        getUploadProgress.uuid = BaseApplication.BasePreferences.readUID();
        getUploadProgress.lesson_id = id;
        // The duration is sent as a decimal string of whole seconds.
        getUploadProgress.duration = time + "";
        getUploadProgress.execute();
    }
    /**
     * Finishing is done in onEnd, so the title's left area closes the screen only after the upload
     * request ends.
     */
    private GetUploadProgress getUploadProgress = new GetUploadProgress(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object info) throws Exception {
            super.onSuccess(toast, type, info);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            KeJieDetailActivity.this.finish();
        }
    });

    @Override
    public void onBackPressed() {
        // When the player's static backPress reports that it handled the press, nothing else runs:
        // there is no upload and no finish.
        if (JZVideoView.backPress()) {
            return;
        }
        // The upload sent by chuan also calls finish in its onEnd; the screen is already finishing
        // by then.
        chuan();
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player whenever the screen loses the foreground, so playback does not go
        // on in the background.
        JZVideoView.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        if (wifiSwitch_presenter != null) {
            wifiSwitch_presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void wifiSwitchState(int state) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the status bar for full-screen video.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
