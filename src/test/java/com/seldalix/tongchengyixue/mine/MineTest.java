/*
 * Drives the personal-center screens under Robolectric against the test server. Most tests log in
 * with their own phone number, so the nickname, avatar and feedback changes of one test land on a
 * different user's record. When one screen starts another for a result, the test builds the target
 * from the captured intent and passes its result code and intent back by hand. Assertions read the
 * views, the latest toast, the server's user table and log, and the locally kept login state, so a
 * change to any of these stores shows up here.
 */
package com.seldalix.tongchengyixue.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.seldalix.tongchengyixue.MainNewActivity;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.login.LoginActivity;
import com.seldalix.tongchengyixue.model.LoginConfig;
import com.seldalix.tongchengyixue.utils.LoginUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends MineTestBase {

    @Test
    public void theTabShowsTheAccountFromTheServerAndOpensItsEntries() throws Exception {
        login("13800000009");
        com.seldalix.tongchengyixue.MainNewActivity main = start(com.seldalix.tongchengyixue.MainNewActivity.class);
        click(main.findViewById(R.id.rb_mine));
        // The phone is shown masked: 13800000009 keeps its first three and last four digits, and
        // the middle four become asterisks.
        assertEquals("账号：138****0009", text(main, R.id.tv_zh));
        assertEquals("普通会员", text(main, R.id.tv_vip));
        // The nickname arrives from the server after the tab opens, so it is awaited, unlike the
        // account and membership labels.
        waitFor(() -> text(main, R.id.tvname).equals(server.users.get("13800000009").nickname));
        // entries and screens are parallel arrays: the click on entries[i] must start exactly
        // screens[i].
        int[] entries = {R.id.ll_setting, R.id.tv_sc, R.id.iv_tx, R.id.tv_rw, R.id.tv_qd, R.id.tv_jfsc, R.id.tv_my_qy, R.id.tv_jfzh};
        Class<?>[] screens = {SettingActivity.class, com.seldalix.tongchengyixue.user_upload.UserUploadActivity.class,
                PersonalInformationActivity.class, DailyRewardActivity.class, DailyCheckInActivity.class, H5Activity.class,
                MembershipInterestsActivity.class, IntegralAccountActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main.findViewById(entries[i]));
            // getNextStartedActivity pops one queued intent per call, so a click that starts no
            // screen or two screens breaks this comparison or shifts every later one.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(main.findViewById(R.id.tv_mistake));
        next(com.seldalix.tongchengyixue.mistakes.MistakeActivity.class);
    }

    @Test
    public void profileShowsThePhoneAndKeepsTheNewNickname() throws Exception {
        login("13800000001");
        PersonalInformationActivity info = start(PersonalInformationActivity.class);
        // The profile masks the phone the same way as the tab: 13800000001 becomes 138****0001.
        assertEquals("138****0001", text(info, R.id.tv_phone));
        rename(info, "小明2号");
        // The new name must reach four places: the toast, the server's record, the profile label
        // and the login that LoginUtils keeps serialized.
        assertEquals("昵称修改成功", latestToast());
        assertEquals("小明2号", server.users.get("13800000001").nickname);
        assertEquals("小明2号", text(info, R.id.tv_text02));
        assertEquals("小明2号", LoginUtils.getLoginConfig(info).getNickName());
    }

    /** Changes the nickname in NickNameActivity, opened from the profile, and hands the profile its result. */
    private static void rename(PersonalInformationActivity info, String name) {
        click(info.findViewById(R.id.rl_nickname));
        // The click starts NickNameActivity for a result; the captured intent builds that screen,
        // and its request code routes the result back.
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class, asked.intent).setup().get();
        ((EditText) nick.findViewById(R.id.et_020)).setText(name);
        click(nick.findViewById(R.id.tv_001));
        // The rename is checked by the server, as the refusal test shows, so the screen's finish
        // is awaited before its result is read.
        waitFor(nick::isFinishing);
        // Activities built separately are not linked, so the result code and intent the nickname
        // screen set are passed to the profile's onActivityResult by hand.
        shadowOf(info).callOnActivityResult(asked.requestCode, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
    }

    @Test
    public void theTabShowsTheNewNicknameOnReturn() throws Exception {
        login("13800000010");
        // The controller is kept so main can be paused, stopped and later restarted, as when the
        // user goes back to it.
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).setup();
        MainNewActivity main = controller.get();
        click(main.findViewById(R.id.rb_mine));
        waitFor(() -> text(main, R.id.tvname).equals(server.users.get("13800000010").nickname));
        click(main.findViewById(R.id.iv_tx));
        PersonalInformationActivity info = startNext(main, PersonalInformationActivity.class);
        // Main is stopped before the rename, so the new name can only reach its tab through the
        // restart and resume below.
        controller.pause().stop();
        rename(info, "小明3号");
        info.finish();
        controller.restart().resume();
        // Asserted without waiting: the tab has to show the new name right after resume.
        assertEquals("小明3号", text(main, R.id.tvname));
    }

    @Test
    public void avatarPhotoIsUploadedSavedAndReturned() throws Exception {
        login("13800000007");
        // Camera and storage permissions are granted first, so the permission checks on the way to
        // the camera pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalInformationActivity info = start(PersonalInformationActivity.class);
        click(info.findViewById(R.id.ll_toux));
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        PortraitHeadActivity head = Robolectric.buildActivity(PortraitHeadActivity.class, asked.intent).setup().get();
        click(head.findViewById(R.id.tv_01));
        ShadowActivity.IntentForResult camera = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The test plays the camera: it writes a few bytes to the EXTRA_OUTPUT uri the screen
        // passed, the place where the screen expects the photo.
        try (OutputStream photo = head.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // Request code 1 is the one this test pairs with the camera result; the data is null
        // because the photo already sits at the output uri.
        shadowOf(head).callOnActivityResult(1, Activity.RESULT_OK, null);
        String prefix = "Avatar of 13800000007: ";
        // The upload is seen through the server log entry "Avatar of <phone>: <url>"; a snapshot
        // copy of the log is scanned, so entries added meanwhile don't disturb the stream.
        waitFor(() -> new ArrayList<>(server.log).stream().anyMatch(l -> l.startsWith(prefix)));
        // The url after the prefix is the value every later check compares against.
        String url = new ArrayList<>(server.log).stream().filter(l -> l.startsWith(prefix)).findFirst().get().substring(prefix.length());

        click(head.findViewById(R.id.tv_save));
        assertEquals("头像修改成功", latestToast());
        // Saving must store the uploaded url as the current avatar, at the head of the history
        // list, and in the "head" preferences.
        assertEquals(url, LoginConfig.getInstance().getUseravatar());
        assertEquals(url, LoginConfig.getInstance().getHistoryAvatars().get(0));
        assertEquals(url, head.getSharedPreferences("head", Context.MODE_PRIVATE).getString("useravatar", null));
        // Going back returns result code 10002 with the url under "path", which is then handed to
        // the profile as a real return would be.
        head.onBackPressed();
        assertEquals(10002, shadowOf(head).getResultCode());
        assertEquals(url, shadowOf(head).getResultIntent().getStringExtra("path"));
        shadowOf(info).callOnActivityResult(asked.requestCode, 10002, shadowOf(head).getResultIntent());
    }

    @Test
    public void avatarIsSavedOnlyWhenChosenAndOnTheServer() throws Exception {
        login("13800000011");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PortraitHeadActivity head = start(PortraitHeadActivity.class);
        // History size before any attempt; an unchanged size at the end shows no save added an
        // avatar.
        int history = LoginConfig.getInstance().getHistoryAvatars().size();
        // Nothing chosen yet.
        click(head.findViewById(R.id.tv_save));
        // An album picture that its provider keeps no file path for.
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        // pathCursor(null) answers the path query for the picked uri with a null DATA value, so
        // the screen finds no file to upload.
        shadowOf(head.getContentResolver()).setCursor(picked, pathCursor(null));
        // Request code 2 is the one this test pairs with an album pick; the picked uri comes as
        // the intent data.
        shadowOf(head).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(picked));
        click(head.findViewById(R.id.tv_save));
        // An album picture picked while the server can't be reached.
        File photo = new File(head.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // The same uri now resolves to a real file in the cache dir, replacing the earlier cursor.
        shadowOf(head.getContentResolver()).setCursor(picked, pathCursor(photo.getPath()));
        offline(() -> {
            shadowOf(head).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(picked));
            // Inside offline the pick's upload fails; waiting for any toast makes sure the failure
            // is handled before the server is reachable again.
            waitFor(() -> latestToast() != null);
        });
        click(head.findViewById(R.id.tv_save));
        // After the failed upload, saving must not show the success toast, and neither the history
        // nor the current avatar may change.
        assertFalse("头像修改成功".equals(latestToast()));
        assertEquals(history, LoginConfig.getInstance().getHistoryAvatars().size());
        assertEquals(null, LoginConfig.getInstance().getUseravatar());
    }

    /**
     * Builds a one-row cursor whose only column is MediaStore's DATA, set to path, which may be
     * null.
     */
    private static RoboCursor pathCursor(String path) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{path}});
        return cursor;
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
        // A refused name keeps the screen open for another try.
        assertFalse(nick.isFinishing());
    }

    /**
     * Logs in as 13800000003 to read that user's nickname, then restores the app token, so later
     * requests still go out as the user who was logged in before.
     */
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
        // The version check answers through the server, so its toast is awaited; cache clearing
        // shows its toast at once.
        waitFor(() -> "请去应用商城更新".equals(latestToast()));
        click(setting.findViewById(R.id.tv_hc));
        assertEquals("缓存清除完成", latestToast());

        click(setting.findViewById(R.id.tv_out));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Logging out asks first; pressing the positive button of the latest dialog confirms.
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // The default of true makes the check fail if the flag was removed instead of being set to
        // false.
        assertFalse(SPUtils.getInstance().getBoolean("isLogin", true));
        assertEquals(null, LoginConfig.getInstance().getUsername());
    }

    @Test
    public void aboutOpensTheAgreementAndTheDisclaimer() {
        // No login is needed, because the about pages show static text from resources.
        SettingActivity setting = start(SettingActivity.class);
        click(setting.findViewById(R.id.tv_gy));
        // startNext pops the intent the click queued, so each click here must queue exactly one
        // screen.
        AboutUsActivity about = startNext(setting, AboutUsActivity.class);
        click(about.findViewById(R.id.tv_1));
        AboutDetailActivity agreement = startNext(about, AboutDetailActivity.class);
        assertEquals("服务协议", text(agreement, R.id.tv_title));
        // The agreement shows about2 and the disclaimer about1.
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
        // The log check below expects the chosen topic text, ending in a comma, next to the free
        // text and the type field.
        click(feedback.findViewById(R.id.tv_fk_3));
        ((EditText) feedback.findViewById(R.id.et)).setText("希望增加英语");
        click(feedback.findViewById(R.id.tv_next));
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", latestToast());
        // Matching on the server log proves that one request carried all three pieces.
        assertTrue(new java.util.ArrayList<>(server.log).stream().anyMatch(l -> l.contains("\"type\":\"业务类\"")
                && l.contains("批改速度不够快,练习的题目不够多,") && l.contains("希望增加英语")));
    }

    @Test
    public void emptyFeedbackIsRefusedAndCategoriesOpenHelp() throws Exception {
        login("13800000006");
        ProblemFeedbackActivity feedback = start(ProblemFeedbackActivity.class);
        click(feedback.findViewById(R.id.tv_fk_1));
        // Log size before submitting; an unchanged size afterwards means no request reached the
        // server.
        int logged = server.log.size();
        click(feedback.findViewById(R.id.tv_next));
        // The refusal shows a dialog that is then dismissed; waiting for it to close lets the
        // assertions run after the refusal is handled.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(feedback.isFinishing());
        assertEquals(logged, server.log.size());

        click(feedback.findViewById(R.id.tv_type_2));
        HelpCenterActivity help = startNext(feedback, HelpCenterActivity.class);
        assertEquals("同程易学5元VIP会员如何办理", text(help, R.id.tv_2));
        // Help entries start collapsed and some are hidden; clicking a question expands its
        // answer.
        assertEquals(View.GONE, help.findViewById(R.id.tv_6).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.tv_content_2).getVisibility());
        click(help.findViewById(R.id.tv_2));
        assertEquals(View.VISIBLE, help.findViewById(R.id.tv_content_2).getVisibility());

        // The hotline hint opens the dialer with a tel: uri, so it does not call directly.
        click(feedback.findViewById(R.id.tv_hint_3));
        Intent dial = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

}
