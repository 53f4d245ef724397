/*
 * Holds the study tab tests and the helpers that other test classes import: count, chooseGrade and
 * commit. chooseGrade writes the grade and edition into SPUtils the way the choose screen would.
 * commit posts an exercise record through TCYXManger so that screens have data before they open.
 * The tab tests start MainNewActivity, switch to the study tab and read the StudyFragment's own
 * view. They cover the empty state, a report without details, choosing a grade and edition, and
 * the chapter tree in SyncExerciseActivity.
 */
package com.seldalix.tongchengyixue.study;

import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.SPUtils;
import com.seldalix.tongchengyixue.AppTestBase;
import com.seldalix.tongchengyixue.MainNewActivity;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.model.AnswerResultBean;
import com.seldalix.tongchengyixue.model.MessageEvent;
import com.seldalix.tongchengyixue.utils.TCYXManger;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class StudyTest extends AppTestBase {




    /**
     * Returns zero while no adapter is set, so polling before data arrives does not throw.
     */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Chooses 初一 人教版 as ChooseActivity saves them. */
    static void chooseGrade() {
        // Grade 1201 and edition 1 match the gradeId and editionId of the chapter bean that
        // ExerciseTest builds.
        SPUtils.getInstance().put("suGradeId", "1201");
        SPUtils.getInstance().put("suGradeName", "初一");
        SPUtils.getInstance().put("suEditionId", "1");
        SPUtils.getInstance().put("suEditionName", "人教版");
    }

    /** Commits an exercise of chapter 1011 the way AnswerActivity does: question id, then the picked options. */
    static void commit(String diff, String... idsAndAnswers) {
        ArrayList<AnswerResultBean> answers = new ArrayList<>();
        // Arguments come as id, answer pairs, and an odd count throws at idsAndAnswers[i + 1]. For
        // example ("1001", "B", "1004", "C") makes two answers, 1001→B and 1004→C. Each answer is
        // built as a 单选题 with its selfAnswer set and no state.
        for (int i = 0; i < idsAndAnswers.length; i += 2) {
            AnswerResultBean answer = new AnswerResultBean(idsAndAnswers[i], "单选题", false, false);
            answer.setSelfAnswer(idsAndAnswers[i + 1]);
            answers.add(answer);
        }
        HashMap<String, Object> record = new HashMap<>();
        // Every record names chapter 1011 and a useTime of 65000 ms, whatever answers are given.
        record.put("chapterId", 1011);
        record.put("diff", diff);
        record.put("name", "1.1 正数和负数");
        record.put("questions", answers);
        record.put("type", "CHAPTER_EXERCISE");
        record.put("useTime", 65000L);
        call((retrofit, subscriber) -> new TCYXManger().commitExerciseRecord(record, retrofit, subscriber));
    }

    private static Fragment studyTab(MainNewActivity main) {
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rb_study);
        waitFor(() -> tabView(main) != null);
        return studyFragment(main);
    }

    private static Fragment studyFragment(MainNewActivity main) {
        // Finds the fragment by type among those the manager holds, and returns null if it is not
        // there yet.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StudyFragment) {
                return fragment;
            }
        }
        return null;
    }

    /** The study tab's view: the coach tab beside it has views with the same ids. */
    private static View tabView(MainNewActivity main) {
        Fragment tab = studyFragment(main);
        return tab == null ? null : tab.getView();
    }

    @Test
    public void studyTabShowsTodaysWrongShareAndOpensItsScreens() throws Exception {
        loginAs("13700000001");
        chooseGrade();
        // Three answers: 1001 and 1004 show on maths as 1/2, and 2001 shows on the other subject
        // as 0/1.
        commit("EASY", "1001", "B", "1004", "C", "2001", "B");
        MainNewActivity main = start(MainNewActivity.class);
        Fragment tab = studyTab(main);
        assertEquals(StudyFragment.class, tab.getClass());
        waitFor(() -> tabView(main).findViewById(R.id.lay_has_data).getVisibility() == View.VISIBLE);
        assertEquals("1/2", text(tabView(main), R.id.tv_schedule_mat));
        assertEquals("0/1", text(tabView(main), R.id.tv_schedule_lag));
        assertEquals("初一", text(tabView(main), R.id.tv_nj));

        SPUtils.getInstance().put("suGradeName", "初二");
        // The refresh_grade_su event makes the tab reread the grade name. The text must change
        // right after the post, without idling the looper.
        EventBus.getDefault().post(new MessageEvent("refresh_grade_su", ""));
        assertEquals("初二", text(tabView(main), R.id.tv_nj));

        click(tabView(main).findViewById(R.id.tv_btn_sync));
        next(SyncExerciseActivity.class);
        click(tabView(main).findViewById(R.id.tv_btn_record));
        next(StudyCordActivity.class);
        click(tabView(main).findViewById(R.id.lay_btn_more));
        next(ReportActivity.class);
        click(tabView(main).findViewById(R.id.ll_choose));
        assertEquals(ChooseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void studyTabWithoutExercisesOrGrade() throws Exception {
        // No chooseGrade call here, so the sync button only asks for a grade and edition.
        loginAs("13700000002");
        MainNewActivity main = start(MainNewActivity.class);
        studyTab(main);
        waitFor(() -> tabView(main).findViewById(R.id.lay_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tabView(main).findViewById(R.id.lay_has_data).getVisibility());
        click(tabView(main).findViewById(R.id.tv_btn_sync));
        assertEquals("请先选择年级和教材版本。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studyTabTakesAReportWithoutDetails() throws Exception {
        loginAs("13700000004");
        stubserver.StubServer.Handler report = server.handler("getReport");
        // getReport now answers with an empty JSON object. The tab must still show its data layout
        // and must not show the parse-error toast.
        server.on("getReport", request -> new com.alibaba.fastjson.JSONObject());
        try {
            MainNewActivity main = start(MainNewActivity.class);
            studyTab(main);
            waitFor(() -> tabView(main).findViewById(R.id.lay_has_data).getVisibility() == View.VISIBLE);
            assertNotEquals("数据解析错误", latestToast());
        } finally {
            // Restored in finally so that later tests get the original handler back.
            server.on("getReport", report);
        }
    }

    @Test
    public void chooseGradeAndEditionFromTheTab() {
        // Runs without logging in.
        MainNewActivity main = start(MainNewActivity.class);
        studyTab(main);
        click(tabView(main).findViewById(R.id.ll_choose));
        ChooseActivity choose = org.robolectric.Robolectric.buildActivity(ChooseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grades = choose.findViewById(R.id.mRecyclerview1);
        RecyclerView editions = choose.findViewById(R.id.mRecyclerview2);
        waitFor(() -> count(grades) == 4 && count(editions) == 2);
        click(choose.findViewById(R.id.btn_ok));
        assertEquals("请选择年级", latestToast());
        // Row 2 of the grades list is 初一 with id 1201, as the saved values below show. The ok
        // button refuses until both a grade and an edition are picked.
        click(row(grades, 2));
        click(choose.findViewById(R.id.btn_ok));
        assertEquals("请选择教材", latestToast());
        click(row(editions, 0));
        click(choose.findViewById(R.id.btn_ok));

        assertEquals("1201", SPUtils.getInstance().getString("suGradeId"));
        assertEquals("初一", SPUtils.getInstance().getString("suGradeName"));
        assertEquals("1", SPUtils.getInstance().getString("suEditionId"));
        assertEquals("人教版", SPUtils.getInstance().getString("suEditionName"));
        next(SyncExerciseActivity.class);
        assertEquals("初一", text(tabView(main), R.id.tv_nj));
        // Confirming saves the choice, opens SyncExerciseActivity, updates the tab's grade and
        // finishes the choose screen.
        assertEquals(true, choose.isFinishing());
    }

    @Test
    public void chapterTreeShowsProgressExpandsAndFolds() throws Exception {
        loginAs("13700000003");
        chooseGrade();
        commit("EASY", "1001", "A");
        org.robolectric.android.controller.ActivityController<SyncExerciseActivity> controller =
                org.robolectric.Robolectric.buildActivity(SyncExerciseActivity.class).setup();
        SyncExerciseActivity sync = controller.get();
        View maths = sync.mathFragment.getView();
        // One committed answer shows on the maths page as 1/9 stars, 1/3 studied and 1/6 answered.
        waitFor(() -> text(maths, R.id.tv_star_sum).equals("1/9"));
        assertEquals("1/3", text(maths, R.id.tv_study_sum));
        assertEquals("1/6", text(maths, R.id.tv_answer_sum));
        assertEquals("人教版", text(maths, R.id.tv_btn_down));
        waitFor(() -> count(sync.englishFragment.getView().findViewById(R.id.recycler_view)) == 1);

        RecyclerView tree = maths.findViewById(R.id.recycler_view);
        // The tree has two top-level rows. Tapping row 0 expands it to 4 rows, with section 1.1 at
        // row 1.
        assertEquals(2, count(tree));
        click(row(tree, 0));
        assertEquals(4, count(tree));
        assertEquals("1.1 正数和负数", text(row(tree, 1), R.id.subtitle));
        click(row(tree, 1).findViewById(R.id.tv_btn_exercise));
        DifficultyActivity difficulty = next(DifficultyActivity.class);
        assertEquals("1.1 正数和负数", text(difficulty, R.id.tv_name));
        // Starting an exercise stores the section id 1011 as syncHistoryId.
        assertEquals(1011, SPUtils.getInstance().getInt("syncHistoryId"));
        click(row(tree, 3));
        next(DifficultyActivity.class);

        // StudyReportActivity comes back here with keyState 1: a single task's activity hears it in onNewIntent.
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK, sync.getPackageManager()
                .getActivityInfo(sync.getComponentName(), 0).launchMode);
        android.content.Intent back = new android.content.Intent(sync, SyncExerciseActivity.class).putExtra("keyState", 1);
        // Delivering keyState 1 through onNewIntent folds the tree back to its 2 top rows.
        controller.newIntent(back);
        assertEquals(2, count(tree));

        click(maths.findViewById(R.id.tv_btn_down));
        next(ChooseActivity.class);
    }
}
