/*
 * Lists the knowledge points from an answer-commit result, one R.layout.item_refer row per point,
 * showing only each point's name in R.id.tv_title.
 */
package com.seldalix.tongchengyixue.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.model.AnswerCommitResultBean;

public class ReferAdapter extends BaseQuickAdapter<AnswerCommitResultBean.DataBean.KnowledgesBean, BaseViewHolder> {


    public ReferAdapter() {
        super(R.layout.item_refer);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerCommitResultBean.DataBean.KnowledgesBean item) {
        helper.setText(R.id.tv_title,item.getName());
    }
}
