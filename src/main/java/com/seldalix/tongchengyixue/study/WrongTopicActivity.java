/*
 * Shows a subject's wrong questions on three swipeable pages and lets the user retry the current
 * subject. init builds the three WrongTopicFragment pages, wires them to the ViewPager and then
 * requests the subject list; the response gives each fragment its subject id. A swipe or a tab tap
 * recolours the tabs through setTab and copies the shown fragment's id into subjectId. The retry
 * button reads subjectId and asks checkNull whether the matching fragment's list has items, and
 * only then opens WrongRedoActivity with that id.
 */
package com.seldalix.tongchengyixue.study;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.MyFragmentPagerAdapter;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.SyncSubjectBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one wrong-question page per subject. Pager positions 0, 1 and 2 match mathFragment,
 * chineseFragment and englishFragment, the setTab cases and the tab click cases.
 */
public class WrongTopicActivity extends BaseActivity {

    @BindView(R.id.tv_mat)
    TextView tvMat;

    @BindView(R.id.tv_lag)
    TextView tvLag;

    @BindView(R.id.tv_en)
    TextView tvEn;

    @BindView(R.id.lay_view_page)
    ViewPager layViewPage;

    /**
     * Kept in pager order, so a pager position indexes straight into it, as getSubject does with
     * getCurrentItem.
     */
    private ArrayList<WrongTopicFragment> listFragment = new ArrayList<>();

    /**
     * Id of the subject on the shown page; it is set by onPageSelected or by a successful subject
     * request, and checkNull refuses to retry while it is empty.
     */
    private String subjectId;

    private WrongTopicFragment mathFragment, chineseFragment, englishFragment;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The argument given to newInstance is the same 0, 1, 2 position this fragment takes in
        // the pager.
        mathFragment = WrongTopicFragment.newInstance(0);

        chineseFragment = WrongTopicFragment.newInstance(1);

        englishFragment = WrongTopicFragment.newInstance(2);

        listFragment.add(mathFragment);
        listFragment.add(chineseFragment);
        listFragment.add(englishFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(fragmentManager, listFragment);

        layViewPage.setAdapter(adapter);
        layViewPage.setCurrentItem(0);
        // A limit of 3 with three pages keeps every page alive, whichever one is shown.
        layViewPage.setOffscreenPageLimit(3);
        layViewPage.addOnPageChangeListener(onPageChangeListener);

        // 获取所有学科
        getSubject();
    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_wrong_topic;
    }


    /**
     * 设置选中 tab 的样式
     */
    private void setTab(int checkedId) {
        // A position outside 0 to 2 matches no case and leaves the colours as they were.
        switch (checkedId) {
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
     * 点击事件
     */
    @OnClick({R.id.tv_mat, R.id.tv_lag, R.id.tv_en, R.id.iv_back, R.id.tv_btn_remake})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mat: // 数学
                // Only moves the pager; the tab colour and subjectId change in onPageSelected,
                // which runs when the page actually changes, so tapping the tab already shown
                // changes nothing.
                layViewPage.setCurrentItem(0);
                break;
            case R.id.tv_lag: // 语文
                layViewPage.setCurrentItem(1);
                break;
            case R.id.tv_en: // 英语
                layViewPage.setCurrentItem(2);
                break;
            case R.id.iv_back: // 返回
                finish();
                break;
            case R.id.tv_btn_remake: // 再练一次
                // Nothing opens while subjectId is empty or the chosen subject has no mistakes; in
                // the second case checkNull has already shown a toast.
                if (checkNull()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("subjectId", subjectId);
                    ActivityUtils.startActivity(bundle, WrongRedoActivity.class);
                }
                break;
        }

    }

    /**
     * ViewPage 状态监听
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Both a swipe and a tab tap end here: colours first, then subjectId.
            setTab(position);
            switch (position) {
                case 0: // 数学

                    // Before the subject request succeeds, this copies whatever id the fragment
                    // holds at that moment, and getSubject sets subjectId again once it does.
                    subjectId = mathFragment.getSubjectId();
                    break;
                case 1: // 语文
                    subjectId = chineseFragment.getSubjectId();
                    break;
                case 2: // 英语
                    subjectId = englishFragment.getSubjectId();
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * 判断是否有错题
     */
    private boolean checkNull() {
        // An empty subjectId returns false with no toast. Otherwise the id is compared with each
        // fragment in turn. For example, if it equals chineseFragment's id but that list has 0
        // items, the English check follows, and when that fails too the toast is shown.
        if (!TextUtils.isEmpty(subjectId)) {
            if (subjectId.equals(mathFragment.getSubjectId())) { // 数学
                if (mathFragment.getMistakeAdapter().getData().size() > 0) {
                    return true;
                }
            }

            if (subjectId.equals(chineseFragment.getSubjectId())) { // 语文
                if (chineseFragment.getMistakeAdapter().getData().size() > 0) {
                    return true;
                }
            }

            if (subjectId.equals(englishFragment.getSubjectId())) { // 英语
                if (englishFragment.getMistakeAdapter().getData().size() > 0) {
                    return true;
                }
            }

            ToastUtils.showCenterToast("当前学科没有错题");
        }
        return false;
    }

    /**
     * 获取所有学科
     */
    private void getSubject() {
        // Both onError and onSuccess dismiss the dialog, so any finished request closes it.
        showCancleLoadDialog();

        tcyxManger.getSubject(mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                ToastUtils.showShort(responeThrowable.message);
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject t) throws JSONException {
                dismissDialog();
                // Subjects are matched by pinyin, and any other pinyin is ignored. subjectId then
                // follows the page shown: page 0 gets no onPageSelected, and the user may have
                // switched pages while this loaded.
                SyncSubjectBean bean = FastJsonTools.getBean(t.toString(), SyncSubjectBean.class);
                // With null data no fragment gets an id, and subjectId keeps its earlier value.
                if (bean.getData() != null) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        SyncSubjectBean.DataBean dataBean = bean.getData().get(i);
                        if (dataBean.getPinyin().equals("shuxue")) {
                            mathFragment.setSubjectId(dataBean.getId());
                        } else if (dataBean.getPinyin().equals("yuwen")) {
                            chineseFragment.setSubjectId(dataBean.getId());
                        } else if (dataBean.getPinyin().equals("yingyu")) {
                            englishFragment.setSubjectId(dataBean.getId());
                        }
                    }
                    // A subject missing from the response leaves its fragment's id untouched, and
                    // this line then copies that untouched value.
                    subjectId = listFragment.get(layViewPage.getCurrentItem()).getSubjectId();
                }
            }
        });
    }
}
