/*
 * Drives the exam screens end to end under Robolectric against a local backend that is started
 * once for the class, then asserts on visible text, toasts, dialogs and started intents. The
 * helpers at the top find views by id across the whole window tree and wait on the main looper
 * until a question's text appears or changes. They also tap options by list position and read the
 * answer card as a string of digits. Each test registers its own mobile number before it opens any
 * screen. Each test then chains screens by turning the intent that one activity queued into the
 * next activity.
 */
package com.lc.zhongjiang;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.zhongjiang.activity.ChengJiActivity;
import com.lc.zhongjiang.activity.JiaoJuanSuccessActivity;
import com.lc.zhongjiang.activity.KaoShiTiActivity;
import com.lc.zhongjiang.activity.LoginActivity;
import com.lc.zhongjiang.activity.LookErroTiJieXiActivity;
import com.lc.zhongjiang.activity.LookTiJieXiActivity;
import com.lc.zhongjiang.activity.MainActivity;
import com.lc.zhongjiang.activity.RiRiLianActivity;
import com.lc.zhongjiang.activity.ShiTiSelectionActivity;
import com.lc.zhongjiang.activity.ZhangJieTestActivity;
import com.lc.zhongjiang.conn.GetTopicBanner;
import com.lc.zhongjiang.fragment.KaoShiFragment;
import com.lc.zhongjiang.model.AnswerItem;
import com.lc.zhongjiang.model.TiCard;
import com.lc.zhongjiang.server.ZhongJiangServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.lc.zhongjiang.Jobs.enter;
import static com.lc.zhongjiang.Jobs.open;
import static com.lc.zhongjiang.Jobs.text;
import static com.lc.zhongjiang.Jobs.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily practice, chapter test, mock exam and its paging, grading and the answer card, and the exam tab after login. */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {

    static ZhongJiangServer server;

    @BeforeClass
    public static void up() throws Exception {
        // Jobs.startServer also sets the http.server property, so every screen built after this
        // sends its requests to this server.
        server = Jobs.startServer();
    }

    @AfterClass
    public static void down() {
        // Runs once after every test in the class has finished.
        server.stop();
    }

    // ---- helpers shared with ExamBookJobsTest ----

    static KaoShiTiActivity paper(String id, int type) throws Exception {
        // The extras give the paper id and the type, plus a "miao" extra of 0; the tests use type
        // 0 for paper 1 and type 1 for papers 5 and 7.
        KaoShiTiActivity a = open(KaoShiTiActivity.class, new Intent().putExtra("id", id).putExtra("type", type).putExtra("miao", 0));
        loaded(a);
        return a;
    }

    /** Robolectric leaves activity windows GONE, where a Chronometer never ticks: show the window. */
    static void onScreen(Activity a) {
        a.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
    }

    static boolean shown(Activity a, int id) {
        // Throws a NullPointerException if the layout has no view with this id, rather than
        // returning false.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static List<View> all(Activity a, int id) {
        List<View> out = new ArrayList<>();
        // Starts at the decor view instead of using findViewById, which stops at the first match;
        // list rows reuse the same ids, so this returns one view per row.
        collect(a.getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        // A pre-order walk, so the views come back in layout order and the root itself can match;
        // tests rely on this order when they pick a row with get(i).
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    static String texts(Activity a, int id) {
        StringBuilder s = new StringBuilder();
        for (View v : all(a, id)) {
            // Each text is followed by '|', so a single row "X" gives "X|" and no rows give "";
            // this is why the expected strings end in '|'. Any matching view that is not a
            // TextView throws ClassCastException.
            s.append(((TextView) v).getText()).append('|');
        }
        return s.toString();
    }

    static void waitRows(Activity a, int id, int n) throws Exception {
        // Waits for exactly n matches, not at least n, so a list still filling in keeps the wait
        // going.
        Jobs.waitFor(n + " rows", () -> all(a, id).size() == n);
    }

    static void loaded(Activity a) throws Exception {
        // A question counts as loaded once its content text is non-empty.
        Jobs.waitFor("a question", () -> !text(a, R.id.danxuan_content_tv).isEmpty());
    }

    static void turn(Activity a, int id) throws Exception {
        // Records the text before the tap and waits until it differs, so two pages with identical
        // question text would time out after ten seconds.
        String before = text(a, R.id.danxuan_content_tv);
        Jobs.click(a, id);
        Jobs.waitFor("another question", () -> !text(a, R.id.danxuan_content_tv).equals(before));
    }

    static <T extends Activity> T started(Activity from, Class<T> type) throws Exception {
        // Waits until an intent is queued, then Jobs.next takes it off the queue, checks its class
        // and builds the activity from it.
        Jobs.waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return Jobs.next(from, type);
    }

    /** Taps options (0 = A) of the question on screen; pickRead those of one part of a reading question. */
    static void pick(Activity a, int... options) {
        // Option 0 is A, 1 is B, and so on; each tap passes a null view with the option as both
        // position and id.
        ListView lv = a.findViewById(R.id.answer_lv);
        for (int o : options) {
            // Taps apply in the order given, so in a single-choice question a later option
            // replaces an earlier one.
            lv.performItemClick(null, o, o);
        }
    }

    static void pickRead(Activity a, int part, int... options) {
        ListView outer = a.findViewById(R.id.yuedu_lv);
        // The part's row is built by getView with no recycled view, and its inner answer list is
        // tapped. Tests then read the result through the answer card rather than through this row.
        ListView inner = outer.getAdapter().getView(part, null, outer).findViewById(R.id.item_yudu_answer_lv);
        for (int o : options) {
            inner.performItemClick(null, o, o);
        }
    }

    static String chosen(Activity a) {
        ListAdapter ad = ((ListView) a.findViewById(R.id.answer_lv)).getAdapter();
        String s = "";
        for (int i = 0; i < ad.getCount(); i++) {
            AnswerItem item = (AnswerItem) ad.getItem(i);
            // Joins the letters of selected items in adapter order; for example A and C selected
            // gives "AC", and nothing selected gives "".
            s += item.isChooice ? item.option : "";
        }
        return s;
    }

    /** Card states: 1 right, 0 wrong, 2 not answered. */
    static String cards(GridView grid) {
        String s = "";
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // One digit per question; for four questions with only the first answered correctly
            // this gives "1222".
            s += ((TiCard) grid.getAdapter().getItem(i)).tiType;
        }
        return s;
    }

    static GridView card(KaoShiTiActivity a) {
        // Tapping the card counter opens the card dialog. The returned grid keeps following later
        // picks, so tests can hold it across several picks.
        Jobs.click(a, R.id.answer_ka_tv);
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gridview);
    }

    static void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Idles the main looper so the work posted by the click runs before the caller checks
        // anything.
        ShadowLooper.idleMainLooper();
    }

    static void call(String path, String... kv) throws Exception {
        // Stores state directly on the server for this test, as a GET request to /api/path.
        Jobs.call(server, path, kv);
    }

    static String ans(String id, String type, String answer) {
        // Values go in without JSON escaping, so only plain ids and letters fit. For example,
        // ans("6001", "1", "A") gives {"question_id":"6001","question_type":"1","answer":"A"}.
        return "{\"question_id\":\"" + id + "\",\"question_type\":\"" + type + "\",\"answer\":\"" + answer + "\"}";
    }

    // ---- jobs ----

    @Test
    public void dailyPracticeFromTheExamTab() throws Exception {
        Jobs.loggedIn(server, "13900110001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.click(main, R.id.main_kaoshi_ll);
        KaoShiFragment tab = (KaoShiFragment) main.getFragmentManager().findFragmentByTag("kaoshi");
        // is_day becomes "1" once the tab has loaded from the server; the grid tap below needs
        // that load to have finished.
        Jobs.waitFor("the day's flag", () -> "1".equals(tab.is_day));
        ((GridView) main.findViewById(R.id.kaoshi_gview)).performItemClick(null, 1, 1);
        RiRiLianActivity a = started(main, RiRiLianActivity.class);
        loaded(a);
        // Opening the analysis shows the panel and switches its label to the close wording.
        Jobs.click(a, R.id.jiexi_rl);
        assertTrue(shown(a, R.id.zhankai_ll));
        assertEquals("关闭解析", text(a, R.id.jiexi_text_tv));
        Jobs.click(a, R.id.right_img1_ll);
        toast("收藏成功");
        // Pages 1 to 4 offer the next-question label; after four turns the fifth and last page is
        // showing.
        for (int i = 1; i < 5; i++) {
            assertEquals("下一题", text(a, R.id.next_question_tv));
            turn(a, R.id.next_question_tv);
        }
        // Tapping next on the last page with nothing picked shows a toast instead of submitting.
        Jobs.click(a, R.id.next_question_tv);
        toast("您还没有选择答案哦");
        // answered backwards, then handed in on the last page, whose picks come back after paging
        int right = answerDaily(a);
        String last = chosen(a);
        for (int i = 4; i >= 1; i--) {
            turn(a, R.id.last_question_tv);
            right += answerDaily(a);
        }
        for (int i = 1; i < 5; i++) {
            turn(a, R.id.next_question_tv);
        }
        // Paging forward again must bring back the last page's picks exactly as they were.
        assertEquals(last, chosen(a));
        Jobs.click(a, R.id.next_question_tv);
        // The toast reports right out of the five answered questions, then the screen finishes.
        toast("提交成功，答对" + right + "题，共答5题");
        assertTrue(a.isFinishing());
    }

    private static int answerDaily(Activity a) {
        // For a reading question, option C is tapped in every part and it is counted as 0 right,
        // since no key is read for it.
        if (text(a, R.id.ti_type_tv).equals("阅读")) {
            for (int p = 0; p < ((ListView) a.findViewById(R.id.yuedu_lv)).getAdapter().getCount(); p++) {
                pickRead(a, p, 2);
            }
            return 0;
        }
        // Any other question is answered from the key in the analysis text; for example "A,C" taps
        // 0 and then 2, and the page counts as 1 right.
        for (String letter : text(a, R.id.jiexi_daan_tv).split(",")) {
            pick(a, letter.charAt(0) - 'A');
        }
        return 1;
    }

    @Test
    public void chapterTestHandedInThenAnalysisAndRestart() throws Exception {
        Jobs.loggedIn(server, "13900110002");
        ZhangJieTestActivity list = open(ZhangJieTestActivity.class, new Intent());
        // Waits for four chapter rows and four type tabs before tapping, since both lists fill in
        // from separate replies.
        waitRows(list, R.id.item_ti_nums_rl, 4);
        waitRows(list, R.id.item_shiti_type_layout, 4);
        // The third type tab narrows the list to one chapter; going back to the first tab restores
        // all four rows.
        all(list, R.id.item_shiti_type_layout).get(2).performClick();
        Jobs.waitFor("type 安全生产管理", () -> texts(list, R.id.item_ti_nums_title_tv).equals("第三章 安全评价|"));
        all(list, R.id.item_shiti_type_layout).get(0).performClick();
        waitRows(list, R.id.item_ti_nums_rl, 4);
        // The search on "权利" leaves one chapter with three questions.
        enter(list, "权利");
        Jobs.waitFor("name search", () -> texts(list, R.id.item_ti_nums_title_tv).equals("第二章 从业人员的权利和义务|"));
        assertEquals("3道|", texts(list, R.id.item_ti_nums_dao_tv));
        all(list, R.id.item_ti_nums_rl).get(0).performClick();
        KaoShiTiActivity a = started(list, KaoShiTiActivity.class);
        loaded(a);
        assertTrue(shown(a, R.id.jishi_ch));
        // The chronometer only ticks once the window is visible.
        onScreen(a);
        assertEquals("答题卡1/3", text(a, R.id.answer_ka_tv));
        // B on question 1 makes its card 1, while questions 2 and 3 stay 2 (not answered).
        pick(a, 1);
        GridView grid = card(a);
        assertEquals("122", cards(grid));
        grid.performItemClick(null, 2, 2);
        Jobs.waitFor("question 3", () -> text(a, R.id.answer_ka_tv).equals("答题卡3/3"));
        assertEquals("阅读", text(a, R.id.ti_type_tv));
        pickRead(a, 0, 1);
        // The first tap pauses with a toast and switches the label; the second tap resumes.
        Jobs.click(a, R.id.answer_suspend_tv);
        assertEquals("继续考试", text(a, R.id.answer_suspend_tv));
        assertEquals("考试已暂停", ShadowToast.getTextOfLatestToast());
        Jobs.click(a, R.id.answer_suspend_tv);
        assertEquals("暂停考试", text(a, R.id.answer_suspend_tv));
        // After 31 simulated minutes nothing has been started, so a chapter test waits for a
        // manual hand-in.
        ShadowLooper.idleMainLooper(31, TimeUnit.MINUTES);
        assertTrue("a chapter test does not hand itself in", shadowOf(a).peekNextStartedActivity() == null);
        Jobs.click(a, R.id.answer_dajuan_tv);
        JiaoJuanSuccessActivity done = started(a, JiaoJuanSuccessActivity.class);
        // One right answer out of three gives a score of 33.
        assertEquals("本次考试得分为33分", text(done, R.id.score_tv));
        assertEquals("3道题", text(done, R.id.count_tv));
        Jobs.click(done, R.id.look_erro_tv);
        LookErroTiJieXiActivity wrong = started(done, LookErroTiJieXiActivity.class);
        loaded(wrong);
        assertEquals("阅读", text(wrong, R.id.ti_type_tv));
        // The wrong-answer view opens on the reading question, with the question-switch bar
        // hidden.
        assertTrue(!shown(wrong, R.id.qieti_rl));
        JiaoJuanSuccessActivity again = open(JiaoJuanSuccessActivity.class, done.getIntent());
        Jobs.click(again, R.id.restart_tv);
        KaoShiTiActivity restarted = started(again, KaoShiTiActivity.class);
        loaded(restarted);
        assertEquals("答题卡1/3", text(restarted, R.id.answer_ka_tv));
        // A restarted paper opens on question 1 with no option selected.
        assertEquals("", chosen(restarted));
    }

    @Test
    public void mockExamHandsItselfInWhenTimeIsUp() throws Exception {
        String first = Jobs.loggedIn(server, "13900110031");
        // A first user stores a one-question answer on paper 6, so the second user's result below
        // ranks behind it.
        call("topic/mock_exam", "uuid", first, "paper_id", "6", "time", "60", "answer", "[" + ans("6001", "1", "A") + "]");
        Jobs.loggedIn(server, "13900110003");
        ShiTiSelectionActivity list = open(ShiTiSelectionActivity.class, new Intent());
        // The notice dialog appears on entry and has to be dismissed before the list can be used.
        Jobs.waitFor("the notice", () -> ShadowDialog.getLatestDialog() != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_note_content)).getText().toString().startsWith("考试须知"));
        dialogClick(R.id.dialog_cancel);
        waitRows(list, R.id.item_shiti_selection_rl, 3);
        waitRows(list, R.id.item_shiti_type_layout, 4);
        // The third type tab leaves one paper with a 45-minute limit.
        all(list, R.id.item_shiti_type_layout).get(2).performClick();
        Jobs.waitFor("type 安全生产管理", () -> texts(list, R.id.item_shiti_selection_title_tv).equals("安全生产管理模拟试卷（一）|"));
        assertEquals("45分钟|", texts(list, R.id.item_shiti_selection_time_tv));
        all(list, R.id.item_shiti_selection_rl).get(0).performClick();
        KaoShiTiActivity a = started(list, KaoShiTiActivity.class);
        loaded(a);
        onScreen(a);
        pick(a, 1);
        // After 44 minutes nothing has been started; another 61 seconds passes the 45-minute
        // limit, and the paper hands itself in.
        ShadowLooper.idleMainLooper(44, TimeUnit.MINUTES);
        assertTrue(shadowOf(a).peekNextStartedActivity() == null);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        ChengJiActivity result = started(a, ChengJiActivity.class);
        // B was the only pick and it scored 0, which ranks second behind the first user. The name
        // comes from loggedIn, which uses the mobile number from its eighth character on, so
        // "13900110003" gives "学员0003".
        assertEquals("0分", text(result, R.id.cj_score_tv));
        assertEquals("2名", text(result, R.id.cj_paiming_tv));
        assertEquals("学员0003", text(result, R.id.cj_name_tv));
        assertEquals("3道题", text(result, R.id.cj_count_tv));
        assertEquals(2, ((ListView) result.findViewById(R.id.cj_listview)).getAdapter().getCount());
        Jobs.click(result, R.id.look_jiexi_tv);
        LookTiJieXiActivity all = started(result, LookTiJieXiActivity.class);
        loaded(all);
        // The full analysis shows the question-switch bar, unlike the wrong-answer view.
        assertTrue(shown(all, R.id.qieti_rl));
        ChengJiActivity again = open(ChengJiActivity.class, result.getIntent());
        Jobs.click(again, R.id.look_erro_jiexi_tv);
        LookErroTiJieXiActivity wrong = started(again, LookErroTiJieXiActivity.class);
        loaded(wrong);
        assertEquals("单选", text(wrong, R.id.ti_type_tv));
        assertTrue(!shown(wrong, R.id.qieti_rl));

        // No wrong answer in the paper: the wrong-answer analysis shows nothing, and nothing fails.
        BaseApplication.BasePreferences.saveUID(first);
        LookErroTiJieXiActivity none = open(LookErroTiJieXiActivity.class, wrong.getIntent());
        // Waits until the log mentions an e_analysis request carrying the first user's uuid. Then
        // settle lets that reply be handled.
        Jobs.waitFor("the reply", () -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("e_analysis") && l.msg.contains(first)));
        Jobs.settle();
        // An empty reply must not log a failed callback and must leave the question text empty.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.equals("callback failed")));
        assertEquals("", text(none, R.id.danxuan_content_tv));
    }

    @Test
    public void loginRefreshesTheExamTab() throws Exception {
        // An empty uid means no one is logged in when the tab first loads.
        BaseApplication.BasePreferences.saveUID("");
        server.addUser("13900110009", "学员0009", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.click(main, R.id.main_kaoshi_ll);
        KaoShiFragment tab = (KaoShiFragment) main.getFragmentManager().findFragmentByTag("kaoshi");
        Jobs.waitFor("the day's flag", () -> "1".equals(tab.is_day));
        // Clears the flag so that the wait after login can only pass on a fresh load.
        tab.is_day = "";
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13900110009");
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("abc123");
        Jobs.click(login, R.id.login_tv);
        Jobs.waitFor("login", login::isFinishing);
        Jobs.waitFor("the tab reloaded", () -> "1".equals(tab.is_day));
        // Reads the tab's private request object by reflection to check that it now carries the
        // new user's uuid.
        Field f = KaoShiFragment.class.getDeclaredField("getTopicBanner");
        f.setAccessible(true);
        assertEquals(server.uuidOf("13900110009"), ((GetTopicBanner) f.get(tab)).uuid);
    }

    @Test
    public void answersAreGradedAndCardsFollowThem() throws Exception {
        Jobs.loggedIn(server, "13900110005");
        // Paper 1 with type 0 has four questions and a card that jumps to a question.
        KaoShiTiActivity a = paper("1", 0);
        GridView grid = card(a);
        // B and then A leaves only A selected, and A is right, so card 1 shows 1.
        pick(a, 1, 0);
        assertEquals("A", chosen(a));
        assertEquals("1222", cards(grid));
        // Tapping the selected A again clears it, so the card goes back to 2; B then makes it
        // wrong (0).
        pick(a, 0);
        assertEquals("2222", cards(grid));
        pick(a, 1);
        assertEquals("0222", cards(grid));
        grid.performItemClick(null, 2, 2);
        Jobs.waitFor("question 3", () -> text(a, R.id.answer_ka_tv).equals("答题卡3/4"));
        // C, A and B select ABC, which is right (1); tapping B again leaves AC, which is wrong
        // (0).
        pick(a, 2, 0, 1);
        assertEquals("ABC", chosen(a));
        assertEquals("0212", cards(grid));
        pick(a, 1);
        assertEquals("0202", cards(grid));
        turn(a, R.id.next_question_tv);
        // After part 0 of the reading question is answered, its card shows 1; once part 1 is also
        // answered, it shows 0.
        pickRead(a, 0, 3, 0, 1);
        assertEquals("0201", cards(grid));
        pickRead(a, 1, 0);
        assertEquals("0200", cards(grid));
        turn(a, R.id.last_question_tv);
        // Paging back keeps question 3's AC selection.
        assertEquals("AC", chosen(a));
        Jobs.click(a, R.id.answer_dajuan_tv);
        JiaoJuanSuccessActivity done = started(a, JiaoJuanSuccessActivity.class);
        assertEquals("本次考试得分为20分", text(done, R.id.score_tv));
        // The hand-in screen repeats the final card states.
        assertEquals("0200", cards(done.findViewById(R.id.jiaojuan_gridview)));
    }

    @Test
    public void mockPagingStopsAtEachSectionStart() throws Exception {
        Jobs.loggedIn(server, "13900110006");
        // Paper 5 with type 1 has five pages, split into sections.
        KaoShiTiActivity a = paper("5", 1);
        String back = "";
        for (int i = 1; i <= 5; i++) {
            // '<' marks a page with the back button shown and '-' a page without it; a start on
            // pages 1, 3 and 5 gives "-<-<-".
            back += shown(a, R.id.last_question_tv) ? "<" : "-";
            if (i < 5) {
                turn(a, R.id.next_question_tv);
            }
        }
        assertEquals("single, multiple, reading: no way back at each start", "-<-<-", back);
        assertTrue(!shown(a, R.id.next_question_tv));
        // Tapping card 0 leaves the counter at 5/5.
        card(a).performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("a mock exam's card does not jump", "答题卡5/5", text(a, R.id.answer_ka_tv));
        // On paper 7 with type 1, the back button is hidden on question 2 as well.
        KaoShiTiActivity timed = paper("7", 1);
        turn(timed, R.id.next_question_tv);
        assertTrue(!shown(timed, R.id.last_question_tv));
    }
}
