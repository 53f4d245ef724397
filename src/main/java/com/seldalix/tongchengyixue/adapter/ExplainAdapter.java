/*
 * Binds explanation video entries to a list: each row shows the entry's title and loads its cover
 * URL through GlideUtils into the row's image view. Every item needs a non-null cover object,
 * since its URL is read without a check.
 */
package com.seldalix.tongchengyixue.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.model.VideoListBean;
import com.seldalix.tongchengyixue.utils.GlideUtils;

public class ExplainAdapter extends BaseQuickAdapter<VideoListBean.DataBean,BaseViewHolder> {
    public ExplainAdapter() {
        super(R.layout.item_explain);
    }
    @Override
    protected void convert(BaseViewHolder helper, VideoListBean.DataBean item) {
        helper.setText(R.id.tv_title,item.getTitle());
        GlideUtils.loadImg(mContext,item.getCoverUrl().getUrl(), (ImageView) helper.getView(R.id.iv_video_img));
    }
}
