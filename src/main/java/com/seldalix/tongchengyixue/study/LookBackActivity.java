/*
 * Reads one answer result and its question from the launch intent and shows them read-only. The
 * title and the explanation go through HtmlUtil into the two web views. The options become
 * LookBackAdapter rows, flagged as right or as a wrong pick by comparing option letters with the
 * correct answer and the user's answer. A summary line joins the result state with both answers.
 */
package com.seldalix.tongchengyixue.study;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.LookBackAdapter;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.AnswerBean;
import com.seldalix.tongchengyixue.model.AnswerResultBean;
import com.seldalix.tongchengyixue.utils.HtmlUtil;
import com.seldalix.tongchengyixue.weight.NoScrollWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Looks back at one answer of an exercise: the question, its options with the right ones blue and
 * the user's wrong picks red, the user's answer against the right one, and the analysis. Extras:
 * "myAnswer" (the results), "answerMap" (the questions by id) and "index" (the result to show).
 */
public class LookBackActivity extends BaseActivity {

    @Override
    protected int getResourcesId() {
        return R.layout.activity_look_back;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init(Bundle savedInstanceState) {
        // The intent must carry extras, index must be a valid position in myAnswer, and the
        // result's question id must be a key of answerMap, because question is dereferenced right
        // after.
        Bundle bundle = getIntent().getExtras();
        ArrayList<AnswerResultBean> myAnswer = (ArrayList<AnswerResultBean>) bundle.getSerializable("myAnswer");
        HashMap<String, AnswerBean.DataBean> answerMap = (HashMap<String, AnswerBean.DataBean>) bundle.getSerializable("answerMap");
        int index = bundle.getInt("index");
        AnswerResultBean result = myAnswer.get(index);
        AnswerBean.DataBean question = answerMap.get(result.getQuestionId());

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_answer_type)).setText((index + 1) + "." + question.getQtype());
        load((NoScrollWebView) findViewById(R.id.web_view), question.getTitle());
        load((NoScrollWebView) findViewById(R.id.web_view_parse),
                TextUtils.isEmpty(question.getParse()) ? question.getAnswer1() : question.getParse());

        // Any state other than RIGHT or ERROR, null included, shows as 未作答.
        String state = "RIGHT".equals(result.getState()) ? "回答正确" : "ERROR".equals(result.getState()) ? "回答错误" : "未作答";
        String[] options = {question.getOptionA(), question.getOptionB(), question.getOptionC(), question.getOptionD(), question.getOptionE()};
        List<LookBackAdapter.Answers> answers = new ArrayList<>();
        // A missing correct answer becomes empty, so no option is marked right and nothing follows
        // 正确答案 in the summary.
        String right = question.getAnswer1() == null ? "" : question.getAnswer1().toUpperCase();
        String mine = result.getSelfAnswer().toUpperCase();
        // Letters follow the array slot, not the row position, so if option B is empty the second
        // row is still C. With right AC and mine AB, A and C are flagged right and B is a wrong
        // pick; contains also matches comma forms such as A,C.
        for (int i = 0; i < options.length; i++) {
            if (!TextUtils.isEmpty(options[i])) {
                String letter = String.valueOf((char) ('A' + i));
                answers.add(new LookBackAdapter.Answers(options[i], right.contains(letter),
                        mine.contains(letter) && !right.contains(letter)));
            }
        }
        // A question without options shows only the state, and an empty own answer is shown as 无.
        if (!answers.isEmpty()) {
            state = state + "  你的答案：" + (mine.isEmpty() ? "无" : mine) + "  正确答案：" + right;
        }
        ((TextView) findViewById(R.id.tv_result)).setText(state);

        LookBackAdapter adapter = new LookBackAdapter();
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(answers);
    }

    /**
     * Loads the HTML that HtmlUtil's callback returns against a fixed base URL, so relative image
     * paths resolve there.
     */
    private void load(NoScrollWebView webView, String content) {
        new HtmlUtil().getNewContent(content,
                html -> webView.loadDataWithBaseURL("https://images.example", html, "text/html", "utf-8", null));
    }
}
