// Stand-in for the GSYVideoPlayer library (com.shuyu:gsyVideoPlayer), not served by any registry here.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Knows the one player that plays (with its list tag and position) and the one in full screen. */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer current;
    private StandardGSYVideoPlayer full;
    private String playTag = "";
    private int playPosition = -1;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    /** Called by a player that starts: any other playing player is released. */
    public void setCurrentPlayer(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
        playTag = player.getPlayTag();
        playPosition = player.getPlayPosition();
    }

    /** Called by a player that leaves the playing state. */
    public void clearCurrentPlayer(StandardGSYVideoPlayer player) {
        if (current == player) {
            current = null;
            playTag = "";
            playPosition = -1;
        }
    }

    /** Called by a player entering (non-null) or leaving (null) window full screen. */
    public void setFullPlayer(StandardGSYVideoPlayer player) {
        full = player;
    }

    public static boolean isFullState(Activity activity) {
        StandardGSYVideoPlayer full = INSTANCE.full;
        return full != null && activityOf(full.getContext()) == activityOf(activity);
    }

    /** Leaves window full screen if a player of this context is in it; true when it did. */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer full = INSTANCE.full;
        if (full == null || activityOf(full.getContext()) != activityOf(context)) {
            return false;
        }
        full.quitWindowFullscreen();
        return true;
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = INSTANCE.current;
        if (player != null) {
            player.release();
        }
    }

    public static void onPause() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoPause();
        }
    }

    public static void onResume() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoResume(false);
        }
    }

    private static Context activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        return context;
    }
}
