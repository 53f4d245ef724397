/*
 * Robolectric tests of AnalysisActivity opened on question b3-1-1. Each test logs in as its own
 * number and builds the page through open, which returns only once the third player has a URL. The
 * tests check three things: tapping the second list row shows no dialog; starting the third player
 * makes the server record the WATCH_VIDEO_RESOLVE task for that user; and a landscape
 * configuration change after starting the first player puts the page in full-screen state.
 */
package com.seldalix.tongchengyixue.Coach;

import android.content.Intent;
import android.content.res.Configuration;

import com.seldalix.tongchengyixue.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The explanation page of a question (b3's: a picture, a box without one, three videos). */
public class AnalysisTest extends CoachTestBase {

    /**
     * Sets both extras to the same question id. It returns only after detail_player3 has a URL, so
     * tests act on a page whose video data has already arrived.
     */
    private static AnalysisActivity open(String phone) throws Exception {
        loginAs(phone);
        AnalysisActivity page = Robolectric.buildActivity(AnalysisActivity.class,
                new Intent().putExtra("id", "b3-1-1").putExtra("pageId", "b3-1-1")).setup().get();
        StandardGSYVideoPlayer point = page.findViewById(R.id.detail_player3);
        waitFor(() -> point.getUrl() != null);
        return page;
    }

    @Test
    public void aBoxWithoutAPictureOpensNothing() throws Exception {
        AnalysisActivity page = open("13700008881");
        // Row 1 is the box without a picture; a null latest dialog means the click opened nothing.
        click(row(page.findViewById(R.id.mRecyclerview), 1));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theKnowledgePointVideoStarts() throws Exception {
        AnalysisActivity page = open("13700008882");
        ((StandardGSYVideoPlayer) page.findViewById(R.id.detail_player3)).getStartButton().performClick();
        // Passes only once the server's record for this user holds the WATCH_VIDEO_RESOLVE key.
        waitFor(() -> server.users.get("13700008882").tasks.containsKey("WATCH_VIDEO_RESOLVE"));
    }

    @Test
    public void turningTheDeviceSendsOnlyThePlayingVideoFullScreen() throws Exception {
        AnalysisActivity page = open("13700008883");
        ((StandardGSYVideoPlayer) page.findViewById(R.id.detail_player1)).getStartButton().performClick();
        // Copies the current configuration so that only the orientation differs, then calls
        // onConfigurationChanged directly instead of rotating a device.
        Configuration landscape = new Configuration(page.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        page.onConfigurationChanged(landscape);
        assertTrue(GSYVideoManager.isFullState(page));
        // the master video, which was not started, would say so on entering full screen
        assertNotEquals("进入全屏", latestToast());
    }
}
