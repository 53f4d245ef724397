/*
 * Shows a full-screen splash for one second and then closes itself. If the stored login flag is
 * set it opens the main screen, otherwise the login screen. init reads the flag before it starts
 * the timer, so onFinish always sees the stored value.
 */
package com.seldalix.tongchengyixue.login;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.seldalix.tongchengyixue.MainNewActivity;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.utils.ActivityCollector;

public class SplashActivity extends BaseActivity {

    /**
     * Total and interval are both 1000 ms, so onFinish is the only callback that matters here.
     */
    CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (isLogin) {
                ActivityUtils.startActivity(MainNewActivity.class);
            } else {
                ActivityUtils.startActivity(LoginActivity.class);
            }
            finish();
        }
    };
    private boolean isLogin;


    @Override
    protected int getResourcesId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor(R.color.col_transparent)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fullScreen(true).init();
        // The default is false when nothing was ever stored, so first-time users go to login.
        isLogin = SPUtils.getInstance().getBoolean("isLogin", false);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from starting another screen after this one is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling runs first, then ActivityCollector.finishAll() is called as
        // well.
        ActivityCollector.finishAll();
    }

}
