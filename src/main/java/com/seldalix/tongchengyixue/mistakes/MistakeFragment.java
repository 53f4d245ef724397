/*
 * Hosts three MistakeChildFragment pages in a ViewPager, with three text tabs above it that both
 * follow and drive the page shown. init builds the pages once, hands them to an adapter on the
 * child fragment manager, and starts a request for the subject list. The success callback matches
 * each returned subject name to one of the three children and gives that child its subject id. Tab
 * clicks only call setCurrentItem; the resulting onPageSelected calls setTab, so tab colours
 * change only through setTab.
 */
package com.seldalix.tongchengyixue.mistakes;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.MyFragmentPagerAdapter;
import com.seldalix.tongchengyixue.base.BaseFragment;
import com.seldalix.tongchengyixue.model.SubjectBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MistakeFragment extends BaseFragment {
    @BindView(R.id.tv_mat)
    TextView tvMat;
    @BindView(R.id.tv_lag)
    TextView tvLag;
    @BindView(R.id.tv_en)
    TextView tvEn;
    @BindView(R.id.lay_view_page)
    ViewPager layViewPage;
    /**
     * Order is the page order: indices 0, 1 and 2 here must match the tab indices used in setTab
     * and onViewClicked.
     */
    ArrayList<MistakeChildFragment> listFragment = new ArrayList<>();

    /**
     * Only page selection is acted on; the two scroll callbacks are left empty.
     */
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
    private TCYXManger tcyxManger;
    /**
     * Kept as separate references so the subject callback can reach each page by name instead of
     * indexing listFragment.
     */
    private MistakeChildFragment mathFragment;
    private MistakeChildFragment chineseFragment;
    private MistakeChildFragment englishFragment;

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_mistake;
    }

    @Override
    protected void init(Bundle arg) {
        tcyxManger = new TCYXManger();
        // The request starts before the child fragments exist, but its success callback writes
        // into all three. They must be assigned before a response is handled.
        network_subject();
        // A recreated view keeps the pages made the first time: the child manager still holds them.
        if (listFragment.isEmpty()) {
            // Each page gets the same number as its position in listFragment.
            mathFragment = MistakeChildFragment.newInstance(0);
            chineseFragment = MistakeChildFragment.newInstance(1);
            englishFragment = MistakeChildFragment.newInstance(2);
            listFragment.add(mathFragment);
            listFragment.add(chineseFragment);
            listFragment.add(englishFragment);
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        // A new adapter is built on each init, but over the same list of page instances.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter<>(fragmentManager, listFragment);

        layViewPage.setAdapter(adapter);
        layViewPage.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every page's view alive when off screen, so
        // switching tabs does not rebuild them.
        layViewPage.setOffscreenPageLimit(3);
        layViewPage.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Maps a page index to tab colours: the selected tab gets col_000 and the other two col_666.
     * Index 0 also re-runs the subject request, so returning to the first page refreshes the ids
     * on all three children. An index outside 0 to 2 changes nothing.
     */
    private void setTab(int position) {
        switch (position) {
            case 0:
                network_subject();
                tvMat.setTextColor(mContext.getResources().getColor(R.color.col_000));
                tvLag.setTextColor(mContext.getResources().getColor(R.color.col_666));
                tvEn.setTextColor(mContext.getResources().getColor(R.color.col_666));
                break;
            case 1:
                tvMat.setTextColor(mContext.getResources().getColor(R.color.col_666));
                tvLag.setTextColor(mContext.getResources().getColor(R.color.col_000));
                tvEn.setTextColor(mContext.getResources().getColor(R.color.col_666));
                break;
            case 2:
                tvMat.setTextColor(mContext.getResources().getColor(R.color.col_666));
                tvLag.setTextColor(mContext.getResources().getColor(R.color.col_666));
                tvEn.setTextColor(mContext.getResources().getColor(R.color.col_000));
                break;
        }
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisble() {

    }

    @Override
    protected void onFirstUserInvisble() {

    }

    @Override
    protected void onUserInvisible() {
    }

    @OnClick({R.id.tv_mat, R.id.tv_lag, R.id.tv_en})
    public void onViewClicked(View view) {
        // Choosing the page already shown fires no selection event, so the colours stay as they
        // are.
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
        }
    }

    /**
     * Fetches the subject list through the shared mRetrofit and pushes each matching subject's id
     * into its child page. On failure the error message is shown as a short toast and the children
     * keep whatever ids they already had.
     */
    protected void network_subject() {
        tcyxManger.subject(mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                ToastUtils.showShort(e.message);
            }

            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                // A subject whose name matches none of the three literals is skipped; if one name
                // appears twice, the later entry's id is the one left set.
                SubjectBean bean = FastJsonTools.getBean(object.toString(), SubjectBean.class);
                for (int i = 0; i < bean.getData().size(); i++) {
                    if ("数学".equals(bean.getData().get(i).getSubjectName())) {
                        mathFragment.setSubjectId(bean.getData().get(i).getId());
                    } else if ("语文".equals(bean.getData().get(i).getSubjectName())) {
                        chineseFragment.setSubjectId(bean.getData().get(i).getId());
                    }
                    if ("英语".equals(bean.getData().get(i).getSubjectName())) {
                        englishFragment.setSubjectId(bean.getData().get(i).getId());
                    }
                }
            }
        });
    }
}
