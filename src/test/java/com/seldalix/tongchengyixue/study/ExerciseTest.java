/*
 * Tests the chapter-exercise flow. DifficultyActivity picks a level and starts AnswerActivity,
 * which answers, collects, jumps through the answer card and commits. StudyReportActivity,
 * LookBackActivity, ReportActivity and StudyCordActivity then show the results. Each test logs in
 * with its own number and sets grade and edition with StudyTest.chooseGrade, then either seeds
 * records with StudyTest.commit or builds the launching Intent with section. Started activities
 * are peeked with nextIntent and taken over by next, and dialogs are read from the latest
 * Robolectric dialog. One test swaps a server handler and puts it back in a finally block.
 */
package com.seldalix.tongchengyixue.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.seldalix.tongchengyixue.AppTestBase;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.MyFragmentPagerAdapter;
import com.seldalix.tongchengyixue.model.AnswerBean;
import com.seldalix.tongchengyixue.model.AnswerCommitResultBean;
import com.seldalix.tongchengyixue.model.AnswerResultBean;
import com.seldalix.tongchengyixue.model.SyncChapterBean;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.TimeUtils;
import com.seldalix.tongchengyixue.weight.scrollpicker.view.ScrollPickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static com.seldalix.tongchengyixue.study.StudyTest.chooseGrade;
import static com.seldalix.tongchengyixue.study.StudyTest.commit;
import static com.seldalix.tongchengyixue.study.StudyTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExerciseTest extends AppTestBase {

    /** Section 1.1 as SyncChildItem sends it to DifficultyActivity, with extras added. */
    private static Intent section(Class<?> to, String... extras) {
        // Parses the chapter from lenient JSON with unquoted keys and single quotes, which
        // fastjson accepts. The result is the bean the screen reads from "key_data".
        SyncChapterBean.DataBean.ChaptersBean chapter = JSON.parseObject(
                "{id:1011,name:'1.1 正数和负数',subjectId:'1',editionId:'1',gradeId:'1201',point:0}", SyncChapterBean.DataBean.ChaptersBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_data", chapter);
        bundle.putIntegerArrayList("knowledgesIds", new ArrayList<>(Arrays.asList(1)));
        bundle.putString("ansType", "CHAPTER_EXERCISE");
        // Extras come as key, value pairs, and an odd count throws at extras[i + 1]. For example
        // ("difficulty", "EASY") adds the single string extra difficulty=EASY.
        for (int i = 0; i < extras.length; i += 2) {
            bundle.putString(extras[i], extras[i + 1]);
        }
        return new Intent(RuntimeEnvironment.getApplication(), to).putExtras(bundle);
    }

    private static Intent nextIntent() {
        // Peeks instead of taking, so the intent stays queued for a following next call or a
        // second nextIntent.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void difficultyStartsTheChosenLevelsQuestions() throws Exception {
        loginAs("13600000001");
        chooseGrade();
        DifficultyActivity difficulty = Robolectric.buildActivity(DifficultyActivity.class, section(DifficultyActivity.class)).setup().get();
        // Advances the main looper by 600 ms so that delayed work on the difficulty screen has run
        // before the button is tapped.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        click(difficulty.findViewById(R.id.tv_btn_answer));
        waitFor(() -> nextIntent() != null);
        Intent answer = nextIntent();
        assertEquals("EASY", answer.getStringExtra("difficulty"));
        // Compares the ids as sets, so the order in which the issue ids arrive does not matter.
        assertEquals(new HashSet<>(Arrays.asList("1001", "1002")), new HashSet<>(answer.getStringArrayListExtra("issues")));
        next(AnswerActivity.class);

        ScrollPickerView picker = difficulty.findViewById(R.id.scroll_picker_view);
        // The division is integer maths: a picker 300 pixels high scrolls by 200. This moves the
        // choice off the first level onto one for which the toast reports no questions.
        picker.scrollBy(0, picker.getHeight() * 2 / 3);
        click(difficulty.findViewById(R.id.tv_btn_answer));
        waitFor(() -> "本难度没有题目，切换另外一个难度开始吧".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void answerMarksCollectsJumpsAndCommits() throws Exception {
        loginAs("13600000002");
        chooseGrade();
        Intent intent = section(AnswerActivity.class, "difficulty", "EASY");
        intent.putStringArrayListExtra("issues", new ArrayList<>(Arrays.asList("1001", "1002", "1003")));
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
        RecyclerView options = answer.findViewById(R.id.recycle_view);
        waitFor(() -> text(answer, R.id.tv_answer_type).equals("1.单选题") && count(options) == 4);
        click(row(options, 0).findViewById(R.id.tv_shade));
        // Picks option 0 of question one, then next moves to question two.
        click(answer.findViewById(R.id.tv_btn_next));

        waitFor(() -> text(answer, R.id.tv_answer_type).equals("2.解答题"));
        click(answer.findViewById(R.id.tv_parse));
        assertEquals(View.VISIBLE, answer.findViewById(R.id.lay_parse).getVisibility());
        click(answer.findViewById(R.id.tv_like));
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> server.users.get("13600000002").tasks.containsKey("COLLECT_QUESTION"));
        click(answer.findViewById(R.id.tv_btn_next));
        // Leaving a written-answer question asks the user to judge it in a dialog. Tapping the
        // wrong button records that judgement and advances.
        assertEquals("这道题答对了吗？", ((android.widget.TextView) dialogView(R.id.tv_content)).getText().toString());
        click(dialogView(R.id.tv_wrong));

        waitFor(() -> text(answer, R.id.tv_answer_type).equals("3.选择题") && count(options) == 4);
        // On the last question the next button reads "提交", and tapping it opens the answer card
        // instead of moving on.
        assertEquals("提交", text(answer, R.id.tv_btn_next));
        click(row(options, 0).findViewById(R.id.tv_shade));
        click(row(options, 2).findViewById(R.id.tv_shade));
        click(answer.findViewById(R.id.tv_btn_next));
        RecyclerView card = (RecyclerView) dialogView(R.id.recycle_view);
        // Tapping the first card cell jumps straight back to question one.
        click(row(card, 0));
        assertEquals("1.单选题", text(answer, R.id.tv_answer_type));

        click(answer.findViewById(R.id.tv_btn_card));
        // Confirming on the card commits the answers and opens StudyReportActivity with this
        // chapter's title and a star sum of 1.
        click(dialogView(R.id.tv_got_it));
        waitFor(() -> nextIntent() != null);
        StudyReportActivity report = next(StudyReportActivity.class);
        assertEquals("1.1 正数和负数", text(report, R.id.tv_title));
        assertEquals("1", text(report, R.id.tv_star_sum));
    }

    @Test
    public void collectingTakesAWrongQuestionOutOfTheWrongListAndPutsAnotherIn() throws Exception {
        loginAs("13600000066");
        chooseGrade();
        // The earlier commit of B for 1001 leaves 1001 already collected, as the first toast
        // shows: the first tap on the like button uncollects it.
        commit("EASY", "1001", "B");
        Intent intent = section(AnswerActivity.class, "difficulty", "EASY");
        intent.putStringArrayListExtra("issues", new ArrayList<>(Arrays.asList("1001", "1002")));
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
        RecyclerView options = answer.findViewById(R.id.recycle_view);
        waitFor(() -> text(answer, R.id.tv_answer_type).equals("1.单选题") && count(options) == 4);
        click(answer.findViewById(R.id.tv_like));
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        click(row(options, 0).findViewById(R.id.tv_shade));
        click(answer.findViewById(R.id.tv_btn_next));
        waitFor(() -> text(answer, R.id.tv_answer_type).equals("2.解答题"));
        click(answer.findViewById(R.id.tv_like));
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        TCYXManger manger = new TCYXManger();
        // At the end, subject 1's wrong list holds only 1002. The loop below checks each id's
        // isCollect, so 1002 must be collected and 1001 must not.
        assertEquals("[\"1002\"]", call((retrofit, subscriber) -> manger.questionRecordError("1", retrofit, subscriber)).getJSONArray("data").toString());
        for (String id : new String[]{"1001", "1002"}) {
            boolean collected = call((retrofit, subscriber) -> manger.queryQuestion(id, retrofit, subscriber)).getJSONObject("data").getBoolean("isCollect");
            assertEquals(id.equals("1002"), collected);
        }
    }

    @Test
    public void answerWithItsQuestionNotLoadedStaysOpen() throws Exception {
        loginAs("13600000006");
        chooseGrade();
        Intent intent = section(AnswerActivity.class, "difficulty", "EASY");
        // Id 9999 brings the not-found toast. The taps on next and parse that follow must not
        // crash, and parse reports that it has no content.
        intent.putStringArrayListExtra("issues", new ArrayList<>(Arrays.asList("9999")));
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
        waitFor(() -> "题目不存在".equals(latestToast()));
        click(answer.findViewById(R.id.tv_btn_next));
        click(answer.findViewById(R.id.tv_parse));
        assertEquals("暂无解答内容~", latestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReopenedQuestionKeepsItsNewAnswer() throws Exception {
        loginAs("13600000007");
        chooseGrade();
        Intent intent = section(AnswerActivity.class, "difficulty", "EASY");
        intent.putStringArrayListExtra("issues", new ArrayList<>(Arrays.asList("1001", "1004", "1006")));
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
        RecyclerView options = answer.findViewById(R.id.recycle_view);
        waitFor(() -> text(answer, R.id.tv_answer_type).equals("1.单选题") && count(options) == 4);
        // Question one is first answered with option 1, and is later reopened from the card and
        // changed to option 0.
        click(row(options, 1).findViewById(R.id.tv_shade));
        click(answer.findViewById(R.id.tv_btn_next));
        waitFor(() -> text(answer, R.id.tv_answer_type).equals("2.单选题") && count(options) == 4);
        click(row(options, 2).findViewById(R.id.tv_shade));
        click(answer.findViewById(R.id.tv_btn_next));
        waitFor(() -> text(answer, R.id.tv_answer_type).equals("3.单选题"));

        click(answer.findViewById(R.id.tv_btn_card));
        click(row((RecyclerView) dialogView(R.id.recycle_view), 0));
        // Option 0 replaces option 1 on the reopened question.
        click(row(options, 0).findViewById(R.id.tv_shade));
        click(answer.findViewById(R.id.tv_btn_next));
        click(answer.findViewById(R.id.tv_btn_card));
        click(dialogView(R.id.tv_got_it));
        // After the card is confirmed, the right button answers a judging dialog before the result
        // screen starts.
        click(dialogView(R.id.tv_right));
        waitFor(() -> nextIntent() != null);
        // The first result must carry the new answer: state RIGHT and selfAnswer A, the letter for
        // option 0, not the first pick.
        AnswerResultBean first = ((ArrayList<AnswerResultBean>) nextIntent().getSerializableExtra("myAnswer")).get(0);
        assertEquals("RIGHT", first.getState());
        assertEquals("A", first.getSelfAnswer());
    }

    @Test
    public void resultShowsAnswersAndLeadsOn() throws Exception {
        loginAs("13600000003");
        chooseGrade();
        Intent intent = section(StudyReportActivity.class, "diff", "COMMON");
        // Reuses the chapter bean already put under "key_data", this time as "chapters".
        intent.putExtra("chapters", intent.getSerializableExtra("key_data"));
        // 65000 ms is 65 seconds, which the screen must show as 01 minutes and 05 seconds.
        intent.putExtra("useTime", 65000L);
        intent.putExtra("commitResult", JSON.parseObject("{point:75,knowledges:[{id:1,name:'正数和负数'}]}", AnswerCommitResultBean.DataBean.class));
        // A single wrong answer, B, for question 1001, whose answer1 is A, so LookBackActivity
        // must show both letters.
        AnswerResultBean wrong = new AnswerResultBean("1001", "单选题", false, false);
        wrong.setState("ERROR");
        wrong.setSelfAnswer("B");
        intent.putExtra("myAnswer", new ArrayList<>(Arrays.asList(wrong)));
        HashMap<String, AnswerBean.DataBean> questions = new HashMap<>();
        questions.put("1001", JSON.parseObject("{id:'1001',qtype:'单选题',title:'负数是',optionA:'-2',optionB:'0',answer1:'A'}", AnswerBean.DataBean.class));
        intent.putExtra("answerMap", questions);
        StudyReportActivity report = Robolectric.buildActivity(StudyReportActivity.class, intent).setup().get();

        assertEquals("难度：COMMON 用时：01分05秒", text(report, R.id.tv_difficulty_time));
        assertEquals("2", text(report, R.id.tv_star_sum));
        // Opening the report must record an EXERCISE task for this user on the server.
        waitFor(() -> server.users.get("13600000003").tasks.containsKey("EXERCISE"));
        click(row(report.findViewById(R.id.recycle_view), 0));
        LookBackActivity lookBack = next(LookBackActivity.class);
        assertEquals("回答错误  你的答案：B  正确答案：A", text(lookBack, R.id.tv_result));
        click(row(report.findViewById(R.id.recycle_view_refer), 0));
        // The reference row opens SyncExerciseActivity with keyState 1. StudyTest shows that this
        // extra folds the chapter tree.
        assertEquals(1, nextIntent().getIntExtra("keyState", 0));
        next(SyncExerciseActivity.class);
        click(report.findViewById(R.id.tv_btn_exercise));
        assertEquals(Arrays.asList(1), nextIntent().getIntegerArrayListExtra("knowledgesIds"));
        next(DifficultyActivity.class);
        // Starting a new exercise from the report also finishes the report screen.
        assertTrue(report.isFinishing());
    }

    @Test
    public void reportShowsTheDaysWeakPointsAndBuildsExercises() throws Exception {
        loginAs("13600000004");
        chooseGrade();
        // Two answers, B for 1001 and C for 1004, give the maths page the 1/2 schedule asserted
        // below.
        commit("EASY", "1001", "B", "1004", "C");
        ReportActivity reports = Robolectric.buildActivity(ReportActivity.class).setup().get();
        ViewPager pager = reports.findViewById(R.id.lay_view_page);
        View maths = ((Fragment) ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(0)).getView();
        waitFor(() -> text(maths, R.id.tv_schedule_applied).equals("1/2"));
        assertEquals("单选题", text(maths, R.id.tv_name_applied));
        assertEquals("正数和负数", text(row(maths.findViewById(R.id.recycle_view_weak), 0), R.id.tv_name));
        click(maths.findViewById(R.id.tv_btn_build));
        assertEquals("PERSONAL_EXERCISE", nextIntent().getStringExtra("ansType"));
        next(DifficultyActivity.class);

        click(reports.findViewById(R.id.tv_right));
        RecyclerView days = (RecyclerView) dialogView(R.id.recyclerview);
        // Row 1 of the day dialog is the second entry of TimeUtils.getCurr7Day. That day has no
        // records, so the schedule becomes 0/0 and building is refused with a toast.
        click(row(days, 1));
        assertEquals(TimeUtils.getCurr7Day().get(1), text(reports, R.id.tv_right));
        waitFor(() -> text(maths, R.id.tv_schedule_applied).equals("0/0"));
        click(maths.findViewById(R.id.tv_btn_build));
        assertEquals("无法生成个性化习题", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDayWhoseSubjectsFailedCanBePickedAgain() throws Exception {
        loginAs("13600000008");
        chooseGrade();
        ReportActivity reports = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // Keeps the current getSubject handler so it can be put back. The replacement refuses
        // every call with a message that the app shows as a toast.
        StubServer.Handler subjects = server.handler("getSubject");
        server.on("getSubject", request -> {
            throw new StubServer.Refused("服务器忙");
        });
        try {
            click(reports.findViewById(R.id.tv_right));
            click(row((RecyclerView) dialogView(R.id.recyclerview), 1));
            waitFor(() -> "服务器忙".equals(latestToast()));
            // A failed load must leave the label on today, so the same day can be picked again.
            assertEquals(TimeUtils.getToday(), text(reports, R.id.tv_right));
        } finally {
            // Restored in finally so a failed assertion cannot leave the refusing handler in
            // place. The retry below depends on the handler being restored.
            server.on("getSubject", subjects);
        }
        click(reports.findViewById(R.id.tv_right));
        click(row((RecyclerView) dialogView(R.id.recyclerview), 1));
        waitFor(() -> TimeUtils.getCurr7Day().get(1).equals(text(reports, R.id.tv_right)));
    }

    @Test
    public void recordsArePaged() throws Exception {
        loginAs("13600000005");
        // Twelve commits with a page size of ten: the first load shows 10 rows and load-more adds
        // the last 2.
        for (int i = 0; i < 12; i++) {
            commit("EASY", "1001", "A");
        }
        StudyCordActivity records = Robolectric.buildActivity(StudyCordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recy_mistake);
        waitFor(() -> count(list) == 10);
        assertEquals("1.1 正数和负数", text(row(list, 0), R.id.tv_section));
        // Each record answered 1001 with A, and the row shows this as 1/1.
        assertEquals("1/1", text(row(list, 0), R.id.tv_right_sum));
        ((SmartRefreshLayout) records.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitFor(() -> count(list) == 12);
    }
}
