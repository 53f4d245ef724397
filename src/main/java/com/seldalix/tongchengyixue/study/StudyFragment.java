/*
 * Shows a student's report for today as per-subject error bars and counts, with links to grade
 * selection, synced exercises, study records and the full report. setView loads the grade label
 * and the two ids that gate the sync button from SharedPreferences. It runs on first visibility
 * and again whenever an EventBus message tagged "refresh_grade_su" arrives. getReport fetches the
 * report on every onResume and on each pull-to-refresh. Its callback switches between the data and
 * empty layouts and passes the subject list to setReportView, which fills the matching bar and
 * text.
 */
package com.seldalix.tongchengyixue.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseFragment;
import com.seldalix.tongchengyixue.model.MessageEvent;
import com.seldalix.tongchengyixue.model.ReportBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.TimeUtils;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyFragment extends BaseFragment {

    @BindView(R.id.tv_nj)
    TextView tvNj;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_name_mat)
    TextView tvNameMat;
    @BindView(R.id.pro_mat)
    BGAProgressBar proMat;
    @BindView(R.id.pro_lag)
    BGAProgressBar proLag;
    @BindView(R.id.pro_en)
    BGAProgressBar proEn;
    @BindView(R.id.tv_schedule_mat)
    TextView tvScheduleMat;
    @BindView(R.id.tv_lag)
    TextView tvLag;
    @BindView(R.id.tv_schedule_lag)
    TextView tvScheduleLag;
    @BindView(R.id.tv_name_en)
    TextView tvNameEn;
    @BindView(R.id.tv_schedule_en)
    TextView tvScheduleEn;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.lay_has_data)
    RelativeLayout layHasData;
    @BindView(R.id.lay_no_data)
    LinearLayout layNoData;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    /**
     * Created once in init and reused for every report request.
     */
    private TCYXManger tcyxManger;
    /**
     * Edition and grade ids cached by setView. Both stay null until it runs, and while either is
     * empty the sync button only shows a toast.
     */
    private String suEditionId;
    private String gradeId;

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_study;
    }


    @Override
    protected void init(Bundle saveInstanceState) {
        // Registering here lets changeFragment receive grade-change messages while the fragment
        // stays registered.
        EventBus.getDefault().register(this);

        tcyxManger = new TCYXManger();
        // Only pull-down refresh is used, with pull-up loading turned off. Each refresh just runs
        // getReport again.
        refreshView.setEnableLoadMore(false);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                getReport();

            }
        });
    }


    @Override
    protected void onFirstUserVisible() {

        // ll_choose is looked up from the inflated root instead of being bound. It opens
        // ChooseActivity with the extra "where" set to "1".
        mMainView.findViewById(R.id.ll_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), ChooseActivity.class);
                i.putExtra("where", "1");
                startActivity(i);
            }
        });

        setView();

    }

    private void setView() {
        // The keys are read fresh on each call, so a grade chosen elsewhere appears after the
        // refresh event without reloading the fragment. An empty grade name leaves the label's
        // previous text in place.
        String suGradeName = SPUtils.getInstance().getString("suGradeName");
        suEditionId = SPUtils.getInstance().getString("suEditionId");
        gradeId = SPUtils.getInstance().getString("suGradeId");
        if (!TextUtils.isEmpty(suGradeName)) {
            tvNj.setText(suGradeName);
        }
    }

    /**
     * Delivered on the main thread because setView touches views. Messages with any other tag are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(MessageEvent message) {
        if ("refresh_grade_su".equals(message.getTag())) {
            setView();
        }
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
    public void onResume() {
        super.onResume();
        // Reloads the report each time the fragment resumes, for example after returning from one
        // of the activities opened below.
        getReport();


    }

    @OnClick({R.id.lay_mat, R.id.lay_lag, R.id.lay_en, R.id.tv_btn_sync, R.id.tv_btn_choice, R.id.tv_btn_record, R.id.lay_btn_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_sync:
                // Needs both a textbook edition and a grade. If either is missing, the toast asks
                // the user to pick them first.
                if (TextUtils.isEmpty(suEditionId) || TextUtils.isEmpty(gradeId)) {
                    ToastUtils.showCenterToast("请先选择年级和教材版本。");
                } else {
                    ActivityUtils.startActivity(SyncExerciseActivity.class);
                }
                break;
            case R.id.tv_btn_record:
                ActivityUtils.startActivity(StudyCordActivity.class);
                break;
            case R.id.lay_btn_more:
                ActivityUtils.startActivity(ReportActivity.class);
                break;
            default:
                break;
        }
    }

    private void getReport() {
        // Requests the report for today's date. Both callbacks update this fragment's views.
        tcyxManger.getReport("", TimeUtils.getToday(), mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                ToastUtils.showShort(throwable.message);
                // finishRefresh is called in both callbacks, so the pull-to-refresh indicator
                // stops whether the request succeeds or fails.
                refreshView.finishRefresh();
            }

            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                refreshView.finishRefresh();
                ReportBean reportBean = FastJsonTools.getBean(data.toString(), ReportBean.class);
                // A response with no data object switches to the empty-state layout. Otherwise the
                // data layout is shown before its bars are filled.
                if (reportBean.getData() == null) {
                    layHasData.setVisibility(View.GONE);
                    layNoData.setVisibility(View.VISIBLE);
                } else {
                    layHasData.setVisibility(View.VISIBLE);
                    layNoData.setVisibility(View.GONE);

                    setReportView(reportBean.getData().getQuestionDetails());
                }
            }

        });
    }

    /**
     * Rows are matched by their exact subject name. Unknown names are skipped, and a subject
     * missing from the list, or every subject when there is no list, keeps its previous bar and
     * text.
     */
    private void setReportView(List<ReportBean.DataBean.QuestionDetailsBean> questionDetails) {
        if (questionDetails == null) {
            return;
        }
        for (int i = 0; i < questionDetails.size(); i++) {
            ReportBean.DataBean.QuestionDetailsBean bean = questionDetails.get(i);
            // Read as doubles so the ratio below keeps its fraction, e.g. 3 and 12 give 0.25
            // rather than 0.
            double errorNum = bean.getErrorNum();
            double totalNum = bean.getTotalNum();

            // Math row. The bar shows the share of wrong answers as a whole percent, truncated by
            // the int cast: 3 errors out of 12 give 3.0 / 12.0 * 100 = 25, and 1 out of 3 gives
            // 33.33, cast to 33.
            if ("数学".equals(bean.getName())) {
                int progress = (int) (errorNum / totalNum * 100);
                proMat.setProgress(progress);


                // The text is the error count in the col_ff2b00 color, then "/" and the total in
                // the default color, e.g. 3/12 with only the 3 highlighted. create() applies the
                // spans to tvScheduleMat.
                SpanUtils.with(tvScheduleMat)
                        .append(String.valueOf(bean.getErrorNum()))
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.col_ff2b00))
                        .append("/".concat(String.valueOf(bean.getTotalNum())))
                        .create();


            } else if ("语文".equals(bean.getName())) {
                // The Chinese-language row uses the same percentage and text rules as the math
                // row.
                int progress = (int) (errorNum / totalNum * 100);
                proLag.setProgress(progress);

                SpanUtils.with(tvScheduleLag)
                        .append(String.valueOf(bean.getErrorNum()))
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.col_ff2b00))
                        .append("/".concat(String.valueOf(bean.getTotalNum())))
                        .create();
            } else if ("英语".equals(bean.getName())) {
                // The English row follows the same rules again. Any other subject name matches no
                // branch and is skipped.
                int progress = (int) (errorNum / totalNum * 100);
                proEn.setProgress(progress);

                SpanUtils.with(tvScheduleEn)
                        .append(String.valueOf(bean.getErrorNum()))
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.col_ff2b00))
                        .append("/".concat(String.valueOf(bean.getTotalNum())))
                        .create();
            }
        }
    }
}
