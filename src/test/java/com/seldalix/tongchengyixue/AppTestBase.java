package com.seldalix.tongchengyixue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.seldalix.tongchengyixue.model.LoginConfig;
import com.seldalix.tongchengyixue.utils.retrofit.RetrofitUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server on a free port for each test class and points the app at it; helps
 * tests wait for the server's answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(0).start();
        RetrofitUtils.baseUrl = server.baseUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clearLogin() {
        // SPUtils keeps its preferences object across tests: start each test with none saved.
        SPUtils.getInstance().clear();
        LoginConfig.setLoginConfig(null);
    }

    /** Clicks, then runs what the click posted (ButterKnife re-enables clicks by a post). */
    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (the server answers on another thread). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** The latest toast's text: the app's own toasts, or blankj's, which show it in a view of their own. */
    protected static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        return textIn(toast.getView());
    }

    /** The first text in this view or its children (blankj's toast view starts with a plain View). */
    private static String textIn(View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            String text = textIn(((android.view.ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** The code the server's SMS stand-in logged for this phone. */
    protected static String loggedCode(String phone) {
        String prefix = "SMS code for " + phone + ": ";
        waitFor(() -> new java.util.ArrayList<>(server.log).stream().anyMatch(l -> l.startsWith(prefix)));
        String code = null;
        for (String line : new java.util.ArrayList<>(server.log)) {
            if (line.startsWith(prefix)) {
                code = line.substring(prefix.length());
            }
        }
        return code;
    }

    /** Logs a user in on the server and keeps the login as LoginActivity does. */
    protected static void loginAs(String phone) throws Exception {
        java.util.concurrent.atomic.AtomicReference<String> token = new java.util.concurrent.atomic.AtomicReference<>();
        com.seldalix.tongchengyixue.utils.TCYXManger manger = new com.seldalix.tongchengyixue.utils.TCYXManger();
        RetrofitUtils retrofit = RetrofitUtils.getInstance(RuntimeEnvironment.getApplication()).createBaseApi();
        manger.verifycode(phone, retrofit, new Answer(null));
        String code = loggedCode(phone);
        manger.login(phone, code, retrofit, new Answer(token));
        waitFor(() -> token.get() != null);
        SPUtils.getInstance().put("isLogin", true);
        SPUtils.getInstance().put("phone", phone);
        LoginConfig.setLoginConfig(LoginConfig.getInstance().setAutoLogin(true).setAppToken(token.get()).setUsername(phone));
    }

    /** Starts the next activity the app asked for, created and resumed. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static class Answer extends com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber {
        private final java.util.concurrent.atomic.AtomicReference<String> token;

        Answer(java.util.concurrent.atomic.AtomicReference<String> token) {
            this.token = token;
        }

        @Override
        public void onSuccess(org.json.JSONObject object) throws org.json.JSONException {
            if (token != null) {
                token.set(object.getJSONObject("data").getString("token"));
            }
        }

        @Override
        public void onError(com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle.ResponeThrowable e) {
            throw new AssertionError(e.message);
        }
    }
}
