/*
 * Robolectric tests cover course detail, single lessons with their video player, collected
 * courses, course search with its history, and sharing through the WeChat SDK. Each test logs in a
 * distinct user on a server started once for the class. Rows, toasts and started intents are
 * checked with the helpers of CourseJobsTest, and lessons are opened through the local lesson
 * helper, which waits until the player has a data source.
 */
package com.lc.zhongjiang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.zhongjiang.activity.KeChengCollectActivity;
import com.lc.zhongjiang.activity.KeChengDetailActivity;
import com.lc.zhongjiang.activity.KeJieDetailActivity;
import com.lc.zhongjiang.activity.LoginActivity;
import com.lc.zhongjiang.activity.MainActivity;
import com.lc.zhongjiang.activity.SearchActivity;
import com.lc.zhongjiang.activity.SearchListActivity;
import com.lc.zhongjiang.activity.WebActivity;
import com.lc.zhongjiang.dialog.ShareDialog;
import com.lc.zhongjiang.server.ZhongJiangServer;
import com.lc.zhongjiang.view.JZVideoView;
import com.lc.zhongjiang.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import cn.jzvd.Jzvd;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.lc.zhongjiang.Jobs.enter;
import static com.lc.zhongjiang.Jobs.open;
import static com.lc.zhongjiang.CourseJobsTest.row;
import static com.lc.zhongjiang.CourseJobsTest.started;
import static com.lc.zhongjiang.CourseJobsTest.text;
import static com.lc.zhongjiang.CourseJobsTest.texts;
import static com.lc.zhongjiang.CourseJobsTest.waitCount;
import static com.lc.zhongjiang.CourseJobsTest.waitTexts;
import static com.lc.zhongjiang.CourseJobsTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course detail, lessons, collected courses, course search, sharing. */
@RunWith(RobolectricTestRunner.class)
public class CourseLessonJobsTest {

    /**
     * Shared by every test in this class and stopped once after the last; each test logs in its
     * own user on it.
     */
    static ZhongJiangServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = Jobs.startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    // ---- course detail ----

    @Test
    public void courseDetailOpensTrialLessonsAndKeepsMemberLessonsForMembers() throws Exception {
        // The user is logged in before MainActivity is built, so the home screen and the detail
        // screen see a non-member user.
        Jobs.loggedIn(server, "13820000001");
        // A course open to every user: a non-member opens it from home, but its lessons wait for membership.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XRecyclerView home = main.findViewById(R.id.home_list_rv);
        waitCount(home, R.id.item_home_title_tv, 4);
        row(home, R.id.item_home_title_tv, "安全生产技术基础冲刺班").findViewById(R.id.item_home_ll).performClick();
        // The detail screen is built from the exact intent the home row started.
        KeChengDetailActivity member = open(KeChengDetailActivity.class, started(main, KeChengDetailActivity.class));
        XRecyclerView memberRv = member.findViewById(R.id.kecheng_detail_rv);
        int t = R.id.item_kecheng_detail_title_tv;
        waitTexts(memberRv, t, "1、机械安全技术", "2、电气安全技术");
        assertEquals("安全生产技术基础冲刺班", text(member, R.id.detail_header_title_tv));
        // The membership hint is shown to a non-member; clicking a lesson only shows a toast, and
        // the hint opens the member center page.
        assertEquals(View.VISIBLE, member.findViewById(R.id.tishi_tv).getVisibility());
        row(memberRv, t, "2、电气安全技术").findViewById(R.id.item_kecheng_detail_rl).performClick();
        waitToast("成为会员后观看");
        Jobs.click(member, R.id.tishi_tv);
        assertEquals("会员中心", started(member, WebActivity.class).getStringExtra("title"));
        server.setMember("13820000001", true);
        // The same intent is reopened after membership is granted on the server; the hint is now
        // hidden and the lesson opens KeJieDetailActivity with id 302.
        KeChengDetailActivity paid = open(KeChengDetailActivity.class, member.getIntent());
        XRecyclerView paidRv = paid.findViewById(R.id.kecheng_detail_rv);
        waitCount(paidRv, t, 2);
        assertEquals(View.GONE, paid.findViewById(R.id.tishi_tv).getVisibility());
        row(paidRv, t, "2、电气安全技术").findViewById(R.id.item_kecheng_detail_rl).performClick();
        assertEquals("302", started(paid, KeJieDetailActivity.class).getStringExtra("id"));
        lesson("302");

        // Course 1 is a trial course: its hint stays hidden and lesson 102 opens without
        // membership.
        KeChengDetailActivity trial = open(KeChengDetailActivity.class, new Intent().putExtra("id", "1"));
        XRecyclerView trialRv = trial.findViewById(R.id.kecheng_detail_rv);
        waitCount(trialRv, t, 3);
        assertEquals(View.GONE, trial.findViewById(R.id.tishi_tv).getVisibility());
        View lesson = row(trialRv, t, "2、生产经营单位的安全生产保障").findViewById(R.id.item_kecheng_detail_rl);
        lesson.performClick();
        assertEquals("102", started(trial, KeJieDetailActivity.class).getStringExtra("id"));
        // After saveUID("") the same row's click starts LoginActivity instead of the lesson.
        BaseApplication.BasePreferences.saveUID("");
        lesson.performClick();
        started(trial, LoginActivity.class);
    }

    // ---- a lesson ----

    /** Opens the lesson and waits for it to be loaded. */
    private static KeJieDetailActivity lesson(String id) throws Exception {
        // A lesson counts as loaded once the player has a data source; the activity is returned
        // for further checks.
        KeJieDetailActivity a = open(KeJieDetailActivity.class, new Intent().putExtra("id", id));
        JZVideoView video = a.findViewById(R.id.videoView);
        Jobs.waitFor("lesson " + id, () -> video.jzDataSource != null);
        return a;
    }

    private static void waitLabel(Activity a, String label) throws Exception {
        // The collect label is re-read on each poll, since it changes only after the server
        // answers.
        Jobs.waitFor(label, () -> text(a, R.id.tv_collect).equals(label));
    }

    @Test
    public void lessonAsksAboutMobileDataSetsUpTheVideoAndCollectsTheCourse() throws Exception {
        Jobs.loggedIn(server, "13820000002");
        KeJieDetailActivity refused = lesson("101");
        // With no stored mobile-data permission, opening a lesson shows this dialog; the right
        // button refuses and finishes the lesson.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否允许3G/4G网络观看视频？", text(ask.getWindow().getDecorView(), R.id.dialog_empty_title));
        ask.findViewById(R.id.dialog_right_tv).performClick();
        assertTrue(refused.isFinishing());

        KeJieDetailActivity a = lesson("101");
        // The left button allows mobile data and stores that choice, which readG then reports.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_tv).performClick();
        assertTrue(BaseApplication.BasePreferences.readG());
        JZVideoView video = a.findViewById(R.id.videoView);
        assertTrue(video.jzDataSource.getCurrentUrl().toString().endsWith("/video/101.mp4"));
        assertEquals("安全生产法的立法目的", video.titleTextView.getText().toString());
        // The poster image loads asynchronously, so the wait ends once it holds a bitmap drawable.
        Jobs.waitFor("poster", () -> video.posterImageView.getDrawable() instanceof BitmapDrawable);

        waitLabel(a, "收藏");
        // Each click toggles collection, and the label and toast follow the server's reply.
        Jobs.click(a, R.id.tv_collect);
        waitLabel(a, "已收藏");
        waitToast("收藏成功");
        Jobs.click(a, R.id.tv_collect);
        waitLabel(a, "收藏");
        waitToast("已取消收藏");
        // Played, fullscreen and back: the player returns to its place and the row below it stays.
        video.startButton.performClick();
        video.fullscreenButton.performClick();
        assertEquals(Jzvd.SCREEN_FULLSCREEN, video.screen);
        a.onBackPressed();
        assertEquals(Jzvd.SCREEN_NORMAL, video.screen);
        assertFalse(a.isFinishing());
        waitLabel(a, "收藏");
        // The back button in the title bar closes the screen only after the progress has been
        // sent, hence the wait.
        Jobs.click(a, R.id.left_ll);
        Jobs.waitFor("progress sent, screen closed", a::isFinishing);
    }

    // ---- collected courses ----

    @Test
    public void collectedCoursesShowTheSavedProgressAndAreSearchedByName() throws Exception {
        String uuid = Jobs.loggedIn(server, "13820000003");
        // Stores the same mobile-data permission that the previous test's left button stores,
        // before any lesson opens.
        BaseApplication.BasePreferences.saveG(true);
        KeJieDetailActivity first = lesson("101");
        waitLabel(first, "收藏");
        Jobs.click(first, R.id.tv_collect);
        waitLabel(first, "已收藏");
        KeJieDetailActivity second = lesson("401");
        waitLabel(second, "收藏");
        Jobs.click(second, R.id.tv_collect);
        waitLabel(second, "已收藏");
        // The player reports 8 minutes watched; leaving sends it.
        JZVideoView video = second.findViewById(R.id.videoView);
        // The position is 480000 ms of a 960000 ms video, that is 8 of 16 minutes.
        video.onProgress(50, 480000, 960000);
        second.onBackPressed();
        assertTrue(second.isFinishing());
        Jobs.settle();
        // Reopened and left at once: the furthest position is kept.
        lesson("401").onBackPressed();
        Jobs.settle();

        // The controller is kept so the screen can be sent through pause, stop and restart later.
        ActivityController<KeChengCollectActivity> screen = Robolectric.buildActivity(KeChengCollectActivity.class, new Intent()).setup();
        KeChengCollectActivity c = screen.get();
        XRecyclerView rv = c.findViewById(R.id.kecheng_collect_rv);
        int t = R.id.item_kecheng_collect_title_tv;
        // Lesson 401's course, collected second, is listed first.
        waitTexts(rv, t, "建设工程经济体验课", "安全生产法律法规入门（体验课）");
        View watched = row(rv, t, "建设工程经济体验课");
        assertEquals("已学26%", text(watched, R.id.item_kecheng_collect_yixue_tv));
        assertFalse(text(watched, R.id.item_kecheng_collect_time_tv).endsWith("暂未观看"));
        View other = row(rv, t, "安全生产法律法规入门（体验课）");
        assertEquals("上次观看时间：暂未观看", text(other, R.id.item_kecheng_collect_time_tv));
        // Entering a name filters the collected courses to those matching it.
        enter(c, "安全");
        waitTexts(rv, t, "安全生产法律法规入门（体验课）");

        // Every course collected: two pages, and coming back to the screen shows page 1 again.
        for (int id = 1; id <= 8; id++) {
            // Collects courses 1 to 8 for this user directly through the server API, without
            // opening their lessons.
            Jobs.call(server, "lesson/is_collection", "uuid", uuid, "course_id", String.valueOf(id), "is_collection", "1");
        }
        // An empty query clears the filter; the list then shows 6 courses on page 1 and 8 after
        // loading more.
        enter(c, "");
        waitCount(rv, t, 6);
        rv.scrollBy(0, 100000);
        waitCount(rv, t, 8);
        // Coming back to the screen reloads page 1, so the list shrinks from 8 rows to these 6.
        screen.pause().stop().restart().start().resume();
        waitTexts(rv, t, "消防安全案例分析专题", "消防安全技术实务体验课", "建设工程法规精讲", "建设工程项目管理基础班", "建设工程经济体验课", "安全生产技术基础冲刺班");
    }

    // ---- course search ----

    private static SearchActivity search(int type) throws Exception {
        // The type extra selects which search is opened; histories are kept apart per type.
        SearchActivity s = open(SearchActivity.class, new Intent().putExtra("type", type));
        Jobs.settle();
        return s;
    }

    private static void history(SearchActivity s, String expected) throws Exception {
        // The history reads "none" while its area is hidden, otherwise the list of its texts, such
        // as [消防].
        Jobs.waitFor("history " + expected, () -> expected.equals(s.findViewById(R.id.history_rl).getVisibility() != View.VISIBLE
                ? "none" : texts(s.findViewById(R.id.historyView), R.id.item_history_tv).toString()));
    }

    @Test
    public void courseSearchShowsHotWordsResultsAndTheHistoryOfEachUserAndType() throws Exception {
        String first = Jobs.loggedIn(server, "13820000004");
        SearchActivity s = search(1);
        ViewGroup hot = s.findViewById(R.id.hotWordView);
        waitCount(hot, R.id.item_hot_word_tv, 5);
        history(s, "none");
        // An empty query is refused with a toast and starts nothing.
        enter(s, "");
        waitToast("请输入搜索内容");
        enter(s, "消防");
        Intent results = started(s, SearchListActivity.class);
        assertEquals("消防", results.getStringExtra("sname"));
        SearchListActivity list = open(SearchListActivity.class, results);
        waitTexts(list.findViewById(R.id.search_list_rv), R.id.item_search_list_title_tv, "消防安全技术实务体验课", "消防安全案例分析专题");

        // The saved query appears for the same user and type only: type 2 and another user both
        // show none.
        history(search(1), "[消防]");
        history(search(2), "none");
        Jobs.loggedIn(server, "13820000005");
        history(search(1), "none");

        // Restoring the first user's UID brings that user's history back, which the delete button
        // then clears for later screens too.
        BaseApplication.BasePreferences.saveUID(first);
        SearchActivity again = search(1);
        history(again, "[消防]");
        Jobs.click(again, R.id.search_delete_ll);
        waitToast("删除成功");
        history(again, "none");
        history(search(1), "none");

        // Every hot word finds at least one course.
        for (String word : texts(hot, R.id.item_hot_word_tv)) {
            row(hot, R.id.item_hot_word_tv, word).performClick();
            Intent found = started(s, SearchListActivity.class);
            assertEquals(word, found.getStringExtra("sname"));
            ViewGroup rv = open(SearchListActivity.class, found).findViewById(R.id.search_list_rv);
            Jobs.waitFor("courses for " + word, () -> !texts(rv, R.id.item_search_list_title_tv).isEmpty());
        }
    }

    // ---- sharing ----

    @Test
    public void sharingNeedsLoginOpensTheDialogAndReportsWhatWeChatCannotDo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XRecyclerView list = main.findViewById(R.id.home_list_rv);
        waitCount(list, R.id.item_home_title_tv, 4);
        // The share button of a home row, clicked before and after login.
        View share = row(list, R.id.item_home_title_tv, "安全生产管理精讲班").findViewById(R.id.item_home_share_ll);
        share.performClick();
        waitToast("请先登录");

        Jobs.loggedIn(server, "13820000006");
        share.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        // With no WeChat client available, the WeChat choice shows a toast and dismisses the
        // dialog.
        dialog.findViewById(R.id.weixin_ll).performClick();
        waitToast("您还未安装微信客户端");
        assertFalse(dialog.isShowing());

        Jobs.click(main, R.id.main_mine_ll);
        // The mine tab's share row opens a new ShareDialog, separate from the course one.
        Jobs.click(main, R.id.mine_share_rl);
        Dialog app = ShadowDialog.getLatestDialog();
        assertTrue(app != dialog && app instanceof ShareDialog && app.isShowing());
        app.findViewById(R.id.pengyouquan_ll).performClick();

        // WeChat answers that the send failed.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = main.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=WX_APP_ID_PLACEHOLDER";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The start intent the SDK issued is taken from the application shadow and gets a
        // wx_token_key extra before being handed to WXEntryActivity.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // Creating the activity is enough for it to handle the response and show the failure
        // toast.
        Robolectric.buildActivity(WXEntryActivity.class, answer).create();
        waitToast("分享失败");
    }
}
