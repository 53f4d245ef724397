/*
 * Shows one subject's synchronized chapter tree inside a pager page. init reads the subject type
 * from the arguments, creates the network helper and sets up a linear RecyclerView with a tree
 * adapter. It also fills in the empty-state image, the empty-state text and the edition label. The
 * hosting activity later calls getChapter with grade, edition and subject ids. On success that
 * call writes three "done/total" statistics and either swaps in the tree items or shows the empty
 * layout. EventBus messages tagged "refresh_sync_tree" redraw the tree, and "refresh_grade_su"
 * reloads the edition label from shared preferences. getChapter relies on init having run, because
 * tcyxManger and the views are set up there.
 */
package com.seldalix.tongchengyixue.study;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseFragment;
import com.seldalix.tongchengyixue.model.MessageEvent;
import com.seldalix.tongchengyixue.model.SyncChapterBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.treerecycler.TreeItem;
import com.seldalix.tongchengyixue.weight.treerecycler.TreeRecyclerAdapter;
import com.seldalix.tongchengyixue.weight.treerecycler.TreeRecyclerType;
import com.seldalix.tongchengyixue.weight.treerecycler.factory.ItemHelperFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncChildFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_btn_down)
    TextView tvBtnDown;
    @BindView(R.id.tv_star_sum)
    TextView tvStarSum;
    @BindView(R.id.tv_study_sum)
    TextView tvStudySum;
    @BindView(R.id.tv_answer_sum)
    TextView tvAnswerSum;
    @BindView(R.id.lay_empty)
    View layEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private TCYXManger tcyxManger;

    /**
     * Set from the arguments in init; it stays 0 when the fragment has no arguments.
     */
    private int type;//0:数学，1:语文，2:英语
    /**
     * The same key is written in newInstance and read back in init.
     */
    private static String KEY_PRAM_TYPE = "type";

    /**
     * A single adapter kept for the fragment's life: getChapter replaces its items instead of
     * creating a new adapter, so foldAll and the refresh handler always act on the instance the
     * RecyclerView shows.
     */
    TreeRecyclerAdapter treeRecyclerAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);
    /**
     * The latest tree items built from the chapter list; every successful load replaces them as a
     * whole.
     */
    List<TreeItem> itemList;
    private GradeSelectDialog gradeSelectDialog;
    /**
     * Remembered from the most recent getChapter call.
     */
    private String gradeId,editionId,subjectId;

    /**
     * Passes the subject type through the arguments Bundle, which the system restores when it
     * re-creates the fragment, rather than through a constructor parameter.
     */
    public static SyncChildFragment newInstance(int type) {
        SyncChildFragment fragment = new SyncChildFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_PRAM_TYPE,type);
        fragment.setArguments(args);
        return fragment;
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

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_sync;
    }

    /**
     * Collapses every expanded node. The host activity calls this when it is reopened with
     * keyState 1.
     */
    public void foldAll() {
        if (treeRecyclerAdapter != null) {
            treeRecyclerAdapter.foldAll();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registers with EventBus so refreshRecyclerView receives messages from here on.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            type = getArguments().getInt(KEY_PRAM_TYPE);
        }
        tcyxManger = new TCYXManger();

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(treeRecyclerAdapter);

        gradeSelectDialog = new GradeSelectDialog(getActivity());
        ivEmpty.setImageResource(R.drawable.ic_upload_null);
        tvEmpty.setText("当前没有上传如何内容");
        // Shows the edition name stored under "suEditionName"; the one-argument getString returns
        // the SPUtils default when the key is absent.
        tvBtnDown.setText(SPUtils.getInstance().getString("suEditionName"));

    }

    @OnClick(R.id.tv_btn_down)
    public void onViewClicked() {
        // Opens ChooseActivity. The label here is updated separately, through the
        // "refresh_grade_su" branch of the event handler below.
        ActivityUtils.startActivity(ChooseActivity.class);
    }



    /**
     * Loads the chapters for one subject. The ids are stored before the request, so they reflect
     * the latest request even if it fails. onError only shows a toast and leaves the earlier
     * statistics and tree in place.
     */
    public void getChapter(String gradeId,String editionId, String subjectId) {
        this.gradeId = gradeId;this.editionId = editionId;this.subjectId = subjectId;
        tcyxManger.getChapter(gradeId,editionId,subjectId,mRetrofit,new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                ToastUtils.showShort(throwable.message);
            }

            @Override
            public void onSuccess(JSONObject body) throws JSONException {

                // Parses the raw JSON body into a SyncChapterBean through FastJsonTools.
                SyncChapterBean syncChapterBean =FastJsonTools.getBean(body.toString(),SyncChapterBean.class);

                if (syncChapterBean.getData() != null){
                    SyncChapterBean.DataBean dataBean = syncChapterBean.getData();
                    //填充数据
                    SyncChapterBean.DataBean.StatisticsBean statisticsBean = dataBean.getStatistics();
                    // Each statistic is shown as "done/total"; for example, gainStarNum 12 and
                    // totalStarNum 30 produce "12/30".
                    tvStarSum.setText(statisticsBean.getGainStarNum()+"/"+statisticsBean.getTotalStarNum());
                    tvStudySum.setText(statisticsBean.getExerciseChapterNum()+"/"+statisticsBean.getTotalChapterNum());
                    tvAnswerSum.setText(statisticsBean.getAnswerQuestionNum()+"/"+statisticsBean.getTotalQuestionNum());
                    // A null or empty chapter list takes the else branch, which hides the tree and
                    // shows the empty layout.
                    if (dataBean.getChapters() != null && dataBean.getChapters().size() > 0){
                        recyclerView.setVisibility(View.VISIBLE);
                        layEmpty.setVisibility(View.GONE);
                        // Builds tree items from the chapter beans with null as the parent
                        // argument; replaceAllItem then swaps them into the adapter in one step.
                        itemList = ItemHelperFactory.createItems(dataBean.getChapters(), null);
                        treeRecyclerAdapter.getItemManager().replaceAllItem(itemList);
                    }else {
                        recyclerView.setVisibility(View.GONE);
                        layEmpty.setVisibility(View.VISIBLE);
                    }

                } else {
                    // When data is missing, only the empty layout is revealed; the recycler's
                    // visibility and the statistics keep their earlier values.
                    layEmpty.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Runs on the main thread because it touches views. tvBtnDown is null-checked because the
     * event can arrive while the views are not bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecyclerView(MessageEvent event) {
        if ("refresh_sync_tree".equals(event.getTag())) {
            // Redraws the current items without fetching anything again.
            treeRecyclerAdapter.notifyDataSetChanged();
        }else if ("refresh_grade_su".equals(event.getTag())){
            if (tvBtnDown != null)
                tvBtnDown.setText(SPUtils.getInstance().getString("suEditionName",""));
        }
    }
}
