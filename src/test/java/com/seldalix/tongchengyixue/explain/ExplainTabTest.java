/*
 * Tests the explain tab of the main screen: paging its grade's videos, reloading for a new grade,
 * the banners and the tab's buttons. openTab stores a grade in SPUtils, switches the RadioGroup to
 * the explain tab and keeps the tab's view in the field tab, which each test then queries; it
 * returns the list's adapter. A grade change is made by updating jf_gradeId and then posting
 * refresh_grade on EventBus.
 */
package com.seldalix.tongchengyixue.explain;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldalix.tongchengyixue.AppTestBase;
import com.seldalix.tongchengyixue.MainNewActivity;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.WebActivity;
import com.seldalix.tongchengyixue.adapter.ExplainAdapter;
import com.seldalix.tongchengyixue.model.MessageEvent;
import com.zhouwei.mzbanner.MZBannerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ExplainTabTest extends AppTestBase {

    private View tab;

    private ExplainAdapter openTab(String semesterId) {
        // The name is checked against tv_nj, and the id chooses which videos load.
        SPUtils.getInstance().put("jf_gradeId", semesterId);
        SPUtils.getInstance().put("jf_semesterName", "三年级上册");
        MainNewActivity main = start(MainNewActivity.class);
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rb_explain);
        // Lets the tab switch finish before the fragments are listed.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The fragments of other tabs are present too, so the list is searched by type.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExplainFragment) {
                tab = fragment.getView();
            }
        }
        return (ExplainAdapter) ((RecyclerView) tab.findViewById(R.id.recycle_view)).getAdapter();
    }

    @Test
    public void theTabPagesItsGradesVideosAndReloadsForANewGrade() {
        ExplainAdapter adapter = openTab("31");
        assertEquals("三年级上册", ((TextView) tab.findViewById(R.id.tv_nj)).getText().toString());
        // The first page has 10 videos, and loading more adds 2, making 12.
        waitFor(() -> adapter.getData().size() == 10);
        ((SmartRefreshLayout) tab.findViewById(R.id.lay_refresh_view)).autoLoadMore();
        waitFor(() -> adapter.getData().size() == 12);
        // After the short second page the adapter has exactly one footer.
        assertEquals(1, adapter.getFooterLayoutCount());

        SPUtils.getInstance().put("jf_gradeId", "41");
        EventBus.getDefault().post(new MessageEvent("refresh_grade", null));
        // Grade 41 has no videos, so the reload empties the list.
        waitFor(() -> adapter.getData().isEmpty());
    }

    @Test
    public void aPullDownAfterTheLastPagePagesAgain() {
        ExplainAdapter adapter = openTab("31");
        SmartRefreshLayout refresh = tab.findViewById(R.id.lay_refresh_view);
        waitFor(() -> adapter.getData().size() == 10);
        refresh.autoLoadMore();
        waitFor(() -> adapter.getData().size() == 12);
        refresh.autoRefresh();
        // Refreshing reloads page one only, so 12 drops back to 10 and the footer goes, after
        // which loading more works again.
        waitFor(() -> adapter.getData().size() == 10);
        assertEquals(0, adapter.getFooterLayoutCount());
        refresh.autoLoadMore();
        waitFor(() -> adapter.getData().size() == 12);
    }

    @Test
    public void bannersOpenALinkOrTheirVideosAndAVideoOpensThePlayer() throws Exception {
        ExplainAdapter adapter = openTab("31");
        MZBannerView<?> banner = tab.findViewById(R.id.banner_home);
        ViewPager pager = banner.getViewPager();
        // The banner pager holds two banners.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        ((View) pager.getAdapter().instantiateItem(new FrameLayout(tab.getContext()), 0)).performClick();
        Intent link = next(WebActivity.class).getIntent();
        assertEquals("学习方法", link.getStringExtra("title"));
        // The link the banner passes on must answer with HTTP 200.
        assertEquals(200, ((HttpURLConnection) new URL(link.getStringExtra("url")).openConnection()).getResponseCode());
        ((View) pager.getAdapter().instantiateItem(new FrameLayout(tab.getContext()), 1)).performClick();
        // The second banner opens its video list with bannerId 2.
        assertEquals(2, next(VideoListActivity.class).getIntent().getIntExtra("bannerId", 0));

        waitFor(() -> !adapter.getData().isEmpty());
        RecyclerView list = tab.findViewById(R.id.recycle_view);
        // Measured and laid out by hand so that a view holder exists at position 0.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent player = shadowOf((android.app.Activity) tab.getContext()).getNextStartedActivity();
        assertEquals(SuperPlayerActivity.class.getName(), player.getComponent().getClassName());
    }

    @Test
    public void theTabsButtonsOpenTheirChoicesOrSayNotYet() {
        openTab("31");
        click(tab.findViewById(R.id.iv_sync));
        next(com.seldalix.tongchengyixue.study.ChooseActivity.class);
        click(tab.findViewById(R.id.ll_choose));
        Intent choose = shadowOf((android.app.Activity) tab.getContext()).getNextStartedActivity();
        // The choose screen is opened with where set to 3.
        assertEquals("3", choose.getStringExtra("where"));
        click(tab.findViewById(R.id.tv_choice));
        // tv_choice only shows a toast.
        assertEquals("暂未开放，敬请期待！", latestToast());
    }
}
