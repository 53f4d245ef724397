/*
 * Shows one subject's study report for a date. ReportActivity calls getData with a subject id and
 * date, and the response fills a weak-knowledge list, three question-type rows of error and total
 * counts, and an overall row made from those counts. A response with no data resets every bar and
 * count to zero. The two buttons open the wrong-topic screen, or start a personalised exercise
 * built from the ids of the weak-knowledge items currently in the list. getData needs init to have
 * run first, because it writes to the adapter and the bound views.
 */
package com.seldalix.tongchengyixue.study;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.WeakAdapter;
import com.seldalix.tongchengyixue.base.BaseFragment;
import com.seldalix.tongchengyixue.model.ReportBean;
import com.seldalix.tongchengyixue.model.SyncChapterBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportFragment extends BaseFragment {

    /**
     * Bundle key written by newInstance and read back in init.
     */
    private static String KEY_PRAM_TYPE = "type";
    private int type;

    @BindView(R.id.recycle_view_weak)
    RecyclerView recycleViewWeak;
    @BindView(R.id.tv_name_applied)
    TextView tvNameApplied;
    @BindView(R.id.tv_schedule_applied)
    TextView tvScheduleApplied;
    @BindView(R.id.tv_name_gap)
    TextView tvNameGap;
    @BindView(R.id.tv_schedule_gap)
    TextView tvScheduleGap;
    @BindView(R.id.tv_name_select)
    TextView tvNameSelect;
    @BindView(R.id.tv_schedule_select)
    TextView tvScheduleSelect;
    @BindView(R.id.tv_name_mat)
    TextView tvNameMat;
    @BindView(R.id.tv_schedule_mat)
    TextView tvScheduleMat;
    @BindView(R.id.pro_applied)
    BGAProgressBar proApplied;
    @BindView(R.id.pro_gap)
    BGAProgressBar proGap;
    @BindView(R.id.pro_select)
    BGAProgressBar proSelect;
    @BindView(R.id.pro_mat)
    BGAProgressBar proMat;


    private WeakAdapter weakAdapter;
    /**
     * Created in init and shown only while the personalised exercise screen is being launched.
     */
    private LoadingDialog loadingDialog;


    public static ReportFragment newInstance(int type) {
        ReportFragment fragment = new ReportFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PRAM_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onUserVisble() {

    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onFirstUserInvisble() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_report;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(KEY_PRAM_TYPE);
        }

        weakAdapter = new WeakAdapter();
        recycleViewWeak.setLayoutManager(new LinearLayoutManager(mContext));
        recycleViewWeak.setAdapter(weakAdapter);
        // Every item opens the same exercise screen with no extras, whatever position was tapped.
        weakAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转题目详情
                ActivityUtils.startActivity(SyncExerciseActivity.class);
            }
        });

        loadingDialog = new LoadingDialog(getActivity());
    }


    /**
     * subject is the id from the subject list fetched by ReportActivity. Each call sends a new
     * request, and nothing orders the responses, so whichever arrives last sets the display.
     */
    public void getData(String subject, String date) {
        new TCYXManger().getReport(subject, date, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // On failure only a toast appears, and the previous report stays on screen.
                ToastUtils.showShort(e.message);

            }

            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                ReportBean reportBean = FastJsonTools.getBean(object.toString(), ReportBean.class);
                if (reportBean.getData() != null) {

                    // A null knowledge list leaves the previous weak-knowledge items in place.
                    if (reportBean.getData().getKnowledges() != null) {
                        weakAdapter.setNewData(reportBean.getData().getKnowledges());
                    }

                    // Entries 0, 1 and 2 fill the applied, gap and select rows. Every entry,
                    // including any past the third, adds to the overall totals.
                    if (reportBean.getData().getQuestionDetails() != null) {
                        double countAll = 0;
                        double countError = 0;

                        for (int i = 0; i < reportBean.getData().getQuestionDetails().size(); i++) {
                            ReportBean.DataBean.QuestionDetailsBean qBean = reportBean.getData().getQuestionDetails().get(i);
                            double errorNum = qBean.getErrorNum();//当前
                            double totalNum = qBean.getTotalNum();//总共

                            countAll += totalNum;
                            countError += errorNum;
                            if (i == 0) {
                                tvNameApplied.setText(qBean.getName());
                                // Doubles avoid integer division. For example, 3 errors of 12
                                // gives 3 / 12 * 100 = 25. When both counts are 0 the result is
                                // NaN, which the int cast turns into 0.
                                proApplied.setProgress((int) (errorNum / totalNum * 100));
                                // Writes the error count in col_ff2b00 followed by "/total" in the
                                // default color, for example "3/12".
                                SpanUtils.with(tvScheduleApplied)
                                        .append(String.valueOf(qBean.getErrorNum()))
                                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.col_ff2b00))
                                        .append("/" + String.valueOf(qBean.getTotalNum()))
                                        .create();
                            } else if (i == 1) {
                                tvNameGap.setText(qBean.getName());
                                proGap.setProgress((int) (errorNum / totalNum * 100));
                                SpanUtils.with(tvScheduleGap)
                                        .append(String.valueOf(qBean.getErrorNum()))
                                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.col_ff2b00))
                                        .append("/" + String.valueOf(qBean.getTotalNum()))
                                        .create();
                            } else if (i == 2) {
                                tvNameSelect.setText(qBean.getName());
                                proSelect.setProgress((int) (errorNum / totalNum * 100));
                                SpanUtils.with(tvScheduleSelect)
                                        .append(String.valueOf(qBean.getErrorNum()))
                                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.col_ff2b00))
                                        .append("/" + String.valueOf(qBean.getTotalNum()))
                                        .create();
                            }
                        }
                        // The overall bar uses the summed counts, not an average of the rows: rows
                        // 3/12 and 1/8 give 4/20, which is 20.
                        proMat.setProgress((int) (countError / countAll * 100));
                        SpanUtils.with(tvScheduleMat)
                                .append(String.valueOf((int) countError))
                                .setForegroundColor(ContextCompat.getColor(mContext, R.color.col_ff2b00))
                                .append("/" + String.valueOf((int) countAll))
                                .create();
                    }
                } else {
                    // Only a null data object resets the display. The name labels keep their last
                    // text, and data with null question details resets nothing.
                    proApplied.setProgress(0);
                    proGap.setProgress(0);
                    proSelect.setProgress(0);
                    proMat.setProgress(0);
                    tvScheduleApplied.setText("0/0");
                    tvScheduleMat.setText("0/0");
                    tvScheduleGap.setText("0/0");
                    tvScheduleSelect.setText("0/0");
                    weakAdapter.setNewData(null);
                }

            }
        });
    }

    /**
     * Both buttons act on the report currently shown.
     */
    @OnClick({R.id.tv_btn_again, R.id.tv_btn_build})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_again://查看错题
                ActivityUtils.startActivity(WrongTopicActivity.class);
                break;
            case R.id.tv_btn_build://个性化习题
                // An empty weak-knowledge list means there is nothing to build from, so only a
                // toast appears.
                if (weakAdapter.getData().size() == 0) {
                    ToastUtils.showCenterToast("无法生成个性化习题");
                } else {
                    loadingDialog.show();
                    // Collects the ids of every weak-knowledge item in list order, not just the
                    // tapped one.
                    ArrayList<Integer> knowledgesIds = new ArrayList<>();
                    for (int i = 0; i < weakAdapter.getData().size(); i++) {
                        knowledgesIds.add(weakAdapter.getData().get(i).getId());
                    }

                    // The chapter object is filled from the first weak item alone: its name and
                    // its subject id as a string.
                    SyncChapterBean.DataBean.ChaptersBean cbean = new SyncChapterBean.DataBean.ChaptersBean();
                    cbean.setName(weakAdapter.getData().get(0).getName());
                    cbean.setSubjectId(String.valueOf(weakAdapter.getData().get(0).getSubjectId()));

                    Bundle bundle = new Bundle();
                    bundle.putIntegerArrayList("knowledgesIds", knowledgesIds);
                    bundle.putSerializable("key_data", cbean);
                    // The answer type is fixed to PERSONAL_EXERCISE, the same string
                    // RecordFragment uses to request personal exercise records.
                    bundle.putString("ansType", "PERSONAL_EXERCISE");
                    ActivityUtils.startActivity(bundle, DifficultyActivity.class);

                    // The dialog is shown and cancelled within this one click handler, because
                    // starting the activity does not wait for it to open.
                    loadingDialog.cancel();

                }

                break;
        }
    }
}
