/*
 * Covers login: the splash's routing by the saved isLogin flag, requesting a code and logging in,
 * the server's limit on repeat codes, refusal for an unticked agreement or a wrong code, the
 * agreement links, and restoring a saved login when the app starts. loggedCode gives the code
 * recorded for a number, so a test types the same code a user would receive. A successful login is
 * checked in SPUtils, in LoginUtils' config and in the LoginConfig singleton, whose token must
 * match the server's record for the user.
 */
package com.seldalix.tongchengyixue.login;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.seldalix.tongchengyixue.AppTestBase;
import com.seldalix.tongchengyixue.MainNewActivity;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.model.LoginConfig;
import com.seldalix.tongchengyixue.utils.LoginUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    @Test
    public void splashOpensLoginWithoutSavedLogin() {
        SplashActivity splash = start(SplashActivity.class);
        // Lets posted work up to 1100 ms ahead run, so the splash starts its next screen.
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        next(LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensMainScreenWhenLoggedIn() {
        // A stored isLogin of true sends the splash to the main screen instead.
        SPUtils.getInstance().put("isLogin", true);
        start(SplashActivity.class);
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        next(MainNewActivity.class);
    }

    @Test
    public void sendCodeThenLogIn() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_num, "13812345678");
        click(login.findViewById(R.id.tv_btn_send));
        String code = loggedCode("13812345678");
        waitFor(() -> login.findViewById(R.id.tv_send_tip).getVisibility() == View.VISIBLE);
        // One second later the send button shows a countdown.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(((TextView) login.findViewById(R.id.tv_btn_send)).getText().toString().endsWith("s后可重新获取"));

        type(login, R.id.tv_code, code);
        ((CheckBox) login.findViewById(R.id.tv_protocol)).setChecked(true);
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        next(MainNewActivity.class);
        assertTrue(SPUtils.getInstance().getBoolean("isLogin", false));
        assertEquals("13812345678", SPUtils.getInstance().getString("phone"));
        assertEquals("13812345678", LoginUtils.getLoginConfig(login).getUsername());
        // The app keeps the token the server holds for this user.
        assertEquals(LoginConfig.getInstance().getAppToken(), server.users.get("13812345678").token);
    }

    @Test
    public void aSecondCodeWithinTheMinuteShowsTheServersMessage() {
        LoginActivity first = start(LoginActivity.class);
        type(first, R.id.et_num, "13912345678");
        click(first.findViewById(R.id.tv_btn_send));
        // The first code must be issued before the second request.
        loggedCode("13912345678");
        // A fresh login screen asks again for the same number within the minute.
        LoginActivity second = start(LoginActivity.class);
        type(second, R.id.et_num, "13912345678");
        click(second.findViewById(R.id.tv_btn_send));
        waitFor(() -> "请求过于频繁，请稍后再试".equals(latestToast()));
        // After the refusal the send button stays clickable.
        assertTrue(second.findViewById(R.id.tv_btn_send).isClickable());
    }

    @Test
    public void wrongCodeOrUntickedAgreementIsRefused() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_num, "13812340000");
        type(login, R.id.tv_code, "1234");
        // With the agreement unticked, login is refused before the code matters.
        click(login.findViewById(R.id.btn_login));
        assertEquals("您还没同意用户隐私协议", latestToast());

        ((CheckBox) login.findViewById(R.id.tv_protocol)).setChecked(true);
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> "验证码错误".equals(latestToast()));
        // A wrong code leaves the screen open and isLogin unset.
        assertTrue(!login.isFinishing());
        assertTrue(!SPUtils.getInstance().getBoolean("isLogin", false));
    }

    @Test
    public void agreementLinksOpenTheirTexts() {
        LoginActivity login = start(LoginActivity.class);
        CheckBox protocol = login.findViewById(R.id.tv_protocol);
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        // The agreement text carries two links: the first opens the service agreement and the
        // second the disclaimer.
        assertEquals(2, links.length);
        links[0].onClick(protocol);
        ProtocolActivity agreement = next(ProtocolActivity.class);
        assertEquals("服务协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        links[1].onClick(protocol);
        ProtocolActivity statement = next(ProtocolActivity.class);
        // The disclaimer puts its heading in tv_txt_title, not in tv_title.
        assertEquals("免责声明", ((TextView) statement.findViewById(R.id.tv_txt_title)).getText().toString());
        // The left title closes the screen.
        click(statement.findViewById(R.id.tv_left_title));
        assertTrue(statement.isFinishing());
    }

    @Test
    public void theSavedLoginIsRestoredWhenTheAppStarts() throws Exception {
        LoginUtils.setLoginConfig(RuntimeEnvironment.getApplication(),
                LoginUtils.serialize(new LoginConfig().setUsername("13812345678").setAppToken("t1")));
        // Running Application.onCreate again makes the singleton load the saved config.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("13812345678", LoginConfig.getInstance().getUsername());
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
