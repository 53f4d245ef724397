package com.seldalix.tongchengyixue.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.login.LoginActivity;
import com.seldalix.tongchengyixue.model.LoginConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends MineTestBase {

    @Test
    public void nicknameIsSavedOnTheServerAndReturned() throws Exception {
        login("13800000001");
        NickNameActivity nick = start(NickNameActivity.class);
        ((EditText) nick.findViewById(R.id.et_020)).setText("小明2号");
        click(nick.findViewById(R.id.tv_001));
        waitFor(nick::isFinishing);
        assertEquals("昵称修改成功", latestToast());
        assertEquals(10002, shadowOf(nick).getResultCode());
        assertEquals("小明2号", shadowOf(nick).getResultIntent().getStringExtra("nickname"));
        assertEquals("小明2号", server.users.get("13800000001").nickname);
    }

    @Test
    public void nicknameFilterAndServerRefusal() throws Exception {
        login("13800000002");
        NickNameActivity nick = start(NickNameActivity.class);
        ((EditText) nick.findViewById(R.id.et_020)).setText("小 明");
        click(nick.findViewById(R.id.tv_001));
        assertEquals("只能输入字母、数字、汉字", latestToast());
        // Another user already has this nickname: the server's message is shown.
        ((EditText) nick.findViewById(R.id.et_020)).setText(taken());
        click(nick.findViewById(R.id.tv_001));
        waitFor(() -> "该昵称已被使用".equals(latestToast()));
        assertFalse(nick.isFinishing());
    }

    private static String taken() throws Exception {
        String token = LoginConfig.getInstance().getAppToken();
        login("13800000003");
        String name = server.users.get("13800000003").nickname;
        LoginConfig.getInstance().setAppToken(token);
        return name;
    }

    @Test
    public void settingsChecksTheVersionAndLogsOut() throws Exception {
        login("13800000004");
        SettingActivity setting = start(SettingActivity.class);
        click(setting.findViewById(R.id.tv_gx));
        waitFor(() -> "请去应用商城更新".equals(latestToast()));
        click(setting.findViewById(R.id.tv_hc));
        assertEquals("缓存清除完成", latestToast());

        click(setting.findViewById(R.id.tv_out));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SPUtils.getInstance().getBoolean("isLogin", true));
        assertEquals(null, LoginConfig.getInstance().getUsername());
    }

    @Test
    public void aboutOpensTheAgreementAndTheDisclaimer() {
        SettingActivity setting = start(SettingActivity.class);
        click(setting.findViewById(R.id.tv_gy));
        AboutUsActivity about = startNext(setting, AboutUsActivity.class);
        click(about.findViewById(R.id.tv_1));
        AboutDetailActivity agreement = startNext(about, AboutDetailActivity.class);
        assertEquals("服务协议", text(agreement, R.id.tv_title));
        assertEquals(agreement.getString(R.string.about2), text(agreement, R.id.tv_content));
        click(about.findViewById(R.id.tv_2));
        AboutDetailActivity disclaimer = startNext(about, AboutDetailActivity.class);
        assertEquals(disclaimer.getString(R.string.about1), text(disclaimer, R.id.tv_content));
    }

    @Test
    public void feedbackIsSentWithItsTopics() throws Exception {
        login("13800000005");
        SettingActivity setting = start(SettingActivity.class);
        click(setting.findViewById(R.id.tv_problem));
        ProblemFeedbackActivity feedback = startNext(setting, ProblemFeedbackActivity.class);
        click(feedback.findViewById(R.id.tv_fk_3));
        ((EditText) feedback.findViewById(R.id.et)).setText("希望增加英语");
        click(feedback.findViewById(R.id.tv_next));
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", latestToast());
        assertTrue(new java.util.ArrayList<>(server.log).stream().anyMatch(l -> l.contains("\"type\":\"业务类\"")
                && l.contains("批改速度不够快,练习的题目不够多,") && l.contains("希望增加英语")));
    }

    @Test
    public void emptyFeedbackIsRefusedAndCategoriesOpenHelp() throws Exception {
        login("13800000006");
        ProblemFeedbackActivity feedback = start(ProblemFeedbackActivity.class);
        click(feedback.findViewById(R.id.tv_fk_1));
        int logged = server.log.size();
        click(feedback.findViewById(R.id.tv_next));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(feedback.isFinishing());
        assertEquals(logged, server.log.size());

        click(feedback.findViewById(R.id.tv_type_2));
        HelpCenterActivity help = startNext(feedback, HelpCenterActivity.class);
        assertEquals("同程易学5元VIP会员如何办理", text(help, R.id.tv_2));
        assertEquals(View.GONE, help.findViewById(R.id.tv_6).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.tv_content_2).getVisibility());
        click(help.findViewById(R.id.tv_2));
        assertEquals(View.VISIBLE, help.findViewById(R.id.tv_content_2).getVisibility());

        click(feedback.findViewById(R.id.tv_hint_3));
        Intent dial = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

}
