/*
 * Lets the user pick a grade and a textbook edition from two three-column grids filled by server
 * requests. The choices saved in SPUtils under the KEY_ constants are preselected. Each adapter
 * holds its own selected bean, and a tap replaces it. On confirm, both beans must have a non-empty
 * id. The four values are then written back, SyncExerciseActivity is started, and a
 * "refresh_grade_su" event is posted on EventBus. Grades that have children are flattened, so only
 * the children appear in the grid.
 */
package com.seldalix.tongchengyixue.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.GradeAdapter;
import com.seldalix.tongchengyixue.adapter.TextbookBookAdapter;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.EditionBean;
import com.seldalix.tongchengyixue.model.GradeBean;
import com.seldalix.tongchengyixue.model.MessageEvent;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseActivity extends BaseActivity {
    /**
     * Preference keys read in init to restore the last choice and written in onClickOk when the
     * user confirms.
     */
    public static final String KEY_GRADE_ID = "suGradeId";
    public static final String KEY_GRADE_NAME = "suGradeName";
    public static final String KEY_EDITION_NAME = "suEditionName";
    public static final String KEY_EDITION_ID = "suEditionId";
    @BindView(R.id.mRecyclerview1)
    RecyclerView mRecyclerviewGrad;
    @BindView(R.id.mRecyclerview2)
    RecyclerView mRecyclerviewBook;
    @BindView(R.id.tv_casel)
    TextView tvCasel;
    @BindView(R.id.btn_ok)
    TextView btnOk;

    private GradeAdapter adapterGrade;
    private TextbookBookAdapter adapterBook;
    /**
     * level_list collects the flattened grade list that is handed to adapterGrade. jc_list is only
     * allocated in init.
     */
    private ArrayList<GradeBean.DataBean> level_list;
    private ArrayList<EditionBean.DataBean> jc_list;
    private String gradeName;
    private String editionId;
    private String editionName;
    private String gradeId;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_choose_stu;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        level_list = new ArrayList<>();
        jc_list = new ArrayList<>();
        adapterBook = new TextbookBookAdapter(R.layout.choos_item);
        adapterGrade = new GradeAdapter();
        mRecyclerviewGrad.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerviewBook.setLayoutManager(new GridLayoutManager(this, 3));

        // An empty string means nothing has been saved yet, which makes onClickOk ask for a choice
        // until the user taps one.
        gradeId = SPUtils.getInstance().getString(KEY_GRADE_ID, "");
        editionName = SPUtils.getInstance().getString(KEY_EDITION_NAME, "");
        editionId = SPUtils.getInstance().getString(KEY_EDITION_ID, "");
        gradeName = SPUtils.getInstance().getString(KEY_GRADE_NAME, "");
        mRecyclerviewGrad.setAdapter(adapterGrade);
        mRecyclerviewBook.setAdapter(adapterBook);
        adapterBook.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Replacing the selected bean and redrawing every item lets the adapter move its
                // highlight from the old choice to the new one.
                adapterBook.setSelBean(adapterBook.getData().get(position));
                adapterBook.notifyDataSetChanged();
            }
        });

        adapterGrade.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                adapterGrade.setSelBean(adapterGrade.getData().get(position));
                adapterGrade.notifyDataSetChanged();
            }
        });


        // Both requests run at once. Only getGrade shows the dialog, and whichever request finishes
        // first dismisses it.
        getGrade();
        getEdition();
    }

    private void getGrade() {
        showLoadDialog();
        tcyxManger.getGrade(mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                dismissDialog();
                LogUtils.e("zou-年级" + data.toString());
                GradeBean gradeBean = FastJsonTools.getBean(data.toString(), GradeBean.class);
                // A bean holding only the stored id and name becomes the selection. A previously
                // saved grade therefore passes onClickOk's check without a new tap.
                GradeBean.DataBean selbean = new GradeBean.DataBean();
                selbean.setId(gradeId);
                selbean.setName(gradeName);
                adapterGrade.setSelBean(selbean);
                // Flattening example: a grade with children [A, B] adds A and B to level_list,
                // while a grade with no children adds itself.
                for (int i = 0; i < gradeBean.getData().size(); i++) {
                    GradeBean.DataBean bean = gradeBean.getData().get(i);
                    if (bean.getChildren() != null && bean.getChildren().size() > 0) {
                        level_list.addAll(bean.getChildren());
                    } else {
                        level_list.add(bean);
                    }
                }
                // level_list is never cleared, so it holds exactly one response's entries only
                // because getGrade runs once per activity.
                adapterGrade.setNewData(level_list);
            }
        });
    }

    private void getEdition() {
        tcyxManger.getEdition(mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                dismissDialog();
                // This mirrors getGrade: the saved edition id and name seed the selection before
                // the server list arrives.
                EditionBean.DataBean selbean = new EditionBean.DataBean();
                selbean.setId(editionId);
                selbean.setName(editionName);
                adapterBook.setSelBean(selbean);
                EditionBean bean = FastJsonTools.getBean(data.toString(), EditionBean.class);
                // The response's data list is handed to the adapter directly, with no flattening.
                adapterBook.setNewData(bean.getData());
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_ok, R.id.tv_casel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Only the confirm button saves anything. Back and cancel both just close the screen.
            case R.id.btn_ok:
                onClickOk();
                break;
            case R.id.tv_casel:
                finish();
                break;
        }
    }

    public void onClickOk() {
        EditionBean.DataBean bookBean = adapterBook.getSelBean();
        GradeBean.DataBean grade = adapterGrade.getSelBean();
        // The grade is checked before the edition, so when both are missing the user is asked for
        // the grade first.
        if (TextUtils.isEmpty(grade.getId())) {
            ToastUtils.showShort("请选择年级");
            return;
        }
        if (TextUtils.isEmpty(bookBean.getId())) {
            ToastUtils.showShort("请选择教材");
            return;
        }
        // The edition and grade are stored only after both checks pass, so the four keys are
        // always updated together.
        SPUtils.getInstance().put(KEY_EDITION_ID, bookBean.getId());
        SPUtils.getInstance().put(KEY_EDITION_NAME, bookBean.getName());
        SPUtils.getInstance().put(KEY_GRADE_NAME, grade.getName());
        SPUtils.getInstance().put(KEY_GRADE_ID, grade.getId());
        startActivity(new Intent(this, SyncExerciseActivity.class));
        // Tells other screens subscribed on EventBus that the stored grade and edition have
        // changed.
        EventBus.getDefault().post(new MessageEvent("refresh_grade_su", "刷新年级信息"));
        finish();
    }
}
