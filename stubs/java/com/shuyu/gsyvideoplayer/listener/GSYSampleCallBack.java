// Stand-in for the GSYVideoPlayer library (com.shuyu:gsyVideoPlayer), not served by any registry here.
package com.shuyu.gsyvideoplayer.listener;

/** Player events, each doing nothing; callers override what they need. Objects carry the title and the player. */
public class GSYSampleCallBack {
    public void onClickStartIcon(String url, Object... objects) {
    }

    public void onPrepared(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
