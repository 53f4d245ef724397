/*
 * Runs a tab with a banner carousel over a two-column grid of videos, loaded page by page with
 * pull-to-refresh and load-more. init registers for events, reads saved settings, wires the
 * adapter and refresh listener, then requests the banner and page 1. getVideo's callback either
 * replaces or appends the list. When a page has fewer than 10 items, it switches load-more off and
 * adds a single footer. A "refresh_grade" event rereads the settings and restarts paging, and both
 * it and pull-to-refresh undo the footer and load-more changes first.
 */
package com.seldalix.tongchengyixue.explain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.seldalix.tongchengyixue.Coach.ChooseActivity;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.WebActivity;
import com.seldalix.tongchengyixue.adapter.ExplainAdapter;
import com.seldalix.tongchengyixue.base.BaseFragment;
import com.seldalix.tongchengyixue.model.BannerBean;
import com.seldalix.tongchengyixue.model.MessageEvent;
import com.seldalix.tongchengyixue.model.VideoBean;
import com.seldalix.tongchengyixue.study.SyncExerciseActivity;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.GlideUtils;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.AutoScaleWidthImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ExplainFragment extends BaseFragment {
    @BindView(R.id.tv_nj)
    TextView tvNj;
    @BindView(R.id.ll_choose)
    LinearLayout llChoose;
    @BindView(R.id.banner_home)
    MZBannerView bannerHome;
    @BindView(R.id.iv_sync)
    AutoScaleWidthImageView ivSync;
    @BindView(R.id.tv_choice)
    AutoScaleWidthImageView tvChoice;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.lay_refresh_view)
    SmartRefreshLayout layRefreshView;
    /**
     * Holds the last page of video data received, whose page number is the base for load-more; it
     * stays null until the first successful response.
     */
    private VideoBean.DataBean pageBean;
    private ExplainAdapter adapter;
    private String gradeId;
    private String suEditionId;
    private String semesterId;
    /**
     * Filled by setConfigInfo. getBanner sends semesterId, which holds the same saved value that
     * getVideo reads as its grade.
     */
    private String teachingMaterialId;
    private String subjectId;

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_explain;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        suEditionId = SPUtils.getInstance().getString("suEditionId");
        gradeId = SPUtils.getInstance().getString("suGradeId");
        adapter = new ExplainAdapter();
        recycleView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recycleView.setAdapter(adapter);
        // Runs after the views are bound, since it may write the saved semester name into tvNj.
        setConfigInfo();


        // Opens the player for the tapped item; position indexes the adapter's current data, which
        // includes every appended page.
        adapter.setOnItemClickListener((adapter, view, position) ->
                SuperPlayerActivity.startActivity(activity, 1, new ArrayList<>(),
                        this.adapter.getData().get(position)));

        layRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Before any page has arrived there is no page number to continue from, so no
                // request is made.
                if (pageBean != null) {
                    int pageNumber = pageBean.getPageNumber();
                    // Type 2 marks an append: after page 2, the result for page 3 is added to the
                    // list instead of replacing it.
                    getVideo(pageNumber + 1, 2);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Paging starts over: a short last page turned load-more off and added the footer.
                layRefreshView.setEnableLoadMore(true);
                adapter.removeAllFooterView();
                getBanner();
                // Type 3 takes the same replace path in getVideo as type 1.
                getVideo(1, 3);
            }
        });
        getBanner();
        getVideo(1, 1);
    }


    /**
     * Configures and starts the carousel. The click listener looks up the tapped item in the same
     * list passed to setPages, so positions match pages.
     */
    private void initBanner(List<BannerBean.DataBean.ListBean> list) {
        bannerHome.setIndicatorVisible(true);
        // Pages advance every 4000 ms.
        bannerHome.setDelayedTime(4000);
        bannerHome.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        bannerHome.setIndicatorRes(R.mipmap.ic_dot_select_no, R.mipmap.ic_dot_select);
        bannerHome.setBannerPageClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            BannerBean.DataBean.ListBean bean = list.get(position);
            // LINK items open a web page with their title and URL. Every other type opens the
            // video list with the banner id and its cover image URL.
            if ("LINK".equals(bean.getType())) {
                bundle.putString("title", bean.getTitle());
                bundle.putString("url", bean.getLinkUrl());
                ActivityUtils.startActivity(bundle, WebActivity.class);
            } else {
                bundle.putInt("bannerId", bean.getId());
                bundle.putString("bannerImg", bean.getCoverUrl().getUrl());
                ActivityUtils.startActivity(bundle, VideoListActivity.class);
            }


        });
        // The factory makes a new holder per page, so each holder keeps its own image view.
        bannerHome.setPages(list, () -> new BannerViewHolder());
        if (bannerHome != null) bannerHome.start();

    }

    @OnClick({R.id.iv_sync, R.id.ll_choose, R.id.tv_choice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sync:
                String baseEditionId = SPUtils.getInstance().getString("suEditionId");
                String baseGradeId = SPUtils.getInstance().getString("suGradeId");
                // Sync practice needs both a saved edition and a saved grade; if either is
                // missing, the user is sent to pick them first.
                if (TextUtils.isEmpty(baseEditionId) || TextUtils.isEmpty(baseGradeId)) {
                    ActivityUtils.startActivity(com.seldalix.tongchengyixue.study.ChooseActivity.class);
                } else {
                    ActivityUtils.startActivity(SyncExerciseActivity.class);
                }
                break;
            case R.id.ll_choose:
                // This is the Coach package's ChooseActivity, not the study one opened above.
                Intent intent = new Intent(getActivity(), ChooseActivity.class);
                intent.putExtra("where", "3");
                startActivity(intent);
                break;
            case R.id.tv_choice:
                ToastUtils.showCenterToast("暂未开放，敬请期待！");
                break;
        }
    }

    /**
     * Fetches one page for the saved grade and updates the list by type: 2 appends, and any other
     * type replaces. A reply with fewer than 10 items is taken as the last page. For example, a
     * reply of 6 items for page 3 appends those 6 and then calls addFooter.
     */
    private void getVideo(int page, int type) {
        String jfGradeId = SPUtils.getInstance().getString("jf_gradeId");
        tcyxManger.getVideoForPage(page, jfGradeId, mRetrofit, new BaseSubscriber() {

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // The spinner is stopped on failure too, so the layout does not stay in its
                // loading state.
                finishRefresh();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                finishRefresh();
                VideoBean bean = FastJsonTools.getBean(jsonObject.toString(), VideoBean.class);

                // Stored before the list changes so the next load-more continues from this page's
                // number.
                pageBean = bean.getData();
                if (type == 2) {
                    if (pageBean.getList().size() < 10) {
                        adapter.addData(pageBean.getList());
                        addFooter();
                    } else {
                        adapter.addData(pageBean.getList());
                    }

                } else {
                    if (pageBean.getList().size() > 0) {
                        adapter.setNewData(pageBean.getList());
                        if (pageBean.getList().size() < 10) {
                            addFooter();
                        }
                    } else {
                        // Clearing the data lets the adapter show the empty view instead of stale
                        // items.
                        adapter.setNewData(null);
                        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null));
                    }
                }

            }
        });
    }

    private void addFooter() {
        // As in finishRefresh, the views may have been unbound when the response arrives.
        if (layRefreshView != null) {
            layRefreshView.setEnableLoadMore(false);
        }
        // Only one footer is added, however many short pages arrive.
        if (adapter.getFooterLayoutCount() < 1) {
            adapter.addFooterView(LayoutInflater.from(activity).inflate(R.layout.view_footer, null));
        }
    }

    /**
     * Ends both spinners, because the same callbacks serve refresh and load-more.
     */
    private void finishRefresh() {
        if (layRefreshView != null) {
            layRefreshView.finishLoadMore();
            layRefreshView.finishRefresh();
        }
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onFirstUserInvisble() {

    }

    @Override
    protected void onUserVisble() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Fetches videos similar to the given id and posts the parsed VideoBean on the default
     * EventBus.
     */
    private void getRefVideo(int videoId) {
        tcyxManger.getSimilarVideo(videoId + "", mRetrofit, new BaseSubscriber() {

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                VideoBean bean = FastJsonTools.getBean(jsonObject.toString(), VideoBean.class);
                if (bean != null) {
                    EventBus.getDefault().post(bean);
                }
            }
        });
    }

    /**
     * Sends the current semesterId, so setConfigInfo must have filled it first.
     */
    private void getBanner() {
        tcyxManger.getBanner(semesterId, mRetrofit, new BaseSubscriber() {

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                BannerBean bean = FastJsonTools.getBean(jsonObject.toString(), BannerBean.class);
                // A response can arrive after the views were unbound, with no banner to fill.
                if (bannerHome != null) {
                    initBanner(bean.getData().getList());
                }
            }
        });
    }

    /**
     * Reads the saved material, grade and semester name; an empty name leaves tvNj's text
     * unchanged.
     */
    private void setConfigInfo() {
        teachingMaterialId = SPUtils.getInstance().getString("jf_teachingMaterialId");
        semesterId = SPUtils.getInstance().getString("jf_gradeId");
        String semesterName = SPUtils.getInstance().getString("jf_semesterName");
        if (!TextUtils.isEmpty(semesterName)) {
            tvNj.setText(semesterName);
        }

    }

    /**
     * Static, so it holds no reference to the fragment; each instance renders one banner page.
     */
    public static class BannerViewHolder implements MZViewHolder<BannerBean.DataBean.ListBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, BannerBean.DataBean.ListBean data) {
            // 数据绑定
            GlideUtils.loadImg(context, data.getCoverUrl().getUrl(), mImageView);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(MessageEvent event) {
        // Only "refresh_grade" is handled. It rereads the config, reloads the banner, and
        // re-enables the load-more a short page may have turned off, removing its footer. Then it
        // reloads page 1.
        if ("refresh_grade".equals(event.getTag())) {
            setConfigInfo();
            getBanner();
            layRefreshView.setEnableLoadMore(true);
            adapter.removeAllFooterView();
            getVideo(1, 1);
        }
    }

}
