/*
 * Binds each VideoModel to an R.layout.item_explain row, the layout PlayReferenceAdapter also
 * uses, loading placeholderImage through GlideUtils as the cover and showing the title field as
 * text.
 */
package com.seldalix.tongchengyixue.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.utils.GlideUtils;
import com.tencent.liteav.demo.player.superplayer.VideoModel;

public class PlayReferenceTxAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {


    public PlayReferenceTxAdapter() {
        super(R.layout.item_explain);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoModel item) {
        GlideUtils.loadImg(mContext,item.placeholderImage, (ImageView) helper.getView(R.id.iv_video_img));
        helper.setText(R.id.tv_title,item.title);
    }
}
