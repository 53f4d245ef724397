/*
 * Robolectric tests of the grade and textbook choice. The first test logs in by verification code,
 * reading the code the server logged and typing it one digit per box. It then makes a choice in
 * ChooseActivity and checks the values written to SPUtils and the events posted on EventBus. The
 * second test points RetrofitUtils at a server that refuses the textbook list, and checks that a
 * grade choice is still saved while the earlier saved textbooks remain.
 */
package com.seldalix.tongchengyixue.Coach;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.seldalix.tongchengyixue.MainNewActivity;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.login.VerificationActivity;
import com.seldalix.tongchengyixue.model.MessageEvent;
import com.seldalix.tongchengyixue.utils.retrofit.RetrofitUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChooseTest extends CoachTestBase {

    /**
     * EventBus subscriber that appends the tag of each MessageEvent it receives, in order, so the
     * whole sequence can be compared as one string.
     */
    public static class Events {
        final List<String> tags = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            tags.add(event.getTag());
        }
    }

    @Test
    public void firstLoginWithTheCodeOpensTheChoiceAndItsChoiceIsSaved() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationActivity.class);
        intent.putExtra("phone", "13700001111");
        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();
        // Requests the code so that loggedCode can read it back and it can be typed in.
        click(verification.findViewById(R.id.btn_fs));
        String code = loggedCode("13700001111");
        LinearLayout boxes = verification.findViewById(R.id.verificationCodeInput);
        // Each digit goes into its own child EditText of the input container, left to right.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        // Entering the full code finishes the verification activity.
        waitFor(verification::isFinishing);
        assertEquals("13700001111", SPUtils.getInstance().getString("phone"));

        ChooseActivity choose = next(ChooseActivity.class);
        // A first login opens the choice with where set to 2.
        assertEquals("2", choose.getIntent().getStringExtra("where"));
        RecyclerView grades = choose.findViewById(R.id.mRecyclerview1);
        RecyclerView textbooks = choose.findViewById(R.id.mRecyclerview2);
        assertEquals("三年级上册", text(row(grades, 0), R.id.tv_choose));
        // Picks grade row 1 and textbook rows 0 and 2. The saved id list is then 1,3, with a comma
        // after each id.
        click(row(grades, 1));
        click(row(textbooks, 0));
        click(row(textbooks, 2));
        // Registered only around the OK click, so only events posted by that click are recorded.
        Events events = new Events();
        EventBus.getDefault().register(events);
        click(choose.findViewById(R.id.btn_ok));
        EventBus.getDefault().unregister(events);

        assertEquals("1,3,", SPUtils.getInstance().getString("jf_teachingMaterialId"));
        assertEquals("THREE", SPUtils.getInstance().getString("jf_grade"));
        assertEquals("TWO", SPUtils.getInstance().getString("jf_semesterValue"));
        assertEquals("三年级下册", SPUtils.getInstance().getString("jf_semesterName"));
        assertEquals("PRIMARY", SPUtils.getInstance().getString("jf_levelValue"));
        assertEquals("32", SPUtils.getInstance().getString("jf_gradeId"));
        // The choice is also stored as JSON under the phone number as key.
        assertTrue(SPUtils.getInstance().getString("13700001111").contains("\"semesterName\":\"三年级下册\""));
        assertEquals("[refresh_grade]", events.tags.toString());
        next(MainNewActivity.class);
    }

    @Test
    public void aFailedTextbookListIsShownAndAGradeChoiceKeepsTheSavedTextbooks() throws Exception {
        chooseThirdGradeFirstHalf();
        // A second server built with port 0; its teachingMaterial route throws Refused with the
        // message the toast must show.
        StubServer failing = new StubServer(0).start();
        failing.on("teachingMaterial", request -> {
            throw new StubServer.Refused("教材加载失败");
        });
        // The static base URL is swapped for this test and restored in finally, so later tests
        // reach the shared server again even if an assertion fails.
        RetrofitUtils.baseUrl = failing.baseUrl();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseActivity.class).putExtra("where", "3");
            ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, intent).setup().get();
            waitFor(() -> "教材加载失败".equals(latestToast()));
            // The loading dialog must be closed even though the request failed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            click(row(choose.findViewById(R.id.mRecyclerview1), 1));
            click(choose.findViewById(R.id.btn_ok));
            // Textbooks stay as chooseThirdGradeFirstHalf saved them, while the semester follows
            // the newly tapped grade row.
            assertEquals("1,", SPUtils.getInstance().getString("jf_teachingMaterialId"));
            assertEquals("三年级下册", SPUtils.getInstance().getString("jf_semesterName"));
        } finally {
            RetrofitUtils.baseUrl = server.baseUrl();
            failing.stop();
        }
    }
}
