/*
 * Base screen that sets the subclass's layout, binds its views, registers it with
 * ActivityCollector and builds a Retrofit API object before handing control to init. Subclasses
 * share one ProgressDialog through the show and dismiss helpers, and onDestroy unregisters the
 * screen and dismisses that dialog.
 */
package com.seldalix.tongchengyixue.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.seldalix.tongchengyixue.utils.ActivityCollector;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.retrofit.RetrofitUtils;

public abstract class BaseActivity extends AppCompatActivity{
    protected TCYXManger tcyxManger = new TCYXManger();
    protected Activity activity;
    private ProgressDialog loadDialog;
    protected RetrofitUtils mRetrofit;
    protected abstract int getResourcesId();
    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResourcesId());
        activity = this;
        // Binding must come after setContentView, because the bound views are looked up in the
        // layout just set.
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        mRetrofit = RetrofitUtils.getInstance(this.getApplicationContext()).createBaseApi();
        // Called last, so subclasses can already use the bound views, activity and mRetrofit.
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        dismissDialog();
        loadDialog = null;
    }

    /**
     * The dialog is created on the first call only; later calls re-show a hidden dialog without
     * changing its message, and do nothing while it is showing.
     */
    public void showLoadDialog(String message,boolean cancel) {
        if (loadDialog == null) {
            loadDialog = ProgressDialog.show(this, "", message);
            loadDialog.setCancelable(cancel);
        } else if (!loadDialog.isShowing()) {
            loadDialog.show();
            loadDialog.setCancelable(cancel);
        }
    }

    /**
     * Reuses the dialog the same way as showLoadDialog but leaves cancelability as it is, and
     * returns the dialog so callers can adjust it.
     */
    public ProgressDialog showReturnLoadDialog(String message){
        if (loadDialog == null) {
            loadDialog = ProgressDialog.show(this, "", message);
        } else if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
        return loadDialog;
    }

    public void showLoadDialog() {
        showLoadDialog("加载中",true);
    }

    public void showCancleLoadDialog() {
        showLoadDialog("加载中",true);
    }

    public void showCancleLoadDialog(String message) {
        showLoadDialog(message,true);
    }

    public void dismissDialog() {
        if (loadDialog != null && loadDialog.isShowing()){
            loadDialog.dismiss();
        }
    }

}
