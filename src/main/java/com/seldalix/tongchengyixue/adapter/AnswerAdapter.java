/*
 * Renders a question's lettered answer options as a list, each option's HTML shown in a
 * NoScrollWebView on a blue background when selected and a gray one otherwise. On each bind,
 * convert writes the option letter onto the Answers item from its adapter position and configures
 * the WebView once. It then asks HtmlUtil for processed content and loads it with the letter
 * prefixed. Taps on the shade view go to the adapter's child-click listener, so the host decides
 * the selection and rebinds.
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

public class AnswerAdapter extends BaseQuickAdapter<AnswerAdapter.Answers, BaseViewHolder> {

    private boolean isSingle=true;

    public AnswerAdapter() {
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
        // The letter comes from the row's current position, not from the item, so A to E follow
        // list order; only the first five positions are lettered.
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
        // The tag marks a WebView whose settings are already applied, so a recycled row skips the
        // setup.
        if(webViewParse.getTag()==null){
            webViewParse.setTag("isSet");
            initWebView(webViewParse);
        }
        if (item.isSelect) {
            helper.itemView.setBackground(ContextCompat.getDrawable(tcyxApplication.getContext(), R.drawable.bg_5_blue));
        } else {
            helper.itemView.setBackground(ContextCompat.getDrawable(tcyxApplication.getContext(), R.drawable.bg_5_999));
        }
        helper.addOnClickListener(R.id.tv_shade);
        new HtmlUtil().getNewContent(item.getContent(), new HtmlUtil.LoadCompleteCallback() {
            @Override
            public void onComplete(String newString) {
                // The option text is prefixed with its letter: position 1 with content "<p>x</p>"
                // loads "B.<p>x</p>". Relative image paths resolve against the base URL.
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
        // Compatibility mode lets the page load some http resources under the https base URL;
        // JavaScript and network images are enabled for the option markup.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);

    }

    /**
     * Option model whose index is left unset by the constructor and filled in by convert at bind
     * time.
     */
    public static class Answers {
        private String index;
        private String content;
        private boolean isSelect;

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
