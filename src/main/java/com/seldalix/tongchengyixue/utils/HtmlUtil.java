package com.seldalix.tongchengyixue.utils;

/**
 * Readies a question's HTML fragment for a web view: images fit the width, and a missing
 * fragment shows as an empty page. Callers may put text in front (an option's letter).
 */
public class HtmlUtil {

    public interface LoadCompleteCallback {
        void onComplete(String html);
    }

    public void getNewContent(String content, LoadCompleteCallback callback) {
        callback.onComplete((content == null ? "" : content) + "<style>img{max-width:100%;height:auto}</style>");
    }
}
