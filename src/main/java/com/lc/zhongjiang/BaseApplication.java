/*
 * Sets up process-wide state when the app starts and exposes it through static fields: the
 * preferences store, the database helper, the WeChat API handle, and a WXShare whose listener
 * shows a toast for the outcome of every share. share() and the screens read these statics, so
 * they work only after onCreate has run. The class also holds stateless input helpers: a watcher
 * that limits the decimal places in an EditText, and regex checks for phone numbers and nicknames.
 */
package com.lc.zhongjiang;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lc.zhongjiang.db.BaseDB;
import com.lc.zhongjiang.dialog.ShareDialog;
import com.lc.zhongjiang.share.OnResponseListener;
import com.lc.zhongjiang.share.WXShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppInit;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@AppInit(log = true, name = "ZhongJiang", initialize = false, width = 750)
public class BaseApplication extends AppApplication {

    public static Context context;//上下文
    public static BasePreferences BasePreferences;//SharedPreferences
    public static BaseDB BaseDB;
    /**
     * Stays "" until it is set elsewhere; ChengJiActivity forwards it as the "id" extra when it
     * opens the exam and explanation screens.
     */
    public static String zjId = "";//证件类型id
    public static IWXAPI mWxApi;
    public static WXShare wxShare;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context, not an activity; share() builds its dialog with it.
        context = getApplicationContext();
        BasePreferences = new BasePreferences("zj");
        Http.getInstance().readTimeout(30);
        BaseDB = new BaseDB();
        // The same app id goes to createWXAPI and to registerApp; mWxApi is later asked whether
        // WeChat is installed before a chat share.
        mWxApi = WXAPIFactory.createWXAPI(BaseApplication.this, "WX_APP_ID_PLACEHOLDER", false);
        mWxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        wxShare = new WXShare(this);
        // One listener serves every share made through wxShare; the failure message is dropped and
        // only a fixed toast is shown.
        wxShare.setListener(new OnResponseListener() {
            @Override
            public void onSuccess() {
                UtilToast.show("分享成功");
            }

            @Override
            public void onCancel() {
                UtilToast.show("已取消分享");
            }

            @Override
            public void onFail(String message) {
                UtilToast.show("分享失败");
            }
        });
    }

    /**
     * 分享弹框
     *
     * @param title
     * @param content
     * @param webUrl
     */
    public static void share(String title, String content, String webUrl) {
        // ShareDialog shows itself from its constructor, so the dialog is neither shown nor kept
        // here. It is built with the application context.
        ShareDialog dialog = new ShareDialog(context) {
            @Override
            protected void qq() {
            }

            @Override
            protected void weixin() {
                if (mWxApi.isWXAppInstalled()) {
                    // WXSceneSession sends to a chat, while pengyouquan() uses WXSceneTimeline
                    // with the same title, content and link.
                    wxShare.share(SendMessageToWX.Req.WXSceneSession, title, content, webUrl);//微信分享
                } else {
                    UtilToast.show("您还未安装微信客户端");
                }
            }

            @Override
            protected void pengyouquan() {
                // Unlike weixin(), no installation check runs before this call.
                wxShare.share(SendMessageToWX.Req.WXSceneTimeline, title, content, webUrl);
            }
        };
    }


    /**
     * 判断输入的文本框内容的小数点，限制小数位数
     *
     * @param e 输入框
     * @param i 最多允许的小数位数
     */
    public static void setEditTextListener(EditText e, int i) {
        EditText editText = e;
        int digits = i;
        // 只可输入小数
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Each setText inside this watcher fires the watcher again on the new text, so the rules
        // below repeat until none applies; for example, "005" becomes "05" and then "5".
        editText.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // 如果.之后多于digits位，则截断
                    if (s.length() - digits - s.toString().indexOf(".") > 1) {
                        s = s.toString().substring(0, s.toString().indexOf(".") + 1) + s.toString().subSequence(s.toString().indexOf(".") + 1, s.toString().indexOf(".") + digits + 1);
                        // 如果以.开头，则在前面补0
                        if (s.toString().trim().substring(0, 1).equals(".")) {
                            s = "0" + s;
                        }
                        editText.setText(s);
                        editText.setSelection(s.length());
                        // Returning here skips the leading-zero rule below, and the re-fired
                        // watcher applies it to the new text.
                        return;
                    } else {
                        // 如果以.开头，则变.55为0.55
                        if (s.toString().trim().substring(0, 1).equals(".")) {
                            s = "0" + s;
                            editText.setText(s);
                            editText.setSelection(s.length());
                            return;
                        }
                    }
                }
                // 如果以0开头，则变00.06为0.06
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                    editText.setText(s.subSequence(1, s.length()));
                    editText.setSelection(editText.getText().toString().length());
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 验证手机格式
     */
    public static boolean isMobile(String mobiles) {
        // Accepts 10 or 11 digits whose first digit is not 0: "13800138000" matches, while
        // "0138001380" and "123456789" do not.
        Pattern p = Pattern.compile("^[1-9][0-9][0-9]{8,9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 验证昵称格式
     */
    public static boolean isUserName(String user_name) {
        Pattern p = Pattern.compile("^[-a-zA-Z0-9\u4e00-\u9fa5]{1,8}$");
        Matcher m = p.matcher(user_name);
        return m.matches();
    }


}
