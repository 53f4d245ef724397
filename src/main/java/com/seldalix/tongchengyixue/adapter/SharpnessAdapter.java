/*
 * Fills the rows of a switch-video dialog from SwitchVideoModel items, each
 * R.layout.switch_video_dialog_item row showing only the model's name in R.id.text.
 */
package com.seldalix.tongchengyixue.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.model.SwitchVideoModel;

public class SharpnessAdapter extends BaseQuickAdapter<SwitchVideoModel, BaseViewHolder> {


    public SharpnessAdapter() {
        super(R.layout.switch_video_dialog_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SwitchVideoModel item) {
        ((TextView) helper.getView(R.id.text)).setText(item.getName());

    }
}
