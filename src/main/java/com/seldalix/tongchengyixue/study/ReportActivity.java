/*
 * Shows daily study reports for three subjects as three swipeable pages, with tab labels that
 * track the current page and a date label that opens a date picker. init builds the pages and
 * loads today's report. getSubject fetches the subject list, matches each subject to a page by its
 * pinyin, and passes that subject's id and the date to the page's getData. tvRight's text doubles
 * as the date currently loaded, which the date picker checks before reloading.
 */
package com.seldalix.tongchengyixue.study;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.MyFragmentPagerAdapter;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.SyncSubjectBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.TimeUtils;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity {


    /**
     * List order sets each page's position, and setTab and onViewClicked rely on it: 0 is math, 1
     * is Chinese, 2 is English.
     */
    ArrayList<ReportFragment> listFragment = new ArrayList<>();
    private ReportFragment mathFragment;
    private ReportFragment chineseFragment;
    private ReportFragment englishFragment;//英文报告

    @BindView(R.id.tv_mat)
    TextView tvMat;
    @BindView(R.id.tv_lag)
    TextView tvLag;
    @BindView(R.id.tv_en)
    TextView tvEn;
    @BindView(R.id.lay_view_page)
    ViewPager layViewPage;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_report;
    }

    @Override
    protected void init(Bundle savedInstanceState) {


        mathFragment = ReportFragment.newInstance(0);//数学
        chineseFragment = ReportFragment.newInstance(1);//语文
        englishFragment = ReportFragment.newInstance(2);//英语


        listFragment.add(mathFragment);
        listFragment.add(chineseFragment);
        listFragment.add(englishFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        MyFragmentPagerAdapter myFragPagerAdapter = new MyFragmentPagerAdapter(fragmentManager, listFragment);
        layViewPage.setAdapter(myFragPagerAdapter);
        layViewPage.setCurrentItem(0);//设置第一页显示
        // A limit of 3 with only three pages keeps every page's fragment alive once created, so
        // getSubject can update pages that are off screen.
        layViewPage.setOffscreenPageLimit(3);
        // Swipes and tab clicks both end in onPageSelected, so this listener alone keeps the tab
        // colors in step with the page.
        layViewPage.addOnPageChangeListener(onPageChangeListener);

        // Today's date is shown at once and set again by getSubject when the load succeeds.
        String today = TimeUtils.getToday();
        tvRight.setText(today);
        getSubject(today);


    }

    /**
     * Colors the label at position col_000 and the other two col_666. Positions outside 0 to 2
     * change nothing.
     */
    private void setTab(int position) {

        switch (position) {
            case 0:
                tvMat.setTextColor(getResources().getColor(R.color.col_000));
                tvLag.setTextColor(getResources().getColor(R.color.col_666));
                tvEn.setTextColor(getResources().getColor(R.color.col_666));
                break;
            case 1:
                tvMat.setTextColor(getResources().getColor(R.color.col_666));
                tvLag.setTextColor(getResources().getColor(R.color.col_000));
                tvEn.setTextColor(getResources().getColor(R.color.col_666));

                break;
            case 2:
                tvMat.setTextColor(getResources().getColor(R.color.col_666));
                tvLag.setTextColor(getResources().getColor(R.color.col_666));
                tvEn.setTextColor(getResources().getColor(R.color.col_000));
                break;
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
     * One handler serves the three tabs, the back arrow and the date label.
     */
    @OnClick({R.id.tv_mat, R.id.tv_lag, R.id.tv_en, R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_mat:
                // Tab clicks only move the pager, and the page listener then recolors the tabs.
                layViewPage.setCurrentItem(0);
                break;
            case R.id.tv_lag:
                layViewPage.setCurrentItem(1);
                break;
            case R.id.tv_en:
                layViewPage.setCurrentItem(2);
                break;
            case R.id.tv_right:
                // The dialog hands back the chosen date as a string in the same form as tvRight's
                // text, which the comparison below depends on.
                new DateSelectDialog(ReportActivity.this).show(new DateSelectDialog.OnClickListener() {
                    @Override
                    public void onClick(String data) {
                        //重复的时间不重新刷新
                        LogUtils.d("zou-right", data + "==" + tvRight.getText().toString());
                        // Picking the date already shown does nothing, so the label text also
                        // records which date is currently loaded: getSubject sets it once loaded.
                        if (!data.equals(tvRight.getText().toString())) {
                            getSubject(data);
                        }
                    }
                });
                break;
        }
    }

    /**
     * The loading dialog is dismissed in both callbacks. The label changes only on success, so
     * after a failure it still shows the old date, and picking the new date again retries.
     */
    private void getSubject(final String date) {
        showCancleLoadDialog();
        // The date is not sent with this request. It is only passed on to each page's report
        // request.
        tcyxManger.getSubject(mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                ToastUtils.showShort(e.message);
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                dismissDialog();
                tvRight.setText(date);
                SyncSubjectBean syncSubjectBean = FastJsonTools.getBean(object.toString(), SyncSubjectBean.class);
                if (syncSubjectBean.getData() != null) {

                    // Each entry whose pinyin matches a subject starts that page's report request.
                    // Other entries are ignored, and a page with no matching entry keeps whatever
                    // it showed before.
                    for (int i = 0; i < syncSubjectBean.getData().size(); i++) {
                        SyncSubjectBean.DataBean dataBean = syncSubjectBean.getData().get(i);

                        if (dataBean.getPinyin().equals("shuxue")) {
                            mathFragment.getData(dataBean.getId(), date);
                        } else if (dataBean.getPinyin().equals("yuwen")) {
                            chineseFragment.getData(dataBean.getId(), date);
                        } else if (dataBean.getPinyin().equals("yingyu")) {
                            englishFragment.getData(dataBean.getId(), date);
                        }
                    }
                }
            }
        });
    }
}
