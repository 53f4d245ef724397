/*
 * Hosts three SyncChildFragment pages in a ViewPager, with types 0, 1 and 2 for math, Chinese and
 * English, and text tabs above the pager. Tapping a tab moves the pager, and each page change
 * recolours the tabs through setTab. Every onResume requests the subject list. On success it
 * matches each subject's pinyin to a page and asks that page to load its chapters, using the grade
 * and edition ids saved in shared preferences. Reopening the activity with keyState 1 collapses
 * all three trees.
 */
package com.seldalix.tongchengyixue.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.MyFragmentPagerAdapter;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.SyncSubjectBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncExerciseActivity extends BaseActivity {

    @BindView(R.id.tv_mat)
    TextView tvMat;
    @BindView(R.id.tv_lag)
    TextView tvLag;
    @BindView(R.id.tv_en)
    TextView tvEn;
    @BindView(R.id.lay_view_page)
    ViewPager layViewPage;
    /**
     * Kept as fields so onNewIntent and the subject callback can reach each page directly.
     */
    SyncChildFragment mathFragment,chineseFragment,englishFragment;
    ArrayList<SyncChildFragment> listFragment = new ArrayList<>();
    /**
     * Read from shared preferences in init and again before every subject request, so an edition
     * change saved elsewhere takes effect on the next resume.
     */
    private String suEditionId,gradeId;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_sync_exercise;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mathFragment = SyncChildFragment.newInstance(0);
        chineseFragment = SyncChildFragment.newInstance(1);
        englishFragment = SyncChildFragment.newInstance(2);

        listFragment.add(mathFragment);
        listFragment.add(chineseFragment);
        listFragment.add(englishFragment);

        FragmentManager fm = getSupportFragmentManager();
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(fm,listFragment);
        layViewPage.setAdapter(adapter);
        // Starts on the math page.
        layViewPage.setCurrentItem(0);
        layViewPage.addOnPageChangeListener(onPageChangeListener);
        // With only three pages, a limit of 3 keeps every page attached once created, so swiping
        // does not destroy their views or trees.
        layViewPage.setOffscreenPageLimit(3);

        suEditionId = SPUtils.getInstance().getString("suEditionId", "");
        gradeId = SPUtils.getInstance().getString("suGradeId");

    }

    /**
     * Runs when an existing instance is brought back with a new Intent. Only a keyState extra
     * equal to 1 collapses the trees, and a missing extra reads as 0.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            int keyState = bundle.getInt("keyState");
            if (keyState == 1) {
                mathFragment.foldAll();
                chineseFragment.foldAll();
                englishFragment.foldAll();
            }
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Highlights the selected tab in colorPrimary and greys the other two with col_999; a position
     * outside 0 to 2 changes nothing.
     */
    private void setTab(int position){
        switch (position){
            case 0:
                tvMat.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvLag.setTextColor(getResources().getColor(R.color.col_999));
                tvEn.setTextColor(getResources().getColor(R.color.col_999));
                break;
            case 1:
                tvMat.setTextColor(getResources().getColor(R.color.col_999));
                tvLag.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvEn.setTextColor(getResources().getColor(R.color.col_999));
                break;
            case 2:
                tvMat.setTextColor(getResources().getColor(R.color.col_999));
                tvLag.setTextColor(getResources().getColor(R.color.col_999));
                tvEn.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }


    /**
     * The tabs only move the pager, which then calls setTab through the page listener. iv_back
     * closes the activity, and the two buttons open the wrong-topic and study-record screens.
     */
    @OnClick({R.id.tv_mat, R.id.tv_lag, R.id.tv_en, R.id.iv_back,R.id.tv_btn_wrong,R.id.tv_btn_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mat:
                layViewPage.setCurrentItem(0);
                break;
            case R.id.tv_lag:
                layViewPage.setCurrentItem(1);
                break;
            case R.id.tv_en:
                layViewPage.setCurrentItem(2);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn_wrong:
                ActivityUtils.startActivity(WrongTopicActivity.class);
            break;
            case R.id.tv_btn_record:
                ActivityUtils.startActivity(StudyCordActivity.class);
            break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the subjects on every resume, so coming back from ChooseActivity or another
        // screen refreshes all three pages.
        getSubject();
    }


    private void getSubject(){
        // Shows a cancelable loading dialog, which both callbacks dismiss.
        showCancleLoadDialog();
            suEditionId = SPUtils.getInstance().getString("suEditionId", "");
            gradeId = SPUtils.getInstance().getString("suGradeId");
            tcyxManger.getSubject(mRetrofit,new BaseSubscriber() {
                @Override
                public void onError(ExceptionHandle.ResponeThrowable throwable) {
                    ToastUtils.showShort(throwable.message);
                    dismissDialog();
                }

                @Override
                public void onSuccess(JSONObject body) throws JSONException {
                    dismissDialog();

                    SyncSubjectBean syncSubjectBean = FastJsonTools.getBean(body.toString(),SyncSubjectBean.class);
                    // Routes each subject by its pinyin: "shuxue" goes to math, "yuwen" to Chinese
                    // and "yingyu" to English, and any other value is ignored. Each matched page
                    // gets its own chapter request with that subject's id.
                    if (syncSubjectBean.getData() != null){
                        for (int i = 0;i<syncSubjectBean.getData().size();i++){
                            SyncSubjectBean.DataBean dataBean =syncSubjectBean.getData().get(i);
                            if (dataBean.getPinyin().equals("shuxue")){
                                //数学科
                                mathFragment.getChapter(gradeId,suEditionId,dataBean.getId());
                            }else if (dataBean.getPinyin().equals("yuwen")){
                                //语文科
                                chineseFragment.getChapter(gradeId,suEditionId,dataBean.getId());
                            }else if (dataBean.getPinyin().equals("yingyu")){
                                //英语科
                                englishFragment.getChapter(gradeId,suEditionId,dataBean.getId());

                            }
                        }

                    }

                }
            });

    }


}
