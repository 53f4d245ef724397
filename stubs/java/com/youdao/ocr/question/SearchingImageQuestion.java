// Stand-in for the Youdao question-search OCR SDK (com.youdao.ocr.question), a recognition service that can't be had here.
package com.youdao.ocr.question;

import android.os.Handler;
import android.os.Looper;

import com.seldalix.tongchengyixue.utils.retrofit.RetrofitUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the photo (Base64 JPEG) to the stand-in server (api/ocr/searchQuestion), which reads its
 * text and answers the questions it matches, best first; the answer comes back on the main looper.
 */
public class SearchingImageQuestion {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final OCRParameters parameters;
    private final Handler main = new Handler(Looper.getMainLooper());

    private SearchingImageQuestion(OCRParameters parameters) {
        this.parameters = parameters;
    }

    public static SearchingImageQuestion getInstance(OCRParameters parameters) {
        return new SearchingImageQuestion(parameters);
    }

    public void startSearching(String base64Jpeg, OCRListener listener) {
        OkHttpClient client = CLIENT.newBuilder().readTimeout(parameters.timeout, TimeUnit.MILLISECONDS).build();
        Request request = new Request.Builder().url(RetrofitUtils.baseUrl + "api/ocr/searchQuestion")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        "{\"image\":" + JSONObject.quote(base64Jpeg) + "}")).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(OcrErrorCode.REQUEST_FAILED));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject data = new JSONObject(response.body().string()).getJSONObject("data");
                    if (data.getJSONArray("questions").length() == 0) {
                        main.post(() -> listener.onError(OcrErrorCode.NO_RESULT));
                    } else {
                        main.post(() -> listener.onResult(data.toString()));
                    }
                } catch (JSONException e) {
                    main.post(() -> listener.onError(OcrErrorCode.REQUEST_FAILED));
                }
            }
        });
    }
}
