/*
 * Base screen that sets the subclass's layout, stores the application context and a tag taken from
 * the class name, then calls init. It also holds paging fields that preLoad resets to a first-page
 * state, a ProgressDialog that ignores the back key, and a back-key handler that finishes the
 * screen. It adds a helper that starts a screen and may finish this one, and a way to force the
 * soft keyboard closed.
 */
package com.seldalix.tongchengyixue.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

/**
 * Fragment页面容器基类
 */

public abstract class BaseFragmentActivity extends AppCompatActivity{
    public final static String EXITACTION = "action.exit";
    public Context mContext;
    public String TAG;

    protected abstract int getResourcesId();
    protected abstract void init(Bundle savedInstanceState);

    private ProgressDialog loadDialog;
    /**
     * Paging state shared with subclasses; page counts from 1, and preLoad restores these
     * defaults.
     */
    protected int page = 1;
    protected boolean is_refresh = true;
    public int index =0;
    public int top = 0;
    public boolean is_load_over=false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BaseActivity", this.getClass().getSimpleName());
        setContentView(getResourcesId());
        // 初始化一些通用的页面基础数据,方便子Activity使用
        mContext = this.getApplicationContext();
        Resources res = this.getResources();
        AssetManager am = res.getAssets();
        // The tag is set before init, so subclasses can log with it.
        TAG = getRunningActivityName();
        init(savedInstanceState);
    }

    /**
     * 获取当前页面的名字,也就是用来标识TAG
     */
    private String getRunningActivityName() {
        // Relies on the default toString form of class name, '@' and hash: for
        // a.b.HomeActivity@1c2d, the text between the last '.' and the '@' is HomeActivity.
        String contextString = this.toString();
        //返回最后一个.的索引
        int last_index = contextString.lastIndexOf(".");
        //返回最后一个@的索引
        int at_index = contextString.indexOf("@");
        return contextString.substring(last_index + 1, at_index);
    }

    public void preLoad() {
        top = 0;
        index = 0;
        is_refresh = true;
        is_load_over = false;
        page = 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消dialog
        dismissDialog();
        loadDialog = null;
    }

    /**
     * Each branch sets the message and shows the dialog, so unlike BaseActivity the text is
     * updated even when the dialog is reused or already visible.
     */
    public void showLoadDialog(String message) {
        if (loadDialog == null) {
            loadDialog = new ProgressDialog(this);
            loadDialog.setMessage(message);
            loadDialog.setCancelable(true);
            loadDialog.show();
        }else if(!loadDialog.isShowing()){
            loadDialog.setMessage(message);
            loadDialog.setCancelable(true);
            loadDialog.show();
        }else{
            loadDialog.setMessage(message);
            loadDialog.setCancelable(true);
            loadDialog.show();
        }
        //禁止返回键取消
        loadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Consuming the back key here overrides setCancelable(true) for that key; the
                // listener is set again on every call.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }else{
                    return false;
                }
            }
        });
    }

    public void showLoadDialog() {
        showLoadDialog("加载中");
    }
    public void dismissDialog() {
        if (loadDialog != null && loadDialog.isShowing()){
            loadDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on the back key's down event and still passes the event to the superclass
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Starts pClazz with an explicit Intent; when isFinish is true this screen finishes right
     * after, so it leaves the back stack.
     */
    protected void startActivity(Class pClazz, boolean isFinish) {
        Intent intent = new Intent(this, pClazz);
        this.startActivity(intent);
        if (isFinish) {
            this.finish();
        }
    }

    /**
     * 强制隐藏输入法键盘
     */
    public void forceHideIM(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm == null){
            return;
        }
        // The decor view's token covers the whole window, so the keyboard is hidden whichever view
        // holds focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
