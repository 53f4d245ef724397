// Stand-in for the Tencent TAI SDK (com.tencent.taisdk), a recognition service that can't be had here.
package com.tencent.taisdk;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.seldalix.tongchengyixue.utils.retrofit.RetrofitUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the photo to the stand-in server (api/ocr/mathCorrection), which reads the sums on it and
 * checks them; the answer comes back on the main looper.
 */
public class TAIMathCorrection {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void mathCorrection(TAIMathCorrectionParam param, TAIMathCorrectionCallback callback) {
        // Only imageData is sent: the context, sessionId, appId and keys in the param, which the
        // real SDK needs for its cloud request, go unused in this stub.
        String body = "{\"image\":" + JSONObject.quote(Base64.encodeToString(param.imageData, Base64.NO_WRAP)) + "}";
        Request request = new Request.Builder().url(RetrofitUtils.baseUrl + "api/ocr/mathCorrection")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, -1, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject answer = new JSONObject(response.body().string());
                    if (!response.isSuccessful()) {
                        fail(callback, response.code(), answer.optString("message"));
                        return;
                    }
                    JSONArray found = answer.getJSONObject("data").getJSONArray("items");
                    TAIMathCorrectionRet ret = new TAIMathCorrectionRet();
                    ret.items = new ArrayList<>();
                    for (int i = 0; i < found.length(); i++) {
                        JSONObject o = found.getJSONObject(i);
                        TAIMathCorrectionItem item = new TAIMathCorrectionItem();
                        item.formula = o.getString("formula");
                        item.answer = o.getString("answer");
                        item.result = o.getBoolean("result");
                        item.rect = new Rect(o.getInt("left"), o.getInt("top"), o.getInt("right"), o.getInt("bottom"));
                        ret.items.add(item);
                    }
                    main.post(() -> callback.onSuccess(ret));
                } catch (JSONException e) {
                    fail(callback, response.code(), e.toString());
                }
            }
        });
    }

    private void fail(TAIMathCorrectionCallback callback, int code, String desc) {
        TAIError error = new TAIError();
        error.code = code;
        error.desc = desc;
        main.post(() -> callback.onError(error));
    }
}
