// Stand-in for the GSYVideoPlayer library (com.shuyu:gsyVideoPlayer), not served by any registry here.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * A player view that renders no media: it keeps the URL, title, play tag/position and the
 * playing state, and reports the player events to its callback.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;

    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final ImageView startButton;
    private final ImageView lockButton;

    private String url;
    private String title = "";
    private String playTag = "";
    private int playPosition = -1;
    private int state = STATE_NORMAL;
    private boolean full;
    private boolean locked;
    private boolean needLockFull;
    private GSYSampleCallBack videoAllCallBack;
    private LockClickListener lockClickListener;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int size = (int) (40 * getResources().getDisplayMetrics().density);

        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.TOP | Gravity.START);
        titleParams.leftMargin = size;
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleTextView, titleParams);

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));

        lockButton = new ImageView(context);
        lockButton.setImageResource(android.R.drawable.ic_lock_lock);
        lockButton.setVisibility(GONE);
        addView(lockButton, new LayoutParams(size, size, Gravity.CENTER_VERTICAL | Gravity.START));

        startButton.setOnClickListener(v -> clickStart());
        backButton.setOnClickListener(v -> quitWindowFullscreen());
        fullscreenButton.setOnClickListener(v -> {
            if (full) {
                quitWindowFullscreen();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        lockButton.setOnClickListener(v -> {
            locked = !locked;
            if (lockClickListener != null) {
                lockClickListener.onClick(v, locked);
            }
        });
    }

    /** Keeps the source (there is no cache); a player playing another URL is released first. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        if (state != STATE_NORMAL && !url.equals(this.url)) {
            release();
        }
        this.url = url;
        this.title = title == null ? "" : title;
        titleTextView.setText(this.title);
        return true;
    }

    /** Pauses, resumes, or starts playing: becomes the manager's current player, then reports start and prepared. */
    private void clickStart() {
        if (locked) {
            return;
        }
        if (state == STATE_PLAYING) {
            onVideoPause();
        } else if (state == STATE_PAUSE) {
            onVideoResume(false);
        } else if (url != null) {
            state = STATE_PLAYING;
            startButton.setImageResource(android.R.drawable.ic_media_pause);
            GSYVideoManager.instance().setCurrentPlayer(this);
            if (videoAllCallBack != null) {
                videoAllCallBack.onClickStartIcon(url, title, this);
                videoAllCallBack.onPrepared(url, title, this);
            }
        }
    }

    /** The player's own handling of a click on its start button (a listener that replaced it may hand the click back). */
    public void onClick(View v) {
        if (v == startButton) {
            clickStart();
        }
    }

    /**
     * Always returns this player in this stub, while GSYVideoPlayer returns the separate
     * full-screen player while one is shown and this player otherwise.
     */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public void onVideoPause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSE;
            startButton.setImageResource(android.R.drawable.ic_media_play);
        }
    }

    /**
     * The seek flag is ignored in this stub.
     */
    public void onVideoResume(boolean seek) {
        if (state == STATE_PAUSE) {
            state = STATE_PLAYING;
            startButton.setImageResource(android.R.drawable.ic_media_pause);
        }
    }

    public void release() {
        state = STATE_NORMAL;
        startButton.setImageResource(android.R.drawable.ic_media_play);
        GSYVideoManager.instance().clearCurrentPlayer(this);
    }

    /** Marks this player as the window's full-screen player and reports it. */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // GSYVideoPlayer builds a second player inside the window's content view and returns it,
        // but this stub returns nothing and only flags this same view as full screen, ignoring the
        // context and both bar flags.
        if (!full) {
            full = true;
            lockButton.setVisibility(needLockFull ? VISIBLE : GONE);
            GSYVideoManager.instance().setFullPlayer(this);
            if (videoAllCallBack != null) {
                videoAllCallBack.onEnterFullscreen(url, title, this);
            }
        }
    }

    /** Leaves full screen (back press, back or full-screen button) and reports it. */
    public void quitWindowFullscreen() {
        if (!full) {
            return;
        }
        full = false;
        locked = false;
        lockButton.setVisibility(GONE);
        GSYVideoManager.instance().setFullPlayer(null);
        if (videoAllCallBack != null) {
            videoAllCallBack.onQuitFullscreen(url, title, this);
        }
    }

    /** Landscape enters full screen, portrait leaves it, while rotation is enabled. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (orientationUtils != null && !orientationUtils.isEnable()) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            quitWindowFullscreen();
        }
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public View getStartButton() {
        return startButton;
    }

    public String getUrl() {
        return url;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /** Size, audio focus, animation and touch options: no media is rendered, so they are taken and not kept. */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    public void setVideoAllCallBack(GSYSampleCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }
}
