/*
 * Covers the screens behind the explain tab: a banner's video list feeding the player, the
 * player's list of similar videos, and the web screen for links. Each screen is built straight
 * from an intent carrying the extras it expects, with URLs based on server.baseUrl().
 */
package com.seldalix.tongchengyixue.explain;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.seldalix.tongchengyixue.AppTestBase;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.WebActivity;
import com.seldalix.tongchengyixue.adapter.PlayReferenceAdapter;
import com.seldalix.tongchengyixue.adapter.VideoListAdapter;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExplainTest extends AppTestBase {

    @Test
    public void aBannersVideosOpenThePlayerWhichPlaysSimilarOnesInPlace() {
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class,
                new Intent().putExtra("bannerId", 2).putExtra("bannerImg", server.baseUrl() + "banners/2.jpg")).setup().get();
        VideoListAdapter adapter = (VideoListAdapter) ((RecyclerView) list.findViewById(R.id.recycle_view)).getAdapter();
        // Banner 2's list loads 4 videos.
        waitFor(() -> adapter.getData().size() == 4);
        assertEquals("数学名师讲解第3讲", adapter.getData().get(0).getTitle());

        // Measured and laid out at 480x800 so that view holders exist for clicking.
        list.findViewById(R.id.recycle_view).measure(0, 0);
        list.findViewById(R.id.recycle_view).layout(0, 0, 480, 800);
        ((RecyclerView) list.findViewById(R.id.recycle_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The intent the list started is used to build the player.
        Intent started = shadowOf(list).getNextStartedActivity();
        SuperPlayerActivity player = Robolectric.buildActivity(SuperPlayerActivity.class, started).setup().get();
        StandardGSYVideoPlayer video = player.findViewById(R.id.video_player);
        // The video at row 1 plays videos/6.mp4.
        assertEquals(server.baseUrl() + "videos/6.mp4", video.getUrl());
        PlayReferenceAdapter similar = (PlayReferenceAdapter) ((RecyclerView) player.findViewById(R.id.recycle_view)).getAdapter();
        waitFor(() -> !similar.getData().isEmpty());
        for (int i = 0; i < similar.getData().size(); i++) {
            // Every similar title shares the same subject prefix as the chosen video.
            assertTrue(similar.getData().get(i).getTitle().startsWith("数学"));
        }

        RecyclerView rv = player.findViewById(R.id.recycle_view);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        // Tapping a similar video plays it in the same player, which updates both the url and the
        // title.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(similar.getData().get(0).getUrl(), video.getUrl());
        assertEquals(similar.getData().get(0).getTitle(), ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aLinkOpensInTheWebScreen() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent()
                .putExtra("title", "学习方法").putExtra("url", server.baseUrl() + "pages/method.html")).setup().get();
        assertEquals("学习方法", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The web screen loads exactly the url extra.
        assertEquals(server.baseUrl() + "pages/method.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
