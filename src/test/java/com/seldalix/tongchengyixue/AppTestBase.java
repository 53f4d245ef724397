package com.seldalix.tongchengyixue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.seldalix.tongchengyixue.model.LoginConfig;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.utils.retrofit.RetrofitUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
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
        // Requests go out in the order the screens make them, and their answers come back in that
        // order on the main looper, as they do for a user tapping at a person's pace.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.trampoline());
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
        // blankj's toasts show only while the app may post notifications.
        shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
    }

    /** Runs the steps with the server out of reach (a closed port), then points the app back at it. */
    protected static void offline(Runnable steps) {
        RetrofitUtils.baseUrl = "http://127.0.0.1:1/";
        try {
            steps.run();
        } finally {
            RetrofitUtils.baseUrl = server.baseUrl();
        }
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

    protected static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Lays a list out and gives the view of its row at position, once the list has that row. */
    protected static View row(android.support.v7.widget.RecyclerView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        ShadowLooper.idleMainLooper();
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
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
        TCYXManger manger = new TCYXManger();
        call((retrofit, subscriber) -> manger.verifycode(phone, retrofit, subscriber));
        String code = loggedCode(phone);
        String token = call((retrofit, subscriber) -> manger.login(phone, code, retrofit, subscriber))
                .getJSONObject("data").getString("token");
        SPUtils.getInstance().put("isLogin", true);
        SPUtils.getInstance().put("phone", phone);
        LoginConfig.setLoginConfig(LoginConfig.getInstance().setAutoLogin(true).setAppToken(token).setUsername(phone));
    }

    /** Calls the server through TCYXManger as the screens do and gives its answer; a refusal fails the test. */
    protected static JSONObject call(BiConsumer<RetrofitUtils, BaseSubscriber> request) {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        request.accept(RetrofitUtils.getInstance(RuntimeEnvironment.getApplication()).createBaseApi(), new BaseSubscriber() {
            @Override
            public void onSuccess(JSONObject object) {
                answer.set(object);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                throw new AssertionError(e.message);
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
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

}
