package com.lc.zhongjiang.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Shares a web page, with the app icon as thumbnail, to WeChat through the app's registered IWXAPI
 * (BaseApplication.mWxApi).
 * WeChat answers through wxapi.WXEntryActivity, which hands the response to this object as its
 * IWXAPIEventHandler; the result then reaches the listener. A request the SDK refuses to send
 * fails at once.
 */
public class WXShare implements IWXAPIEventHandler {
    private Context context;
    private OnResponseListener listener;

    public WXShare(Context context) {
        // The application context is kept, so this object does not hold on to the calling
        // activity.
        this.context = context.getApplicationContext();
    }

    public void setListener(OnResponseListener listener) {
        this.listener = listener;
    }

    /**
     * @param scene SendMessageToWX.Req.WXSceneSession (0, a chat) or WXSceneTimeline (1, Moments)
     */
    public void share(int scene, String title, String desc, String url) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        // The app icon is the page's thumbnail.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        if (icon != null) {
            msg.setThumbImage(icon);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Time-stamped, so two shares made one after another carry different transactions.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // A true result only means the request went out; the outcome arrives later through onResp.
        if (!BaseApplication.mWxApi.sendReq(req) && listener != null) {
            listener.onFail("分享失败");
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses to other commands, and any response with no listener set, are dropped.
        if (listener == null || resp.getType() != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                listener.onSuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                listener.onCancel();
                break;
            default:
                // Every other code, such as a denied or failed send, goes to onFail with WeChat's
                // own text.
                listener.onFail(resp.errStr);
                break;
        }
    }
}
