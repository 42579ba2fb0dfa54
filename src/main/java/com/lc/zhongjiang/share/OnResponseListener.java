package com.lc.zhongjiang.share;

/**
 * Outcome of a WeChat share, reported by WXShare.
 */
public interface OnResponseListener {
    void onSuccess();

    void onCancel();

    /**
     * message is WeChat's errStr, or "分享失败" when the request never left the app.
     */
    void onFail(String message);
}
