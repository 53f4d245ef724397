/*
 * Robolectric tests of SubjectActivity, which shows question page b1-2 in a WebView. The tests
 * drive it through the bottom-bar buttons, through question taps sent to the WebView's JavaScript
 * bridge, and through password dialogs filled by answer. Assertions read the WebView's last loaded
 * URL, whose showAnswer and defi query parameters follow the answer and definition toggles, along
 * with labels, toasts and the tasks the server records. One test checks that a destroyed page is
 * no longer registered on the default EventBus.
 */
package com.seldalix.tongchengyixue.Coach;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.seldalix.tongchengyixue.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnswerPageTest extends CoachTestBase {
    /**
     * Base of every expected WebView URL; the tests append the query parameters to it.
     */
    private static final String PAGE = "https://topics.example/topics-client/b1-2";

    /**
     * Builds a new, set-up page for b1-2 with a page-label extra. Calling it twice gives two
     * independent pages, which the wrong-question test relies on.
     */
    private static SubjectActivity page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectActivity.class)
                .putExtra("id", "b1-2").putExtra("page", "第2页/总10页");
        return Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
    }

    /** What the page's script does when a question is tapped: android.returnAndroid(id). */
    private static void tapQuestion(SubjectActivity page, String id) throws Exception {
        // Fetches the object registered under the name android on the shadow WebView. It calls
        // returnAndroid reflectively because the bridge is only typed as Object here.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.wv_sub)).getJavascriptInterface("android");
        bridge.getClass().getMethod("returnAndroid", String.class).invoke(bridge, id);
    }

    private static String url(SubjectActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.wv_sub)).getLastLoadedUrl();
    }

    /**
     * Fills the latest dialog in order: the first value goes into et_pwd, a second (if given) into
     * et_qrpwd, then yes is clicked. With no values it just confirms the dialog. At most two
     * values fit the two fields.
     */
    private static void answer(String... passwords) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] fields = {R.id.et_pwd, R.id.et_qrpwd};
        for (int i = 0; i < passwords.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(passwords[i]);
        }
        click(dialog.findViewById(R.id.yes));
    }

    @Test
    public void aTappedQuestionGoesInAndOutOfTheWrongQuestionBookAndOpensItsExplanation() throws Exception {
        loginAs("13700006666");
        SubjectActivity page = page();
        // A new page starts with answers shown and standard definition, so both parameters are
        // present.
        assertEquals(PAGE + "?showAnswer=true&defi=SD", url(page));
        // Before any question is tapped, both the explanation and wrong-question buttons only show
        // a toast.
        click(page.findViewById(R.id.btn_jiexi));
        assertEquals("请选题", latestToast());
        click(page.findViewById(R.id.btn_cuoti));
        assertEquals("请选择题目", latestToast());

        tapQuestion(page, "b1-2-1");
        click(page.findViewById(R.id.btn_cuoti));
        waitFor(() -> "删除错题".equals(text(page.findViewById(R.id.ll_bottom), R.id.btn_cuoti)));
        assertEquals("添加成功", latestToast());
        // After one add, the collect-question counter for this user must be exactly 1.
        waitFor(() -> Integer.valueOf(1).equals(server.users.get("13700006666").tasks.get("COLLECT_QUESTION")));

        // A second page for the same question must read back the saved state: after the tap, the
        // button shows the delete label before any click.
        SubjectActivity again = page();
        tapQuestion(again, "b1-2-1");
        waitFor(() -> "删除错题".equals(text(again.findViewById(R.id.ll_bottom), R.id.btn_cuoti)));
        click(again.findViewById(R.id.btn_cuoti));
        waitFor(() -> "加错题".equals(text(again.findViewById(R.id.ll_bottom), R.id.btn_cuoti)));
        assertEquals("删除成功~", latestToast());

        // With a question selected, the explanation button starts ListVideoActivity carrying that
        // question id.
        click(again.findViewById(R.id.btn_jiexi));
        Intent explanation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ListVideoActivity.class.getName(), explanation.getComponent().getClassName());
        assertEquals("b1-2-1", explanation.getStringExtra("id"));
    }

    @Test
    public void answersAreHiddenFreelyAndShownAgainOnlyWithThePassword() {
        SubjectActivity page = page();
        View screen = page.getWindow().getDecorView();
        assertEquals("关闭答案", text(screen, R.id.tv_eyes));
        click(page.findViewById(R.id.ll_open));
        // The first dialog asks for the password twice. A mismatch is refused with a toast; a
        // matching pair is accepted.
        answer("1234", "4321");
        assertEquals("两次密码输入不一致,请重新输入", latestToast());
        answer("1234", "1234");
        // A further dialog is confirmed with no input. After it, showAnswer is gone from the URL
        // and the bottom bar is hidden.
        answer();
        assertEquals(PAGE + "?defi=SD", url(page));
        assertEquals("开启答案", text(screen, R.id.tv_eyes));
        assertEquals(View.GONE, page.findViewById(R.id.ll_bottom).getVisibility());

        // Showing the answers again asks for the single password. A wrong value is refused; the
        // one set earlier restores showAnswer and the bar, and the dialog closes.
        click(page.findViewById(R.id.ll_open));
        answer("0000");
        assertEquals("密码不正确", latestToast());
        answer("1234");
        assertEquals(PAGE + "?showAnswer=true&defi=SD", url(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_bottom).getVisibility());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aClosedPageNoLongerHearsEvents() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectActivity.class).putExtra("id", "b1-2");
        ActivityController<SubjectActivity> controller = Robolectric.buildActivity(SubjectActivity.class, intent).setup();
        // Runs the full teardown so onDestroy has run before the registration check.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }

    @Test
    public void theDefinitionSwitchesBetweenStandardAndHigh() {
        SubjectActivity page = page();
        View screen = page.getWindow().getDecorView();
        assertEquals("高清", text(screen, R.id.tv_defi));
        click(page.findViewById(R.id.ll_defi));
        assertEquals(PAGE + "?showAnswer=true&defi=HD", url(page));
        assertEquals("标清", text(screen, R.id.tv_defi));
        click(page.findViewById(R.id.ll_defi));
        assertEquals(PAGE + "?showAnswer=true&defi=SD", url(page));
        assertEquals("高清", text(screen, R.id.tv_defi));
    }
}
