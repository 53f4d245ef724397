/*
 * Settings screen that wires each row to an action: back closes the screen, two rows open the
 * about and feedback screens, one clears the cache directories, one asks the server whether a
 * newer version exists, and the logout row asks for confirmation before wiping stored login state.
 * init binds the views and installs every listener. outLogin only attaches the logout listener, so
 * it must run after tv_out is assigned. The update check and logout rely on members inherited from
 * BaseActivity (tcyxManger, mRetrofit and the load dialog) and on the SPUtils and LoginConfig
 * singletons.
 */
package com.seldalix.tongchengyixue.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.login.LoginActivity;
import com.seldalix.tongchengyixue.model.LoginConfig;
import com.seldalix.tongchengyixue.utils.LoginUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

    /**
     * Kept as a field because outLogin, called from init, reads it to attach the logout listener.
     */
    private TextView tv_out;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        TextView tv_gy = (TextView) findViewById(R.id.tv_gy);
        TextView tv_hc = (TextView) findViewById(R.id.tv_hc);
        TextView tv_gx = (TextView) findViewById(R.id.tv_gx);
        tv_out = (TextView) findViewById(R.id.tv_out);
        // Must follow the assignment of tv_out above, or outLogin would attach its listener to
        // null.
        outLogin();
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_gy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this,AboutUsActivity.class));
            }
        });
        tv_hc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the internal cache first. The external cache is touched only when
                // external storage is mounted, and the toast is shown whatever deleteDir returns.
                deleteDir(getCacheDir());
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    deleteDir(getExternalCacheDir());
                }
                ToastUtils.showShort("缓存清除完成");
            }
        });
        tv_gx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionCode();
            }
        });
        findViewById(R.id.tv_problem).setOnClickListener(v -> {
            startActivity(new Intent(SettingActivity.this, ProblemFeedbackActivity.class));
        });
    }

    /**
     * 退出登录
     */
    private void outLogin() {
        tv_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(SettingActivity.this)
                        .setMessage("确认要退出登录吗？")
                        //设置positive按钮
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Resets the stored material id to empty, the coach value to -1
                                // and the login flag to false. It then clears the token, uid, name
                                // and avatar in the in-memory config and turns off auto-login.
                                SPUtils.getInstance().put("teachingMaterialId", "");
                                SPUtils.getInstance().put("coach", -1);
                                SPUtils.getInstance().put("isLogin", false);
                                LoginConfig.setLoginConfig(LoginConfig.getInstance().setAutoLogin(false).setAppToken(null).setuid(null).setUsername(null).setUseravatar(null));
                                // The cleared config is serialized and written through LoginUtils
                                // so later launches see it. A failure here is only logged, and the
                                // navigation below still runs.
                                try {
                                    LoginUtils.setLoginConfig(SettingActivity.this, LoginUtils.serialize(LoginConfig.getInstance()));
                                } catch (Exception e) {
                                    Log.e("3", e.getMessage());
                                }
                                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                                ActivityUtils.finishAllActivities();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });
    }
    /**
     * Deletes a file or a directory tree depth first, removing children before their parent. The
     * first child that cannot be deleted stops the walk and returns false, leaving the rest in
     * place. The directory passed in is deleted as well, so cache roots are removed, not just
     * emptied.
     */
    private static boolean deleteDir(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (int i=0; i<children.length; i++) {
                boolean success = deleteDir(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return file.delete();
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public synchronized int getVersionCode(Context context) {
        // Reads the installed app's versionCode from the package manager. Any failure is printed
        // and reported as 1.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }


    /**
     * 是否有新版本
     */

    private void versionCode() {
        // The load dialog is shown before the request and each callback dismisses it, so both
        // paths must keep their dismissDialog call.
        showLoadDialog();
        tcyxManger.versionCode(getVersionCode(this), mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable msg) {
                dismissDialog();

            }

            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                dismissDialog();
                // optBoolean yields false when data is missing or not a boolean, so only an
                // explicit true tells the user to update from the app store.
                Boolean isContinue = object.optBoolean("data");
                if (isContinue) {

                    ToastUtils.showShort("请去应用商城更新");

                } else
                    ToastUtils.showShort("已是最新版本，无需升级");
            }
        });
    }
}
