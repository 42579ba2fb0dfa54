/*
 * Robolectric tests cover exam records with their completion and clearing, resuming an unfinished
 * paper, the error book, question favourites and the question search reached from them. Data is
 * seeded by posting answers and favourites straight to the server through call(), then the screens
 * are opened and checked. The helpers and the server field come from ExamJobsTest by a static
 * wildcard import, so this class starts and stops that same field.
 */
package com.lc.zhongjiang;

import android.content.Intent;
import android.view.View;

import com.lc.zhongjiang.activity.CuoTiActivity;
import com.lc.zhongjiang.activity.CuoTiDetailActivity;
import com.lc.zhongjiang.activity.KaoShiRecordActivity;
import com.lc.zhongjiang.activity.KaoShiTiActivity;
import com.lc.zhongjiang.activity.SearchActivity;
import com.lc.zhongjiang.activity.SearchShiTiActivity;
import com.lc.zhongjiang.activity.ShiTiCollectActivity;
import com.lc.zhongjiang.activity.ShiTiCollectDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.lc.zhongjiang.Jobs.enter;
import static com.lc.zhongjiang.Jobs.open;
import static com.lc.zhongjiang.Jobs.text;
import static com.lc.zhongjiang.Jobs.toast;
import static com.lc.zhongjiang.ExamJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Exam records and resuming, the error book, question favourites and their search. */
@RunWith(RobolectricTestRunner.class)
public class ExamBookJobsTest {

    @BeforeClass
    public static void up() throws Exception {
        // Sets the server field statically imported from ExamJobsTest, which the imported helpers
        // then work against.
        server = Jobs.startServer();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void recordsShowCompletionAndAreCleared() throws Exception {
        String u = Jobs.loggedIn(server, "13900120004");
        // Seeds two records with one answer each: paper 3 through sign_out and paper 4 through
        // chapter_test.
        call("topic/sign_out", "uuid", u, "paper_id", "3", "time", "95", "answer", "[" + ans("3001", "1", "A") + "]");
        call("topic/chapter_test", "uuid", u, "paper_id", "4", "time", "120", "answer", "[" + ans("4001", "1", "A") + "]");
        KaoShiRecordActivity r = open(KaoShiRecordActivity.class, new Intent());
        waitRows(r, R.id.item_kaoshi_record_title_tv, 2);
        // Paper 4's record, seeded second, is listed first; row texts come back joined with a
        // trailing | each.
        assertEquals("第四章 机械安全技术|第三章 安全评价|", texts(r, R.id.item_kaoshi_record_title_tv));
        assertEquals("完成100%|完成25%|", texts(r, R.id.item_kaoshi_record_finish_tv));
        // Only the unfinished record, at 25%, shows the continue button.
        assertEquals(View.INVISIBLE, all(r, R.id.item_kaoshi_record_jixu_tv).get(0).getVisibility());
        assertEquals(View.VISIBLE, all(r, R.id.item_kaoshi_record_jixu_tv).get(1).getVisibility());
        // Clearing asks for confirmation; after it the list is empty and the clear button is
        // hidden.
        Jobs.click(r, R.id.right_tv);
        dialogClick(R.id.dialog_right_tv);
        toast("清空成功");
        waitRows(r, R.id.item_kaoshi_record_title_tv, 0);
        assertTrue(!shown(r, R.id.right_tv));
    }

    @Test
    public void unfinishedPaperResumesFromRecords() throws Exception {
        Jobs.loggedIn(server, "13900120005");
        // Answers the first question, turns to the second and picks two options there before
        // leaving.
        KaoShiTiActivity a = paper("2", 0);
        pick(a, 1);
        turn(a, R.id.next_question_tv);
        pick(a, 0, 1);
        // Leaving an unfinished paper saves the progress with a toast and finishes the screen.
        Jobs.click(a, R.id.left_ll);
        toast("已保存答题进度");
        assertTrue(a.isFinishing());
        KaoShiRecordActivity r = open(KaoShiRecordActivity.class, new Intent());
        waitRows(r, R.id.item_kaoshi_record_jixu_tv, 1);
        // Two of the three questions answered gives 66%, the fraction cut down, not rounded up.
        assertEquals("完成66%|", texts(r, R.id.item_kaoshi_record_finish_tv));
        all(r, R.id.item_kaoshi_record_jixu_tv).get(0).performClick();
        KaoShiTiActivity b = started(r, KaoShiTiActivity.class);
        // The resumed paper opens on question 2 with its two picks restored; turning back shows
        // the first pick.
        Jobs.waitFor("question 2", () -> text(b, R.id.answer_ka_tv).equals("答题卡2/3"));
        assertEquals("AB", chosen(b));
        assertEquals("102", cards(card(b)));
        turn(b, R.id.last_question_tv);
        assertEquals("B", chosen(b));

        // Resumed again, and its first page fails to arrive (no network): the screen stays empty.
        ActivityController<KaoShiTiActivity> again = Robolectric.buildActivity(KaoShiTiActivity.class, b.getIntent()).create();
        System.setProperty("http.server", "http://127.0.0.1:1");
        again.start().resume().visible();
        // The log line ending in the answer path marks the failed request; the real address is
        // restored right after.
        Jobs.waitFor("the page's failure", () -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.endsWith("/api/topic/answer")));
        System.setProperty("http.server", server.baseUrl());
        Jobs.settle();
        // The failure must not log a callback error and must leave the question text empty.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.equals("callback failed")));
        assertEquals("", text(again.get(), R.id.danxuan_content_tv));
    }

    @Test
    public void errorBookGroupsDetailAndDelete() throws Exception {
        String u = Jobs.loggedIn(server, "13900120006");
        // Seeds three answers to paper 1, the last a reading question answered part by part.
        call("topic/chapter_test", "uuid", u, "paper_id", "1", "time", "60", "answer",
                "[" + ans("1001", "1", "B") + "," + ans("1003", "2", "A") + "," + ans("10041", "4", "A,B") + "]");
        CuoTiActivity book = open(CuoTiActivity.class, new Intent());
        waitRows(book, R.id.item_ti_nums_rl, 3);
        // All three wrong answers fall in the first group; the other groups hold none.
        assertEquals("3道|0道|0道|", texts(book, R.id.item_ti_nums_dao_tv));
        all(book, R.id.item_ti_nums_rl).get(1).performClick();
        // A group with no wrong questions answers with a toast instead of opening the detail.
        assertEquals("当前无错题", ShadowToast.getTextOfLatestToast());
        all(book, R.id.item_ti_nums_rl).get(0).performClick();
        CuoTiDetailActivity d = started(book, CuoTiDetailActivity.class);
        loaded(d);
        assertEquals("安全生产法律法规", text(d, R.id.title_tv));
        // The first wrong question: single choice, answered B, key A.
        assertEquals("单选 B A", text(d, R.id.ti_type_tv) + " " + text(d, R.id.my_daan_tv) + " " + text(d, R.id.jiexi_daan_tv));
        Jobs.click(d, R.id.right_tv);
        dialogClick(R.id.dialog_right_tv);
        toast("删除成功");
        // Deleting the shown question moves on to the next wrong one.
        Jobs.waitFor("the other wrong question", () -> text(d, R.id.ti_type_tv).equals("多选"));
        Jobs.click(d, R.id.right_tv);
        dialogClick(R.id.dialog_right_tv);
        // A reading question's answers, part by part.
        Jobs.waitFor("the reading question", () -> text(d, R.id.ti_type_tv).equals("阅读"));
        // Each part of a reading question is listed with its number; part 2 was left unanswered.
        assertEquals("(1)A,B (2) | (1)A,B,D (2)A,C", text(d, R.id.my_daan_tv) + " | " + text(d, R.id.jiexi_daan_tv));
        // With one question left, the switching row is hidden.
        assertTrue(!shown(d, R.id.qieti_rl));
        Jobs.click(d, R.id.right_tv);
        dialogClick(R.id.dialog_right_tv);
        // Deleting the last wrong question closes the detail, and the book then reads 0 in every
        // group.
        Jobs.waitFor("the detail closed", d::isFinishing);
        CuoTiActivity empty = open(CuoTiActivity.class, new Intent());
        Jobs.waitFor("no wrong questions", () -> texts(empty, R.id.item_ti_nums_dao_tv).equals("0道|0道|0道|"));
    }

    @Test
    public void favouritesListDetailAndUnfavourite() throws Exception {
        String u = Jobs.loggedIn(server, "13900120007");
        // Two favourites from paper 3 make one group of 2.
        call("topic/question_favorites", "uuid", u, "question_id", "3001", "is_favorite", "1", "paper_id", "3");
        call("topic/question_favorites", "uuid", u, "question_id", "3003", "is_favorite", "1", "paper_id", "3");
        ShiTiCollectActivity c = open(ShiTiCollectActivity.class, new Intent());
        waitRows(c, R.id.item_ti_nums_rl, 1);
        assertEquals("第三章 安全评价|2道|", texts(c, R.id.item_ti_nums_title_tv) + texts(c, R.id.item_ti_nums_dao_tv));
        all(c, R.id.item_ti_nums_rl).get(0).performClick();
        ShiTiCollectDetailActivity d = started(c, ShiTiCollectDetailActivity.class);
        loaded(d);
        assertEquals("第三章 安全评价", text(d, R.id.title_tv));
        assertEquals("单选", text(d, R.id.ti_type_tv));
        // With two favourites the next-question button is shown.
        assertTrue(shown(d, R.id.next_question_tv));
        // Unfavouriting moves to the other favourite; doing it again on the last one closes the
        // detail.
        Jobs.click(d, R.id.right_img1_ll);
        toast("已取消收藏");
        Jobs.waitFor("the other favourite", () -> text(d, R.id.ti_type_tv).equals("多选"));
        assertTrue(!shown(d, R.id.qieti_rl));
        Jobs.click(d, R.id.right_img1_ll);
        Jobs.waitFor("the detail closed", d::isFinishing);
    }

    @Test
    public void questionSearchFromFavourites() throws Exception {
        String u = Jobs.loggedIn(server, "13900120008");
        call("topic/question_favorites", "uuid", u, "question_id", "1001", "is_favorite", "1", "paper_id", "1");
        call("topic/question_favorites", "uuid", u, "question_id", "3003", "is_favorite", "1", "paper_id", "3");
        ShiTiCollectActivity c = open(ShiTiCollectActivity.class, new Intent());
        // On the favourites screen this button opens the question search.
        Jobs.click(c, R.id.right_img1_ll);
        SearchActivity s = Jobs.next(c, SearchActivity.class);
        assertEquals("搜索试题", text(s, R.id.title_tv));
        enter(s, "");
        // An empty query is refused with a toast at once.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // The query matches one favourite only, shown as one group of 1.
        enter(s, "定量");
        SearchShiTiActivity r = Jobs.next(s, SearchShiTiActivity.class);
        waitRows(r, R.id.item_ti_nums_rl, 1);
        assertEquals("第三章 安全评价|1道|", texts(r, R.id.item_ti_nums_title_tv) + texts(r, R.id.item_ti_nums_dao_tv));
        // The question search saved the query, so a new type-2 search screen shows its history
        // area.
        SearchActivity back = open(SearchActivity.class, new Intent().putExtra("type", 2));
        Jobs.waitFor("the search in the history", () -> shown(back, R.id.history_rl));
    }
}
