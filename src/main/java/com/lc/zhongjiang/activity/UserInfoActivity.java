/*
 * Shows the user's profile and edits parts of it. getUserInfo fills the rows and keeps nick_name,
 * name and position for the edit screens. It runs in every onResume, so coming back from any
 * editor, dialog or picker refreshes the page. Gender and region go straight to update, which
 * fills getUserUpdate and reloads on success. A new avatar comes back in onActivityResult, is
 * copied into the cache folder and uploaded with getCommonUpload, and the returned url is then
 * saved through update, so an avatar change takes two requests.
 */
package com.lc.zhongjiang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.zhongjiang.BaseApplication;
import com.lc.zhongjiang.R;
import com.lc.zhongjiang.conn.GetCommonUpload;
import com.lc.zhongjiang.conn.GetUserInfo;
import com.lc.zhongjiang.conn.GetUserUpdate;
import com.lc.zhongjiang.dialog.CheckDialog;
import com.lc.zhongjiang.model.JsonBean;
import com.lc.zhongjiang.model.UserInfo;
import com.lc.zhongjiang.util.GetJsonUtil;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料: avatar, nickname, real name, position, gender, region and the bound mobile, loaded with
 * GetUserInfo on every resume. Nickname, real name and position are edited in UpdateNameActivity;
 * gender, region and the avatar are saved here through GetUserUpdate.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.user_info_avatar_rl)
    private RelativeLayout userInfoAvatarRl;
    @BoundView(R.id.user_info_avatar_iv)
    private ImageView userInfoAvatarIv;
    @BoundView(isClick = true, value = R.id.user_info_nickname_rl)
    private RelativeLayout userInfoNicknameRl;
    @BoundView(R.id.user_info_nickname_tv)
    private TextView userInfoNicknameTv;
    @BoundView(isClick = true, value = R.id.user_info_name_rl)
    private RelativeLayout userInfoNameRl;
    @BoundView(R.id.user_info_name_tv)
    private TextView userInfoNameTv;
    @BoundView(isClick = true, value = R.id.user_info_position_rl)
    private RelativeLayout userInfoPositionRl;
    @BoundView(R.id.user_info_position_tv)
    private TextView userInfoPositionTv;
    @BoundView(isClick = true, value = R.id.user_info_sex_rl)
    private RelativeLayout userInfoSexRl;
    @BoundView(R.id.user_info_sex_tv)
    private TextView userInfoSexTv;
    @BoundView(isClick = true, value = R.id.user_info_region_rl)
    private RelativeLayout userInfoRegionRl;
    @BoundView(R.id.user_info_region_tv)
    private TextView userInfoRegionTv;
    @BoundView(R.id.user_info_mobile_tv)
    private TextView userInfoMobileTv;

    /**
     * Request codes of the camera and the album.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    /**
     * Values from the last load, passed as the "name" extra so UpdateNameActivity opens with the
     * current text; they are "" until the first load finishes.
     */
    private String nick_name = "";
    private String name = "";
    private String position = "";

    private GetUserInfo getUserInfo = new GetUserInfo(new AsyCallBack<UserInfo>() {
        @Override
        public void onSuccess(String toast, int type, UserInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            nick_name = info.nick_name;
            name = info.name;
            // position_id is shown as text and passed to the editor as it comes.
            position = info.position_id;
            // The avatar is cropped to a circle, and touxiang2 is shown if loading fails.
            Glide.with(UserInfoActivity.this).load(info.picurl).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.touxiang2).into(userInfoAvatarIv);
            userInfoNicknameTv.setText(info.nick_name);
            userInfoNameTv.setText(info.name);
            userInfoPositionTv.setText(info.position_id);
            // sex: "1" 男, "2" 女, anything else is not set.
            if ("1".equals(info.sex)) {
                userInfoSexTv.setText("男");
            } else if ("2".equals(info.sex)) {
                userInfoSexTv.setText("女");
            } else {
                userInfoSexTv.setText("");
            }
            // The region fields hold the names chosen in the picker.
            userInfoRegionTv.setText(info.prov_id + info.city_id + info.area_id);
            userInfoMobileTv.setText(info.mobile);
        }
    });

    /**
     * Saves gender, region or avatar; the profile reloads on success.
     */
    private GetUserUpdate getUserUpdate = new GetUserUpdate(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            // Reloading shows the saved value instead of updating the row locally.
            initData();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });

    /**
     * The uploaded picture's url becomes the avatar (picurl).
     */
    private GetCommonUpload getCommonUpload = new GetCommonUpload(new AsyCallBack<GetCommonUpload.CommonUploadInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetCommonUpload.CommonUploadInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            update(null, info.url, null, null, null);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed upload leaves the old avatar, and no update is sent.
            UtilToast.show("头像上传失败");
        }
    });

    /**
     * Filled from getJsonUtil each time the picker opens. The select listener indexes into them.
     */
    private GetJsonUtil getJsonUtil;
    private List<JsonBean> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initView();
    }

    private void initView() {
        titleTv.setText("个人资料");
        // The default avatar shows until the first load replaces it.
        userInfoAvatarIv.setImageResource(R.mipmap.touxiang2);
        getJsonUtil = new GetJsonUtil(this);
    }

    private void initData() {
        getUserInfo.uuid = BaseApplication.BasePreferences.readUID();
        getUserInfo.execute();
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so this is the first load as well.
        super.onResume();
        // Also reloads after UpdateNameActivity, which hands nothing back.
        initData();
    }

    /**
     * Sends one change; the fields left null are not part of it.
     */
    private void update(String sex, String picurl, String prov_id, String city_id, String area_id) {
        // Every field is overwritten on each call, so a value from an earlier change never goes
        // along with a later one.
        getUserUpdate.sex = sex;
        getUserUpdate.picurl = picurl;
        getUserUpdate.prov_id = prov_id;
        getUserUpdate.city_id = city_id;
        getUserUpdate.area_id = area_id;
        getUserUpdate.uuid = BaseApplication.BasePreferences.readUID();
        getUserUpdate.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.user_info_avatar_rl:
                CheckDialog photoDialog = new CheckDialog(this) {
                    @Override
                    protected void TopButton() {
                        // Without EXTRA_OUTPUT, the camera app returns only a small thumbnail in
                        // the "data" extra, which onActivityResult handles.
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                    }

                    @Override
                    protected void BottomButton() {
                        // The album picker returns a content uri in data.getData().
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                    }
                };
                photoDialog.setTopText("拍照");
                photoDialog.setBottomText("从相册选择");
                break;
            case R.id.user_info_nickname_rl:
                // type 0, 1 or 2 tells UpdateNameActivity which field it edits: nickname, real
                // name or position.
                startActivity(new Intent(this, UpdateNameActivity.class).putExtra("type", 0).putExtra("name", nick_name));
                break;
            case R.id.user_info_name_rl:
                startActivity(new Intent(this, UpdateNameActivity.class).putExtra("type", 1).putExtra("name", name));
                break;
            case R.id.user_info_position_rl:
                startActivity(new Intent(this, UpdateNameActivity.class).putExtra("type", 2).putExtra("name", position));
                break;
            case R.id.user_info_sex_rl:
                CheckDialog sexDialog = new CheckDialog(this) {
                    @Override
                    protected void TopButton() {
                        // "1" and "2" match the mapping used when the profile is shown.
                        update("1", null, null, null, null);
                    }

                    @Override
                    protected void BottomButton() {
                        update("2", null, null, null, null);
                    }
                };
                sexDialog.setTopText("男");
                sexDialog.setBottomText("女");
                break;
            case R.id.user_info_region_rl:
                showPickerView();
                break;
        }
    }

    /**
     * Province, city and district picker over GetJsonUtil's lists, as on the home tab; the chosen
     * names are saved as prov_id, city_id and area_id.
     */
    private void showPickerView() {
        options1Items = getJsonUtil.getOptions1Items();
        options2Items = getJsonUtil.getOptions2Items();
        options3Items = getJsonUtil.getOptions3Items();

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Each level falls back to "" when its list is empty, so for example a province
                // without cities saves an empty city.
                String prov = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";
                String city = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";
                String area = options2Items.size() > 0 && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "";
                // Only the three region fields are sent; sex and picurl go as null.
                update(null, null, prov, city, area);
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
        // The three lists are linked by index: options2Items.get(i) holds the cities of province
        // i.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * The album returns a content uri; the camera returns its picture as a uri or, without one, as
     * the "data" thumbnail. Either is copied to a file in the cache folder and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing result Intent or an unknown request code leaves the avatar
        // unchanged.
        if (resultCode != RESULT_OK || data == null
                || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM)) {
            return;
        }
        // The timestamp gives each pick its own file name in the cache folder.
        File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try {
            Uri uri = data.getData();
            if (uri != null) {
                InputStream in = getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(file);
                // Copies the picture in 8192-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                in.close();
                out.close();
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                OutputStream out = new FileOutputStream(file);
                // The thumbnail is written as JPEG at quality 90.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } else {
                // With neither a uri nor a bitmap there is nothing to upload.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or write error stops here, and no upload is started.
            UtilToast.show("图片读取失败");
            return;
        }
        // The file is uploaded only after it has been fully written and closed.
        getCommonUpload.file = file;
        getCommonUpload.execute();
    }
}
