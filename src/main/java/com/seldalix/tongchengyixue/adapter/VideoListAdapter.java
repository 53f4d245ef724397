/*
 * Binds video list entries to R.layout.item_video_list rows, setting the title and loading the
 * cover image through GlideUtils when the entry has a cover object.
 */
package com.seldalix.tongchengyixue.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.model.VideoListBean;
import com.seldalix.tongchengyixue.utils.GlideUtils;

public class VideoListAdapter extends BaseQuickAdapter<VideoListBean.DataBean, BaseViewHolder> {


    public VideoListAdapter() {
        super(R.layout.item_video_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean.DataBean item) {
        helper.setText(R.id.tv_title,item.getTitle());

        // Without a cover, the image view is cleared, so a recycled row shows no other video's cover.
        if (item.getCoverUrl()!=null)
            GlideUtils.loadImg(mContext,item.getCoverUrl().getUrl(), (ImageView) helper.getView(R.id.iv_video_img));
        else
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_video_img));

    }
}
