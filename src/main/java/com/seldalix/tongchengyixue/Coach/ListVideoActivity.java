/*
 * Shows one question's learning materials as a scrolling list of pictures and videos, with a
 * button that adds the question to the error book or removes it. onCreate reads the question id
 * from the launching intent and starts two separate requests through TCYXManger: one fetches the
 * collected state, and the other fetches the content, which getSquareBox turns into VideoModelBean
 * rows for ListVideoAdapter. The scroll listener and the lifecycle callbacks keep the shared
 * GSYVideoManager player in step with the list and the screen. The query, the toggle and
 * collectState all share the isCollect flag, and collectState shows it and broadcasts it over
 * EventBus.
 */
package com.seldalix.tongchengyixue.Coach;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.ListVideoAdapter;
import com.seldalix.tongchengyixue.base.OnGlobalListener;
import com.seldalix.tongchengyixue.model.AnalyBean;
import com.seldalix.tongchengyixue.model.MessageEvent;
import com.seldalix.tongchengyixue.model.VideoModelBean;
import com.seldalix.tongchengyixue.utils.ActivityCollector;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.GlideUtils;
import com.seldalix.tongchengyixue.utils.ImageUtils;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.utils.retrofit.RetrofitUtils;
import com.seldalix.tongchengyixue.weight.RecyclerViewUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ListVideoActivity extends AppCompatActivity {

    @BindView(R.id.video_list)
    ListView videoList;
    @BindView(R.id.video_full_container)
    FrameLayout videoFullContainer;
    @BindView(R.id.activity_list_video)
    RelativeLayout activityListVideo;
    @BindView(R.id.tv_add_err)
    TextView tvAddErr;

    GSYVideoHelper smallVideoHelper;
    GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;

    ListVideoAdapter listVideoAdapter;
    /**
     * Image extensions used by checkSuffix, which matches them case-sensitively, so only these
     * exact spellings count.
     */
    String[] FILETYPES = {".jpg", ".bmp", ".jpeg", ".png", ".gif",
            ".JPG", ".BMP", ".JPEG", ".PNG", ".GIF"};

    protected TCYXManger tcyxManger;
    protected RetrofitUtils mRetrofit;
    /**
     * Question id taken from the intent extra "id"; every server call uses it as its key, and
     * queryCollectState does nothing while it is null or empty.
     */
    private String squeid;
    private RecyclerView headRecyclerView;
    /**
     * Local copy of whether the question is in the error book; queryCollectState sets it from the
     * server, and each successful toggle flips it.
     */
    private boolean isCollect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Transitions must be requested before super.onCreate and setContentView add content,
        // because requestFeature throws once content exists; the explode animation only exists
        // from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS); //允许使用transitions
            //进入效果
            Explode explode = new Explode();
            getWindow().setEnterTransition(explode);
            //退出效果
            getWindow().setExitTransition(new Explode());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_video);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        smallVideoHelper = new GSYVideoHelper(this);
        tcyxManger = new TCYXManger();
        mRetrofit = RetrofitUtils.getInstance(getApplicationContext()).createBaseApi();
        Intent intent = getIntent();
        squeid = intent.getStringExtra("id");
        // The collected state and the content come from separate requests: the first only updates
        // the button label, and the second only fills the list.
        queryCollectState();

        getSquareBox();

        listVideoAdapter = new ListVideoAdapter(this, videoList);
        videoList.setAdapter(listVideoAdapter);
        videoList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // E.g. with rows 3 to 6 on screen, firstVisibleItem is 3, visibleItemCount is 4
                // and lastItem is 7. A video playing at row 2 or row 8 is released, while one at
                // row 5 keeps playing.
                int lastItem = firstVisibleItem + visibleItemCount;
                //大于等于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals(ListVideoAdapter.TAG) && (position < firstVisibleItem || position > lastItem)) {
                        //滑出屏幕上方或下方时释放播放，全屏状态下不释放
                        if (GSYVideoManager.isFullState(ListVideoActivity.this)) {
                            return;
                        }
                        GSYVideoManager.releaseAllVideos();
                        // Redraws the rows so the adapter rebinds the row whose video was just
                        // released.
                        listVideoAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * Builds the list in a fixed order: the pictures, then the explanation, the master explanation
     * and the key-point talk. Each entry is added only if it has something to show.
     */
    private void getSquareBox() {
        tcyxManger.getSquareBox(squeid, mRetrofit, new BaseSubscriber() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                AnalyBean data = FastJsonTools.getBean(jsonObject.toString(), AnalyBean.class);
                List<VideoModelBean> items = new ArrayList<>();

                if (data.getData().getSquareBoxes() != null) {
                    for (int i = 0; i < data.getData().getSquareBoxes().size(); i++) {
                        AnalyBean.DataBean.SquareBoxesBean squareBoxesBean = data.getData().getSquareBoxes().get(i);
                        String url = squareBoxesBean.getImage() == null ? null : squareBoxesBean.getImage().getUrl();
                        // A picture needs a non-empty image URL. A box without one is skipped but
                        // still uses up its index, so three boxes where the second has no image
                        // give the names 题目1 and 题目3.
                        if (!TextUtils.isEmpty(url)) {
                            VideoModelBean item = new VideoModelBean();
                            item.setName("题目" + (i + 1) + "：");
                            item.setUrl(url);
                            item.setVid(squareBoxesBean.getImage().getVid());
                            // Pictures always get the type PICTURE here, while the other three
                            // sections take their type from the response.
                            item.setFileType("PICTURE");
                            items.add(item);
                        }
                    }
                }
                if (data.getData().getExplainMaterial() != null) {
                    AnalyBean.DataBean.ExplainMaterialBean explainMaterialBean = data.getData().getExplainMaterial();
                    // Unlike pictures, these sections are kept when either the vid or the URL is
                    // non-empty, so material known only by its vid still gets a row.
                    if (!TextUtils.isEmpty(explainMaterialBean.getVid()) || !TextUtils.isEmpty(explainMaterialBean.getUrl())) {
                        VideoModelBean item = new VideoModelBean();
                        item.setName("讲解：");
                        item.setUrl(explainMaterialBean.getUrl());
                        item.setVid(explainMaterialBean.getVid());
                        item.setFileType(explainMaterialBean.getFileType());
                        items.add(item);
                    }
                }
                if (data.getData().getMasterExplain() != null) {
                    AnalyBean.DataBean.MasterExplainBean.MaterialInfoBeanX materialInfoBeanX = data.getData().getMasterExplain().getMaterialInfo();
                    if (!TextUtils.isEmpty(materialInfoBeanX.getUrl()) || !TextUtils.isEmpty(materialInfoBeanX.getVid())) {
                        VideoModelBean item = new VideoModelBean();
                        item.setName("名师点精：");
                        item.setUrl(materialInfoBeanX.getUrl());
                        item.setVid(materialInfoBeanX.getVid());
                        item.setFileType(materialInfoBeanX.getFileType());
                        items.add(item);
                    }

                }
                if (data.getData().getKnowledgePoint() != null) {
                    AnalyBean.DataBean.KnowledgePointBean.MaterialInfoBean materialInfoBean = data.getData().getKnowledgePoint().getMaterialInfo();
                    if (!TextUtils.isEmpty(materialInfoBean.getUrl()) || !TextUtils.isEmpty(materialInfoBean.getVid())) {
                        VideoModelBean item = new VideoModelBean();
                        item.setName("重要考点演讲：");
                        item.setUrl(materialInfoBean.getUrl());
                        item.setVid(materialInfoBean.getVid());
                        item.setFileType(materialInfoBean.getFileType());
                        items.add(item);
                    }
                }

                listVideoAdapter.setList(items);
            }

            // A failure is shown, and the list keeps whatever it showed before.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                ToastUtils.showShort(e.message);
            }
        });
    }


    /**
     * Returns true only for a non-empty name that ends in none of the listed extensions. E.g.
     * "clip.mp4" gives true, "a.png" and "" give false, and "a.Png" gives true because matching is
     * exact.
     */
    private boolean checkSuffix(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        for (String str : FILETYPES) {
            if (fileName.endsWith(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fills headRecyclerView with one image row per square box through RecyclerViewUtils. Each row
     * loads its picture through the memory-cached Glide helper, and a tap on the image opens that
     * picture full screen.
     */
    private void initReclyTopic(ArrayList<AnalyBean.DataBean.SquareBoxesBean> topicList) {
        // 温馨提示 第一个参数是一个Activity的context ，请注意
        RecyclerViewUtils.initLiner(this, headRecyclerView, R.layout.jx_item, topicList, new OnGlobalListener() {
            @Override
            public <T> void logic(BaseViewHolder holder, T data) {
                AnalyBean.DataBean.SquareBoxesBean message = (AnalyBean.DataBean.SquareBoxesBean) data;
                if (message != null) {
                    ImageView iv_jx = holder.getView(R.id.iv_jx);
                    // A row with no image or no URL leaves the ImageView unloaded but still
                    // registers the click.
                    if (message.getImage() != null) {
                        if (message.getImage().getUrl() != null) {
                            GlideUtils.loadImgMemoryCache(ListVideoActivity.this, message.getImage().getUrl(), iv_jx);
                        }
                    }
                    holder.addOnClickListener(R.id.iv_jx);
                }
            }
        }, new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AnalyBean.DataBean.SquareBoxesBean message = (AnalyBean.DataBean.SquareBoxesBean) adapter.getData().get(position);
                ImageUtils.fullScreen(ListVideoActivity.this, message.getImage().getUrl());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // backFromWindowFull returns true when it has just left full-screen playback; that press
        // is then consumed and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player along with the activity so playback does not go on in the
        // background.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the shared player resume when the activity returns to the foreground.
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, then releases any player this list started.
        ActivityCollector.removeActivity(this);
        GSYVideoManager.releaseAllVideos();
    }


    /**
     * Both views share one handler and are told apart by their id.
     */
    @OnClick({R.id.ll_open, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_open:
                //添加或删除错题
                bookPageInfoCollect();
                break;
            case R.id.ll_back:
                // Goes through onBackPressed, so a press here first leaves full-screen video
                // before it closes the screen.
                onBackPressed();
                break;
        }
    }

    /**
     * 完成任务
     */
    public void doTasks(String taskCode) {
        // Reports a completed task code to the server. Only a code of 200 is logged, and errors
        // are ignored.
        tcyxManger.doTasks(taskCode, mRetrofit, new BaseSubscriber() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                if (jsonObject.getInt("code") == 200) {
                    LogUtils.d("完成任务~");
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {

            }
        });
    }

    /**
     * 收藏或取消收藏
     */
    public void bookPageInfoCollect() {
        // Asks the server to toggle the collection. On success the local flag is flipped rather
        // than read from the response, so the label relies on queryCollectState having loaded the
        // true state first.
        tcyxManger.bookPageInfoCollect(squeid, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                ToastUtils.showShort(e.message);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                isCollect = !isCollect;
                if (isCollect) {
                    // The collect task is reported only when the question has just been added,
                    // never when it is removed.
                    doTasks("COLLECT_QUESTION");
                    ToastUtils.showCenterToast("添加成功");
                } else {
                    ToastUtils.showCenterToast("删除成功~");
                }
                collectState();
            }
        });
    }

    /**
     * 查询是否收藏
     */
    public void queryCollectState() {
        if (TextUtils.isEmpty(squeid)) {
            return;
        }
        tcyxManger.queryCollectState(squeid, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                ToastUtils.showShort(e.message);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // getBoolean throws JSONException when "data" is missing or not a boolean, and
                // then collectState is not reached.
                isCollect = jsonObject.getBoolean("data");
                collectState();
            }
        });
    }

    /**
     * Sets the button label from isCollect and posts a collectRefresh MessageEvent carrying the
     * same flag, so EventBus subscribers elsewhere can refresh their view of this question.
     */
    private void collectState() {
        if (isCollect) {
            tvAddErr.setText("删除错题");
        } else {
            tvAddErr.setText("加错题本");
        }
        EventBus.getDefault().post(new MessageEvent("collectRefresh", isCollect));
    }
}
