package com.seldalix.tongchengyixue;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.Utils;
import com.seldalix.tongchengyixue.model.LoginConfig;
import com.seldalix.tongchengyixue.utils.LoginUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

/**
 * The application: keeps its context for the static helpers, loads the phone number segments
 * (号段数据, asset num.json: three-digit prefix to its seven-digit segments) and restores the
 * saved login.
 */
public class tcyxApplication extends Application {
    public static tcyxApplication mtcyxApplication;
    private static Context context;
    public HashMap<String, ArrayList<String>> numMap = new HashMap<>();

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mtcyxApplication = this;
        context = getApplicationContext();
        Utils.init(this);
        try (InputStream in = getAssets().open("num.json");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            numMap = JSON.parseObject(scanner.next(), new TypeReference<HashMap<String, ArrayList<String>>>() {
            });
        } catch (IOException e) {
            // No segment data: numMap stays empty.
        }
        LoginConfig saved = LoginUtils.getLoginConfig(this);
        if (saved != null) {
            LoginConfig.setLoginConfig(saved);
        }
    }
}
