/*
 * Shows edition items as selectable buttons, highlighting the one held in selBean by matching ids.
 * The layout the adapter was built with decides the styling: with R.layout.item_grade only the
 * name is set, otherwise each row gets a selected or normal background and text color. setSelBean
 * does not refresh the list itself, so a new highlight appears only when rows are rebound.
 */
package com.seldalix.tongchengyixue.adapter;

import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.model.EditionBean;

public class TextbookBookAdapter extends BaseQuickAdapter<EditionBean.DataBean, BaseViewHolder> {
    /**
     * Remembers the layout id so convert can tell the grade layout apart from the others.
     */
    private int rid = 0;

    public TextbookBookAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
        rid = layoutResId;
    }

    private EditionBean.DataBean selBean;//选中的具体某本书

    public EditionBean.DataBean getSelBean() {
        return selBean;
    }

    public void setSelBean(EditionBean.DataBean selBean) {
        this.selBean = selBean;
    }


    @Override
    protected void convert(BaseViewHolder helper, EditionBean.DataBean item) {
        TextView tv = helper.getView(R.id.tv_choose);
        tv.setText(item.getName());
        if (rid == R.layout.item_grade) return;
        // Selection is matched by id with equals, not by object identity, so an equal item from a
        // fresh list still highlights.
        if (selBean != null && selBean.getId().equals(item.getId())) {
            tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_select));
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

        } else {
            tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_normal));
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.col_666));

        }

    }
}
