/*
 * Runs a practice session over the user's wrong questions for one subject. init reads subjectId,
 * questionRecordError fetches the list of question ids, and each question is then fetched by id in
 * queryQuestion and rendered by answerShow into two web views and an option list. The next button
 * grades the current question into errAnswer, either by comparing the selected options with
 * answer1 or through a right/wrong dialog, and goNext then moves on, reusing questions cached in
 * answerd before fetching. Every step shares currIndex, gridPosition and dataBeanCurr, and each
 * call to answerShow advances currIndex. The answer card dialog shows progress in a five-column
 * grid and lets the user jump back to earlier questions.
 */
package com.seldalix.tongchengyixue.study;

import android.os.Bundle;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.AnswerAdapter;
import com.seldalix.tongchengyixue.adapter.AnswerCardAdapter;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.AnswerBaseBean;
import com.seldalix.tongchengyixue.model.AnswerBean;
import com.seldalix.tongchengyixue.utils.ActivityCollector;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.HtmlUtil;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.NoScrollWebView;
import com.seldalix.tongchengyixue.weight.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//错题练习
public class WrongRedoActivity extends BaseActivity{

    @BindView(R.id.cv_off_duty_time)
    Chronometer cvOffDutyTime;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.tv_parse)
    TextView tvParse;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.lay_parse)
    LinearLayout layParse;
    @BindView(R.id.web_view)
    NoScrollWebView webViewIssue;
    @BindView(R.id.web_view_parse)
    NoScrollWebView webViewParse;
    @BindView(R.id.tv_answer_type)
    TextView tvAnswerType;
    @BindView(R.id.tv_answer_sum)
    TextView tvAnswerSum;
    @BindView(R.id.tv_btn_card)
    TextView tvBtnCard;
    @BindView(R.id.tv_btn_next)
    TextView tvBtnNext;

    /**
     * Option list for choice questions; its single flag, set in setSelAnswer, decides whether a
     * tap selects one option or toggles among several.
     */
    private AnswerAdapter answerAdapter;
    /**
     * Ids of all wrong questions in server order, replaced as a whole when questionRecordError
     * succeeds; a question's number is its position here plus one.
     */
    private List<String> issues = new ArrayList<>();
    /**
     * Cache of fetched questions keyed by id. A question enters it only when the next one is
     * fetched in queryQuestion, so the latest fetched question is not cached yet.
     */
    private HashMap<String, AnswerBean.DataBean> answerd = new HashMap<>();
    /**
     * After answerShow this is the 1-based number of the displayed question, which is also the
     * 0-based index of the next one; e.g. showing the third question leaves it at 3, so goNext
     * looks at issues.get(3).
     */
    private int currIndex = 0;
    /**
     * Highest value currIndex has reached; it never decreases, so jumping back through the card
     * keeps later cells counted.
     */
    private int gridPosition = 0; //已勾题数量
    private int totalSum;         //错题总数量
    /**
     * Question currently shown; null until the first fetch succeeds, which the next and parse
     * handlers check before use.
     */
    private AnswerBean.DataBean dataBeanCurr;
    private String subjectId;
    /**
     * Values are "UNDO", "RIGHT" or "ERROR"; the submit check compares its size with issues to see
     * that each question has an entry.
     */
    private HashMap<String, String> errAnswer = new HashMap<>();  //答题结果 key为题号


    @Override
    protected int getResourcesId() {
        return R.layout.activity_answer;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ActivityCollector.addSomeActivity(this);
        tvLike.setVisibility(View.GONE);
        cvOffDutyTime.setVisibility(View.GONE);
        answerAdapter = new AnswerAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        answerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Single mode keeps at most one option selected; multi mode flips only the tapped
                // option and redraws that row.
                if (answerAdapter.isSingle()) { //单选
                    onClickOptSingle(position);
                } else {    //多选
                    AnswerAdapter.Answers answer = answerAdapter.getData().get(position);
                    answer.setSelect(!answer.isSelect());
                    answerAdapter.notifyItemChanged(position);
                }

            }
        });
        recycleView.setAdapter(answerAdapter);

        // subjectId stays null if the activity starts without extras, and is passed on as is to
        // the list request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            subjectId = bundle.getString("subjectId");
        }
        initWebView();
        // Starts the fetch chain: the list of ids first, then the first question.
        questionRecordError();
    }

    /**
     * Toggles the tapped option and clears every other, so tapping the selected option again
     * leaves none selected, which the next button records as UNDO for an ungraded question.
     * setNewData with the same list redraws every row.
     */
    private void onClickOptSingle(int position) {
        List<AnswerAdapter.Answers> data = answerAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            AnswerAdapter.Answers answers = data.get(i);
            if (position == i) {
                answers.setSelect(!answers.isSelect());
            } else {
                answers.setSelect(false);
            }
        }
        answerAdapter.setNewData(data);
    }

    /**
     * Both views allow mixed content and JavaScript and load network images; the question view is
     * primed with an empty page against the same base URL that answerShow uses later.
     */
    private void initWebView() {
        WebSettings settings = webViewIssue.getSettings();

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setJavaScriptEnabled(true);
        //解决图片不显示
        settings.setBlockNetworkImage(false);
        webViewIssue.setScrollContainer(false);
        webViewIssue.setVerticalScrollBarEnabled(false);
        //隐藏垂直滚动条
        webViewIssue.setHorizontalScrollBarEnabled(false); //隐藏水平滚动条
        webViewIssue.loadDataWithBaseURL("https://images.example", "", "text/html", "utf-8", null);

        //初始化答案html
        WebSettings parseSettings = webViewParse.getSettings();
        parseSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        parseSettings.setJavaScriptEnabled(true);
        parseSettings.setBlockNetworkImage(false);
    }

    @OnClick({R.id.iv_back, R.id.tv_btn_card, R.id.tv_btn_next, R.id.tv_like, R.id.tv_parse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn_card:
                showCardSelDialog();
                break;
            case R.id.tv_btn_next:  // 下一题
                //全部做完就提交
                if ("提交".equals(tvBtnNext.getText().toString()) && issues.size() == errAnswer.size()) {
                    showCardSelDialog();
                } else if (dataBeanCurr == null) {
                    // No question has loaded yet, or the list is empty: there is nothing to grade.
                } else if ("单选题".equals(dataBeanCurr.getQtype()) || ("选择题".equals(dataBeanCurr.getQtype())
                        && !TextUtils.isEmpty(dataBeanCurr.getOptionA())      //有选项的选择题和单选题 同反馈(正确错误)
                )) {
                    // Joins the indexes of the selected options in list order, which follows A to
                    // E with empty options skipped.
                    StringBuilder stringBuilder = new StringBuilder();
                    List<AnswerAdapter.Answers> data = answerAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isSelect()) {
                            stringBuilder.append(data.get(i).getIndex());
                        }
                    }

                    // An empty selection counts as UNDO only while the question has no grade; once
                    // graded, an empty selection falls through to the comparison below.
                    if (TextUtils.isEmpty(stringBuilder.toString()) && !errAnswer.containsKey(dataBeanCurr.getId())) {
                        errAnswer.put(dataBeanCurr.getId(), "UNDO"); //未做
                    } else if (!TextUtils.isEmpty(dataBeanCurr.getAnswer1()) && dataBeanCurr.getAnswer1().replaceAll(",","")
                            .equalsIgnoreCase(stringBuilder.toString())) { //正确
                        // answer1 has its commas removed and is compared ignoring case, so an
                        // answer1 of "a,c" matches selected indexes that join to "AC".
                        errAnswer.put(dataBeanCurr.getId(), "RIGHT");
                    } else {   //错误
                        errAnswer.put(dataBeanCurr.getId(), "ERROR");
                    }
                    // Grades are overwritten on every pass, so redoing a question replaces its
                    // earlier result.
                    goNext();
                } else {//非单选 弹窗反馈
                    // Questions without an option list are graded by the user in the right/wrong
                    // dialog, whose buttons call goNext.
                    showCardDialog(1);
                }
                break;
            case R.id.tv_parse:
                // A "选择题" without options still gets the give-up dialog here, although the next
                // button self-assesses it. With no question loaded, showParse says there is none.
                if (dataBeanCurr != null && ("单选题".equals(dataBeanCurr.getQtype()) || "选择题".equals(dataBeanCurr.getQtype()))) {
                    showCardDialog(0);
                } else {
                    showParse();
                }
                break;
        }
    }

    /**
     * Relies on currIndex already pointing one past the displayed question. A cached question is
     * shown at once; otherwise a fetch starts and answerShow runs on its success; past the end the
     * answer card opens instead.
     */
    private void goNext() {
        if (currIndex < issues.size() && answerd.containsKey(issues.get(currIndex))) {
            dataBeanCurr = answerd.get(issues.get(currIndex));
            answerShow();
        } else if (currIndex < issues.size()) {
            queryQuestion(issues.get(currIndex));
        } else {
            showCardSelDialog();
        }
    }

    /**
     * Reveals the analysis panel, whose web view answerShow already filled with getParse's text;
     * the toast appears when no question is loaded or it has neither parse nor answer text.
     */
    private void showParse() {
        if (dataBeanCurr == null || TextUtils.isEmpty(getParse())) {
            ToastUtils.showCenterToast("暂无解答内容~");
            return;
        }
        layParse.setVisibility(View.VISIBLE);
    }

    //提示弹窗
    private void showCardDialog(final int type) {
        // Type 0 asks whether to give up and see the analysis, type 1 asks the user to self-grade,
        // type 3 confirms leaving; type 1 keeps the layout's own button texts. The dialog can't be
        // cancelled by back or outside taps, and its close icon records nothing.
        final AlertDialog alertDialog = new AlertDialog
                .Builder(this)
                .setContentView(R.layout.dialog_answer_card)
                .setCancelable(false)
                .show();
        final TextView tvTitle = ((TextView) alertDialog.getView(R.id.tv_title));
        TextView tvWrong = ((TextView) alertDialog.getView(R.id.tv_wrong));
        TextView tvRight = ((TextView) alertDialog.getView(R.id.tv_right));
        ImageView ivClose = ((ImageView) alertDialog.getView(R.id.iv_close));
        TextView tvDetail = ((TextView) alertDialog.getView(R.id.tv_content));
        switch (type) {
            case 0:
                tvTitle.setText("提示");
                tvDetail.setText("是否放弃本次答题?");
                tvDetail.setTextSize(18);
                tvWrong.setText("放弃");
                tvRight.setText("取消");
                break;
            case 1:
                tvTitle.setText("提示");
                tvDetail.setText("这道题答对了吗？");
                tvDetail.setTextSize(18);
                break;
            case 3:
                tvTitle.setText("确定退出本次作答吗?");
                tvDetail.setText("如果您退出本次作答,则练习结果将被取消\n您无法查看本次练习成果");
                tvDetail.setTextSize(16);
                tvWrong.setText("放弃");
                tvRight.setText("取消");
                break;
        }
        // The left button gives up for type 0 and opens the analysis, grades ERROR and advances
        // for type 1, and leaves the activity for type 3.
        tvWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                switch (type) {
                    case 0:
                        showParse();
                        break;
                    case 1:
                        // dataBeanCurr is non-null here because type 1 is opened only from the
                        // next handler after its null check.
                        errAnswer.put(dataBeanCurr.getId(), "ERROR");
                        goNext();
                        break;
                    case 3:
                        finish();
                        break;
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        // The right button just closes types 0 and 3; for type 1 it grades the question RIGHT and
        // advances.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                switch (type) {
                    case 0:
                        alertDialog.cancel();
                        break;
                    case 1:
                        errAnswer.put(dataBeanCurr.getId(), "RIGHT");
                        goNext();
                        break;
                }
            }
        });
    }

    //错题集合=> 所有错题
    public void questionRecordError() {
        // On failure issues stays empty and only a toast shows, so no question is loaded.
        tcyxManger.questionRecordError(subjectId, mRetrofit, new BaseSubscriber() {

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                ToastUtils.showShort(e.message);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                AnswerBaseBean dataBean = FastJsonTools.getBean(jsonObject.toString(), AnswerBaseBean.class);
                // An empty list loads nothing, leaving dataBeanCurr null.
                issues = dataBean.getData();
                totalSum = issues.size();
                if (issues.size() > 0) {
                    queryQuestion(issues.get(currIndex));
                }
            }
        });
    }

    public void queryQuestion(final String issueId) {
        // The loading dialog is dismissed in both callbacks.
        showLoadDialog();
        tcyxManger.queryQuestion(issueId, mRetrofit, new BaseSubscriber() {

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                dismissDialog();
                ToastUtils.showShort(e.message);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // Caches the outgoing question before replacing it, which is how answerd fills;
                // the first fetch has nothing to cache.
                if (dataBeanCurr != null) {
                    answerd.put(dataBeanCurr.getId(), dataBeanCurr);
                }
                dismissDialog();
                AnswerBean dataBean = FastJsonTools.getBean(jsonObject.toString(), AnswerBean.class);
                dataBeanCurr = dataBean.getData();
                answerShow();
            }
        });
    }

    /**
     * Advances currIndex, refreshes the counter, hides the analysis panel and reloads both web
     * views, so it must run once per question shown; a second call for one question would skip a
     * number.
     */
    private void answerShow() {
        if (dataBeanCurr != null) {
            currIndex++;
            // e.g. with 5 ids, showing the fifth raises currIndex to 5 and the button turns into
            // submit.
            if (currIndex == issues.size()) {
                tvBtnNext.setText("提交");
            } else {
                tvBtnNext.setText("下一题");
            }

            gridPosition = Math.max(gridPosition, currIndex);
            tvAnswerSum.setText(currIndex + "/" + totalSum);
            layParse.setVisibility(View.GONE);
            webViewParse.clearHistory();
            webViewIssue.clearHistory();
            // getNewContent hands its html to a callback; the analysis view is filled now but
            // stays hidden until showParse.
            new HtmlUtil().getNewContent(getParse(), new HtmlUtil.LoadCompleteCallback() {
                @Override
                public void onComplete(String html) {
                    webViewParse.loadDataWithBaseURL("https://images.example", html, "text/html", "utf-8", null);
                }
            });
            new HtmlUtil().getNewContent(dataBeanCurr.getTitle(), new HtmlUtil.LoadCompleteCallback() {
                @Override
                public void onComplete(String html) {
                    webViewIssue.loadDataWithBaseURL("https://images.example", html, "text/html", "utf-8", null);
                }
            });
            tvAnswerType.setText(currIndex + "." + dataBeanCurr.getQtype());
            // A "选择题" with an empty optionA gets no option list and is later self-graded through
            // the dialog.
            if ("单选题".equals(dataBeanCurr.getQtype()) || ("选择题".equals(dataBeanCurr.getQtype()) && !TextUtils.isEmpty(dataBeanCurr.getOptionA()))) {
                recycleView.setVisibility(View.VISIBLE);
                setSelAnswer(dataBeanCurr.getOptionA(), dataBeanCurr.getOptionB(), dataBeanCurr.getOptionC(), dataBeanCurr.getOptionD(), dataBeanCurr.getOptionE());
            } else {
                recycleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Falls back from parse to answer1, then to answer2, returning the first non-empty one or the
     * last, possibly empty, value; callers must ensure dataBeanCurr is not null.
     */
    private String getParse() {
        String s = dataBeanCurr.getParse();
        if (TextUtils.isEmpty(s)) {
            s = dataBeanCurr.getAnswer1();
        }
        if (TextUtils.isEmpty(s)) {
            s = dataBeanCurr.getAnswer2();
        }
        return s;
    }

    private void showCardSelDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).setContentView(R.layout.dialog_answer_card_sel).setCancelable(false).show();
        TextView tvGotIt = ((TextView) alertDialog.getView(R.id.tv_got_it));
        ImageView ivClose = ((ImageView) alertDialog.getView(R.id.iv_close));
        RecyclerView dialogRecycle = ((RecyclerView) alertDialog.getView(R.id.recycle_view));
        // The grid lists every id in issues; the adapter receives gridPosition and the grade map
        // alongside them.
        final AnswerCardAdapter dialogAdapter = new AnswerCardAdapter(gridPosition);
        dialogAdapter.setErrIds(errAnswer);
        dialogAdapter.setNewData(issues);
        dialogRecycle.setLayoutManager(new GridLayoutManager(this, 5));
        dialogRecycle.setAdapter(dialogAdapter);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        dialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only questions before the furthest one reached respond, as those are already
                // cached in answerd; e.g. with gridPosition 4, cells 0 to 2 respond. Setting
                // currIndex to the cell position lets answerShow raise it back to that question's
                // number.
                if (position < gridPosition - 1) {
                    alertDialog.dismiss();
                    currIndex = position;
                    dataBeanCurr = answerd.get(dialogAdapter.getData().get(position));
                    answerShow();
                }
            }
        });

        tvGotIt.setText("返回错题本");
        tvGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Closes the session and returns to the wrong-question book.
                finish();
            }
        });
    }

    //设置答案
    private void setSelAnswer(String a, String b, String c, String d, String e) {
        // Only "单选题" uses single mode; a "选择题" with options allows several selections.
        if ("单选题".equals(dataBeanCurr.getQtype())) {
            answerAdapter.setSingle(true);
        } else {
            answerAdapter.setSingle(false);
        }
        // Empty options are skipped, so adapter positions stay contiguous and need not match
        // letters; e.g. if C is empty, D sits at position 2.
        List<AnswerAdapter.Answers> answers = new ArrayList<>();
        if (!TextUtils.isEmpty(a)) {
            answers.add(new AnswerAdapter.Answers(a, false));
        }
        if (!TextUtils.isEmpty(b)) {
            answers.add(new AnswerAdapter.Answers(b, false));
        }
        if (!TextUtils.isEmpty(c)) {
            answers.add(new AnswerAdapter.Answers(c, false));
        }
        if (!TextUtils.isEmpty(d)) {
            answers.add(new AnswerAdapter.Answers(d, false));
        }
        if (!TextUtils.isEmpty(e)) {
            answers.add(new AnswerAdapter.Answers(e, false));
        }
        answerAdapter.setNewData(answers);
    }
}
