/*
 * Shows a question page in a WebView and lets the user show or hide answers behind a locally
 * stored password, switch the definition, open explanations and mark wrong questions. init reads
 * the page id and collect flag from the intent, then binds views, configures the WebView and loads
 * the page, then wires clicks. The page reports the chosen question id through the android
 * JavaScript bridge, which starts a server query for its collect state. The add/remove call and
 * EventBus events keep isCollect and the button text in step. The answer flag and password persist
 * in SPUtils, and each reload rebuilds myurl from pageId, isOpen and currDefi.
 */
package com.seldalix.tongchengyixue.Coach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ClientCertRequest;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.MessageEvent;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.Pwd1Dialog;
import com.seldalix.tongchengyixue.weight.Pwd2Dialog;
import com.seldalix.tongchengyixue.weight.ToastDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectActivity extends BaseActivity {

    /**
     * Whether answers are shown; persisted under "isopen", read with a default of true, and
     * decides which URL variant setOpenAndClose loads.
     */
    private boolean isOpen;
    private WebView web_view;
    private LinearLayout ll_bottom;
    private Button btn_cuoti;
    private TextView tv_eyes;
    private ImageView iv_eyes;
    private String pageId;
    private String mPwd;
    private Pwd1Dialog pwd1Dialog;
    private Pwd2Dialog pwd2Dialog;
    private TextView tv_title;
    private ToastDialog toastDialog;
    /**
     * Id of the question selected in the page; null or empty means none is selected, which blocks
     * the explanation and wrong-question actions.
     */
    private String squeid;
    /**
     * Last loaded URL, kept so switchDefinition can swap just the defi parameter without
     * rebuilding the rest.
     */
    private String myurl;
    /**
     * Whether the current question is in the wrong-question list; collectState turns it into the
     * btn_cuoti text.
     */
    private boolean isCollect = false;
    private ImageView iv_defi;
    private TextView tv_defi;
    private TextView tv_page;
    private View ll_defi;
    private static final String DEFI_HD = "HD";
    private static final String DEFI_SD = "SD";
    /**
     * Sent as the defi parameter; starts at SD and survives answer toggles because setOpenAndClose
     * reads it on every rebuild.
     */
    private String currDefi = DEFI_SD;

    @Override
    protected void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Read before initViews and initData because collectState uses isCollect and
        // setOpenAndClose builds the page URL from pageId.
        pageId = getIntent().getStringExtra("id");
        isCollect = getIntent().getBooleanExtra("isCollect", false);
        initViews();
        initData();
        setOnclick();
    }

    private void setOnclick() {
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.ll_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reread on each click so a password just created in openPwd1 is seen. With no
                // password the user creates one; with answers hidden the password is asked to show
                // them; with answers shown only a confirmation is needed to hide them.
                mPwd = SPUtils.getInstance().getString("pwd");
                if (TextUtils.isEmpty(mPwd)) {
                    openPwd1();
                } else {
                    if (!isOpen) {
                        openPwd2();
                    } else {
                        openToast();
                    }
                }

            }
        });
        findViewById(R.id.btn_jiexi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // squeid is set only when the page reports a selected question through
                // returnAndroid.
                if (squeid != null && !squeid.equals("")) {
                    Intent intent = new Intent(SubjectActivity.this, ListVideoActivity.class);
                    intent.putExtra("id", squeid);
                    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat
                            .makeSceneTransitionAnimation(SubjectActivity.this);
                    ActivityCompat.startActivity(SubjectActivity.this, intent, optionsCompat.toBundle());
                } else {
                    ToastUtils.showShort("请选题");
                }
            }
        });
        findViewById(R.id.btn_cuoti).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookPageInfoCollect();
            }
        });
        ll_defi.setOnClickListener(v -> {
            switchDefinition();
        });
    }

    private void openPwd1() {
        pwd1Dialog = new Pwd1Dialog(this, R.style.MyDialog);
        pwd1Dialog.setYesOnclickListener("确定", new Pwd1Dialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick(String pwd, String qrpwd) {
                if (pwd == null) {
                    return;
                }
                // A mismatch returns with the dialog still open for another try; only a confirmed
                // entry is stored as the password.
                if (!pwd.equals(qrpwd)) {
                    ToastUtils.showShort("两次密码输入不一致,请重新输入");
                    return;
                } else {
                    SPUtils.getInstance().put("pwd", pwd);
                }

                // After a password is created, the flow continues exactly as a click with a stored
                // password would.
                pwd1Dialog.dismiss();
                if (!isOpen) {
                    openPwd2();
                } else {
                    openToast();
                }
            }
        });
        pwd1Dialog.setNoOnclickListener("取消", new Pwd1Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                pwd1Dialog.dismiss();
            }
        });
        pwd1Dialog.show();
    }

    private void openPwd2() {
        // After 200 ms, on the Timer's thread, toggles the soft keyboard so it appears for the
        // password entry; since toggleSoftInput flips the current state, hideKeyboard on success
        // flips it back.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);
        pwd2Dialog = new Pwd2Dialog(this, R.style.MyDialog);
        pwd2Dialog.setYesOnclickListener("确定", new Pwd2Dialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick(String pwd) {
                String mpwd = SPUtils.getInstance().getString("pwd");
                if (mpwd.equals(pwd)) {
                    // Both callers open this dialog only while isOpen is false, so the toggle
                    // shows answers; the new value is persisted and setOpenAndClose reloads the
                    // page with answers.
                    isOpen = !isOpen;
                    SPUtils.getInstance().put("isopen", isOpen);
                    setOpenAndClose();
                    pwd2Dialog.dismiss();
                    hideKeyboard(SubjectActivity.this);
                } else {
                    ToastUtils.showShort("密码不正确");
                }

            }
        });
        pwd2Dialog.setNoOnclickListener("取消", new Pwd2Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                pwd2Dialog.dismiss();
            }
        });
        pwd2Dialog.show();
    }

    private void openToast() {
        toastDialog = new ToastDialog(this, R.style.MyDialog);
        toastDialog.setYesOnclickListener("确定", new ToastDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {

                // Clearing squeid makes the user pick a question again in the reloaded page before
                // explanation or wrong-question actions work.
                squeid = "";
                isOpen = false;
                SPUtils.getInstance().put("isopen", isOpen);
                setOpenAndClose();
                toastDialog.dismiss();

            }
        });
        toastDialog.setNoOnclickListener("取消", new ToastDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                toastDialog.dismiss();
            }
        });
        toastDialog.show();
    }


    private void initData() {
        web_view.setWebViewClient(webViewClient);

        web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes AndroidJavaScript to page scripts under the name android, so the page can call
        // android.returnAndroid(id) when a question is picked.
        web_view.addJavascriptInterface(new AndroidJavaScript(getApplication()), "android");
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setAppCacheEnabled(true);
        web_view.getSettings().setSupportZoom(true);
        web_view.getSettings().setBuiltInZoomControls(true);
        web_view.getSettings().setUseWideViewPort(true);
        // The mixed content setting exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        // Restores the persisted state; setOpenAndClose then performs the first page load, which
        // also gives myurl its first value.
        isOpen = SPUtils.getInstance().getBoolean("isopen", true);
        mPwd = SPUtils.getInstance().getString("pwd");
        setOpenAndClose();
    }

    //闭卷开卷
    private void setOpenAndClose() {

        // With pageId 42 and currDefi SD, the path ends in
        // /topics-client/42?showAnswer=true&defi=SD; the bottom bar holding the explanation and
        // wrong-question buttons is visible only in this mode.
        if (isOpen) {
            tv_eyes.setText("关闭答案");
            tv_title.setText("点击题目，查看讲解");
            iv_eyes.setImageResource(R.drawable.guanbi);
            myurl = "https://topics.example/topics-client/" + pageId +
                    "?showAnswer=true&defi=" + currDefi;
            LogUtils.e(myurl);
            web_view.loadUrl(myurl);
            ll_bottom.setVisibility(View.VISIBLE);
        } else {
            tv_title.setText("开启答案后可查看讲解");
            tv_eyes.setText("开启答案");
            iv_eyes.setImageResource(R.drawable.eye);
            myurl = "https://topics.example" +
                    "/topics-client/" + pageId + "?defi=" + currDefi;
            LogUtils.e(myurl);
            web_view.loadUrl(myurl);
            ll_bottom.setVisibility(View.GONE);
        }

    }

    //切换分辨率
    private void switchDefinition() {
        // The label holds the choice offered by the next tap: reading 标清 it switches to SD and
        // then offers 高清, otherwise it switches to HD and offers 标清.
        String definition = tv_defi.getText().toString();
        if ("标清".equals(definition)) {
            tv_defi.setText("高清");
            currDefi = DEFI_SD;
            // Only the defi value changes and showAnswer is kept, so ...?showAnswer=true&defi=HD
            // becomes ...?showAnswer=true&defi=SD; myurl is already set because initData loads the
            // page before this click is wired.
            myurl = myurl.replace("defi="+DEFI_HD, "defi=" + DEFI_SD);
            iv_defi.setImageResource(R.drawable.ic_defi_sd);
        } else {
            tv_defi.setText("标清");
            currDefi = DEFI_HD;
            myurl = myurl.replace("defi="+DEFI_SD, "defi=" + DEFI_HD);
            iv_defi.setImageResource(R.drawable.ic_defi);
        }
        LogUtils.i("zou-url", myurl);
        web_view.loadUrl(myurl);
    }

    private void initViews() {
        tv_eyes = (TextView) findViewById(R.id.tv_eyes);
        iv_eyes = (ImageView) findViewById(R.id.iv_eyes);
        web_view = (WebView) findViewById(R.id.wv_sub);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        btn_cuoti = (Button) findViewById(R.id.btn_cuoti);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_defi = (ImageView) findViewById(R.id.iv_defi);
        tv_defi = (TextView) findViewById(R.id.tv_defi);
        tv_page = (TextView) findViewById(R.id.tv_page);
        ll_defi = findViewById(R.id.ll_defi);
        tv_page.setText(getIntent().getStringExtra("page"));
        // Sets the first button text from the intent's isCollect; btn_cuoti must be bound just
        // above.
        collectState();
    }

    //隐藏虚拟键盘
    public static void hideKeyboard(Activity mAct) {
        InputMethodManager imm = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);
        LogUtils.e("===1");
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        LogUtils.e("===2222");
    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_subject;
    }

    private class AndroidJavaScript {
        Context mContxt;

        public AndroidJavaScript(Context c) {
            mContxt = c;
        }

        /**
         * Called by page scripts on a WebView background thread, not the main thread; stores the
         * picked id and starts the collect-state query for it.
         */
        @JavascriptInterface
        public void returnAndroid(final String str) {

            // Each question selection in the page replaces squeid and refreshes the wrong-question
            // button state.
            squeid = str;
            queryCollectState();
        }
    }

    /**
     * Each callback calls super, so default WebView handling applies, and only adds a log line.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils.e("====1");
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            LogUtils.e("====2");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            LogUtils.e("====3");
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            super.onReceivedClientCertRequest(view, request);
            LogUtils.e("====4");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            LogUtils.e("===" + url);

        }

    };

    // 加错题
    public void bookPageInfoCollect() {
        // No request is made until the page has reported a selected question.
        if (TextUtils.isEmpty(squeid)) {
            ToastUtils.showCenterToast("请选择题目");
            return;
        }
        tcyxManger.bookPageInfoCollect(squeid, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                ToastUtils.showShort(e.message);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // Success means the server flipped the state, so the local flag is flipped rather
                // than read; going from false to true shows the added toast and reports the
                // COLLECT_QUESTION task.
                isCollect = !isCollect;
                if (isCollect) {
                    ToastUtils.showCenterToast("添加成功");
                    doTasks("COLLECT_QUESTION");
                } else {
                    ToastUtils.showCenterToast("删除成功~");
                }
                collectState();
            }
        });
    }

    //查询当前题目是否被收集
    public void queryCollectState() {
        if (TextUtils.isEmpty(squeid)) {
            return;
        }
        tcyxManger.queryCollectState(squeid, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                ToastUtils.showShort(e.message);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // The response's "data" field says whether the question is collected and replaces
                // the local flag.
                isCollect = jsonObject.getBoolean("data");
                collectState();
            }
        });
    }

    //完成任务
    public void doTasks(String taskcode) {
        // Errors are ignored here; only a code of 200 is logged.
        tcyxManger.doTasks(taskcode, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                int code = jsonObject.getInt("code");
                if (code == 200) {
                    LogUtils.d("完成任务~");
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the register in init, so no event reaches the closed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; an event tagged collectRefresh must carry a Boolean message,
     * since any other type fails this cast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectRefresh(MessageEvent event) {
        if ("collectRefresh".equals(event.getTag())) {
            isCollect = (Boolean) event.getMessage();
            collectState();
        }
    }

    //收藏状态
    private void collectState(){
        if (isCollect) {
            btn_cuoti.setText("删除错题");
        } else {
            btn_cuoti.setText("加错题");
        }
    }

}
