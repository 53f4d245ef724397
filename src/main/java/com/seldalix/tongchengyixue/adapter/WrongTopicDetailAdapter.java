/*
 * Shows the answer options of a wrong question, each Answers item rendered as HTML in a
 * NoScrollWebView and prefixed with its letter. The letter is assigned from the row's adapter
 * position during binding. The row background is blue when that letter occurs in the string passed
 * to setAnswer, grey otherwise. HtmlUtil processes each option's content before it is loaded, and
 * every bind registers a click listener on R.id.tv_shade.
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

public class WrongTopicDetailAdapter extends BaseQuickAdapter<WrongTopicDetailAdapter.Answers, BaseViewHolder> {


    /**
     * Option letters to highlight, held as one string such as "AC"; each row checks its own letter
     * against it with contains.
     */
    private String answer;


    /**
     * Rebinds every row so the backgrounds follow the new string.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
        notifyDataSetChanged();
    }

    public WrongTopicDetailAdapter() {
        super(R.layout.item_answer);
    }

    @Override
    protected void convert(BaseViewHolder helper, Answers item) {
        NoScrollWebView webViewParse = helper.getView(R.id.tv_answer);
        // The tag marks a web view whose settings are already applied, so recycled rows skip
        // initWebView.
        if (webViewParse.getTag() == null) {
            webViewParse.setTag("isSet");
            initWebView(webViewParse);
        }
        // Positions 0 to 4 get letters A to E, e.g. the third row becomes C; the letter is written
        // into the item itself.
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
        //答案选中情况
        if (answer != null && answer.contains(item.getIndex())) {
            helper.itemView.setBackground(ContextCompat.getDrawable(tcyxApplication.getContext(), R.drawable.bg_5_blue));
        } else {
            helper.itemView.setBackground(ContextCompat.getDrawable(tcyxApplication.getContext(), R.drawable.bg_5_999));
        }

        helper.addOnClickListener(R.id.tv_shade);
        new HtmlUtil().getNewContent(item.getContent(), new HtmlUtil.LoadCompleteCallback() {
            @Override
            public void onComplete(String content) {
                // The letter and a dot go before the processed HTML, so option B with content x
                // loads as "B.x".
                webViewParse.loadDataWithBaseURL("https://media-cdn.example",
                        item.getIndex().concat(".").concat(content), "text/html", "utf-8", null);

            }
        });

    }

    private void initWebView(NoScrollWebView webViewParse) {
        WebSettings webSettings = webViewParse.getSettings();
        //设置允许js加载
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
    }

    /**
     * One answer option: content is its HTML text, index is its letter set by convert, and
     * isSelect is a flag that convert does not read.
     */
    static public class Answers {


        private String index;
        private String content;
        private boolean isSelect;

        /**
         * The letter is not set here; it stays null until the item is bound.
         */
        public Answers(String content, boolean isSelect) {
            this.content = content;
            this.isSelect = isSelect;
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
