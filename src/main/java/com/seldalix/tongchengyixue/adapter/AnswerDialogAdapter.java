/*
 * Shows one numbered circle per item, labelled with its position plus one, blue before the
 * progress index and gray from it on. Taps on a number go to the adapter's child-click listener.
 */
package com.seldalix.tongchengyixue.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;

public class AnswerDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int currIndex=0;

    public AnswerDialogAdapter(int maxIndex) {
        super(R.layout.item_answer_dialog);
        currIndex=maxIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvSum = (TextView) helper.getView(R.id.tv_sum);
        helper.addOnClickListener(R.id.tv_sum);
        tvSum.setText(String.valueOf(helper.getAdapterPosition() + 1));
        // The bound here is currIndex itself: with maxIndex 5, labels 1 to 5 are blue and labels 6
        // onward are gray.
        if (helper.getAdapterPosition() < currIndex) {
            tvSum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_blue));
            tvSum.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
        } else {
            tvSum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_gray));
            tvSum.setTextColor(ContextCompat.getColor(mContext, R.color.col_666));
        }
    }
}
