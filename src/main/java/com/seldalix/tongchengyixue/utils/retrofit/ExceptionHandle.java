package com.seldalix.tongchengyixue.utils.retrofit;

import org.json.JSONObject;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns what went wrong with a request into a ResponeThrowable whose message a user can read.
 */
public class ExceptionHandle {

    public static ResponeThrowable handleException(Throwable e) {
        if (e instanceof ResponeThrowable) {
            return (ResponeThrowable) e;
        }
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            String message = "服务器错误";
            try {
                message = new JSONObject(http.response().errorBody().string()).optString("message", message);
            } catch (Exception ignored) {
                // An answer without a JSON message keeps the general one.
            }
            return new ResponeThrowable(e, http.code(), message);
        }
        if (e instanceof IOException) {
            return new ResponeThrowable(e, 1002, "网络连接失败");
        }
        return new ResponeThrowable(e, 1000, "数据解析错误");
    }

    /**
     * message is for the user; getMessage() keeps the cause's text, e.g. "HTTP 400".
     */
    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        public ResponeThrowable(Throwable cause, int code, String message) {
            super(cause == null ? message : cause.toString(), cause);
            this.code = code;
            this.message = message;
        }
    }
}
