/*
 * Shows each video list entry in an R.layout.item_explain row, with its title as text and its
 * cover image loaded through GlideUtils.
 */
package com.seldalix.tongchengyixue.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.model.VideoListBean;
import com.seldalix.tongchengyixue.utils.GlideUtils;

public class PlayReferenceAdapter extends BaseQuickAdapter<VideoListBean.DataBean, BaseViewHolder> {


    public PlayReferenceAdapter() {
        super(R.layout.item_explain);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean.DataBean item) {
        // Entries without a cover object skip the image load and leave the image view untouched.
        if (item.getCoverUrl()!=null)
            GlideUtils.loadImg(mContext,item.getCoverUrl().getUrl(), (ImageView) helper.getView(R.id.iv_video_img));

        helper.setText(R.id.tv_title,item.getTitle());

    }
}
