/*
 * Shows a banner picture over the list of that banner's videos, loaded once from the server in
 * init. A loading dialog covers the request and is dismissed whether it succeeds or fails. A
 * tapped video opens SuperPlayerActivity with that video.
 */
package com.seldalix.tongchengyixue.explain;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.VideoListAdapter;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.VideoListBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.GlideUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The videos of one banner ("bannerId"), under the banner's picture ("bannerImg"); a video opens
 * the player.
 */
public class VideoListActivity extends BaseActivity {

    @Override
    protected int getResourcesId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without extras this is null and the next line throws. A missing "bannerId" reads as 0
        // through getInt.
        Bundle extras = getIntent().getExtras();
        GlideUtils.loadImg(this, extras.getString("bannerImg"), (ImageView) findViewById(R.id.iv_banner));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        VideoListAdapter adapter = new VideoListAdapter();
        adapter.setOnItemClickListener((a, view, position) ->
                SuperPlayerActivity.startActivity(activity, 1, new ArrayList<>(), adapter.getData().get(position)));
        ((RecyclerView) findViewById(R.id.recycle_view)).setAdapter(adapter);
        showLoadDialog();
        tcyxManger.getBannerVideo(extras.getInt("bannerId"), mRetrofit, new BaseSubscriber() {
            @Override
            public void onSuccess(JSONObject object) {
                dismissDialog();
                // The whole response list replaces the adapter data, so positions in the click
                // listener index into this list.
                adapter.setNewData(FastJsonTools.getBean(object.toString(), VideoListBean.class).getData());
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // On failure only the dialog goes away; the list stays empty and nothing tells the
                // user.
                dismissDialog();
            }
        });
    }
}
