/*
 * Draws an answer card as a grid of numbered circles, one per question id string, each labelled
 * with its position plus one. A circle whose id is in errIds is coloured by its recorded state.
 * Otherwise it is blue when its position lies before the progress index given at construction, and
 * gray from there on.
 */
package com.seldalix.tongchengyixue.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;

import java.util.HashMap;

public class AnswerCardAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private HashMap<String,String> errIds;

    public HashMap<String, String> getErrIds() {
        return errIds;
    }

    public void setErrIds(HashMap<String, String> errIds) {
        this.errIds = errIds;
    }

    private int currIndex=0;

    public AnswerCardAdapter(int maxIndex) {
        super(R.layout.item_answer_dialog);
        // With maxIndex 5, positions 0 to 3 (labels 1 to 4) are blue and position 4 onward is
        // gray, because convert compares against currIndex - 1.
        currIndex=maxIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvSum = (TextView) helper.getView(R.id.tv_sum);
        tvSum.setText(String.valueOf(helper.getAdapterPosition() + 1));

        // An entry in errIds overrides the position rule, so a question before the progress index
        // can still show gray or pink.
        if(errIds!=null&&errIds.containsKey(item)){
            errState(item,tvSum);
        }else if (helper.getAdapterPosition() < currIndex - 1) {
            tvSum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_blue));
            tvSum.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
        } else {
            tvSum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_gray));
            tvSum.setTextColor(ContextCompat.getColor(mContext, R.color.col_666));
        }
    }
    /**
     * Maps "UNDO" to gray, "RIGHT" to blue and "ERROR" to pink with a red label; the
     * constant-first comparisons mean a null state matches none of them.
     */
    private void errState(String item,TextView tvSum){
        String state = errIds.get(item);
        if("UNDO".equals(state)){
            tvSum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_gray));
            tvSum.setTextColor(ContextCompat.getColor(mContext, R.color.col_666));
        }else if("RIGHT".equals(state)){
            tvSum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_blue));
            tvSum.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
        }else if("ERROR".equals(state)){
            tvSum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_pink));
            tvSum.setTextColor(ContextCompat.getColor(mContext, R.color.col_ff2b00));
        }

    }

}
