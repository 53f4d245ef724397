/*
 * Renders a question's answer options for reviewing an attempt: each option's HTML goes into a
 * NoScrollWebView with its letter prefixed. The row background marks the option as right, as
 * wrong, or as neither. Binding follows the same steps as AnswerAdapter: one-time WebView setup, a
 * letter from the position, then content processed by HtmlUtil and loaded into the view. Taps on
 * the shade view reach the adapter's child-click listener.
 */
package com.seldalix.tongchengyixue.adapter;

import android.support.v4.content.ContextCompat;
import android.webkit.WebSettings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.tcyxApplication;
import com.seldalix.tongchengyixue.utils.HtmlUtil;
import com.seldalix.tongchengyixue.weight.NoScrollWebView;

public class LookBackAdapter extends BaseQuickAdapter<LookBackAdapter.Answers, BaseViewHolder> {

    private boolean isSingle=true;

    public LookBackAdapter() {
        super(R.layout.item_answer);
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    public boolean isSingle() {
        return isSingle;
    }

    @Override
    protected void convert(BaseViewHolder helper, Answers item) {
        final NoScrollWebView webViewParse = (NoScrollWebView) helper.getView(R.id.tv_answer);
        // Setup runs once per WebView instance; recycled rows carry the tag and skip it.
        if(webViewParse.getTag()==null){
            webViewParse.setTag("isSet");
            initWebView(webViewParse);
        }
        // Positions 0 to 4 become A to E, so the letter depends on list order, not on the item.
        if (helper.getAdapterPosition() == 0) {
            item.setIndex("A");
        } else if (helper.getAdapterPosition() == 1) {
            item.setIndex("B");
        } else if (helper.getAdapterPosition() == 2) {
            item.setIndex("C");
        } else if (helper.getAdapterPosition() == 3) {
            item.setIndex("D");
        } else if (helper.getAdapterPosition() == 4) {
            item.setIndex("E");
        }
        // right wins over err, so an option flagged both shows blue; neither flag gives gray.
        if (item.right) {
            helper.itemView.setBackground(ContextCompat.getDrawable(tcyxApplication.getContext(), R.drawable.bg_5_blue));
        } else if(item.err){
            helper.itemView.setBackground(ContextCompat.getDrawable(tcyxApplication.getContext(), R.drawable.bg_5_red));
        } else{
            helper.itemView.setBackground(ContextCompat.getDrawable(tcyxApplication.getContext(), R.drawable.bg_5_999));
        }
        helper.addOnClickListener(R.id.tv_shade);
        new HtmlUtil().getNewContent(item.getContent(), new HtmlUtil.LoadCompleteCallback() {
            @Override
            public void onComplete(String newString) {
                // The third option with content "<p>y</p>" loads "C.<p>y</p>"; relative image
                // paths resolve against the base URL.
                webViewParse.loadDataWithBaseURL("https://images.example",
                        item.getIndex().concat(".").concat(newString), "text/html", "utf-8", null);
            }
        });
    }

    /**
     * 初始化WebView
     */
    private void initWebView(NoScrollWebView webParse) {
        WebSettings webSettings = webParse.getSettings();
        // Mixed-content compatibility lets some http resources load under the https base;
        // JavaScript and network images stay enabled.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);

    }

    /**
     * The right and err flags are fixed at construction and read directly by convert; index stays
     * unset until the option is bound.
     */
    public static class Answers {
        private String index;
        private String content;
        private boolean right,err;
        private boolean isSelect;

        public Answers(String content, boolean right,boolean err) {
            this.content = content;
            this.right=right;
            this.err=err;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
