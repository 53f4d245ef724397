/*
 * Shows the analysis for one item: the id extra goes to squareBox, the reply is parsed into an
 * AnalyBean, and three media slots are filled, each as an image when its URL ends in an image
 * suffix or as a video player otherwise, plus a list of box images. A player's onPrepared enables
 * its own OrientationUtils, sets isPlay and playingPlayer and reports a task;
 * onConfigurationChanged then forwards rotations to that player while resumed. The error-book
 * button toggles isCollect via the server, and collectState relabels it and broadcasts the flag on
 * EventBus. Tapped images open in a full-screen dialog.
 */
package com.seldalix.tongchengyixue.Coach;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.base.OnGlobalListener;
import com.seldalix.tongchengyixue.model.AnalyBean;
import com.seldalix.tongchengyixue.model.MessageEvent;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.GlideUtils;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.RecyclerViewUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *解析
 */
public class AnalysisActivity extends BaseActivity {

    /**
     * Image views of the three media slots, paired by position with the players: iv_jj with
     * gsyVideoPlayer1, iv_ms with gsyVideoPlayer2, iv_yj with gsyVideoPlayer3. When a slot's URL
     * has an image suffix, its image view is shown and its player hidden.
     */
    private ImageView iv_jj;
    private ImageView iv_ms;
    private ImageView iv_yj;
    private TextView tv_jj;
    private TextView tv_ms;
    private TextView tv_yj;
    private RecyclerView mRecyclerview;
    private  StandardGSYVideoPlayer gsyVideoPlayer1;
    private  StandardGSYVideoPlayer gsyVideoPlayer2;
    private  StandardGSYVideoPlayer gsyVideoPlayer3;

    /**
     * id is the key sent to squareBox and pageId the key sent to bookPageInfoCollect; both come
     * from intent extras and are null when the extra is absent.
     */
    private String id;
    private String pageId;
    /**
     * Created empty in init and filled from the response's square boxes before initRecly hands it
     * to the list adapter.
     */
    private ArrayList<AnalyBean.DataBean.SquareBoxesBean> jjlist;
    /**
     * Null until the squareBox response has been parsed; onViewClicked reads slot URLs from it.
     */
    private AnalyBean bean;
    /**
     * Starts from the isCollect extra (false if absent) and is inverted after each successful
     * bookPageInfoCollect call.
     */
    private boolean isCollect;
    /**
     * Set by any player's onPrepared and not reset to false anywhere shown; it gates rotation
     * forwarding and player release in onDestroy.
     */
    private boolean isPlay;
    /**
     * True between onPause and onResume, so rotations that arrive while the activity is in the
     * background are not forwarded.
     */
    private boolean isPause;
    /**
     * The player that reported onPrepared last: the one that rotation sends to full screen.
     */
    private StandardGSYVideoPlayer playingPlayer;

    /**
     * Each player has its own rotation helper: orientationUtilsN for player N.
     */
    private OrientationUtils orientationUtils1;
    private OrientationUtils orientationUtils2;
    private OrientationUtils orientationUtils3;
    private TextView tv_add_err;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_analysis;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // isPlay and playingPlayer are set together in every onPrepared, so playingPlayer is
        // non-null inside this branch and the final else means gsyVideoPlayer3.
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // Forwarded only to the player that is playing, with that player's own helper.
            if (playingPlayer == gsyVideoPlayer1) {
                gsyVideoPlayer1.onConfigurationChanged(this, newConfig, orientationUtils1, true, true);
            } else if (playingPlayer == gsyVideoPlayer2) {
                gsyVideoPlayer2.onConfigurationChanged(this, newConfig, orientationUtils2, true, true);
            } else {
                gsyVideoPlayer3.onConfigurationChanged(this, newConfig, orientationUtils3, true, true);
            }
        }
    }

    /**
     * 监听返回键处理退出全屏视频
     */
    @Override
    public void onBackPressed() {
        // A non-null orientationUtils3 only shows that init has run, since all three helpers are
        // created together. Unless the screen is already landscape, portrait is requested before
        // the press reaches the video manager.
        if (orientationUtils3 != null) {
            LogUtils.e("---1");
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                LogUtils.e("---2");
            }
        }
        // backFromWindowFull returns true when it has taken a player out of window full screen;
        // the press is then consumed and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }




    @Override
    protected void onPause() {
        // All three players are paused, not only playingPlayer, so none keeps playing while the
        // activity is hidden.
        gsyVideoPlayer1.getCurrentPlayer().onVideoPause();
        gsyVideoPlayer2.getCurrentPlayer().onVideoPause();
        gsyVideoPlayer3.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        // Mirrors onPause: every player is resumed, whichever one was playing.
        gsyVideoPlayer1.getCurrentPlayer().onVideoResume(false);
        gsyVideoPlayer2.getCurrentPlayer().onVideoResume(false);
        gsyVideoPlayer3.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release is skipped until at least one onPrepared has set isPlay.
        if (isPlay) {
            gsyVideoPlayer1.getCurrentPlayer().release();
            gsyVideoPlayer2.getCurrentPlayer().release();
            gsyVideoPlayer3.getCurrentPlayer().release();
        }
        // orientationUtils3 is created in init together with the other two helpers, so its being
        // set means all three listeners can be released.
        if (orientationUtils3 != null) {
            orientationUtils1.releaseListener();
            orientationUtils2.releaseListener();
            orientationUtils3.releaseListener();
        }
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        pageId = getIntent().getStringExtra("pageId");
        isCollect = getIntent().getBooleanExtra("isCollect", false);

        jjlist = new ArrayList<>();

        // Views must be looked up before collectState writes tv_add_err and before the helpers
        // below are bound to the players.
        initView();
        setClcik();
        collectState();
        // Helpers for players 1 and 2 stay disabled until their onPrepared; player 3's helper is
        // enabled at once.
        orientationUtils1 = new OrientationUtils(this,gsyVideoPlayer1);
        orientationUtils2 = new OrientationUtils(this,gsyVideoPlayer2);
        orientationUtils3 = new OrientationUtils(this,gsyVideoPlayer3);
        orientationUtils3.setEnable(true);
        initView();
        setClcik();
        // The request result arrives later in its success callback; the listeners below are
        // attached before any slot or list content is shown.
        netWok();
        // Back buttons of players 2 and 3 only request portrait; player 1's back button is left as
        // the library sets it.
        gsyVideoPlayer2.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        gsyVideoPlayer3.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        // Each full-screen button opens its own player in window full screen; in this library the
        // two true flags hide the action bar and status bar.
        gsyVideoPlayer1.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gsyVideoPlayer1.startWindowFullscreen(AnalysisActivity.this, true, true);
            }
        });

        gsyVideoPlayer2.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gsyVideoPlayer2.startWindowFullscreen(AnalysisActivity.this, true, true);
            }
        });


        gsyVideoPlayer3.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gsyVideoPlayer3.startWindowFullscreen(AnalysisActivity.this, true, true);
            }
        });

        gsyVideoPlayer3.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the tap to the player's own start handling, which this listener replaces.
                gsyVideoPlayer3.onClick(v);
            }
        });
        // The label and isCollect change only after the server call succeeds; a failure leaves
        // both as they were.
        findViewById(R.id.tv_add_err).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookPageInfoCollect();
            }
        });
    }

    private void initView() {
        mRecyclerview      = findViewById(R.id.mRecyclerview);
        tv_jj              = findViewById(R.id.tv_jj);
        tv_ms              = findViewById(R.id.tv_ms);
        tv_yj              = findViewById(R.id.tv_yj);
        tv_add_err         = findViewById(R.id.tv_add_err);
        iv_jj              = findViewById(R.id.iv_jiangjie);
        iv_ms              = findViewById(R.id.iv_mingshi);
        iv_yj              = findViewById(R.id.iv_yanjiang);
        gsyVideoPlayer1    = findViewById(R.id.detail_player1);
        gsyVideoPlayer2    = findViewById(R.id.detail_player2);
        gsyVideoPlayer3    = findViewById(R.id.detail_player3);


    }

    /**
     * The response body is not read: on success the local flag is simply inverted. Example: false
     * becomes true, COLLECT_QUESTION is reported and the add toast shows; true becomes false with
     * only the removal toast. On error the server message is toasted and nothing changes.
     */
    public void bookPageInfoCollect() {
        tcyxManger.bookPageInfoCollect(pageId, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                ToastUtils.showShort(responeThrowable.message);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {

                isCollect = !isCollect;
                if (isCollect) {
                    doTasks("COLLECT_QUESTION");
                    ToastUtils.showCenterToast("收藏成功~");
                } else {

                    ToastUtils.showCenterToast("删除成功~");
                }
                collectState();
            }
        });

    }

    /**
     * Tapping the back row closes the activity.
     */
    private void setClcik() {
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reports a task code. Failures are ignored and success only logs when the body's code is 200,
     * so callers do not depend on the outcome.
     */
    public void doTasks(String code) {
        tcyxManger.doTasks(code, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                if (jsonObject.getInt("code") == 200 ) {
                    LogUtils.d("完成任务~");
                }
            }
        });
    }

    /**
     * Uses a new TCYXManger rather than the inherited tcyxManger. Errors are ignored, leaving bean
     * null, the slots as laid out and the list unbuilt.
     */
    private void netWok() {
        LogUtils.e(id);
        new TCYXManger().squareBox(id, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                LogUtils.e(jsonObject.toString());
                bean = FastJsonTools.getBean(jsonObject.toString(), AnalyBean.class);
                // Boxes go into jjlist, which initRecly binds at the end of this callback.
                jjlist.addAll(bean.getData().getSquareBoxes());
                // All three slots follow one rule: a null object or URL leaves the slot untouched,
                // an image suffix shows the image and hides the player, an empty string leaves
                // both as laid out, and any other URL builds the player. Example: ".../a.PNG"
                // shows iv_jj, ".../a.mp4" builds gsyVideoPlayer1.
                if (bean.getData().getExplainMaterial()!=null) {
                    if (bean.getData().getExplainMaterial().getUrl()!=null) {
                        LogUtils.e(bean.getData().getExplainMaterial().getUrl());
                        if (checkSuffix(bean.getData().getExplainMaterial().getUrl())) {
                            LogUtils.e("111");
                            iv_jj.setVisibility(View.VISIBLE);
                            gsyVideoPlayer1.setVisibility(View.GONE);
                            String url = bean.getData().getExplainMaterial().getUrl();
                            GlideUtils.loadImgMemoryCache(AnalysisActivity.this, url, iv_jj);
                        } else if (!bean.getData().getExplainMaterial().getUrl().equals("")){
                            iv_jj.setVisibility(View.GONE);
                            gsyVideoPlayer1.setVisibility(View.VISIBLE);
                            // Automatic rotation is off, so turning the device reaches the player
                            // only through onConfigurationChanged and orientationUtils1. Player 1
                            // does not cache while playing.
                            new GSYVideoOptionBuilder()
                                    .setIsTouchWiget(true)
                                    .setRotateViewAuto(false)
                                    .setShowFullAnimation(false)
                                    .setUrl(bean.getData().getExplainMaterial().getUrl())
                                    .setCacheWithPlay(false)
                                    .setVideoAllCallBack(new GSYSampleCallBack() {
                                        @Override
                                        public void onPrepared(String url, Object... objects) {
                                            super.onPrepared(url, objects);
                                            //开始播放了才能旋转和全屏
                                            orientationUtils1.setEnable(true);
                                            isPlay = true;
                                            // A later onPrepared of another player replaces this,
                                            // moving rotation handling to that player.
                                            playingPlayer = gsyVideoPlayer1;
                                            // Each onPrepared call reports the task, so a player
                                            // that prepares again reports again.
                                            doTasks("WATCH_VIDEO_RESOLVE");
                                        }

                                        @Override
                                        public void onQuitFullscreen(String url, Object... objects) {
                                            super.onQuitFullscreen(url, objects);
                                            if (orientationUtils1 != null) {
                                                // Leaving full screen returns to portrait through
                                                // the same helper that handles this player's
                                                // rotation.
                                                orientationUtils1.backToProtVideo();
                                            }
                                        }
                                    }).setLockClickListener(new LockClickListener() {
                                @Override
                                public void onClick(View view, boolean lock) {
                                    // Locking turns rotation off for this player and unlocking
                                    // turns it back on: lock=true gives setEnable(false).
                                    if (orientationUtils1 != null) {
                                        orientationUtils1.setEnable(!lock);
                                    }
                                }
                            }).build(gsyVideoPlayer1);
                        }
                    }
                }
                if (bean.getData().getMasterExplain() != null) {
                    if (bean.getData().getMasterExplain().getMaterialInfo() != null) {
                        if (bean.getData().getMasterExplain().getMaterialInfo().getUrl() != null) {
                            LogUtils.e(bean.getData().getMasterExplain().getMaterialInfo().getUrl() + "==");
                            if (checkSuffix(bean.getData().getMasterExplain().getMaterialInfo().getUrl())) {
                                iv_ms.setVisibility(View.VISIBLE);
                                gsyVideoPlayer2.setVisibility(View.GONE);
                                String url = bean.getData().getMasterExplain().getMaterialInfo().getUrl();
                                GlideUtils.loadImgMemoryCache(AnalysisActivity.this, url, iv_ms);
                            } else if (!bean.getData().getMasterExplain().getMaterialInfo().getUrl().equals("")) {
                                iv_ms.setVisibility(View.GONE);
                                gsyVideoPlayer2.setVisibility(View.VISIBLE);
                                // Player 2 differs from players 1 and 3: it caches while playing,
                                // shows a lock button in full screen and toasts when entering full
                                // screen.
                                new GSYVideoOptionBuilder()
                                        .setIsTouchWiget(true)
                                        .setRotateViewAuto(false)
                                        .setShowFullAnimation(false)
                                        .setUrl(bean.getData().getMasterExplain().getMaterialInfo().getUrl())
                                        .setCacheWithPlay(true)
                                        .setVideoTitle("")
                                        .setNeedLockFull(true)
                                        .setSeekRatio(1)
                                        .setVideoAllCallBack(new GSYSampleCallBack() {
                                            @Override
                                            public void onPrepared(String url, Object... objects) {
                                                super.onPrepared(url, objects);
                                                //开始播放了才能旋转和全屏
                                                orientationUtils2.setEnable(true);
                                                isPlay = true;
                                                playingPlayer = gsyVideoPlayer2;
                                                doTasks("WATCH_VIDEO_RESOLVE");
                                            }

                                            @Override
                                            public void onEnterFullscreen(String url, Object... objects) {
                                                super.onEnterFullscreen(url, objects);
                                                ToastUtils.showCenterToast("进入全屏");
                                            }

                                            @Override
                                            public void onQuitFullscreen(String url, Object... objects) {
                                                super.onQuitFullscreen(url, objects);
                                                if (orientationUtils2 != null) {
                                                    orientationUtils2.backToProtVideo();
                                                }
                                            }

                                        }).setLockClickListener(new LockClickListener() {
                                    @Override
                                    public void onClick(View view, boolean lock) {
                                        if (orientationUtils2 != null) {
                                            orientationUtils2.setEnable(!lock);
                                        }
                                    }
                                }).build(gsyVideoPlayer2);
                            }
                        }
                    }
                }
                // The knowledge-point slot feeds iv_yj or gsyVideoPlayer3 by the same rule as the
                // other two slots.
                if (bean.getData().getKnowledgePoint() != null) {
                    if (bean.getData().getKnowledgePoint().getMaterialInfo() != null) {
                        if (bean.getData().getKnowledgePoint().getMaterialInfo().getUrl() != null) {
                            LogUtils.e(bean.getData().getKnowledgePoint().getMaterialInfo().getUrl());
                            if (checkSuffix(bean.getData().getKnowledgePoint().getMaterialInfo().getUrl())) {
                                iv_yj.setVisibility(View.VISIBLE);
                                gsyVideoPlayer3.setVisibility(View.GONE);
                                String url = bean.getData().getKnowledgePoint().getMaterialInfo().getUrl();
                                GlideUtils.loadImgMemoryCache(AnalysisActivity.this, url, iv_yj);
                            } else if (!bean.getData().getKnowledgePoint().getMaterialInfo().getUrl().equals("")) {
                                iv_yj.setVisibility(View.GONE);
                                gsyVideoPlayer3.setVisibility(View.VISIBLE);
                                // Built like player 1, except that the title is set to an empty
                                // string.
                                new GSYVideoOptionBuilder()
                                        .setIsTouchWiget(true)
                                        .setRotateViewAuto(false)
                                        .setShowFullAnimation(false)
                                        .setUrl(bean.getData().getKnowledgePoint().getMaterialInfo().getUrl())
                                        .setCacheWithPlay(false)
                                        .setVideoTitle("")
                                        .setVideoAllCallBack(new GSYSampleCallBack() {
                                            @Override
                                            public void onPrepared(String url, Object... objects) {
                                                super.onPrepared(url, objects);
                                                //开始播放了才能旋转和全屏
                                                orientationUtils3.setEnable(true);
                                                isPlay = true;
                                                playingPlayer = gsyVideoPlayer3;
                                                doTasks("WATCH_VIDEO_RESOLVE");
                                            }

                                            @Override
                                            public void onQuitFullscreen(String url, Object... objects) {
                                                super.onQuitFullscreen(url, objects);
                                                if (orientationUtils3 != null) {
                                                    orientationUtils3.backToProtVideo();
                                                }
                                            }
                                        }).setLockClickListener(new LockClickListener() {
                                    @Override
                                    public void onClick(View view, boolean lock) {
                                        if (orientationUtils3 != null) {
                                            orientationUtils3.setEnable(!lock);
                                        }
                                    }
                                }).build(gsyVideoPlayer3);
                            }
                        }
                    }
                }
                // The list is built only here, so it appears only after a successful response,
                // even when no slot has media.
                initRecly();
            

            }
        });
    }

    /**
     * Binds jjlist to jx_item rows; each row shows its box image, and a tap on iv_jx reaches the
     * child-click listener below, which opens that image full screen.
     */
    private void initRecly() {
        RecyclerViewUtils.initLiner(this, mRecyclerview, R.layout.jx_item, jjlist, new OnGlobalListener() {
            @Override
            public <T> void logic(BaseViewHolder helper, T item) {
                // Items come from jjlist, so the cast matches the list's element type.
                AnalyBean.DataBean.SquareBoxesBean squareBoxesBean = (AnalyBean.DataBean.SquareBoxesBean) item;
                if (squareBoxesBean != null) {
                    ImageView im = helper.getView(R.id.iv_jx);
                    // A box with no image or no URL leaves the row's ImageView unloaded. The click
                    // listener is still attached; a tap on a box without an image does nothing.
                    if (squareBoxesBean.getImage()!= null) {
                        if (squareBoxesBean.getImage().getUrl() != null) {
                            String url = squareBoxesBean.getImage().getUrl();
                            GlideUtils.loadImgMemoryCache(AnalysisActivity.this, url, im);
                        }
                    }
                    helper.addOnClickListener(R.id.iv_jx);

                }
            }
        }, new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the tapped row's index in the adapter's data.
                AnalyBean.DataBean.SquareBoxesBean bean = (AnalyBean.DataBean.SquareBoxesBean) adapter.getData().get(position);
                // A box without an image has nothing to show full screen.
                if (bean.getImage() != null) {
                    fullScreen(activity, bean.getImage().getUrl());
                }
            }
        });

    }

    /**
     * Only all-lower and all-upper forms are listed. "a.png" and "a.PNG" match, while "a.Png" or
     * "a.jpg?x=1" do not and are treated as video URLs. A null fileName is not handled here;
     * callers check for null first.
     */
    private boolean checkSuffix(String fileName) {
        Boolean b = false;
        String[] suffix = {".jpg", ".bmp", ".jpeg", ".png", ".gif",".JPG", ".BMP", ".JPEG", ".PNG", ".GIF"};
        for (int i = 0; i < suffix.length; i++) {
            if (fileName.endsWith(suffix[i])) {
                b = true;
                break;
            }
        }
        return b;
    }


    /**
     * Posts "collectRefresh" with the current flag on every call, including the first one from
     * init, so subscribers also receive the starting state.
     */
    private void collectState() {
        if (isCollect) {
            tv_add_err.setText("删除错题");
        } else {

            tv_add_err.setText("加错题本");
        }
        EventBus.getDefault().post(new MessageEvent("collectRefresh",isCollect));
    }

    /**
     * The dialog shows at once; the loading indicator from showLoadDialog is cleared in the Glide
     * success callback, and tapping the image closes the dialog.
     */
    public void fullScreen(final Context context, Object url) {
        showLoadDialog();
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView myView = new ImageView(context);
        myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        GlideUtils.loadImgMemoryCache(context, url, myView, new GlideUtils.LoadSuccess() {
            @Override
            public void onLoadSuccess() {
                dismissDialog();
            }
        });
        dialog.setContentView(myView);
        dialog.show();
    }
    /**
     * Bound through AnalysisActivity_ViewBinding. Each slot image opens the same URL it was loaded
     * from, taken from bean.
     */
    @OnClick({R.id.iv_jiangjie, R.id.iv_mingshi, R.id.iv_yanjiang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_jiangjie:
                fullScreen(activity,bean.getData().getExplainMaterial().getUrl());
                break;
            case R.id.iv_mingshi:
                fullScreen(activity,bean.getData().getMasterExplain().getMaterialInfo().getUrl());
                break;
            case R.id.iv_yanjiang:
                fullScreen(activity,bean.getData().getKnowledgePoint().getMaterialInfo().getUrl());
                break;
        }
    }
}
