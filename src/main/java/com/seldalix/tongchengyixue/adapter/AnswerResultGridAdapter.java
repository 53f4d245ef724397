/*
 * Draws a result grid with one numbered circle per AnswerResultBean, labelled with its position
 * plus one and coloured by the bean's state string.
 */
package com.seldalix.tongchengyixue.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.model.AnswerResultBean;

public class AnswerResultGridAdapter extends BaseQuickAdapter<AnswerResultBean, BaseViewHolder> {

    public AnswerResultGridAdapter() {
        super(R.layout.item_answer_dialog);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerResultBean item) {
        TextView tvSum = (TextView) helper.getView(R.id.tv_sum);
        tvSum.setText(String.valueOf(helper.getAdapterPosition() + 1));

        // "RIGHT" gives blue and "ERROR" gives pink with a red label. Any other value, null
        // included, falls through to gray, since the constant-first equals calls never throw on
        // null.
        if("RIGHT".equals(item.getState())){
            tvSum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_blue));
            tvSum.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
        }else if("ERROR".equals(item.getState())){
            tvSum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_pink));
            tvSum.setTextColor(ContextCompat.getColor(mContext, R.color.col_ff2b00));
        }else{
            tvSum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_gray));
            tvSum.setTextColor(ContextCompat.getColor(mContext, R.color.col_666));
        }
    }
}
