/*
 * Shows one wrong question fetched by its id and lets the user reveal its analysis, delete it or
 * practise it again. init reads qId and subjectId from the launching extras, starts queryQuestion
 * and prepares the options list. On success the query stores the question in dataBeanCurr and
 * renders the title and analysis as HTML in two web views. For choice types only, it also fills
 * the options list through setSelAnswer. Every action that needs the question returns early while
 * dataBeanCurr is null, that is, until a response with data has arrived.
 */
package com.seldalix.tongchengyixue.study;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.WrongTopicDetailAdapter;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.AnswerBean;
import com.seldalix.tongchengyixue.model.MessageEvent;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.HtmlUtil;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.NoScrollWebView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WrongTopicDetailActivity extends BaseActivity {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    @BindView(R.id.lay_parse)
    LinearLayout layParse;

    @BindView(R.id.tv_btn_tell)
    TextView tvBtnTell;

    @BindView(R.id.tv_btn_parse)
    TextView tvBtnParse;

    @BindView(R.id.tv_btn_exercise)
    TextView tvBtnExercise;

    @BindView(R.id.tv_answer_type)
    TextView tvAnswerType;

    @BindView(R.id.web_view)
    NoScrollWebView webViewIssue;

    @BindView(R.id.web_view_parse)
    NoScrollWebView webViewParse;

    private WrongTopicDetailAdapter answerAdapter;

    /**
     * Replaced on each successful query, and it can become null when the response carries no data.
     */
    private AnswerBean.DataBean dataBeanCurr;

    /**
     * Read once in init from SPUtils, with an empty string as the default, and sent with the
     * delete request.
     */
    private String editionId;

    /**
     * Only passed on to TellActivity; nothing else here reads it.
     */
    private String subjectId;

    @Override
    protected void init(Bundle savedInstanceState) {
        // 错题 id
        Bundle extras = getIntent().getExtras();
        // Without extras no request is made, dataBeanCurr stays null, and every button except back
        // does nothing.
        if (extras != null) {
            queryQuestion(extras.getString("qId"));
            subjectId = extras.getString("subjectId");
        }

        answerAdapter = new WrongTopicDetailAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(answerAdapter);

        editionId = SPUtils.getInstance().getString("suEditionId","");

        answerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    /**
     * 点击事件
     */
    @OnClick({R.id.iv_back, R.id.tv_btn_del, R.id.tv_btn_parse, R.id.tv_btn_exercise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: // 返回
                finish();
                break;
            case R.id.tv_btn_del: // 删除收藏

                questionLike();

                break;
            case R.id.tv_btn_parse: // 查看解析
                // The early return also skips the break, but nothing follows the switch, so the
                // effect is the same.
                if(dataBeanCurr == null){
                    return;
                }
                // Reveals the analysis and swaps this button for the exercise and tell buttons.
                // For choice questions the adapter gets answer1 and answer2 joined, so "x" and "y"
                // become "xy".
                layParse.setVisibility(View.VISIBLE);
                tvBtnParse.setVisibility(View.GONE);

                tvBtnExercise.setVisibility(View.VISIBLE);
                tvBtnTell.setVisibility(View.VISIBLE);

                if ("单选题".equals(dataBeanCurr.getQtype()) ||
                        "选择题".equals(dataBeanCurr.getQtype())) {

                    answerAdapter.setAnswer(dataBeanCurr.getAnswer1()+dataBeanCurr.getAnswer2());

                }

                break;
            case R.id.tv_btn_exercise: // 再练一次

                if(dataBeanCurr == null){
                    return;
                }

                // The question id goes under the key tId, alongside subjectId.
                Bundle bundle = new Bundle();
                bundle.putString("tId", dataBeanCurr.getId());
                bundle.putString("subjectId", subjectId);
                ActivityUtils.startActivity(bundle, TellActivity.class);
                break;
        }
    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_wrong_topic_detail;
    }

    /**
     * Takes the analysis and falls back to answer1, then answer2. If all three are empty, answer2
     * is returned as it is. It must only run while dataBeanCurr is non-null.
     */
    private String getParse(){
        String parse = dataBeanCurr.getParse();
        if(TextUtils.isEmpty(parse)){
            parse = dataBeanCurr.getAnswer1();
        }

        if(TextUtils.isEmpty(parse)){
            parse = dataBeanCurr.getAnswer2();
        }
        return parse;
    }
    /**
     * 删除错题
     */
    public void questionLike(){

        if(dataBeanCurr == null){
            return;
        }
        tcyxManger.questionLike(editionId, dataBeanCurr.getId(), mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                ToastUtils.showShort(responeThrowable.message);
            }

            @Override
            public void onSuccess(JSONObject t) throws JSONException {
                // Any other code leaves the page open, and the error path only shows the message.
                if(t.getInt("code") == 200){
                    ToastUtils.showCenterToast("删除成功");
                    // The event is posted on the default EventBus after finish, tagged
                    // refresh_wtf, for any subscriber to it.
                    finish();
                    EventBus.getDefault().post(new MessageEvent("refresh_wtf","取消收藏"));
                }
            }
        });
    }

    /**
     * 获取题目
     */
    public void queryQuestion(String id){

        showLoadDialog();

        tcyxManger.queryQuestion(id, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                dismissDialog();
                ToastUtils.showShort(responeThrowable.message);
            }

            @Override
            public void onSuccess(JSONObject t) throws JSONException {
                dismissDialog();

                AnswerBean answerBean = FastJsonTools.getBean(t.toString(),AnswerBean.class);

                dataBeanCurr = answerBean.getData();

                // The dialog is already gone, so a response without data leaves the page blank.
                if(dataBeanCurr == null){
                    return;
                }

                // A newly loaded question starts with its analysis hidden, whatever was shown
                // before.
                layParse.setVisibility(View.GONE);

                webViewParse.clearHistory();
                webViewIssue.clearHistory();

                // 显示富文本
                new HtmlUtil().getNewContent(getParse(), new HtmlUtil.LoadCompleteCallback() {
                    @Override
                    public void onComplete(String content) {
                        // HtmlUtil hands back the processed HTML in this callback, and the base
                        // URL lets relative paths inside it resolve against that host.
                        webViewParse.loadDataWithBaseURL("https://images.example",content,
                                "text/html","utf-8",null);
                    }
                });

                new HtmlUtil().getNewContent(dataBeanCurr.getTitle(), new HtmlUtil.LoadCompleteCallback() {
                    @Override
                    public void onComplete(String content) {
                        webViewIssue.loadDataWithBaseURL("https://images.example",content,
                                "text/html","utf-8",null);
                    }
                });

                tvAnswerType.setText(dataBeanCurr.getQtype());

                // Only these two question types show an options list; any other type hides it.
                if("单选题".equals(dataBeanCurr.getQtype()) ||
                        "选择题".equals(dataBeanCurr.getQtype())){

                    recycleView.setVisibility(View.VISIBLE);
                    setSelAnswer(
                            dataBeanCurr.getOptionA(),
                            dataBeanCurr.getOptionB(),
                            dataBeanCurr.getOptionC(),
                            dataBeanCurr.getOptionD(),
                            dataBeanCurr.getOptionE()
                    );

                }else{

                    recycleView.setVisibility(View.GONE);

                }



            }
        });
    }

    /**
     * Empty or null options are skipped and the A to E order is kept. For example, A, B and C set
     * with D and E empty gives three rows. Each row starts unselected, and setNewData replaces the
     * earlier list.
     */
    private void setSelAnswer(String optionA,String optionB,String optionC,String optionD,String optionE){
        List<WrongTopicDetailAdapter.Answers> list = new ArrayList<>();
        if(!TextUtils.isEmpty(optionA)){
            list.add(new WrongTopicDetailAdapter.Answers(optionA,false));
        }

        if(!TextUtils.isEmpty(optionB)){
            list.add(new WrongTopicDetailAdapter.Answers(optionB,false));
        }

        if(!TextUtils.isEmpty(optionC)){
            list.add(new WrongTopicDetailAdapter.Answers(optionC,false));
        }

        if(!TextUtils.isEmpty(optionD)){
            list.add(new WrongTopicDetailAdapter.Answers(optionD,false));
        }

        if(!TextUtils.isEmpty(optionE)){
            list.add(new WrongTopicDetailAdapter.Answers(optionE,false));
        }
        answerAdapter.setNewData(list);
    }

}
