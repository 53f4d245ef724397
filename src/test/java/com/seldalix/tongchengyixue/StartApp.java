/*
 * Starts the app from its splash screen and prints the first screen it reaches, with every visible
 * text. When the phone property is set, it goes on to type that number, request a code, enter the
 * code logged for it, tick the agreement and log in, then prints the screen after login. show()
 * takes the intent the previous screen started, builds that activity and walks its view tree
 * through collect().
 */
package com.seldalix.tongchengyixue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.seldalix.tongchengyixue.login.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the app from its launcher, under Robolectric as its host, against
 * the stand-in server. Prints the screen reached and its texts; with -Dphone it logs in on.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Lets work posted up to 1100 ms ahead run, so the splash can move on and start its next
        // screen.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        Activity screen = show();
        String phone = System.getProperty("phone");
        // Without a phone the run ends after the first screen is printed.
        if (phone == null || phone.isEmpty()) {
            return;
        }
        ((EditText) screen.findViewById(R.id.et_num)).setText(phone);
        click(screen.findViewById(R.id.tv_btn_send));
        ((EditText) screen.findViewById(R.id.tv_code)).setText(loggedCode(phone));
        ((CheckBox) screen.findViewById(R.id.tv_protocol)).setChecked(true);
        click(screen.findViewById(R.id.btn_login));
        // Login counts as done once the login screen finishes; show() then picks up the screen it
        // started.
        waitFor(screen::isFinishing);
        show();
    }

    private static Activity show() {
        // Expects that some screen has been started, since activityClass reads the component of
        // this intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        // Runs tasks posted during setup, so that text set by them is in place before it is read.
        ShadowLooper.idleMainLooper();
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + texts);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The unchecked cast holds as long as the intent names an activity class.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, and each kept text goes on its own indented line after the
        // screen's class name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
