/*
 * Tests the wrong-question book. answerWrong commits questions as wrong, and WrongTopicActivity
 * lists them per subject on pager pages. WrongTopicDetailActivity shows and deletes a question,
 * TellActivity leads to related questions, and WrongRedoActivity redoes a subject's wrong
 * questions. Helpers find a page's view and list through the ViewPager's MyFragmentPagerAdapter,
 * peek the next started intent, read the latest dialog and open a list's first row. Several tests
 * open a screen with id 9999, which brings the not-found toast, and check that the screen stays
 * usable.
 */
package com.seldalix.tongchengyixue.study;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldalix.tongchengyixue.AppTestBase;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.MyFragmentPagerAdapter;
import com.seldalix.tongchengyixue.model.AnswerResultBean;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static com.seldalix.tongchengyixue.study.StudyTest.chooseGrade;
import static com.seldalix.tongchengyixue.study.StudyTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WrongTopicTest extends AppTestBase {

    /** Commits an exercise with every given question answered wrong. */
    private static void answerWrong(String... ids) {
        // Every answer gets selfAnswer E and state ERROR. Unlike StudyTest.commit, the record
        // carries no name or useTime.
        ArrayList<AnswerResultBean> answers = new ArrayList<>();
        for (String id : ids) {
            AnswerResultBean answer = new AnswerResultBean(id, "单选题", false, false);
            answer.setSelfAnswer("E");
            answer.setState("ERROR");
            answers.add(answer);
        }
        HashMap<String, Object> record = new HashMap<>();
        record.put("chapterId", 1011);
        record.put("diff", "EASY");
        record.put("questions", answers);
        record.put("type", "CHAPTER_EXERCISE");
        call((retrofit, subscriber) -> new TCYXManger().commitExerciseRecord(record, retrofit, subscriber));
    }

    private static View page(Activity wrong, int position) {
        ViewPager pager = wrong.findViewById(R.id.lay_view_page);
        // Takes the view of the fragment that the adapter returns, so the result is null until
        // that fragment has built its view.
        return ((Fragment) ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(position)).getView();
    }

    private static RecyclerView list(Activity wrong, int position) {
        return page(wrong, position).findViewById(R.id.recy_mistake);
    }

    private static Intent nextIntent() {
        // Peeks instead of taking, so the intent stays queued for next.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The wrong-question list of a subject, its first row opened. */
    private static WrongTopicDetailActivity openFirst(WrongTopicActivity wrong, int subject) {
        waitFor(() -> count(list(wrong, subject)) > 0);
        // Waits for at least one row, then taps its v_click view to open the detail screen.
        click(row(list(wrong, subject), 0).findViewById(R.id.v_click));
        return next(WrongTopicDetailActivity.class);
    }

    @Test
    public void wrongQuestionsArePagedPerSubject() throws Exception {
        loginAs("13500000001");
        chooseGrade();
        // Seven wrong answers. The maths list shows 5 at first, load-more brings 6, and refresh
        // drops back to 5; 2001 lands on the second page.
        answerWrong("1001", "1002", "1003", "1004", "1005", "1006", "2001");
        SyncExerciseActivity sync = start(SyncExerciseActivity.class);
        click(sync.findViewById(R.id.tv_btn_wrong));
        WrongTopicActivity wrong = next(WrongTopicActivity.class);
        RecyclerView maths = list(wrong, 0);
        waitFor(() -> count(maths) == 5);
        assertTrue(text(row(maths, 0), R.id.tv_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        ((SmartRefreshLayout) page(wrong, 0).findViewById(R.id.refresh_view)).autoLoadMore();
        waitFor(() -> count(maths) == 6);
        ((SmartRefreshLayout) page(wrong, 0).findViewById(R.id.refresh_view)).autoRefresh();
        // Refresh reloads from the first page, so the row added by load-more goes away.
        waitFor(() -> count(maths) == 5);

        click(wrong.findViewById(R.id.tv_lag));
        assertEquals(1, count(list(wrong, 1)));
        // The third subject has no wrong questions, so its empty view shows.
        assertEquals(View.VISIBLE, page(wrong, 2).findViewById(R.id.tv_empty).getVisibility());
        click(row(list(wrong, 1), 0).findViewById(R.id.v_click));
        assertEquals("2001", nextIntent().getStringExtra("qId"));
        // Both the question id and its subject are passed to the detail screen.
        assertEquals("2", nextIntent().getStringExtra("subjectId"));
        next(WrongTopicDetailActivity.class);
    }

    @Test
    public void detailShowsTheAnswerAndDeletes() throws Exception {
        loginAs("13500000002");
        chooseGrade();
        answerWrong("1001", "1003");
        WrongTopicActivity wrong = start(WrongTopicActivity.class);
        WrongTopicDetailActivity detail = openFirst(wrong, 0);
        RecyclerView options = detail.findViewById(R.id.recycle_view);
        waitFor(() -> text(detail, R.id.tv_answer_type).equals("选择题") && count(options) == 4);
        click(detail.findViewById(R.id.tv_btn_parse));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lay_parse).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_btn_exercise).getVisibility());
        // Reads the background resource of each option row. Rows 0 and 2 must share one drawable
        // and row 1 another.
        int[] marked = new int[4];
        for (int i = 0; i < 4; i++) {
            marked[i] = shadowOf(row(options, i).getBackground()).getCreatedFromResId();
        }
        assertEquals(R.drawable.bg_5_blue, marked[0]);
        assertEquals(R.drawable.bg_5_999, marked[1]);
        assertEquals(R.drawable.bg_5_blue, marked[2]);

        click(detail.findViewById(R.id.tv_btn_del));
        waitFor(() -> "删除成功".equals(latestToast()));
        // Deleting shows a toast and closes the detail screen.
        assertTrue(detail.isFinishing());
        waitFor(() -> count(list(wrong, 0)) == 1);
        click(row(list(wrong, 0), 0).findViewById(R.id.v_click));
        // After the delete one row is left, and it opens 1001, so the first row deleted was 1003.
        assertEquals("1001", nextIntent().getStringExtra("qId"));
    }

    @Test
    public void deletingTheLastWrongQuestionLeavesNothingToRedo() throws Exception {
        loginAs("13500000003");
        chooseGrade();
        answerWrong("2001");
        WrongTopicActivity wrong = start(WrongTopicActivity.class);
        click(wrong.findViewById(R.id.tv_lag));
        WrongTopicDetailActivity detail = openFirst(wrong, 1);
        waitFor(() -> text(detail, R.id.tv_answer_type).equals("单选题"));
        click(detail.findViewById(R.id.tv_btn_del));
        // Once the only question is deleted, the page shows its empty view. Redo is then refused
        // with a toast and starts nothing.
        waitFor(() -> page(wrong, 1).findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        click(wrong.findViewById(R.id.tv_btn_remake));
        assertEquals("当前学科没有错题", latestToast());
        assertNull(nextIntent());
    }

    @Test
    public void knowledgeAnalysisLeadsToRelatedQuestions() throws Exception {
        loginAs("13500000004");
        chooseGrade();
        answerWrong("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrongTopicDetailActivity.class)
                .putExtra("qId", "1001").putExtra("subjectId", "1");
        WrongTopicDetailActivity detail = Robolectric.buildActivity(WrongTopicDetailActivity.class, intent).setup().get();
        waitFor(() -> text(detail, R.id.tv_answer_type).equals("单选题"));
        click(detail.findViewById(R.id.tv_btn_parse));
        click(detail.findViewById(R.id.tv_btn_exercise));
        TellActivity tell = next(TellActivity.class);
        waitFor(() -> text(tell, R.id.tv_text_2).length() > 0);
        assertEquals("正数和负数", text(tell, R.id.tv_text_1));
        // Three related questions, matching the three ids 1001, 1002 and 1003 that go on as issues
        // with ansType ERROR_EXERCISE.
        assertEquals("共3道题目，其中简单：2道题，普通：1道题", text(tell, R.id.tv_text_2));
        click(tell.findViewById(R.id.tv_btn_exercise));
        Intent answer = nextIntent();
        assertEquals("ERROR_EXERCISE", answer.getStringExtra("ansType"));
        assertEquals(Arrays.asList("1001", "1002", "1003"), answer.getStringArrayListExtra("issues"));
        next(AnswerActivity.class);
    }

    @Test
    public void recordsShowTheChapterAndTheErrorExerciseUnderTheirTabs() throws Exception {
        loginAs("13500000006");
        chooseGrade();
        answerWrong("1001");
        WrongTopicDetailActivity detail = openFirst(start(WrongTopicActivity.class), 0);
        waitFor(() -> text(detail, R.id.tv_answer_type).equals("单选题"));
        click(detail.findViewById(R.id.tv_btn_parse));
        click(detail.findViewById(R.id.tv_btn_exercise));
        TellActivity tell = next(TellActivity.class);
        waitFor(() -> text(tell, R.id.tv_text_2).length() > 0);
        click(tell.findViewById(R.id.tv_btn_exercise));
        AnswerActivity answer = next(AnswerActivity.class);
        waitFor(() -> count(answer.findViewById(R.id.recycle_view)) == 4);
        click(row(answer.findViewById(R.id.recycle_view), 0).findViewById(R.id.tv_shade));
        click(answer.findViewById(R.id.tv_btn_next));
        click(answer.findViewById(R.id.tv_btn_card));
        click(dialogView(R.id.tv_got_it));
        click(dialogView(R.id.tv_right));
        waitFor(() -> nextIntent() != null);

        // The records screen lists the chapter exercise on page 0 and the error exercise just
        // committed on page 1.
        StudyCordActivity records = start(StudyCordActivity.class);
        waitFor(() -> count(list(records, 0)) == 1);
        click(records.findViewById(R.id.tv_error));
        // Tapping tv_error turns the pager to page 1.
        assertEquals(1, ((ViewPager) records.findViewById(R.id.lay_view_page)).getCurrentItem());
        waitFor(() -> count(list(records, 1)) == 1);
        assertEquals("正数和负数", text(row(list(records, 1), 0), R.id.tv_section));
    }

    @Test
    public void redoMarksTheSubjectsWrongQuestions() throws Exception {
        loginAs("13500000005");
        chooseGrade();
        // Both 1002 and 1001 are wrong, so the redo counter reads 1/2 on the first question.
        answerWrong("1002", "1001");
        WrongTopicActivity wrong = start(WrongTopicActivity.class);
        waitFor(() -> count(list(wrong, 0)) == 2);
        click(wrong.findViewById(R.id.tv_btn_remake));
        assertEquals("1", nextIntent().getStringExtra("subjectId"));
        WrongRedoActivity redo = next(WrongRedoActivity.class);
        RecyclerView options = redo.findViewById(R.id.recycle_view);
        waitFor(() -> text(redo, R.id.tv_answer_type).equals("1.单选题") && count(options) == 4);
        assertEquals("1/2", text(redo, R.id.tv_answer_sum));
        click(row(options, 0).findViewById(R.id.tv_shade));
        click(redo.findViewById(R.id.tv_btn_next));
        waitFor(() -> text(redo, R.id.tv_answer_type).equals("2.解答题"));
        click(redo.findViewById(R.id.tv_btn_next));
        // The written-answer question is judged wrong in the dialog, and the card then opens.
        click(dialogView(R.id.tv_wrong));

        RecyclerView card = (RecyclerView) dialogView(R.id.recycle_view);
        // The first cell, answered with option 0, takes colorPrimaryDark. The second, judged
        // wrong, takes col_ff2b00.
        assertEquals(R.color.colorPrimaryDark, colour(row(card, 0)));
        assertEquals(R.color.col_ff2b00, colour(row(card, 1)));
        assertEquals("返回错题本", ((TextView) dialogView(R.id.tv_got_it)).getText().toString());
        // On redo the card's confirm button reads "返回错题本" and finishes the redo screen.
        click(dialogView(R.id.tv_got_it));
        assertTrue(redo.isFinishing());
    }

    @Test
    public void redoWithNoQuestionLoadedStaysOpen() throws Exception {
        loginAs("13500000007");
        chooseGrade();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrongRedoActivity.class).putExtra("subjectId", "1");
        WrongRedoActivity redo = Robolectric.buildActivity(WrongRedoActivity.class, intent).setup().get();
        // This user has no wrong questions, so nothing loads. Next and parse are then tapped on an
        // empty screen: parse shows the no-content toast and the screen stays open.
        ShadowLooper.idleMainLooper();
        click(redo.findViewById(R.id.tv_btn_next));
        click(redo.findViewById(R.id.tv_parse));
        assertEquals("暂无解答内容~", latestToast());
        assertFalse(redo.isFinishing());
    }

    @Test
    public void detailOfAQuestionThatFailedToLoad() throws Exception {
        loginAs("13500000008");
        chooseGrade();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrongTopicDetailActivity.class)
                .putExtra("qId", "9999").putExtra("subjectId", "1");
        WrongTopicDetailActivity detail = Robolectric.buildActivity(WrongTopicDetailActivity.class, intent).setup().get();
        waitFor(() -> "题目不存在".equals(latestToast()));
        click(detail.findViewById(R.id.tv_btn_parse));
        // With no question loaded, neither parse nor delete may close the detail screen.
        click(detail.findViewById(R.id.tv_btn_del));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void analysisOfAQuestionThatFailedToLoadLetsTheUserOn() throws Exception {
        loginAs("13500000009");
        chooseGrade();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TellActivity.class)
                .putExtra("tId", "9999").putExtra("subjectId", "1");
        Robolectric.buildActivity(TellActivity.class, intent).setup();
        waitFor(() -> "题目不存在".equals(latestToast()));
        // After the failure the latest dialog must no longer be showing, so the user can go on.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static int colour(View row) {
        int shown = ((TextView) row.findViewById(R.id.tv_sum)).getCurrentTextColor();
        // Maps the shown text colour back to the resource it came from, or 0 when it is neither,
        // so asserts can compare resource ids. Context.getColor(int) needs API level 23 or later.
        return shown == row.getContext().getColor(R.color.colorPrimaryDark) ? R.color.colorPrimaryDark
                : shown == row.getContext().getColor(R.color.col_ff2b00) ? R.color.col_ff2b00 : 0;
    }
}
