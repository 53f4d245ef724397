/*
 * Binds each wrong-topic list item to an R.layout.item_mistake row. The collect time goes into a
 * text view. The title is passed through HtmlUtil.getNewContent and loaded as HTML into a
 * NoScrollWebView once the callback hands back the processed content. Web view settings are
 * applied only on the first bind of a given view, tracked through its tag, and every bind
 * registers a click listener on R.id.v_click.
 */
package com.seldalix.tongchengyixue.adapter;

import android.webkit.WebSettings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.model.WrongTopicBean;
import com.seldalix.tongchengyixue.utils.HtmlUtil;
import com.seldalix.tongchengyixue.weight.NoScrollWebView;

public class MistakeAdapter extends BaseQuickAdapter<WrongTopicBean.DataBean.ListBean, BaseViewHolder> {

    public MistakeAdapter() {
        super(R.layout.item_mistake);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WrongTopicBean.DataBean.ListBean item) {

        baseViewHolder.setText(R.id.tv_date,item.getCollectTime());


        NoScrollWebView webViewParse= baseViewHolder.getView(R.id.web_view_answer);
        // The tag marks a web view whose settings are already applied, so a recycled row skips
        // initWebView on later binds.
        if (webViewParse.getTag()==null){
            webViewParse.setTag("isSet");
            initWebView(webViewParse);
        }


        baseViewHolder.addOnClickListener(R.id.v_click);

        // The page is loaded inside the callback, with the same base URL that initWebView uses.
        new HtmlUtil().getNewContent(item.getTitle(), new HtmlUtil.LoadCompleteCallback() {
            @Override
            public void onComplete(String content) {

                webViewParse.loadDataWithBaseURL("https://media-cdn.example",content,"text/html","utf-8",null);


            }
        });


    }

    private void initWebView(NoScrollWebView webViewParse) {
        WebSettings webSettings=webViewParse.getSettings();
        //设置允许js加载
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // An empty page is loaded with that base URL before any content arrives.
        webViewParse.loadDataWithBaseURL("https://media-cdn.example","", "text/html", "utf-8", null);
    }
}
