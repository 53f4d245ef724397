/*
 * Lists grade choices, drawing the one that matches the stored selection in the selected button
 * style with the primary colour and the rest in the normal style.
 */
package com.seldalix.tongchengyixue.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.model.GradeBean;

public class GradeAdapter extends BaseQuickAdapter<GradeBean.DataBean, BaseViewHolder> {

    private GradeBean.DataBean selBean;

    public GradeBean.DataBean getSelBean() {
        return selBean;
    }

    /**
     * Only stores the bean; rows already on screen keep their look until the caller notifies the
     * adapter to rebind them.
     */
    public void setSelBean(GradeBean.DataBean selBean) {
        this.selBean = selBean;
    }

    public GradeAdapter() {
        super(R.layout.choos_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeBean.DataBean item) {
        TextView tvChoose = (TextView) helper.getView(R.id.tv_choose);
        tvChoose.setText(item.getName());
        // Matching is by id equality, not by reference, so a selection taken from an earlier list
        // still highlights the same grade. A null selBean leaves every row normal.
        if (selBean != null&&selBean.getId().equals(item.getId())) {
            tvChoose.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_select));
            tvChoose.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            tvChoose.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_normal));
            tvChoose.setTextColor(ContextCompat.getColor(mContext, R.color.col_666));
        }
    }

}
