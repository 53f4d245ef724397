/*
 * Takes a question photo path from the "imageUri" extra, or a bundled sample drawable when there
 * is no extra, and shows it. It then compresses the image to Base64 JPEG and sends it to an
 * image-question search SDK. The first matching question is passed to a local web page through a
 * JS bridge. init must build ocrParameters before calling searchQuestion, since the search
 * instance is created with them. Search callbacks are posted to the main-thread handler because
 * they dismiss the dialog, show toasts and touch the WebView. showQuestionResult keeps the first
 * question, and sendDataToJS pushes getJsonObject's output to the page's "getQuestionData"
 * handler.
 */
package com.seldalix.tongchengyixue.photograph;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.seldalix.tongchengyixue.MainNewActivity;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.QuestionBean;
import com.seldalix.tongchengyixue.utils.ImageUtils;
import com.youdao.ocr.question.OCRListener;
import com.youdao.ocr.question.OCRParameters;
import com.youdao.ocr.question.OcrErrorCode;
import com.youdao.ocr.question.SearchingImageQuestion;
import com.youdao.sdk.app.EncryptHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhoneAnalysisActivity extends BaseActivity {

    /**
     * Created while the activity is constructed, so it is tied to the main thread's looper. The
     * SDK callbacks use it to get back onto the UI thread.
     */
    private Handler handler = new Handler();
    private String imgPath;
    @BindView(R.id.web_view)
    BridgeWebView webView;
    @BindView(R.id.iv_topic)
    ImageView ivTopic;
    /**
     * Replaced on every search result. mQuestionEntity holds only the first question of list.
     */
    private SearchQuestionResult searchQuestionResult;
    private List<QuestionBean> list = new ArrayList<>();
    private QuestionBean mQuestionEntity;
    private OCRParameters ocrParameters;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_phone_analysis;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imgPath = bundle.getString("imageUri");
            // Glide loads the file path directly. imgPath is used again below as the input to the
            // search.
            Glide.with(this).load(imgPath).into(ivTopic);
        } else {
            // Without extras imgPath stays null, and searchQuestion falls back to the same
            // drawable, so the shown image and the searched image match.
            ivTopic.setImageResource(R.drawable.ocr_question);
        }
        // DefaultHandler receives messages the page sends without a named native handler.
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Forwards the page's console output to logcat under the "jsBridge log" tag.
                Log.d("jsBridge log", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        webView.loadUrl("file:///android_asset/dist/index.html");
        //OCR的识别操作
        ocrParameters = new OCRParameters.Builder()
                .timeout(200000)
                .packageName(getPackageName())
                .build();
        // This must come after ocrParameters is built, because searchQuestion passes it to
        // SearchingImageQuestion.getInstance.
        searchQuestion(imgPath);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens MainNewActivity and then finishes, rather than simply returning to
                // the previous screen.
                ActivityUtils.startActivity(MainNewActivity.class);
                finish();
            }
        });
    }


    /**
     * 6.0之后需要手动申请权限
     */
    private void applyPermission() {
        // Runtime permission checks only exist from API 23 (M). Below that, the manifest grant is
        // enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                // 101 is the request code that the permission result will carry back.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
                return;
            }
        }
    }

    private void searchQuestion(String uri) {
        // The dialog shown here is dismissed in both SDK callbacks, on the main thread.
        showLoadDialog();
        Bitmap bitmap;
        // An empty or null uri means no photo was passed, so the bundled sample image is searched
        // instead.
        if (TextUtils.isEmpty(uri)) {
            bitmap = ImageUtils.readBitmapFromAsset(getResources(), R.drawable.ocr_question);
        } else {
            bitmap = ImageUtils.readBitmapFromFile(uri);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality starts at 100 and drops by 10 per pass until the Base64 text is at most 512 *
        // 1024 = 524,288 chars, or quality 0 is reached. Base64 is 4/3 of the byte size, so the
        // JPEG must end up at or below 393,216 bytes.
        int quality = 100;
        int temp = quality;
        // The first attempt uses full quality. The loop below runs only if the result is still too
        // large.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        String imgBytes = EncryptHelper.getBase64(bos.toByteArray());
        // The length is re-measured after every recompression, so the quality steps go 100, 90, 80
        // and so on until the limit is met; a photo still larger at 0 is sent as it is then.
        for (int length = imgBytes.length(); length > 512 * 1024 && temp > 0; length = imgBytes.length()) { //Base64压缩到512K以内
            temp -= 10;
            // A fresh stream is needed on each pass. Reusing bos would append the new JPEG to the
            // previous bytes, so the Base64 text would only grow.
            bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, temp, bos);
            imgBytes = EncryptHelper.getBase64(bos.toByteArray());
        }
        SearchingImageQuestion.getInstance(ocrParameters).startSearching(imgBytes, new OCRListener() {
            @Override
            public void onError(final OcrErrorCode errorCode) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        // Code 0 is shown as "question not found". Any other code is shown as its
                        // number followed by the error's toString text.
                        if (errorCode.getCode() == 0) {
                            Toast.makeText(PhoneAnalysisActivity.this, "对不起，没有搜到这道题", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(PhoneAnalysisActivity.this, errorCode.getCode() + errorCode.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            @Override
            public void onResult(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        // An empty result is dropped silently, so the WebView stays hidden and
                        // nothing is sent to the page.
                        if (!TextUtils.isEmpty(result)) {
                            showQuestionResult(result);
                        }
                    }
                });
            }
        });
    }

    private void showQuestionResult(String result) {
        // The web view is made visible only once a result arrives.
        webView.setVisibility(View.VISIBLE);
        searchQuestionResult = new Gson().fromJson(result, SearchQuestionResult.class);
        list = searchQuestionResult.getQuestions();
        // Only the first question is used. If the list is null or empty, mQuestionEntity keeps its
        // earlier value, which is null on the first search.
        if (list != null && list.size() > 0) {
            mQuestionEntity = list.get(0);
        }
        sendDataToJS();
    }

    private void sendDataToJS() {
        webView.callHandler("getQuestionData", getJsonObject(), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // Whatever the page returns through the bridge callback is shown as a toast.
                Toast.makeText(PhoneAnalysisActivity.this, data, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 组装发送给JS的题目数据
     */
    public String getJsonObject() {
        JsonObject object = new JsonObject();
        // When no question has been chosen, none of the properties are added, and the page
        // receives "{}".
        if (null != mQuestionEntity) {
            object.addProperty("id", mQuestionEntity.getId());
            object.addProperty("question", mQuestionEntity.getContent());
            object.addProperty("answer", mQuestionEntity.getAnswer());
            // "subject" and "comment" are always sent as empty strings. The other fields come from
            // the first matched question.
            object.addProperty("subject", "");
            object.addProperty("comment", "");
            object.addProperty("analysis", mQuestionEntity.getAnalysis());
            object.addProperty("knowledge", mQuestionEntity.getKnowledge());
        }
        return object.toString();
    }
}
