/*
 * Shows a knowledge-point summary screen, loaded by two chained requests. On init it reads the
 * point id and subject id from the launching intent and the grade id from shared preferences. The
 * first request returns knowledge points: their names fill the first text view and their ids feed
 * the second request. The second request returns related questions: their ids fill the issues
 * list, and their counts by difficulty fill the second text view. The exercise button opens
 * AnswerActivity only after both responses have produced at least one question id.
 */
package com.seldalix.tongchengyixue.study;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.SyncChapterBean;
import com.seldalix.tongchengyixue.model.TellBean;
import com.seldalix.tongchengyixue.model.TellQuestionBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TellActivity extends BaseActivity {
    @BindView(R.id.tv_text_1)
    TextView tvText1;
    @BindView(R.id.tv_text_2)
    TextView tvText2;
    private TellBean tellBean;
    //传递题目id到做题页面
    private ArrayList<String> issues = new ArrayList<>();
    //知识点的id
    private String tId;
    /**
     * Text for the second view: it starts with the total count, then gets one segment for each
     * difficulty whose count is nonzero.
     */
    private String summary;
    //简单题的数量
    private int easyCount = 0;
    //普通题的数量
    private int commonCount = 0;
    //困难的数量
    private int difficultCount = 0;
    //经过分析后的题目列表
    private List<TellQuestionBean.DataBean> qsDataBean;
    //年级id
    private String gradeId;
    //科目id
    private String subjectId;

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // If the intent has no extras, tId and subjectId stay null and are sent to the
            // requests as is.
            tId = extras.getString("tId");
            subjectId = extras.getString("subjectId");
        }

        // The value is read fresh on each init, and questionAssociate then rewrites it in place.
        gradeId = SPUtils.getInstance().getString("suGradeId");
        getQuestionTell();
    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_tell;
    }

    @OnClick({R.id.iv_back, R.id.tv_btn_exercise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn_exercise:
                // Tapping does nothing until questionAssociate has stored a non-empty question
                // list.
                if (null == tellBean || null == qsDataBean || issues.size() <= 0) {
                    return;
                }
                SyncChapterBean.DataBean.ChaptersBean bean = new SyncChapterBean.DataBean.ChaptersBean();

                // The chapter bean carries only the name of the first knowledge point.
                bean.setName(tellBean.getData().get(0).getName());
                Bundle bundle = new Bundle();
                //取第一道题的难度
                bundle.putString("difficulty", qsDataBean.get(0).getDiff());
                // All question ids go to the answer screen in server order.
                bundle.putStringArrayList("issues", issues);
                bundle.putSerializable("key_data", bean);
                bundle.putString("ansType", "ERROR_EXERCISE");
                ActivityUtils.startActivity(bundle, AnswerActivity.class);
                break;
        }
    }

    /**
     * 获取知识点统计
     */
    public void getQuestionTell() {

            // The dialog spans both chained requests: it is dismissed in questionAssociate's
            // callbacks, or here when this first request fails.
            showLoadDialog();
        tcyxManger.getQuestionTell(tId, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                ToastUtils.showShort(throwable.message);
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject t) throws JSONException {
                tellBean = FastJsonTools.getBean(t.toString(), TellBean.class);
                //存储所有知识点的id
                ArrayList<Integer> tIds = new ArrayList<>();
                //存储所有知识点的名字
                String msg = "";
                for (int i = 0; i < tellBean.getData().size(); i++) {
                    TellBean.DataBean tbData = tellBean.getData().get(i);
                    // Ids arrive as strings and are parsed here, so a non-numeric id throws inside
                    // this callback.
                    tIds.add(Integer.valueOf(tbData.getId()));
                    msg = msg.concat(tbData.getName()).concat(",");
                }
                // Drops the trailing comma, so names "A" and "B" build "A,B," and show "A,B". With
                // no points the text is left unchanged.
                if (msg.length() > 1) {
                    tvText1.setText(msg.substring(0, msg.length() - 1));
                }
                // The second request needs these ids, so it starts only from this success
                // callback.
                questionAssociate(tIds);
            }
        });
    }

    /**
     * 获取错题题目
     */
    public void questionAssociate(ArrayList<Integer> tIds) {

        // Replaces the last character of the grade id with "0", so "305" becomes "300". Applying
        // it again gives the same result.
        gradeId = gradeId.substring(0, gradeId.length() - 1).concat("0");
        tcyxManger.questionAssociate(gradeId, subjectId, tIds, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                ToastUtils.showShort(throwable.message);
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject t) throws JSONException {
                // The dialog is closed first, so the empty-data return below still dismisses it.
                dismissDialog();
                TellQuestionBean qsBean = FastJsonTools.getBean(t.toString(), TellQuestionBean.class);
                // On empty data qsDataBean stays null, which keeps the exercise button inactive.
                if (null == qsBean || null == qsBean.getData() || qsBean.getData().size() <= 0) {
                    return;
                }
                qsDataBean = qsBean.getData();

                summary = "共" + qsDataBean.size() + "道题目，其中";
                // Cleared before refilling, so ids from an earlier response are not carried over.
                issues.clear();
                for (int i = 0; i < qsDataBean.size(); i++) {
                    TellQuestionBean.DataBean dataBean = qsDataBean.get(i);
                    //添加需要做题的ID
                    issues.add(String.valueOf(dataBean.getQuestionId()));
                    // A difficulty outside these three strings counts toward the total but toward
                    // no category.
                    if ("EASY".equals(dataBean.getDiff())) {
                        easyCount++;
                    } else if ("COMMON".equals(dataBean.getDiff())) {
                        commonCount++;
                    } else if ("DIFFICULT".equals(dataBean.getDiff())) {
                        difficultCount++;
                    }
                }
                //简单题
                if (easyCount > 0) {
                    summary = summary.concat("简单：" + easyCount + "道题，");
                }
                //普通题
                if (commonCount > 0) {
                    summary = summary.concat("普通：" + commonCount + "道题，");
                }
                //困难题
                if (difficultCount > 0) {
                    summary = summary.concat("困难：" + difficultCount + "道题，");
                }
                // This drops the "，" that ends the last appended segment, or "，其中" when no
                // difficulty is known.
                tvText2.setText(summary.substring(0, summary.lastIndexOf("，")));
            }
        });
    }
}
