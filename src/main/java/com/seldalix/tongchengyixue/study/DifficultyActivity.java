/*
 * Lets the user pick a difficulty for practising one chapter, then fetches random questions at
 * that level. init reads the chapter, knowledge ids and answer type from the launching intent, and
 * initData fills a three-row scroll picker. Half a second later, setDrawable presets the
 * difficulty from the chapter's point score. Scrolling the picker updates the shared difficulty
 * field and the result icon through onDifficultChange. The answer button sends gradeId, subject,
 * difficulty and knowledge ids to the server and opens AnswerActivity when questions come back.
 */
package com.seldalix.tongchengyixue.study;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.AnswerBaseBean;
import com.seldalix.tongchengyixue.model.SyncChapterBean;
import com.seldalix.tongchengyixue.utils.ActivityCollector;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.dialog.AlertDialog;
import com.seldalix.tongchengyixue.weight.scrollpicker.PickerData;
import com.seldalix.tongchengyixue.weight.scrollpicker.adapter.ScrollPickerAdapter;
import com.seldalix.tongchengyixue.weight.scrollpicker.util.ScreenUtil;
import com.seldalix.tongchengyixue.weight.scrollpicker.view.ScrollPickerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DifficultyActivity extends BaseActivity {

    /**
     * These are the values sent as the difficulty parameter and passed on to AnswerActivity;
     * difficulty holds one of them, or stays null until a picker callback or setDrawable sets it.
     */
    private static final String DIFF_EASY = "EASY", DIFF_COMMON = "COMMON", DIFF_DIFFICULT = "DIFFICULT";
    @BindView(R.id.scroll_picker_view)
    ScrollPickerView scrollPickerView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_study_result)
    TextView tvStudyResult;

    private SyncChapterBean.DataBean.ChaptersBean chaptersBean;
    private List<Integer> knowledgesIds;
    private ArrayList<String> issues = new ArrayList<>();
    private String ansType;
    private String difficulty;
    private ScrollPickerAdapter mScrollPickerAdapter;
    private String gradeId;

    @Override
    protected void init(Bundle savedInstanceState) {
        ActivityCollector.addSomeActivity(this);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Extras use the keys key_data, knowledgesIds and ansType; tvName below needs
            // chaptersBean, so the intent must carry key_data.
            chaptersBean = (SyncChapterBean.DataBean.ChaptersBean) bundle.getSerializable("key_data");
            knowledgesIds = bundle.getIntegerArrayList("knowledgesIds");
            ansType = bundle.getString("ansType");
        }

        tvName.setText(chaptersBean.getName());
        scrollPickerView.setLayoutManager(new LinearLayoutManager(this));
        // gradeId is read from shared preferences here and rewritten in getQuestionRandom before
        // each request.
        gradeId = SPUtils.getInstance().getString("suGradeId");
        initData();
    }


    @Override
    protected int getResourcesId() {
        return R.layout.activity_difficulty;
    }


    /**
     * 填充数据
     */
    private void initData() {
        List<PickerData> list = new ArrayList<>();
        int selectedItemOffset = 1;
        // Each entry is flagged by setConfirm for whether it matches the chapter's score band; for
        // a point of 45 only the second entry gets true.
        PickerData pickerData = new PickerData("简单", setConfirm(1));
        list.add(pickerData);
        pickerData = new PickerData("普通", setConfirm(2));
        list.add(pickerData);
        pickerData = new PickerData("困难", setConfirm(3));
        list.add(pickerData);
        mScrollPickerAdapter = new ScrollPickerAdapter.ScrollPickerAdapterBuilder<PickerData>(this)
                .setDataList(list)
                .selectedItemOffset(selectedItemOffset)
                .visibleItemNumber(3)
                .setDivideLineColor("#ffffff")
                .setItemViewProvider(null)
                .setOnScrolledListener(new ScrollPickerAdapter.OnScrollListener() {
                    @Override
                    public void onScrolled(View view, String val) {
                        LogUtils.d("zou-val", val);
                        // The label text decides the level, so these labels must match the strings
                        // checked in onDifficultChange.
                        onDifficultChange(val);
                    }
                })
                .build();
        scrollPickerView.setAdapter(mScrollPickerAdapter);

        // The preset runs 500 ms later on the main thread, after the adapter is attached; until
        // then difficulty is null unless a scroll callback has already set it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setDrawable();
            }
        }, 500);
    }

    private void setDrawable() {
        Drawable drawable = null;
        if (null != chaptersBean) {
            // Bands: below 30 is easy, 30 through 60 inclusive is common, and above 60 is
            // difficult. For example, point 60 gives COMMON, scrolls to position 3 and shows the
            // banxing icon. With no chapter, difficulty and the icon are left unchanged.
            if (chaptersBean.getPoint() < 30) {
                difficulty = DIFF_EASY;
                scrollPickerView.scrollToPosition(2);
                drawable = ContextCompat.getDrawable(DifficultyActivity.this, R.mipmap.easy);
            } else if (chaptersBean.getPoint() >= 30 && chaptersBean.getPoint() <= 60) {
                difficulty = DIFF_COMMON;
                scrollPickerView.scrollToPosition(3);
                drawable = ContextCompat.getDrawable(DifficultyActivity.this, R.mipmap.banxing);
            } else if (chaptersBean.getPoint() > 60) {
                difficulty = DIFF_DIFFICULT;
                scrollPickerView.scrollToPosition(4);
                drawable = ContextCompat.getDrawable(DifficultyActivity.this, R.mipmap.star);
            }
        }
        if (null != drawable) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to a 14 dp
            // square first; without this the icon would have empty bounds.
            drawable.setBounds(0, 0, ScreenUtil.dpToPx(14), ScreenUtil.dpToPx(14));
            tvStudyResult.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /*
    滑动难度变化的回调
    */
    private void onDifficultChange(String val) {
        Drawable drawable = null;
        // A label that matches none of the three leaves both difficulty and the icon as they were.
        if ("简单".equals(val)) {
            difficulty = DIFF_EASY;
            drawable = ContextCompat.getDrawable(DifficultyActivity.this, R.mipmap.easy);
        } else if ("普通".equals(val)) {
            difficulty = DIFF_COMMON;
            drawable = ContextCompat.getDrawable(DifficultyActivity.this, R.mipmap.banxing);
        } else if ("困难".equals(val)) {
            difficulty = DIFF_DIFFICULT;
            drawable = ContextCompat.getDrawable(DifficultyActivity.this, R.mipmap.star);
        }
        if (null != drawable) {
            drawable.setBounds(0, 0, ScreenUtil.dpToPx(14), ScreenUtil.dpToPx(14));
            tvStudyResult.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * 是否为当前难度等级（用来显示颜色）
     *
     * @param grade 简单：1，普通：2，困难：3
     */
    private boolean setConfirm(int grade) {
        if (null != chaptersBean) {
            // Uses the same bands as setDrawable, so the flagged picker entry and the preset
            // difficulty agree.
            if (chaptersBean.getPoint() < 30 && grade == 1) return true;
            else if (chaptersBean.getPoint() >= 30 && chaptersBean.getPoint() <= 60 && grade == 2)
                return true;
            else if (chaptersBean.getPoint() > 60 && grade == 3) return true;
            else return false;
        }
        return false;
    }

    @OnClick({R.id.iv_back, R.id.iv_issue, R.id.tv_btn_answer})
    public void onViewClicked(View view) {
        // One handler serves the three ids wired in DifficultyActivity_ViewBinding; a click on any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_issue:
                showHelpDialog();
                break;
            case R.id.tv_btn_answer:
                getQuestionRandom();
                break;
        }
    }

    // 显示帮助弹框
    private void showHelpDialog() {

        // Not cancelable, so the dialog closes only through the got-it text or the close icon,
        // both of which cancel it.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_simple)
                .setCancelable(false)
                .show();
        TextView tvGotIt = (TextView) dialog.getView(R.id.tv_got_it);
        TextView tvContent = (TextView) dialog.getView(R.id.tv_content);
        TextView tvTitle = (TextView) dialog.getView(R.id.tv_title);
        ImageView ivClose = (ImageView) dialog.getView(R.id.iv_close);
        tvGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tvTitle.setText("星星是什么？");
        tvContent.setGravity(Gravity.LEFT);
        tvContent.setText("1.答对的题目难度越高，获得的星星越多" + "\n" +
                "2.练习次数越多、正确率越高，越容易获得星星" + "\n" +
                "3.完美完成一次困难题目，才可实现满星");
    }

    public void getQuestionRandom() {
        // The loading dialog is dismissed on both the error and success paths.
        showLoadDialog();
        // Replaces the last character of gradeId with 0, so "31" becomes "30"; the result is
        // stored back, so later taps keep "30".
        gradeId = gradeId.substring(0, gradeId.length() - 1).concat("0");
        // difficulty is sent as it stands, so a tap before the delayed preset or any scroll
        // callback sends null.
        tcyxManger.getQuestionRandom(gradeId, chaptersBean.getSubjectId(), difficulty, knowledgesIds,
                mRetrofit,
                new BaseSubscriber() {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        ToastUtils.showShort(e.message);
                        dismissDialog();
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) throws JSONException {
                        dismissDialog();
                        AnswerBaseBean responseBean = FastJsonTools.getBean(jsonObject.toString(), AnswerBaseBean.class);
                        // The field is overwritten with the response list, which may be null. Only
                        // a non-empty list opens AnswerActivity; otherwise a centred toast asks
                        // for another level.
                        issues = responseBean.getData();
                        if (null != issues && issues.size() > 0) {
                            Bundle bundle = new Bundle();
                            // AnswerActivity receives the chapter, the chosen difficulty, the
                            // question list and the answer type under these keys.
                            bundle.putSerializable("key_data", chaptersBean);
                            bundle.putString("difficulty", difficulty);
                            bundle.putStringArrayList("issues", issues);
                            bundle.putString("ansType", ansType);
                            ActivityUtils.startActivity(bundle, AnswerActivity.class);
                        } else {
                            ToastUtils.showCenterToast("本难度没有题目，切换另外一个难度开始吧");
                        }
                    }
                });
    }

}
