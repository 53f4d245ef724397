/*
 * Mistake collection screen with three swipeable tabs, one per subject (math, Chinese, English),
 * each backed by a MistakeChildFragment. init requests the subject list and builds the pager. The
 * response maps subject names to ids and hands each id to its fragment, which then loads its own
 * mistake list. Tab labels and pager stay in sync both ways: a label click moves the pager, and a
 * page change recolors the labels through setTab. Selecting the first page again requests the
 * subject list again.
 */
package com.seldalix.tongchengyixue.mistakes;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.MyFragmentPagerAdapter;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.SubjectBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MistakeActivity extends BaseActivity {

    @BindView(R.id.tv_mat)
    TextView tvMat;
    @BindView(R.id.tv_lag)
    TextView tvLag;
    @BindView(R.id.tv_en)
    TextView tvEn;
    @BindView(R.id.lay_view_page)
    ViewPager layViewPage;
    /**
     * Created once in init and kept as fields so the subject callback can reach each fragment
     * directly. listFragment holds the same three in page order 0, 1, 2.
     */
    private MistakeChildFragment mathFragment, chineseFragment, englishFragment;
    private ArrayList<MistakeChildFragment> listFragment = new ArrayList<>();

    @Override
    protected int getResourcesId() {
        return R.layout.fragment_mistake;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The request starts before the child fragments are assigned below. Its callback writes to
        // all three, so it depends on the response arriving after init has set them.
        network_subject();
        mathFragment = MistakeChildFragment.newInstance(0);
        chineseFragment = MistakeChildFragment.newInstance(1);
        englishFragment = MistakeChildFragment.newInstance(2);

        listFragment.add(mathFragment);
        listFragment.add(chineseFragment);
        listFragment.add(englishFragment);

        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter<>(supportFragmentManager, listFragment);

        layViewPage.setAdapter(adapter);
        layViewPage.setCurrentItem(0);
        // A limit of 3 keeps all three subject pages alive, so swiping does not destroy a fragment
        // and lose its loaded list.
        layViewPage.setOffscreenPageLimit(3);
        layViewPage.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Highlights the label for the given page with the primary color and greys the other two;
     * positions outside 0 to 2 change nothing. Only page 0 also fetches the subject list again,
     * which reloads every fragment whose view already exists.
     */
    private void setTab(int pos) {
        switch (pos) {
            case 0:
                network_subject();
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

    @OnClick({R.id.tv_mat, R.id.tv_lag, R.id.tv_en})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mat:
                // Label clicks only move the pager; recoloring happens through onPageSelected,
                // which calls setTab.
                layViewPage.setCurrentItem(0);
                break;
            case R.id.tv_lag:
                layViewPage.setCurrentItem(1);
                break;
            case R.id.tv_en:
                layViewPage.setCurrentItem(2);
                break;
        }
    }

    /**
     * 科目
     */
    protected void network_subject() {
        tcyxManger.subject(mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable msg) {
                ToastUtils.showShort(msg.message);
            }

            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                // Each parsed entry is matched by exact subject name: 数学 goes to math, 语文 to
                // Chinese and 英语 to English. Unmatched names are ignored. If a name appears twice
                // the later id wins, since setSubjectId runs for each match.
                SubjectBean subjectBean = FastJsonTools.getBean(object.toString(), SubjectBean.class);

                for (int x = 0; x < subjectBean.getData().size(); x++) {
                    if ("数学".equals(subjectBean.getData().get(x).getSubjectName())) {
                        mathFragment.setSubjectId(subjectBean.getData().get(x).getId());
                    } else if ("语文".equals(subjectBean.getData().get(x).getSubjectName())) {
                        chineseFragment.setSubjectId(subjectBean.getData().get(x).getId());
                    }
                    if ("英语".equals(subjectBean.getData().get(x).getSubjectName())){
                        englishFragment.setSubjectId(subjectBean.getData().get(x).getId());
                    }
                }
            }
        });
    }
}
