/*
 * Runs one chapter practice session. The launching intent supplies the question ids, and each
 * question is fetched from the server the first time it is reached. Its stem and its analysis are
 * shown as HTML in two web views. Choice questions are graded by joining the indexes of the
 * selected options and comparing the result with the stored answer. Other questions are graded by
 * the learner in a right/wrong dialog. Graded results and fetched question data build up in
 * results and answerd, while currIndex and gridPosition track the current position and the
 * furthest one reached, so the answer card can jump back. Submitting sends every result with the
 * elapsed time and opens StudyReportActivity.
 */
package com.seldalix.tongchengyixue.study;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.AnswerAdapter;
import com.seldalix.tongchengyixue.adapter.AnswerAdapter.Answers;
import com.seldalix.tongchengyixue.adapter.AnswerCardAdapter;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.AnswerBean;
import com.seldalix.tongchengyixue.model.AnswerCommitResultBean;
import com.seldalix.tongchengyixue.model.AnswerResultBean;
import com.seldalix.tongchengyixue.model.SyncChapterBean;
import com.seldalix.tongchengyixue.utils.ActivityCollector;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.HtmlUtil;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle.ResponeThrowable;
import com.seldalix.tongchengyixue.weight.NoScrollWebView;
import com.seldalix.tongchengyixue.weight.dialog.AlertDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步练习
 */
public class AnswerActivity extends BaseActivity {

    /**
     * Shows the question stem; answerShow fills it with HTML built by HtmlUtil.
     */
    @BindView(R.id.web_view)
    NoScrollWebView webViewIssue;
    /**
     * Shows the analysis inside layParse, which stays hidden until showParse makes it visible.
     */
    @BindView(R.id.web_view_parse)
    NoScrollWebView webViewParse;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.tv_btn_next)
    TextView tvBtnNext;
    @BindView(R.id.tv_answer_type)
    TextView tvAnswerType;
    @BindView(R.id.tv_answer_sum)
    TextView tvAnswerSum;
    @BindView(R.id.tv_parse)
    TextView tvParse;
    @BindView(R.id.cv_off_duty_time)
    Chronometer cvOffDutyTime;
    @BindView(R.id.lay_parse)
    LinearLayout layParse;
    @BindView(R.id.tv_like)
    TextView tvLike;

    /**
     * Chapter from the intent; its id, edition id and name go into the submitted record.
     */
    private SyncChapterBean.DataBean.ChaptersBean chaptersBean;
    /**
     * Question ids in session order; the answer card lists exactly these.
     */
    private List<String> issues = new ArrayList<>();
    /**
     * One graded result per question id, in the order results were first saved; saveAnswerd
     * ignores a second entry for the same id.
     */
    private ArrayList<AnswerResultBean> results = new ArrayList<>();
    /**
     * Question data keyed by question id, filled only when a result for that question is saved, so
     * revisiting a question needs no request.
     */
    private HashMap<String, AnswerBean.DataBean> answerd = new HashMap<>();
    private AnswerAdapter answerAdapter;
    private AnswerBean.DataBean dataBeanCurr;
    /**
     * currIndex counts the questions shown so far, so after answerShow it is one past the
     * displayed question's index in issues. gridPosition is the highest value currIndex has
     * reached.
     */
    private int totalSum, currIndex = 0, gridPosition = 0;
    /**
     * isLike mirrors the displayed question's collect state. isLiked and isParse record whether
     * this question was collected or its analysis opened, and go into its result.
     */
    private boolean isLike = false, isLiked = false, isParse = false;
    /**
     * difficulty and ansType come from the intent and gradeId and editionId from preferences; all
     * are sent on submit.
     */
    private String difficulty, gradeId, editionId, ansType;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_answer;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // getBuild runs first and may already request the first question; the views that request
        // fills are set up further down in this method.
        getBuild();
        ActivityCollector.addSomeActivity(this);//添加指定activity

        cvOffDutyTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Elapsed wall-clock milliseconds since the base set below. For example, 3725000
                // ms is 3725 s, which is at least 3600, so it shows 01时02分05秒, while 125000 ms
                // shows 02分05秒.
                long time = System.currentTimeMillis() - chronometer.getBase();
                Date date = new Date(time);
                SimpleDateFormat simpleDateFormat;
                if ((time / 1000) >= 3600)
                    simpleDateFormat = new SimpleDateFormat("HH时mm分ss秒", Locale.getDefault());
                else simpleDateFormat = new SimpleDateFormat("mm分ss秒", Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));// an elapsed time, no zone offset
                cvOffDutyTime.setText(simpleDateFormat.format(date));
            }
        });
        cvOffDutyTime.setBase(System.currentTimeMillis());//重新设置起始计时时间
        cvOffDutyTime.start();

        answerAdapter = new AnswerAdapter();
        // With change animations off, notifyItemChanged on a toggled option redraws it without a
        // cross-fade.
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        answerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (answerAdapter.isSingle()) {
                    //单选,选择相互排斥
                    onClickOptSingle(position);
                } else {
                    //多选
                    Answers answer = answerAdapter.getData().get(position);
                    // Multiple choice: only the tapped option flips, and the others keep their
                    // state.
                    answer.setSelect(!answer.isSelect());
                    answerAdapter.notifyItemChanged(position);
                }
            }
        });
        recycleView.setAdapter(answerAdapter);
        gradeId = SPUtils.getInstance().getString("suGradeId");
        // Passed to questionLike; an empty string is used when the preference is missing.
        editionId = SPUtils.getInstance().getString("suEditionId", "");

        initWebView();
    }


    /**
     * Reads the session setup from the intent extras and loads the first question. Without extras
     * nothing is loaded. When extras are present, "issues" must be a non-empty list, because its
     * first id is fetched at once.
     */
    private void getBuild() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Serializable data = bundle.getSerializable("key_data");
            if (data != null) {
                chaptersBean = (SyncChapterBean.DataBean.ChaptersBean) data;
            } else {
                // An empty chapter stands in when none was passed, so commitExerciseRecord can
                // still read its fields.
                chaptersBean = new SyncChapterBean.DataBean.ChaptersBean();
            }
            difficulty = bundle.getString("difficulty");
            issues = bundle.getStringArrayList("issues");
            ansType = bundle.getString("ansType");

            totalSum = issues.size();
            // The result argument is null here because no question has been graded yet.
            queryQuestion(issues.get(currIndex), null);
        }
    }

    /**
     * 选择相互排斥
     */
    private void onClickOptSingle(int position) {
        // Tapping the selected option again clears it, so a single-choice question can end up with
        // nothing selected; tapping another option moves the selection.
        List<Answers> answers = answerAdapter.getData();
        for (int i = 0; i < answers.size(); i++) {
            Answers answer = answers.get(i);
            if (position == i) {
                answer.setSelect(!answer.isSelect());
            } else {
                answer.setSelect(false);
            }
        }
        // The same list is passed back so the adapter redraws every row with the new flags.
        answerAdapter.setNewData(answers);
    }

    private void initWebView() {
        // The stem view gets no scrollbars; the analysis view only gets the same content settings.
        final WebSettings issueSettings = webViewIssue.getSettings();
        // Pages load with an https base URL, so mixed content is allowed for any plain-http images
        // in the HTML; network images are explicitly not blocked.
        issueSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        issueSettings.setJavaScriptEnabled(true);
        issueSettings.setBlockNetworkImage(false);
        webViewIssue.setScrollContainer(false);
        webViewIssue.setVerticalScrollBarEnabled(false);
        webViewIssue.setHorizontalScrollBarEnabled(false);

        WebSettings parseSettings = webViewParse.getSettings();
        parseSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        parseSettings.setJavaScriptEnabled(true);
        parseSettings.setBlockNetworkImage(false);
    }


    @OnClick({R.id.iv_back, R.id.tv_btn_card, R.id.tv_btn_next, R.id.tv_parse, R.id.tv_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon goes through the same exit confirmation as the system back key.
                showCardDialog(3);
                break;
            case R.id.tv_btn_card:
                showCardSelDialog();
                break;
            case R.id.tv_btn_next:
                //下一题
                if ("提交".equals(tvBtnNext.getText().toString()) && issues.size() == results.size()) {
                    showCardSelDialog();
                    break;
                }
                if (dataBeanCurr == null) {
                    // The question has not loaded (yet): there is nothing to grade.
                    break;
                }
                // Options are shown for 单选题, and for 选择题 only when option A is filled in.
                // Everything else is graded by the learner in dialog type 1.
                if ("单选题".equals(dataBeanCurr.getQtype()) || ("选择题".equals(dataBeanCurr.getQtype())
                        && !TextUtils.isEmpty(dataBeanCurr.getOptionA()))) {
                    // The selected options' indexes are joined in list order. For example, if
                    // options with indexes A and C are selected, build is AC, which matches an
                    // answer1 of ac because the comparison ignores case.
                    StringBuilder build = new StringBuilder();
                    List<Answers> answers = answerAdapter.getData();
                    for (int i = 0; i < answers.size(); i++) {
                        if (answers.get(i).isSelect()) {
                            build.append(answers.get(i).getIndex());
                        }
                    }
                    AnswerResultBean result = new AnswerResultBean(dataBeanCurr.getId(), dataBeanCurr.getQtype(), isParse, isLiked);
                    result.setSelfAnswer(build.toString());
                    // Nothing selected gives UNDO, an exact match gives RIGHT, and anything else
                    // gives ERROR.
                    if (TextUtils.isEmpty(build.toString())) {
                        result.setState("UNDO");
                    } else if (dataBeanCurr.getAnswer1().equalsIgnoreCase(build.toString())) {
                        result.setState("RIGHT");
                    } else {
                        result.setState("ERROR");
                    }
                    goNext(result);
                } else {
                    showCardDialog(1);
                }
                break;
            case R.id.tv_parse:
                // For choice questions, viewing the analysis first asks whether to give up.
                // isParse then goes into that question's result. With no question loaded,
                // showParse says there is none.
                if (dataBeanCurr != null && ("单选题".equals(dataBeanCurr.getQtype()) || ("选择题".equals(dataBeanCurr.getQtype())
                        && !TextUtils.isEmpty(dataBeanCurr.getOptionA())))) {
                    showCardDialog(0);
                } else {
                    showParse();
                }
                break;
            case R.id.tv_like:
                questionLike();
                break;
        }
    }

    /**
     * Advances from the question on screen. When this runs, currIndex already points one past it,
     * because answerShow() increments it, so issues.get(currIndex) is the next question. If that
     * question is cached in answerd it is shown again without a request, and the existing entry in
     * results for the current question has its state and own answer overwritten. If it is not
     * cached, it is fetched and the result is saved once the fetch succeeds. Once currIndex has
     * reached the end, the last result is saved here and the answer card opens.
     */
    private void goNext(AnswerResultBean result) {
        if (currIndex < issues.size() && answerd.containsKey(issues.get(currIndex))) {
            //答过了
            //修改结果
            for (int i = 0; i < results.size(); i++) {
                // Only an existing entry is updated; if the current question has no entry yet,
                // this result is not recorded.
                if (dataBeanCurr.getId().equals(results.get(i).getQuestionId())) {
                    results.get(i).setState(result.getState());
                    results.get(i).setSelfAnswer(result.getSelfAnswer());
                    break;
                }
            }
            // The cached question becomes current before answerShow, which moves currIndex one
            // past it.
            dataBeanCurr = answerd.get(issues.get(currIndex));
            likeStatus();
            answerShow();
        } else if (currIndex < issues.size()) {
            // The result is saved in the fetch callback. On failure it is dropped and currIndex
            // stays put, so pressing next again grades and fetches once more.
            queryQuestion(issues.get(currIndex), result);
        } else {
            //最后一页提交结束
            saveAnswerd(result);
            // Example with 5 questions: after the fifth is shown currIndex is 5, and here it
            // becomes 6, as does gridPosition, so the card allows jumps to all indexes 0 to 4.
            currIndex++;
            gridPosition = Math.max(gridPosition, currIndex);
            showCardSelDialog();
        }
    }

    /**
     * Opens the analysis panel, or shows a toast when no question is loaded or getParse finds no
     * text. The set isParse is copied into every result later created for this question.
     */
    private void showParse() {
        if (dataBeanCurr == null || TextUtils.isEmpty(getParse())) {
            ToastUtils.showCenterToast("暂无解答内容~");
            return;
        }
        isParse = true;
        layParse.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the shared two-button dialog. Type 0 asks whether to give up before seeing the
     * analysis, type 1 asks whether a non-choice answer was right, and type 3 confirms leaving.
     * Type 1 keeps the layout's own button texts.
     */
    private void showCardDialog(final int type) {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_answer_card)
                .setCancelable(false)
                .show();
        TextView tvTitle = (TextView) dialog.getView(R.id.tv_title);
        TextView tvWrong = (TextView) dialog.getView(R.id.tv_wrong);
        TextView tvRight = (TextView) dialog.getView(R.id.tv_right);
        ImageView dismiss = (ImageView) dialog.getView(R.id.iv_close);
        TextView tvContent = (TextView) dialog.getView(R.id.tv_content);
        switch (type) {
            case 0:
                tvTitle.setText("提示");
                tvContent.setText("是否放弃本次答题?");
                tvContent.setTextSize(18);
                tvWrong.setText("放弃");
                tvRight.setText("取消");
                break;
            case 1:
                tvTitle.setText("提示");
                tvContent.setText("这道题答对了吗？");
                tvContent.setTextSize(18);
                break;
            case 3:
                tvTitle.setText("确定退出本次作答吗?");
                tvContent.setText("如果您退出本次作答,则练习结果将被取消\n您无法查看本次练习成果");
                tvContent.setTextSize(16);
                tvWrong.setText("放弃");
                tvRight.setText("取消");
                break;
        }
        tvWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                switch (type) {
                    case 0:
                        // Giving up only opens the analysis; the question is still graded when
                        // next is pressed.
                        showParse();
                        break;
                    case 1:
                        // For type 1 the left button records ERROR and moves on.
                        AnswerResultBean result = new AnswerResultBean(dataBeanCurr.getId(), dataBeanCurr.getQtype(), isParse, isLiked);
                        result.setState("ERROR");
                        goNext(result);
                        break;
                    case 3:
                        // Type 3 closes the session without submitting anything.
                        finish();
                        break;
                }
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                switch (type) {
                    case 0:
                        dialog.cancel();
                        break;
                    case 1:
                        // For type 1 the right button records RIGHT and moves on; for type 3 it
                        // only closes the dialog.
                        AnswerResultBean result = new AnswerResultBean(dataBeanCurr.getId(), dataBeanCurr.getQtype(), isParse, isLiked);
                        result.setState("RIGHT");
                        goNext(result);
                        break;
                }
            }
        });
    }

    /**
     * Shows the answer card: a five-column grid over all question ids, with gridPosition passed to
     * the adapter. Its confirm button leads to submission.
     */
    private void showCardSelDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_answer_card_sel)
                .setCancelable(false)
                .show();
        TextView tvGotit = (TextView) dialog.getView(R.id.tv_got_it);
        ImageView dismiss = (ImageView) dialog.getView(R.id.iv_close);
        RecyclerView recycleView = (RecyclerView) dialog.getView(R.id.recycle_view);

        final AnswerCardAdapter dialogAdapter = new AnswerCardAdapter(gridPosition);
        dialogAdapter.setNewData(issues);
        recycleView.setLayoutManager(new GridLayoutManager(this, 5));
        recycleView.setAdapter(dialogAdapter);
        tvGotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // gridPosition - 1 is the index of the furthest question reached. Only earlier
                // ones can be reopened; with gridPosition 3, indexes 0 and 1 are tappable and 2 is
                // not.
                if (position < gridPosition - 1) {
                    dialog.dismiss();
                    // The jump target is taken from the cache; answerShow then sets currIndex to
                    // position + 1, so pressing next continues from there.
                    currIndex = position;
                    dataBeanCurr = answerd.get(dialogAdapter.getData().get(position));
                    answerShow();
                    likeStatus();
                }
            }
        });
        dialog.setOnClickListener(R.id.tv_got_it, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With no results it only shows a toast, with fewer results than questions it asks
                // for confirmation, and otherwise it submits at once.
                if (results.size() == 0) {
                    ToastUtils.showCenterToast("您还没有开始练习");
                } else if (results.size() < issues.size()) {
                    showCardConfirmDialog();
                } else {
                    commitExerciseRecord();
                }
            }
        });
    }

    /**
     * Asks whether to submit with unanswered questions. Cancel returns to the answer card, and
     * confirm submits.
     */
    private void showCardConfirmDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_answer_card)
                .setCancelable(false)
                .show();
        TextView tvWrong = (TextView) dialog.getView(R.id.tv_wrong);
        tvWrong.setText("取消");
        TextView tvContent = (TextView) dialog.getView(R.id.tv_content);
        tvContent.setText("您尚有题目未作答\n确认提交吗?");
        TextView tvRight = (TextView) dialog.getView(R.id.tv_right);
        tvRight.setText("确定");
        ImageView dismiss = (ImageView) dialog.getView(R.id.iv_close);
        tvWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCardSelDialog();
                dialog.cancel();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                commitExerciseRecord();
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Plain notice shown after a question is collected successfully.
     */
    private void showLikeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_simple)
                .setCancelable(false)
                .show();
        TextView tvGotit = (TextView) dialog.getView(R.id.tv_got_it);
        ImageView dismiss = (ImageView) dialog.getView(R.id.iv_close);
        tvGotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Shown for each non-choice question. It tells the learner to answer on paper and check
     * against the analysis.
     */
    private void showParseDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_simple)
                .setCancelable(false)
                .show();
        TextView tvGotit = (TextView) dialog.getView(R.id.tv_got_it);
        TextView tvTitle = (TextView) dialog.getView(R.id.tv_title);
        TextView tvContent = (TextView) dialog.getView(R.id.tv_content);
        ImageView dismiss = (ImageView) dialog.getView(R.id.iv_close);
        tvTitle.setText("答题卡");
        tvContent.setText("此题不支持选项答题,\n请在纸上答题后查看解析核对答案");
        tvContent.setLineSpacing(0, 1.2f);
        tvGotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Fetches one question by id with a loading dialog. On success it first saves resultBean for
     * the question still on screen, and then makes the fetched question current.
     */
    public void queryQuestion(String issueId, final AnswerResultBean resultBean) {
        showLoadDialog();
        tcyxManger.queryQuestion(issueId, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ResponeThrowable throwable) {
                dismissDialog();
                ToastUtils.showShort(throwable.message);
            }

            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                // This must run before dataBeanCurr is replaced, because saveAnswerd caches
                // dataBeanCurr under its own id alongside the result.
                saveAnswerd(resultBean);
                // The flags belong to the new question, so it starts not collected, with no
                // analysis viewed.
                isLike = false;
                isLiked = false;
                isParse = false;
                dismissDialog();
                AnswerBean bean = FastJsonTools.getBean(object.toString(), AnswerBean.class);
                dataBeanCurr = bean.getData();
                likeStatus();
                answerShow();
            }
        });
    }

    /**
     * Adds a result only when no entry with the same question id exists, and caches dataBeanCurr
     * with it. dataBeanCurr must therefore still be the question the result is for. A null result,
     * as on the first fetch, does nothing.
     */
    private void saveAnswerd(AnswerResultBean result) {
        if (result == null) return;
        boolean done = false;
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).getQuestionId().equals(result.getQuestionId())) {
                done = true;
                break;
            }
        }
        if (!done) {
            results.add(result);
            answerd.put(dataBeanCurr.getId(), dataBeanCurr);
        }
    }

    private void answerShow() {
        if (dataBeanCurr != null) {
            // Example with 10 questions: showing issues[9] makes currIndex 10, so the button reads
            // 提交 and the counter shows 10/10.
            currIndex++;
            if (currIndex == issues.size()) {
                tvBtnNext.setText("提交");
            } else {
                tvBtnNext.setText("下一题");
            }
            // gridPosition never decreases, so jumping back to an earlier question keeps later
            // ones reachable on the card.
            gridPosition = Math.max(gridPosition, currIndex);
            tvAnswerSum.setText(currIndex + "/" + totalSum);
            layParse.setVisibility(View.GONE);
            webViewParse.clearHistory();
            webViewIssue.clearHistory();
            //解答内容
            new HtmlUtil().getNewContent(getParse(), new HtmlUtil.LoadCompleteCallback() {
                @Override
                public void onComplete(String simpleHtml) {
                    // The fixed https base URL lets relative image paths in the HTML resolve, and
                    // makes the page https for the mixed-content setting.
                    webViewParse.loadDataWithBaseURL("https://tcyx-picture.oss-cn-beijing.aliyuncs.com",
                            simpleHtml, "text/html", "utf-8", null);
                }
            });
            //题目内容
            new HtmlUtil().getNewContent(dataBeanCurr.getTitle(), new HtmlUtil.LoadCompleteCallback() {
                @Override
                public void onComplete(String simpleHtml) {
                    webViewIssue.loadDataWithBaseURL("https://tcyx-picture.oss-cn-beijing.aliyuncs.com",
                            simpleHtml, "text/html", "utf-8", null);
                }
            });

            tvAnswerType.setText(currIndex + "." + dataBeanCurr.getQtype());

            // Same choice test as in grading, so the options appear exactly when they will be
            // graded.
            if ("单选题".equals(dataBeanCurr.getQtype()) || ("选择题".equals(dataBeanCurr.getQtype())
                    && !TextUtils.isEmpty(dataBeanCurr.getOptionA()))) {
                recycleView.setVisibility(View.VISIBLE);
                setSelAnswer(dataBeanCurr.getOptionA(), dataBeanCurr.getOptionB(),
                        dataBeanCurr.getOptionC(), dataBeanCurr.getOptionD(), dataBeanCurr.getOptionE());
            } else {
                //非选择题不需要选择项
                showParseDialog();
                recycleView.setVisibility(View.GONE);//没有选择项
            }
        }
    }

    /**
     * 解析
     */
    private String getParse() {
        // Falls back from the analysis to answer1 and then answer2, and may still return an empty
        // value. dataBeanCurr must not be null.
        String parse = dataBeanCurr.getParse();
        if (TextUtils.isEmpty(parse)) {
            parse = dataBeanCurr.getAnswer1();
        }
        if (TextUtils.isEmpty(parse)) {
            parse = dataBeanCurr.getAnswer2();
        }
        return parse;
    }

    /**
     * 设置选择项
     */
    private void setSelAnswer(String optionA, String optionB, String optionC, String optionD, String optionE) {

        // Only 单选题 is exclusive; a 选择题 allows several options. Options start unselected each time,
        // so earlier picks are not restored when a question is revisited.
        if ("单选题".equals(dataBeanCurr.getQtype())) {
            answerAdapter.setSingle(true);
        } else {
            answerAdapter.setSingle(false);
        }

        List<Answers> answers = new ArrayList<>();
        // Empty options are skipped, so if only A to C are filled in, three rows are shown.
        if (!TextUtils.isEmpty(optionA))
            answers.add(new Answers(optionA, false));

        if (!TextUtils.isEmpty(optionB))
            answers.add(new Answers(optionB, false));

        if (!TextUtils.isEmpty(optionC))
            answers.add(new Answers(optionC, false));

        if (!TextUtils.isEmpty(optionD))
            answers.add(new Answers(optionD, false));

        if (!TextUtils.isEmpty(optionE))
            answers.add(new Answers(optionE, false));

        answerAdapter.setNewData(answers);
    }

    /**
     * 题目点赞,收藏
     */
    public void questionLike() {
        // isLike is set to the state being requested, the opposite of the current one, and the
        // success callback reads it to tell collecting from uncollecting.
        isLike = !dataBeanCurr.isIsCollect();
        tcyxManger.questionLike(editionId, dataBeanCurr.getId(), mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ResponeThrowable throwable) {
                ToastUtils.showShort(throwable.message);
            }

            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                // Any other code leaves the question data and icon unchanged.
                if (object.getInt("code") == 200) {
                    if (isLike) {
                        // isLiked goes into later results for this question, and only a new fetch
                        // clears it.
                        isLiked = true;
                        ToastUtils.showCenterToast("收藏成功");
                        doTasks("COLLECT_QUESTION");//完成任务
                        showLikeDialog();
                    } else {
                        ToastUtils.showCenterToast("已取消收藏");
                    }
                    dataBeanCurr.setIsCollect(isLike);
                    // Keeps the cached copy in step so a revisit shows the new state.
                    if (answerd.containsKey(dataBeanCurr.getId())) {
                        answerd.get(dataBeanCurr.getId()).setIsCollect(isLike);
                    }
                    likeStatus();
                }
            }
        });
    }

    /**
     * Sets isLike and the like icon from the current question's collect flag. dataBeanCurr must
     * not be null.
     */
    private void likeStatus() {
        if (dataBeanCurr.isIsCollect()) {
            isLike = true;
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.shoucang_ok);
            // setCompoundDrawables draws only within bounds already set on the drawable, so the
            // bounds are set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLike.setCompoundDrawables(null, drawable, null, null);
        } else {
            isLike = false;
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.shoucang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLike.setCompoundDrawables(null, drawable, null, null);
        }
    }


    /**
     * Submits the whole session. subjectId is read from the question shown last, so a question
     * must have loaded. useTime is milliseconds since the chronometer base, the same clock the
     * tick display uses.
     */
    public void commitExerciseRecord() {
        final HashMap<String, Object> parms = new HashMap<>();

        parms.put("chapterId", chaptersBean.getId());
        parms.put("diff", difficulty);
        parms.put("editionId", chaptersBean.getEditionId());
        parms.put("gradeId", gradeId);
        parms.put("name", chaptersBean.getName());
        parms.put("questions", results);
        parms.put("subjectId", dataBeanCurr.getSubjectId());
        parms.put("type", ansType);
        parms.put("useTime", System.currentTimeMillis() - cvOffDutyTime.getBase());


        tcyxManger.commitExerciseRecord(parms, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ResponeThrowable throwable) {
                ToastUtils.showShort(throwable.message);
            }

            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                AnswerCommitResultBean result = FastJsonTools.getBean(object.toString(), AnswerCommitResultBean.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("commitResult", result.getData());
                bundle.putString("diff", String.valueOf(dataBeanCurr.getDiff()));
                bundle.putString("diffDesc", difficulty);
                // The stored value is a boxed long, and it is read back through its string form.
                bundle.putLong("useTime", Long.parseLong("" + parms.get("useTime")));
                bundle.putSerializable("chapters", chaptersBean);
                bundle.putSerializable("myAnswer", results);
                bundle.putSerializable("answerMap", answerd);
                bundle.putSerializable("ansType", ansType);
                ActivityUtils.startActivity(bundle, StudyReportActivity.class);
                // Called after the report starts; this activity was registered with
                // addSomeActivity in init.
                ActivityCollector.finishSomeAll();
            }
        });
    }

    /**
     * Back never leaves directly; leaving goes through the 放弃 button of dialog type 3.
     */
    @Override
    public void onBackPressed() {
        showCardDialog(3);
    }


    /**
     * Reports a completed task. Success is only logged, and errors are ignored.
     */
    public void doTasks(String taskType) {
        tcyxManger.doTasks(taskType, mRetrofit, new BaseSubscriber() {
            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                if (object.getInt("code") == 200) {
                    LogUtils.d("完成任务~");
                }
            }

            @Override
            public void onError(ResponeThrowable throwable) {

            }
        });
    }
}
