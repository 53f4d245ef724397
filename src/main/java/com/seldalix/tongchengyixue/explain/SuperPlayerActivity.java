/*
 * Plays the video passed in the "video" extra and lists similar videos beneath it. Each play call
 * sets the title and the player's source, then asks the server for videos similar to that video's
 * id and replaces the list with the answer. Tapping a listed video calls play again, so both the
 * player and the list move to that video. All player videos are released when the screen is
 * destroyed.
 */
package com.seldalix.tongchengyixue.explain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.PlayReferenceAdapter;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.VideoBean;
import com.seldalix.tongchengyixue.model.VideoListBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.liteav.demo.player.superplayer.VideoModel;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Plays one video, with similar videos below it; a similar video plays in its place.
 */
public class SuperPlayerActivity extends BaseActivity {
    private StandardGSYVideoPlayer player;
    private TextView tvTitle;
    /**
     * Kept as a field because the click listener and every later play call reuse the same adapter.
     */
    private PlayReferenceAdapter adapter;

    public static void startActivity(Activity activity, int playMode, ArrayList<VideoModel> playList, VideoListBean.DataBean video) {
        activity.startActivity(new Intent(activity, SuperPlayerActivity.class).putExtra("video", video));
    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_super_player;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        player = findViewById(R.id.video_player);
        tvTitle = findViewById(R.id.tv_title);
        player.getBackButton().setOnClickListener(v -> finish());
        adapter = new PlayReferenceAdapter();
        adapter.setOnItemClickListener((a, view, position) -> play(adapter.getData().get(position)));
        ((RecyclerView) findViewById(R.id.recycle_view)).setAdapter(adapter);
        // The extra must be a VideoListBean.DataBean, as startActivity puts it; without it play
        // gets null and throws on getTitle.
        play((VideoListBean.DataBean) getIntent().getSerializableExtra("video"));
    }

    private void play(VideoListBean.DataBean video) {
        tvTitle.setText(video.getTitle());
        player.setUp(video.getUrl(), true, video.getTitle());
        tcyxManger.getSimilarVideo(String.valueOf(video.getId()), mRetrofit, new BaseSubscriber() {
            @Override
            public void onSuccess(JSONObject object) {
                adapter.setNewData(FastJsonTools.getBean(object.toString(), VideoBean.class).getData().getList());
            }

            // A failed request leaves the list as it was, still showing the previous video's
            // similar ones.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseAllVideos acts on the library's global manager, so playback stops when this
        // screen goes.
        GSYVideoManager.releaseAllVideos();
    }
}
