/*
 * Shows the result of a finished chapter exercise: the chapter title, difficulty and time spent, a
 * five-column grid of per-question results, the earned stars and a list of related knowledge
 * points. All displayed data arrives in the launching intent's extras, which initBuild reads
 * before any view is filled. Tapping a grid cell opens LookBackActivity at that question, and
 * tapping a knowledge point opens SyncExerciseActivity. The exercise button either closes the
 * screen or starts DifficultyActivity for the same knowledge points. A task request tagged
 * "EXERCISE" is sent each time the screen is created.
 */
package com.seldalix.tongchengyixue.study;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.AnswerResultGridAdapter;
import com.seldalix.tongchengyixue.adapter.ReferAdapter;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.AnswerBean;
import com.seldalix.tongchengyixue.model.AnswerCommitResultBean;
import com.seldalix.tongchengyixue.model.AnswerResultBean;
import com.seldalix.tongchengyixue.model.SyncChapterBean;
import com.seldalix.tongchengyixue.utils.TimeUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyReportActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_difficulty_time)
    TextView tvDifficultyTime;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_star_sum)
    TextView tvStarSum;
    @BindView(R.id.iv_star_icon)
    ImageView ivStarIcon;
    @BindView(R.id.recycle_view_refer)
    RecyclerView recycleViewRefer;
    private AnswerResultGridAdapter gridAdapter;
    /**
     * Per-question results from the extras. They fill the grid and are passed whole to
     * LookBackActivity.
     */
    private ArrayList<AnswerResultBean> results;
    private AnswerCommitResultBean.DataBean commitResult;
    private String diff;
    private String diffDesc;
    private SyncChapterBean.DataBean.ChaptersBean chaptersBean;
    private Long useTime;
    /**
     * Answer data keyed by string, taken from the extras and forwarded unchanged to
     * LookBackActivity.
     */
    private HashMap<String, AnswerBean.DataBean> answerd;
    private String gradeId;
    private ReferAdapter referAdapter;
    /**
     * The exercise mode that led here. The value "ERROR_EXERCISE" changes what the exercise button
     * does.
     */
    private String ansType;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_study_report;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run first, because the lines below dereference chaptersBean and commitResult. The
        // launching intent therefore has to carry "chapters" and "commitResult".
        initBuild();

        tvTitle.setText(chaptersBean.getName());
        // The tip is rendered as HTML: red marks a wrong answer, blue a correct one and grey an
        // unanswered question.
        tvTip.setText(Html.fromHtml("<font color=\"#FF2B00\">红色</font>表示答案错误，<font color=\"#23AAD4\">蓝色</font>表示答案正确，<font color=\"#666666\">灰色</font>表示未作答"));
        // useTime comes from getLong, which yields 0 when the extra is absent.
        tvDifficultyTime.setText(String.format(getString(R.string.format_diff_time), diff, TimeUtils.getTimeFormat(useTime)));

        gridAdapter = new AnswerResultGridAdapter();
        gradeId = SPUtils.getInstance().getString("suGradeId");

        // The star count shown is the commit result's point value divided by 30.
        tvStarSum.setText(String.valueOf(commitResult.getPoint() / 30));
        gridAdapter.setNewData(results);

        recycleView.setLayoutManager(new GridLayoutManager(this, 5));
        recycleView.setAdapter(gridAdapter);

        gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {//回看每道题
                // Each tap sends the full results list and answer map together with the tapped
                // position. The next screen can then page through all the questions, starting at
                // that index.
                Bundle bundle = new Bundle();
                bundle.putSerializable("myAnswer", results);
                bundle.putSerializable("answerMap", answerd);
                bundle.putInt("index", position);
                ActivityUtils.startActivity(bundle, LookBackActivity.class);
            }
        });


        referAdapter = new ReferAdapter();
        recycleViewRefer.setLayoutManager(new LinearLayoutManager(this));
        recycleViewRefer.setAdapter(referAdapter);
        referAdapter.setNewData(commitResult.getKnowledges());

        referAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped position is not passed on. The screen opens with keyState set to 1.
                bundle.putInt("keyState", 1);
                ActivityUtils.startActivity(bundle, SyncExerciseActivity.class);

            }
        });


        doTasks("EXERCISE");
    }


    private void initBuild() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            commitResult = (AnswerCommitResultBean.DataBean) bundle.getSerializable("commitResult");
            diff = bundle.getString("diff");
            diffDesc = bundle.getString("diffDesc");
            chaptersBean = (SyncChapterBean.DataBean.ChaptersBean) bundle.getSerializable("chapters");
            useTime = bundle.getLong("useTime");
            results = (ArrayList<AnswerResultBean>) bundle.getSerializable("myAnswer");
            answerd = (HashMap<String, AnswerBean.DataBean>) bundle.getSerializable("answerMap");
            ansType = bundle.getString("ansType");
        }
    }


    public void doTasks(String taskType) {
        // Only a response whose code is 200 is logged. Failures are ignored, so this request never
        // changes what the report shows.
        tcyxManger.doTasks(taskType, mRetrofit, new BaseSubscriber() {
            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                if (data.getInt("code") == 200)
                    LogUtils.d("完成任务~");
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {

            }
        });
    }


    @OnClick({R.id.iv_back, R.id.tv_btn_exercise, R.id.tv_btn_explain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn_exercise:

                if ("ERROR_EXERCISE".equals(ansType)) {
                    //错题回来的 则直接关闭
                    finish();
                } else {
                    // Collects the id of each knowledge point in commitResult, in list order. It
                    // starts DifficultyActivity with these ids, the same chapter and ansType
                    // "CHAPTER_EXERCISE". An empty knowledge list sends an empty id list.
                    ArrayList<Integer> idsList = new ArrayList<>();
                    for (int i = 0; i < commitResult.getKnowledges().size(); i++) {
                        idsList.add(commitResult.getKnowledges().get(i).getId());
                    }
                    Bundle bundle = new Bundle();
                    bundle.putIntegerArrayList("knowledgesIds", idsList);
                    bundle.putSerializable("key_data", chaptersBean);
                    bundle.putString("ansType", "CHAPTER_EXERCISE");
                    ActivityUtils.startActivity(bundle, DifficultyActivity.class);
                    // Finishing takes this report off the back stack, so backing out of the new
                    // exercise does not return here.
                    finish();
                }

                break;
            default:
                break;
        }
    }
}
