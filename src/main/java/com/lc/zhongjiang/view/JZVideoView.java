package com.lc.zhongjiang.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.zcx.helper.util.UtilToast;

import java.util.Locale;

/**
 * The lesson player: JiaoZi's standard player with a gate on starting playback (setEnable2) and
 * the watched position as "mm:ss".
 */
public class JZVideoView extends JzvdStd {
    /**
     * Playback is allowed until setEnable2(false) is called.
     */
    private boolean enable2 = true;
    /**
     * The last position seen while playing, in ms; it outlives releaseAllVideos.
     */
    private long lastPosition;

    /** Used by JiaoZi for the copy that keeps the player's place while it is fullscreen. */
    public JZVideoView(Context context) {
        super(context);
    }

    public JZVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpInfo(String url, String title) {
        // This reset keeps a new video from reporting the previous video's position.
        lastPosition = 0;
        setUp(url, title);
    }

    /**
     * False keeps playback from starting (mobile data not allowed). True allows it, and stands for
     * the user's consent to mobile data, so JiaoZi's own mobile-data prompt is not shown again.
     */
    public void setEnable2(boolean enable2) {
        this.enable2 = enable2;
        if (enable2) {
            // This flag is static, so it covers every player in the process. setEnable2(false)
            // does not clear it.
            Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        }
    }

    @Override
    public void startVideo() {
        if (!enable2) {
            UtilToast.show("请允许3G/4G网络观看视频");
            return;
        }
        super.startVideo();
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        // The position is kept so getNowPlayTime still has a value after playback stops.
        lastPosition = position;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // After playback completes, the reported time is the full duration.
        lastPosition = getDuration();
    }

    /**
     * The watched position as total minutes and seconds, "00:00" before anything has played.
     */
    public String getNowPlayTime() {
        long position = getCurrentPositionWhenPlaying();
        // A position of zero or less means nothing is playing, so the last seen value stays.
        if (position > 0) {
            lastPosition = position;
        }
        long seconds = lastPosition / 1000;
        // Minutes do not roll over into hours, so 3725000 ms gives "62:05". Locale.US keeps the
        // digits ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static boolean backPress() {
        return Jzvd.backPress();
    }

    public static void releaseAllVideos() {
        Jzvd.releaseAllVideos();
    }
}
