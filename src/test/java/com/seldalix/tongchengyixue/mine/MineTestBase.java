/*
 * Shared helpers for the personal-center and points tests, built on the login and activity helpers
 * of AppTestBase.
 */
package com.seldalix.tongchengyixue.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seldalix.tongchengyixue.AppTestBase;
import com.seldalix.tongchengyixue.model.LoginConfig;
import com.seldalix.tongchengyixue.utils.LoginUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the 个人中心 and points tests. */
public abstract class MineTestBase extends AppTestBase {

    /** Logs in and keeps the login as LoginActivity does, in LoginUtils too. */
    static void login(String phone) throws Exception {
        loginAs(phone);
        // loginAs updates LoginConfig; serializing it into LoginUtils as well lets screens that
        // read the stored login see the same user.
        LoginUtils.setLoginConfig(RuntimeEnvironment.getApplication(), LoginUtils.serialize(LoginConfig.getInstance()));
    }

    /**
     * Pops the next intent started by from, fails unless it targets type, and builds that activity
     * through setup with this intent, so its extras arrive as they were sent.
     */
    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(View view) {
        // The view must be a TextView; any other view throws ClassCastException.
        return ((TextView) view).getText().toString();
    }

}
