/*
 * Lists plain strings as choices in the grade item layout, each drawn at size 18, which
 * TextView.setTextSize(float) reads as scaled pixels; no click or selection handling is done here.
 */
package com.seldalix.tongchengyixue.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;

public class DateDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DateDialogAdapter() {
        super(R.layout.item_grade);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvChoose = (TextView) helper.getView(R.id.tv_choose);
        tvChoose.setText(item);
        tvChoose.setTextSize(18);
    }


}
