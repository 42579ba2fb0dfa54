/*
 * Robolectric tests drive the home screen, the recorded-course list (both as a tab of MainActivity
 * and as its own screen), the trial and live course lists and the expert list against one local
 * test server started for the class. Each test builds real activities, clicks views and then polls
 * through Jobs.waitFor until rows, toasts or started activities match, because data arrives
 * asynchronously from the server. The static helpers read row texts by view id, find a row by its
 * text, wait for toasts and consume started-activity intents in order. They are package-visible
 * because CourseLessonJobsTest imports them.
 */
package com.lc.zhongjiang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.zhongjiang.activity.KaoShiRecordActivity;
import com.lc.zhongjiang.activity.KeChengDetailActivity;
import com.lc.zhongjiang.activity.KeChengListActivity;
import com.lc.zhongjiang.activity.LoginActivity;
import com.lc.zhongjiang.activity.LuBoKeActivity;
import com.lc.zhongjiang.activity.MainActivity;
import com.lc.zhongjiang.activity.WebActivity;
import com.lc.zhongjiang.activity.ZhiBoKeActivity;
import com.lc.zhongjiang.activity.ZhuanJiaDetailActivity;
import com.lc.zhongjiang.activity.ZhuanJiaListActivity;
import com.lc.zhongjiang.model.FenLeiTwo;
import com.lc.zhongjiang.server.ZhongJiangServer;
import com.ms.banner.Banner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lc.zhongjiang.Jobs.enter;
import static com.lc.zhongjiang.Jobs.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, recorded / trial / live courses, experts. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * One server object serves every test in this class: it is created before the first test and
     * stopped after the last, so a member flag set on it in one test is not reset for the next.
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

    // ---- helpers shared with CourseLessonJobsTest ----

    /** The texts of the views with this id in the list's rows, in row order. */
    static List<String> texts(ViewGroup list, int id) {
        // Only rows that contain a view with this id are counted, so header or footer children
        // without it neither add an entry nor shift the order.
        List<String> r = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) {
                r.add(t.getText().toString());
            }
        }
        return r;
    }

    static void waitTexts(ViewGroup list, int id, String... expected) throws Exception {
        try {
            // The lists are compared for equality, so both the count and the order of rows must
            // match; on a timeout the rethrown error also shows what the list holds at that
            // moment.
            Jobs.waitFor(Arrays.toString(expected), () -> texts(list, id).equals(Arrays.asList(expected)));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", shown " + texts(list, id));
        }
    }

    static void waitCount(ViewGroup list, int id, int n) throws Exception {
        // The count ignores children without the id, so with a title id it counts course rows
        // only.
        Jobs.waitFor(n + " rows", () -> texts(list, id).size() == n);
    }

    static String text(View root, int id) {
        // The view must exist and be a TextView; otherwise the call throws rather than returning
        // an empty string.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The row whose view with this id shows the text. */
    static View row(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            // With duplicate texts the first matching row in child order is returned.
            if (t != null && t.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure lists the texts currently shown, to tell a missing row from a list that has
        // not loaded yet.
        throw new AssertionError("no row " + text + " in " + texts(list, id));
    }

    static void waitToast(String text) throws Exception {
        // The reset clears the recorded toast, so a later wait for the same text cannot pass on
        // this old toast.
        Jobs.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** The next activity the given one started, waited for; checks its class. */
    static Intent started(Activity from, Class<?> type) throws Exception {
        // Peeking leaves the intent queued until the wait succeeds; getNextStartedActivity then
        // removes it, so each call consumes exactly one start and successive calls see successive
        // starts.
        Jobs.waitFor("a start from " + from, () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null type skips the class check, for intents that name an action instead of a
        // component.
        if (type != null) {
            assertEquals(type.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    // ---- home ----

    @Test
    public void homeShowsBannersCoursesAndExpertsAndItsTilesOpenTheirScreens() throws Exception {
        // setup() runs the activity through create, start and resume, which starts its first data
        // requests.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XRecyclerView list = main.findViewById(R.id.home_list_rv);
        waitTexts(list, R.id.item_home_title_tv, "安全生产法律法规入门（体验课）", "安全生产管理精讲班", "安全生产技术基础冲刺班", "建设工程经济体验课");
        assertEquals("共计4个视频", text(row(list, R.id.item_home_title_tv, "安全生产管理精讲班"), R.id.item_home_shipin_tv));

        Banner banner = main.findViewById(R.id.card_banner);
        // Three banners are expected: the first opens a web page, the second opens course 1 and
        // the third is refused with a toast while no member is logged in.
        assertEquals(3, banner.getChildCount());
        banner.getChildAt(0).findViewById(R.id.pic1).performClick();
        Intent web = started(main, WebActivity.class);
        assertEquals("2026年考试报名须知", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/page/notice/1"));
        banner.getChildAt(1).findViewById(R.id.pic1).performClick();
        assertEquals("1", started(main, KeChengDetailActivity.class).getStringExtra("id"));
        banner.getChildAt(2).findViewById(R.id.pic1).performClick();
        waitToast("您没有此课程的观看权限");

        Banner experts = main.findViewById(R.id.zhuanjia_banner);
        assertEquals(2, experts.getChildCount());
        assertEquals("王建国", text(experts.getChildAt(0), R.id.zhuanjia_one_name_tv));
        experts.getChildAt(1).findViewById(R.id.zhuanjia_two_rl).performClick();
        assertEquals("5", started(main, ZhuanJiaDetailActivity.class).getStringExtra("id"));

        // Each tile's start is consumed right after its click, so every started() call checks the
        // screen of the click just made.
        Jobs.click(main, R.id.jingpin_ll);
        started(main, LuBoKeActivity.class);
        Jobs.click(main, R.id.tiyan_ll);
        assertEquals("体验课", started(main, KeChengListActivity.class).getStringExtra("title"));
        Jobs.click(main, R.id.zhibo_ll);
        started(main, ZhiBoKeActivity.class);
        Jobs.click(main, R.id.huiyuan_ll);
        assertEquals("会员中心", started(main, WebActivity.class).getStringExtra("title"));
        Jobs.click(main, R.id.my_kaoshi_ll);
        // With no user logged in, the exam-record tile leads to LoginActivity; after login the
        // same tile opens KaoShiRecordActivity.
        started(main, LoginActivity.class);

        // Logged in as a member, a pull to refresh lets the member course's banner open it.
        Jobs.loggedIn(server, "13810000001");
        server.setMember("13810000001", true);
        Jobs.click(main, R.id.my_kaoshi_ll);
        started(main, KaoShiRecordActivity.class);
        // The banner still has three children after a refresh, so the old third child is kept to
        // tell the rebuilt banner from the stale one.
        View old = banner.getChildAt(2);
        list.refresh();
        Jobs.waitFor("banner rebuilt", () -> banner.getChildCount() == 3 && banner.getChildAt(2) != old);
        // The rebuilt third banner now opens course 2 instead of showing the permission toast.
        banner.getChildAt(2).findViewById(R.id.pic1).performClick();
        assertEquals("2", started(main, KeChengDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void theChosenCityIsSavedAndShown() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView city = main.findViewById(R.id.home_city_tv);
        // The label shows this placeholder until a city has been chosen and saved.
        assertEquals("请选择", city.getText().toString());
        Jobs.click(main, R.id.home_city_ll);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> lists = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), lists);
        // Item indices picked in the first three list views of the picker, in the order they were
        // found; the chosen path reads back as 江苏省苏州市吴中区.
        int[] chosen = {2, 1, 2};
        // The lists are clicked one after another in found order.
        for (int i = 0; i < 3; i++) {
            ((ListView) lists.get(i)).performItemClick(null, chosen[i], chosen[i]);
        }
        ArrayList<View> confirm = new ArrayList<>();
        // The confirm button is located by its visible text, since the test has no id for it.
        picker.getWindow().getDecorView().findViewsWithText(confirm, "确认", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        assertEquals("江苏省苏州市吴中区", city.getText().toString());
        // The choice is stored in preferences, so a newly built MainActivity shows it again on
        // start.
        assertEquals("江苏省苏州市吴中区", BaseApplication.BasePreferences.readCity());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("江苏省苏州市吴中区", text(again, R.id.home_city_tv));
    }

    private static void collect(View v, List<View> lists) {
        // Depth-first search in child order; a ListView is collected but its own children are not
        // searched.
        if (v instanceof ListView) {
            lists.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), lists);
            }
        }
    }

    // ---- recorded courses ----

    @Test
    public void recordedCoursesTabFiltersSortsRefreshesAndLoadsMore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.click(main, R.id.main_lubo_ll);
        // The same browsing steps run on the tab and on the standalone screen, so the two hosts
        // must behave alike.
        browseRecorded(main);
    }

    @Test
    public void recordedCoursesScreenFiltersSortsRefreshesAndLoadsMore() throws Exception {
        browseRecorded(Robolectric.buildActivity(LuBoKeActivity.class).setup().get());
    }

    private static ListView popupList(int id) {
        // Popups are looked up through the application shadow, so this reads whichever popup
        // window was shown last.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static String title(ListView list, int i) {
        // The popup adapters hold FenLeiTwo items; the title field is what the first-child checks
        // compare.
        return ((FenLeiTwo) list.getAdapter().getItem(i)).title;
    }

    /** Picks category parent (one column) and child (two column) in the category popup. */
    private static void category(Activity host, int parent, String firstChild, int child) throws Exception {
        Jobs.click(host, R.id.zhiye_ll);
        ListView one = popupList(R.id.pop_fenlei_one_listview);
        ListView two = popupList(R.id.pop_fenlei_two_listview);
        // Waits until both popup lists are filled: three parent categories and at least one child.
        Jobs.waitFor("categories", () -> one.getAdapter().getCount() == 3 && two.getAdapter().getCount() > 0);
        Jobs.settle(); // the popup asks for the categories twice when first shown
        one.performItemClick(null, parent, parent);
        // Waiting for the expected first child confirms the child list has been replaced for the
        // new parent before an index is clicked in it.
        Jobs.waitFor("sub-categories of " + parent, () -> two.getAdapter().getCount() > 0 && title(two, 0).equals(firstChild));
        two.performItemClick(null, child, child);
    }

    /** Opens the sub-category popup, checks it lists the chosen category's children and picks one. */
    private static void subCategory(Activity host, String firstChild, int child) throws Exception {
        Jobs.click(host, R.id.yingyang_ll);
        ListView list = popupList(R.id.pop_zhiye_listview);
        // The first title proves the popup lists the children of the category picked last, not
        // those of an earlier category.
        Jobs.waitFor("sub-categories " + firstChild, () -> list.getAdapter().getCount() > 0 && title(list, 0).equals(firstChild));
        list.performItemClick(null, child, child);
    }

    private static void browseRecorded(Activity host) throws Exception {
        XRecyclerView rv = host.findViewById(R.id.lubo_list_rv);
        int t = R.id.item_lubo_title_tv;
        // The first page holds 6 courses; a long scroll loads the second page up to 8, and a
        // further scroll only shows the no-more-data toast.
        waitCount(rv, t, 6);
        rv.scrollBy(0, 100000);
        waitCount(rv, t, 8);
        rv.scrollBy(0, 100000);
        waitToast("暂无更多数据");
        rv.refresh();
        // A pull to refresh drops back to the 6 courses of page 1.
        waitCount(rv, t, 6);
        Jobs.click(host, R.id.yingyang_ll);
        // Without a chosen category the sub-category tab refuses with a toast instead of opening a
        // popup.
        waitToast("请先选择职业");

        // Sorting from page 2 starts again at page 1, ordered by the chosen sort.
        rv.scrollBy(0, 100000);
        waitCount(rv, t, 8);
        Jobs.click(host, R.id.more_ll);
        // Item 0 of the sort popup is the sort shown as 视频数最少 in more_tv.
        popupList(R.id.pop_more_listview).performItemClick(null, 0, 0);
        // Six rows here means page 1 was reloaded instead of the sorted results being appended to
        // the 8 already shown.
        Jobs.waitFor("fewest videos first", () -> texts(rv, t).size() == 6 && texts(rv, t).get(0).equals("安全生产技术基础冲刺班"));
        assertEquals("视频数最少", text(host, R.id.more_tv));

        // Parent 1 with child 1 both filters the list and sets the category and sub-category
        // labels.
        category(host, 1, "建设工程经济", 1);
        waitTexts(rv, t, "建设工程项目管理基础班");
        assertEquals("一级建造师", text(host, R.id.zhiye_tv));
        assertEquals("建设工程项目管理", text(host, R.id.yingyang_tv));
        subCategory(host, "建设工程经济", 0);
        waitTexts(rv, t, "建设工程经济体验课");
        // A new category: the sub-category popup lists its children.
        category(host, 2, "消防安全技术实务", 1);
        waitTexts(rv, t, "消防安全案例分析专题");
        subCategory(host, "消防安全技术实务", 0);
        waitTexts(rv, t, "消防安全技术实务体验课");
    }

    // ---- trial and live courses ----

    @Test
    public void trialCoursesAreSearchedByName() throws Exception {
        // The title extra is the same one the home screen's trial tile passes.
        KeChengListActivity a = open(KeChengListActivity.class, new Intent().putExtra("title", "体验课"));
        XRecyclerView rv = a.findViewById(R.id.zhibo_list_rv);
        int t = R.id.item_zhibo_list_title_tv;
        waitTexts(rv, t, "安全生产法律法规入门（体验课）", "建设工程经济体验课", "消防安全技术实务体验课");
        enter(a, "消防");
        waitTexts(rv, t, "消防安全技术实务体验课");
        // The click goes to the row's container view, which carries the listener, not to the title
        // text.
        row(rv, t, "消防安全技术实务体验课").findViewById(R.id.item_zhibo_list_ll).performClick();
        assertEquals("7", started(a, KeChengDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void liveCoursesAreSearchedAndOpenTheStreamOnceLoggedIn() throws Exception {
        ZhiBoKeActivity a = open(ZhiBoKeActivity.class, new Intent().putExtra("title", "直播课程"));
        XRecyclerView rv = a.findViewById(R.id.zhibo_list_rv);
        int t = R.id.item_zhibo_list_title_tv;
        // Four live courses are listed before the search narrows them to one.
        waitCount(rv, t, 4);
        enter(a, "消防");
        waitTexts(rv, t, "消防实务高频考点直播");
        View course = row(rv, t, "消防实务高频考点直播").findViewById(R.id.item_zhibo_list_ll);
        course.performClick();
        // Without a login the click leads to LoginActivity; after logging in, the same row view
        // opens the stream.
        started(a, LoginActivity.class);
        Jobs.loggedIn(server, "13810000002");
        course.performClick();
        // The stream opens through an ACTION_VIEW intent with a URL, so no activity class is
        // checked.
        Intent view = started(a, null);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("/page/live/4"));
    }

    // ---- experts ----

    @Test
    public void expertsShowInTwoColumnsAndOpenTheirProfile() throws Exception {
        ZhuanJiaListActivity a = open(ZhuanJiaListActivity.class, new Intent());
        XRecyclerView rv = a.findViewById(R.id.zhuanjia_list_rv);
        int t = R.id.item_zhuanjia_name_tv;
        // Five experts, in this order, with no second page.
        waitTexts(rv, t, "王建国", "李秀兰", "张志强", "陈静", "刘洋");
        View first = row(rv, t, "王建国");
        View second = row(rv, t, "李秀兰");
        // Equal tops and a larger left edge put the first two experts side by side in two columns.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() > first.getLeft());
        rv.scrollBy(0, 100000);
        waitToast("暂无更多数据");
        second.findViewById(R.id.item_zhuanjia_rl).performClick();
        // The intent the list started is used to build the detail screen for real.
        ZhuanJiaDetailActivity d = open(ZhuanJiaDetailActivity.class, started(a, ZhuanJiaDetailActivity.class));
        TextView school = d.findViewById(R.id.zhuanjia_detail_yuanxiao_tv);
        Jobs.waitFor("profile", () -> school.getText().toString().equals("某建筑大学工程管理专业"));
        assertEquals("李秀兰", text(d, R.id.zhuanjia_detail_name_tv));
    }
}
