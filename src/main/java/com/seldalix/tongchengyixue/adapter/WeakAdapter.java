/*
 * Lists the knowledge points of a report, one R.layout.item_weak_kap row per point, showing each
 * point's name in R.id.tv_name.
 */
package com.seldalix.tongchengyixue.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.model.ReportBean;

public class WeakAdapter extends BaseQuickAdapter<ReportBean.DataBean.KnowledgesBean, BaseViewHolder> {


    public WeakAdapter() {
        super(R.layout.item_weak_kap);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportBean.DataBean.KnowledgesBean item) {
        helper.setText(R.id.tv_name,item.getName());
    }
}
