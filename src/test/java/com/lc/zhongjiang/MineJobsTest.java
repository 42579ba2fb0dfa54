/*
 * Covers the Mine tab and the screens it opens against a local backend that is started once for
 * the class. Native graphics mode gives decoded images real pixels, which centre() samples to tell
 * the server's avatar from a newly picked one. mineTab logs a fresh user in, builds MainActivity,
 * switches to the tab and waits for both profile loads. Started intents become activities through
 * Jobs.next, or through the local open when a test needs the controller to pause and resume.
 * assertDialsAfterPermission registers a resolver for the call intent and then checks the two-tap
 * permission flow; find walks a dialog's view tree to reach the region picker's columns.
 */
package com.lc.zhongjiang;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.zhongjiang.activity.FanKuiActivity;
import com.lc.zhongjiang.activity.HuiYuanCenterActivity;
import com.lc.zhongjiang.activity.KeChengDetailActivity;
import com.lc.zhongjiang.activity.KeJieDetailActivity;
import com.lc.zhongjiang.activity.LoginActivity;
import com.lc.zhongjiang.activity.MainActivity;
import com.lc.zhongjiang.activity.SetActivity;
import com.lc.zhongjiang.activity.UpdateNameActivity;
import com.lc.zhongjiang.activity.UpdatePwdActivity;
import com.lc.zhongjiang.activity.UserInfoActivity;
import com.lc.zhongjiang.activity.WebActivity;
import com.lc.zhongjiang.server.ZhongJiangServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static com.lc.zhongjiang.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab and what it opens (profile, password, sign-in, feedback, service, settings, member centre). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineJobsTest {

    /**
     * The number the service dialog shows and dials; the member centre's contact text must end
     * with it too.
     */
    private static final String SERVICE = "400-860-1234";
    private static ZhongJiangServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Jobs.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void mineTabShowsTheUserAndFollowsMembership() throws Exception {
        // Keeps the controller so the test can pause and resume MainActivity to make it reload the
        // profile.
        ActivityController<MainActivity> controller = mineTab("13800001201");
        MainActivity main = controller.get();
        // loggedIn names each user after its mobile number from the eighth character on, so
        // "13800001201" gives "学员1201".
        assertEquals("学员1201", text(main, R.id.mine_name_tv));
        assertEquals("非会员", text(main, R.id.mine_huiyuan_tv));
        assertEquals("已绑定：13800001201", text(main, R.id.mine_id_tv));
        assertEquals("打卡", text(main, R.id.mine_daka_tv));
        ImageView avatar = main.findViewById(R.id.mine_iv);
        // Waits for the centre pixel of the server's avatar, compared as RGB without alpha.
        Jobs.waitFor("the server's avatar", () -> centre(avatar) == 0x3F8EE8);

        // Membership changes on the server only; the pause and resume makes the tab fetch it
        // again.
        server.setMember("13800001201", true);
        controller.pause().resume();
        Jobs.waitFor("the member badge", () -> text(main, R.id.mine_huiyuan_tv).equals("会员"));
    }

    @Test
    public void signInIsOnceADayAndOnlyAfterConfirming() throws Exception {
        MainActivity main = mineTab("13800001202").get();
        Jobs.click(main, R.id.mine_daka_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要打卡?", text(dialog, R.id.dialog_empty_title));
        // The left button closes the dialog without signing in, so the label still reads 打卡.
        dialog.findViewById(R.id.dialog_left_tv).performClick();
        Jobs.settle();
        assertFalse(dialog.isShowing());
        assertEquals("打卡", text(main, R.id.mine_daka_tv));

        Jobs.click(main, R.id.mine_daka_tv);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The right button signs in; the label and a toast confirm it once the reply arrives.
        confirm.findViewById(R.id.dialog_right_tv).performClick();
        Jobs.waitFor("已打卡", () -> text(main, R.id.mine_daka_tv).equals("已打卡"));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        // Once signed in, another tap opens no new dialog, so the latest dialog is still the
        // earlier confirm.
        Jobs.click(main, R.id.mine_daka_tv);
        assertEquals(confirm, ShadowDialog.getLatestDialog());

        // This mineTab overload skips loggedIn, so a new MainActivity for the same account loads
        // the sign-in state from the server.
        MainActivity later = mineTab(Robolectric.buildActivity(MainActivity.class).setup(), "13800001202").get();
        assertEquals("已打卡", text(later, R.id.mine_daka_tv));
    }

    @Test
    public void customerServiceAsksForThePhonePermissionThenDials() throws Exception {
        MainActivity main = mineTab("13800001203").get();
        Jobs.click(main, R.id.mine_kefu_rl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The service dialog's title is the server's number, and its left button dials.
        assertEquals(SERVICE, text(dialog, R.id.dialog_empty_title));
        assertEquals("拨打", text(dialog, R.id.dialog_left_tv));
        assertDialsAfterPermission(main, dialog.findViewById(R.id.dialog_left_tv));
    }

    @Test
    public void nicknameRealNameAndPositionAreEditedAndShown() throws Exception {
        MainActivity main = mineTab("13800001204").get();
        Jobs.click(main, R.id.mine_iv);
        // The local open returns the controller so that the profile screen can be paused and
        // resumed after each edit.
        ActivityController<UserInfoActivity> controller = open(main, UserInfoActivity.class);
        UserInfoActivity info = controller.get();
        Jobs.waitFor("the profile", () -> text(info, R.id.user_info_mobile_tv).equals("13800001204"));
        // Each row pairs the view that is tapped with the text view that shows the value; titles
        // and values use the same index.
        int[][] rows = {{R.id.user_info_nickname_rl, R.id.user_info_nickname_tv},
                {R.id.user_info_name_rl, R.id.user_info_name_tv}, {R.id.user_info_position_rl, R.id.user_info_position_tv}};
        String[] titles = {"修改昵称", "修改姓名", "修改职位"};
        String[] values = {"小明2号", "王小明", "安全工程师(主管)"};
        for (int i = 0; i < 3; i++) {
            Jobs.click(info, rows[i][0]);
            UpdateNameActivity edit = Jobs.next(info, UpdateNameActivity.class);
            assertEquals(titles[i], text(edit, R.id.title_tv));
            // Only the nickname editor is checked for a prefilled value, the name loggedIn gave.
            if (i == 0) {
                assertEquals("学员1204", text(edit, R.id.update_name_et));
            }
            type(edit, R.id.update_name_et, values[i]);
            Jobs.click(edit, R.id.save_tv);
            Jobs.waitFor("the edit screen closing", edit::isFinishing);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            // Pausing and resuming makes the profile screen reload, so the saved value shows in
            // its row.
            controller.pause().resume();
            // The lambda needs an effectively final copy of the loop index.
            final int row = i;
            Jobs.waitFor(values[i], () -> text(info, rows[row][1]).equals(values[row]));
        }
    }

    @Test
    public void nameChecksRefuseEmptyLongAndOddEntries() throws Exception {
        Jobs.loggedIn(server, "13800001205");
        // Each case holds the editor type, the text typed and the toast expected. Whitespace alone
        // counts as empty, nine letters are over the 8-character limit, and "!" is refused.
        String[][] cases = {
                {"0", " ", "请输入昵称"},
                {"0", "abcdefghi", "昵称格式为1～8位中英文、数字"},
                {"1", "", "请输入真实姓名"},
                {"1", "张三!", "真实姓名格式为1～8位中英文、数字"},
                {"2", "  ", "请输入职位"}};
        for (String[] c : cases) {
            // Built directly with an empty name, so the only input is what the case types.
            UpdateNameActivity edit = Robolectric.buildActivity(UpdateNameActivity.class,
                    new Intent().putExtra("type", Integer.parseInt(c[0])).putExtra("name", "")).setup().get();
            type(edit, R.id.update_name_et, c[1]);
            Jobs.click(edit, R.id.save_tv);
            // Lets any reply arrive, so a save that went through would show up as a different
            // toast or a finishing screen.
            Jobs.settle();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(edit.isFinishing());
        }
    }

    @Test
    public void genderAndRegionAreChosenAndSaved() throws Exception {
        UserInfoActivity info = userInfo("13800001206");
        Jobs.click(info, R.id.user_info_sex_rl);
        Dialog sex = ShadowDialog.getLatestDialog();
        // The sex dialog's bottom entry is 女, and tapping it saves and shows that value.
        assertEquals("女", text(sex, R.id.dialog_bottom_tv));
        sex.findViewById(R.id.dialog_bottom_layout).performClick();
        Jobs.waitFor("女", () -> text(info, R.id.user_info_sex_tv).equals("女"));

        Jobs.click(info, R.id.user_info_region_rl);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's ListViews come back in tree order as its three columns.
        List<View> columns = find(picker.getWindow().getDecorView(), ListView.class, null, new ArrayList<View>());
        ((ListView) columns.get(0)).performItemClick(null, 1, 1);
        // Columns are read after the tap on row 1 of the first column, so the other two give their
        // first entries for that choice. The expected value joins the three entries with no
        // separator.
        String region = row(columns.get(0), 1) + row(columns.get(1), 0) + row(columns.get(2), 0);
        // The confirm control is located by its text, because it is found by walking the dialog's
        // view tree.
        find(picker.getWindow().getDecorView(), TextView.class, "确认", new ArrayList<View>()).get(0).performClick();
        Jobs.waitFor(region, () -> text(info, R.id.user_info_region_tv).equals(region));
    }

    @Test
    public void newAvatarIsUploadedAndShown() throws Exception {
        UserInfoActivity info = userInfo("13800001207");
        ImageView avatar = info.findViewById(R.id.user_info_avatar_iv);
        // Waits for the server's avatar before changing it, so that the later wait can only pass
        // on the new image.
        Jobs.waitFor("the server's avatar", () -> centre(avatar) == 0x3F8EE8);
        Jobs.click(info, R.id.user_info_avatar_rl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("从相册选择", text(dialog, R.id.dialog_bottom_tv));
        dialog.findViewById(R.id.dialog_bottom_layout).performClick();
        // The album choice starts an ACTION_PICK intent; its result is delivered below.
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        BufferedImage red = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        // Fills all 64 pixels of the 8×8 image: i % 8 gives the column and i / 8 the row.
        for (int i = 0; i < 64; i++) {
            red.setRGB(i % 8, i / 8, 0xFF0000);
        }
        File file = new File(info.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ImageIO.write(red, "png", out);
        }
        // Returns the picked file as the result of the pick intent; the screen then uploads it and
        // shows it, so the centre pixel turns red.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Jobs.waitFor("the new avatar", () -> centre(avatar) == 0xFF0000);
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        MainActivity main = mineTab("13800001208").get();
        Jobs.click(main, R.id.mine_set_rl);
        SetActivity set = Jobs.next(main, SetActivity.class);
        Jobs.click(set, R.id.update_pwd_rl);
        UpdatePwdActivity pwd = Jobs.next(set, UpdatePwdActivity.class);
        // Changes the password from the one loggedIn sets to a new one.
        type(pwd, R.id.update_pwd_pwd_et, "abc123");
        type(pwd, R.id.update_pwd_newPwd_et, "newpass88");
        Jobs.click(pwd, R.id.update_pwd_confirm_tv);
        Jobs.waitFor("the password screen closing", pwd::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The old password is refused with a toast and the login screen stays open; the new one
        // finishes the screen and starts MainActivity.
        LoginActivity old = login("13800001208", "abc123");
        Jobs.waitFor("the old password refused", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.isFinishing());
        LoginActivity fresh = login("13800001208", "newpass88");
        Jobs.waitFor("login with the new password", fresh::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordChecksStopAtTheFirstFault() throws Exception {
        Jobs.loggedIn(server, "13800001209");
        UpdatePwdActivity pwd = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        // Each case has exactly one fault, in the order the screen checks them. Whitespace counts
        // as empty and five characters are under the 6-character minimum. The wrong old password
        // is only caught by the server's reply.
        String[][] cases = {
                {" ", "newpass88", "请输入原密码"},
                {"abc123", "", "请输入新密码"},
                {"abc123", "abc12", "密码长度为6-12位"},
                {"wrong1", "newpass88", "原密码错误"}};
        for (String[] c : cases) {
            // Resets toasts so the wait can only match a toast raised by this case's tap.
            ShadowToast.reset();
            type(pwd, R.id.update_pwd_pwd_et, c[0]);
            type(pwd, R.id.update_pwd_newPwd_et, c[1]);
            Jobs.click(pwd, R.id.update_pwd_confirm_tv);
            Jobs.waitFor(c[2], () -> c[2].equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(pwd.isFinishing());
        }
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() throws Exception {
        MainActivity main = mineTab("13800001210").get();
        Jobs.click(main, R.id.mine_fankui_rl);
        FanKuiActivity feedback = Jobs.next(main, FanKuiActivity.class);
        type(feedback, R.id.fankui_content_et, "   ");
        // Blank feedback is refused at once, with no wait, and the screen stays open.
        Jobs.click(feedback, R.id.fankui_submit_tv);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.fankui_content_et, "视频偶尔卡顿");
        type(feedback, R.id.fankui_contact_et, "13800001210");
        Jobs.click(feedback, R.id.fankui_submit_tv);
        // Once the text is valid, the screen finishes after the reply and shows a thanks toast.
        Jobs.waitFor("feedback acknowledged", feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mobileDataSwitchIsSavedAndUsedByTheLessonScreen() throws Exception {
        Jobs.loggedIn(server, "13800001211");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The first tap turns the switch on and stores it; a newly built settings screen shows the
        // on icon.
        Jobs.click(set, R.id.watch_video_ll);
        SetActivity reopened = Robolectric.buildActivity(SetActivity.class).setup().get();
        ImageView icon = reopened.findViewById(R.id.watch_video_iv);
        assertEquals(R.mipmap.kai, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Robolectric's active network is mobile data, so the lesson screen asks unless the switch is on.
        Robolectric.buildActivity(KeJieDetailActivity.class, new Intent().putExtra("id", "101")).setup();
        assertNull(ShadowDialog.getLatestDialog());

        // The second tap turns it off, so the lesson screen asks before playing over mobile data.
        Jobs.click(reopened, R.id.watch_video_ll);
        Robolectric.buildActivity(KeJieDetailActivity.class, new Intent().putExtra("id", "101")).setup();
        assertEquals("是否允许3G/4G网络观看视频？", text(ShadowDialog.getLatestDialog(), R.id.dialog_empty_title));
    }

    @Test
    public void settingsShowCacheAndVersionAndOpenTheAgreements() throws Exception {
        Jobs.loggedIn(server, "13800001212");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 bytes in the cache are shown as 2048 / 1024 = 2.00KB.
            out.write(new byte[2048]);
        }
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("2.00KB", text(set, R.id.set_huancun_tv));
        assertEquals("版本号：1.0", text(set, R.id.version_tv));
        // Clearing deletes the cached file, and the size then reads 0B.
        Jobs.click(set, R.id.clear_rl);
        assertEquals("0B", text(set, R.id.set_huancun_tv));
        assertEquals("清理缓存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        // Each agreement row opens the web screen with its own title and page address.
        Jobs.click(set, R.id.xieyi_rl);
        assertWebPage(Jobs.next(set, WebActivity.class), "服务协议", "http://app.example/index/info/service_agreement");
        Jobs.click(set, R.id.yinsi_rl);
        assertWebPage(Jobs.next(set, WebActivity.class), "隐私政策", "http://app.example/index/info/privacy");
    }

    @Test
    public void logoutClearsTheUserShowsLoginAndResetsTheTabs() throws Exception {
        MainActivity main = mineTab("13800001213").get();
        Jobs.click(main, R.id.mine_set_rl);
        SetActivity set = Jobs.next(main, SetActivity.class);
        Jobs.click(set, R.id.exit_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出此账号么？", text(dialog, R.id.dialog_empty_title));
        // Confirming logout clears the stored uid, starts LoginActivity and finishes settings.
        dialog.findViewById(R.id.dialog_right_tv).performClick();
        Jobs.settle();
        assertEquals("", BaseApplication.BasePreferences.readUID());
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertTrue(set.isFinishing());
        FragmentManager fm = main.getFragmentManager();
        // MainActivity goes back to the home tab, with the Mine tab hidden.
        assertFalse(fm.findFragmentByTag("home").isHidden());
        assertTrue(fm.findFragmentByTag("mine").isHidden());
    }

    @Test
    public void memberPageOpensFromHomeAndFromACourse() throws Exception {
        String uuid = Jobs.loggedIn(server, "13800001214");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.click(main, R.id.huiyuan_ll);
        // Both entry points load the membership page with the user's uuid as uid, each under a
        // different host.
        String page = "/index/info/membership?uid=" + uuid;
        assertWebPage(Jobs.next(main, WebActivity.class), "会员中心", "http://training-portal.example" + page);

        KeChengDetailActivity course = Robolectric.buildActivity(KeChengDetailActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        // The course screen shows the member hint only after its reply arrives, so the test waits
        // for it before tapping.
        Jobs.waitFor("the member hint", () -> course.findViewById(R.id.tishi_tv).getVisibility() == View.VISIBLE);
        Jobs.click(course, R.id.tishi_tv);
        assertWebPage(Jobs.next(course, WebActivity.class), "会员中心", "http://member-site.example" + page);
    }

    @Test
    public void memberCentreShowsBenefitsAndCallsTheServiceNumber() throws Exception {
        Jobs.loggedIn(server, "13800001215");
        HuiYuanCenterActivity centre = Robolectric.buildActivity(HuiYuanCenterActivity.class).setup().get();
        TextView tel = centre.findViewById(R.id.huiyuan_tel_tv);
        Jobs.waitFor("the benefits", () -> tel.getText().toString().equals("购买会员请联系客服：" + SERVICE));
        assertEquals("会员有效期一年，有效期内可观看全部录播课程。", text(centre, R.id.huiyuan_content_tv));
        AdapterView<?> grid = centre.findViewById(R.id.huiyuan_gridview);
        // The benefits grid has four items, the first of which is 全部课程.
        assertEquals(4, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("全部课程", ((TextView) first.findViewById(R.id.item_fuli_title_tv)).getText().toString());

        // The two tabs swap the benefits grid and the permissions panel.
        Jobs.click(centre, R.id.quanxian_ll);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.huiyuan_quanxian_ll).getVisibility());
        Jobs.click(centre, R.id.fuli_ll);
        assertEquals(View.VISIBLE, grid.getVisibility());

        assertDialsAfterPermission(centre, tel);
    }

    @Test
    public void websiteRowOpensTheWebScreen() throws Exception {
        MainActivity main = mineTab("13800001216").get();
        Jobs.click(main, R.id.mine_guanwang_rl);
        assertEquals("公司官网", text(Jobs.next(main, WebActivity.class), R.id.title_tv));
    }

    // ---- helpers ----

    private static ActivityController<MainActivity> mineTab(String mobile) throws Exception {
        // Registers the user and stores its uuid before MainActivity is built, so the tab loads
        // this account.
        Jobs.loggedIn(server, mobile);
        return mineTab(Robolectric.buildActivity(MainActivity.class).setup(), mobile);
    }

    private static ActivityController<MainActivity> mineTab(ActivityController<MainActivity> controller, String mobile) throws Exception {
        MainActivity main = controller.get();
        Jobs.click(main, R.id.main_mine_ll);
        // Waits for the bound mobile line, which appears only when the profile reply has been
        // applied.
        Jobs.waitFor("the Mine tab", () -> text(main, R.id.mine_id_tv).equals("已绑定：" + mobile));
        // onActivityCreated and onResume both load the profile: let the second reply arrive too.
        Jobs.settle();
        return controller;
    }

    private static UserInfoActivity userInfo(String mobile) throws Exception {
        // Registers the user and builds the profile screen directly, then waits until it shows
        // this user's number.
        Jobs.loggedIn(server, mobile);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Jobs.waitFor("the profile", () -> text(info, R.id.user_info_mobile_tv).equals(mobile));
        return info;
    }

    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // Takes the next queued intent off the queue and checks its class; it returns the
        // controller instead of the activity, unlike Jobs.next.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static LoginActivity login(String mobile, String password) {
        // Returns without waiting, because login replies arrive later; callers wait on a toast or
        // on the screen finishing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone_et, mobile);
        type(login, R.id.login_pwd_et, password);
        Jobs.click(login, R.id.login_tv);
        return login;
    }

    /** The first tap only asks for CALL_PHONE; once granted, the tap dials the server's number. */
    private static void assertDialsAfterPermission(Activity activity, View button) {
        // Registers a dialer for exactly this tel intent, so the package manager resolves the call
        // intent.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.name = "Dialer";
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.applicationInfo = new ApplicationInfo();
        dialer.activityInfo.applicationInfo.packageName = "com.example.dialer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + SERVICE)), dialer);

        button.performClick();
        // The first tap requests CALL_PHONE and starts one intent that is not a call, after which
        // the queue is empty.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(activity).getNextStartedActivity().getAction()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Once the permission is granted at application level, the same tap starts ACTION_CALL for
        // the service number.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        button.performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + SERVICE, call.getDataString());
    }

    private static void assertWebPage(WebActivity web, String title, String url) {
        assertEquals(title, text(web, R.id.title_tv));
        // Checks the web view's last loaded address, not only the title.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_webview)).getLastLoadedUrl());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Same as the activity version, but looks in a dialog's views.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String row(View column, int position) {
        ListView list = (ListView) column;
        // Builds a fresh row view from the adapter, so the row's root must be a TextView.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    /** The RGB of the centre pixel the image view shows, -1 when it shows no bitmap. */
    private static int centre(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return -1;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Masks off alpha, so opaque red 0xFFFF0000 gives 0xFF0000.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF;
    }

    private static List<View> find(View view, Class<?> type, String text, List<View> found) {
        // A pre-order walk; when text is given, matches are cast to TextView, so text must be null
        // for types that are not TextViews.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, text, found);
            }
        }
        // Returns the list passed in, with every match appended in tree order.
        return found;
    }
}
