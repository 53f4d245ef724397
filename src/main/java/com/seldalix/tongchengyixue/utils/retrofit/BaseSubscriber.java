package com.seldalix.tongchengyixue.utils.retrofit;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.observers.DisposableObserver;
import okhttp3.ResponseBody;

/**
 * Receives one server answer on the main thread: code 200 goes to onSuccess with the whole JSON,
 * anything else (a refused request, a failed connection, an unreadable answer) to onError.
 */
public abstract class BaseSubscriber extends DisposableObserver<ResponseBody> {

    public abstract void onSuccess(JSONObject object) throws JSONException;

    public abstract void onError(ExceptionHandle.ResponeThrowable e);

    @Override
    public void onNext(ResponseBody body) {
        try {
            JSONObject object = new JSONObject(body.string());
            if (object.optInt("code") != 200) {
                onError(new ExceptionHandle.ResponeThrowable(null, object.optInt("code"),
                        object.optString("message")));
                return;
            }
            onSuccess(object);
        } catch (Exception e) {
            onError(ExceptionHandle.handleException(e));
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(ExceptionHandle.handleException(e));
    }

    @Override
    public void onComplete() {
    }
}
