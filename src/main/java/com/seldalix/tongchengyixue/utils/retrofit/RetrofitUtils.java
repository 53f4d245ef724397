package com.seldalix.tongchengyixue.utils.retrofit;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.seldalix.tongchengyixue.model.LoginConfig;

import java.io.File;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * The one HTTP client of the app. Every request is a POST of JSON to {@code api/<name>}; the
 * answer is JSON with code, message and data. The token of the logged-in user goes in a header.
 */
public class RetrofitUtils {
    /**
     * The server's base URL: the stand-in server (stubs/server) on this machine, or what the
     * system property tcyx.server names. Tests set it to the port of their own server.
     */
    public static String baseUrl = System.getProperty("tcyx.server", "http://127.0.0.1:8080/");

    private static RetrofitUtils instance;
    private ApiService api;
    private String apiUrl;

    interface ApiService {
        @POST("api/{name}")
        Observable<ResponseBody> post(@Path("name") String name, @Body RequestBody body);

        @Multipart
        @POST("api/{name}")
        Observable<ResponseBody> upload(@Path("name") String name, @Part MultipartBody.Part file);
    }

    public static synchronized RetrofitUtils getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitUtils();
        }
        return instance;
    }

    public synchronized RetrofitUtils createBaseApi() {
        if (api == null || !baseUrl.equals(apiUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                String token = LoginConfig.getInstance().getAppToken();
                return chain.proceed(chain.request().newBuilder()
                        .header("token", token == null ? "" : token).build());
            }).build();
            api = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(ApiService.class);
            apiUrl = baseUrl;
        }
        return this;
    }

    public void post(String name, Map<String, Object> params, BaseSubscriber subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSON.toJSONString(params));
        subscribe(createBaseApi().api.post(name, body), subscriber);
    }

    public void upload(String name, File file, BaseSubscriber subscriber) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        subscribe(createBaseApi().api.upload(name, part), subscriber);
    }

    private void subscribe(Observable<ResponseBody> observable, BaseSubscriber subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
