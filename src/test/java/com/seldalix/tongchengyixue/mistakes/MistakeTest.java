/*
 * Drives the mistake book on Robolectric. Questions are first put in the book through TCYXManger
 * calls. Then either MistakeActivity or a bare MistakeFragment is built, and its per-subject pages
 * are read through the ViewPager's MyFragmentPagerAdapter. The helpers page, list and count reach
 * into a page's view and its row count, so the assertions read every page the same way. The first
 * test covers paging, the date format, opening a question's video and reloading on resume. The
 * second covers rebuilding the fragment's view after a detach and an attach.
 */
package com.seldalix.tongchengyixue.mistakes;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalix.tongchengyixue.AppTestBase;
import com.seldalix.tongchengyixue.Coach.ListVideoActivity;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.MyFragmentPagerAdapter;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MistakeTest extends AppTestBase {

    /** Puts answer-page questions in the mistake book, as their explanation's button does. */
    private static void collect(String... ids) {
        for (String id : ids) {
            call((retrofit, subscriber) -> new TCYXManger().bookPageInfoCollect(id, retrofit, subscriber));
        }
    }

    /**
     * Takes the view of the fragment that the adapter returns for the position, so the result is
     * null until that fragment has built its view.
     */
    private static View page(MistakeActivity book, int position) {
        ViewPager pager = book.findViewById(R.id.lay_view_page);
        return ((Fragment) ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(position)).getView();
    }

    private static RecyclerView list(MistakeActivity book, int position) {
        return page(book, position).findViewById(R.id.recy_mistake);
    }

    /**
     * No adapter is set until data arrives, so a missing adapter counts as zero rows instead of
     * throwing while waitFor polls.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }


    @Test
    public void mistakeBookListsCollectedQuestionsPerSubject() throws Exception {
        loginAs("13400000001");
        // Seven questions go in. The maths page shows 5 at first and 6 after load-more, and the
        // second page holds 1, as the counts below require.
        collect("b1-1-1", "b1-1-2", "b1-1-3", "b1-2-1", "b1-2-2", "b2-1-1", "b6-1-1");
        ActivityController<MistakeActivity> controller = Robolectric.buildActivity(MistakeActivity.class).setup();
        MistakeActivity book = controller.get();
        RecyclerView maths = list(book, 0);
        waitFor(() -> count(maths) == 5);
        // The date must be a four-digit year, then two-digit month, day, hour and minute, split by
        // dashes, a space and a colon.
        assertTrue(((TextView) row(maths, 0).findViewById(R.id.tv_date)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        waitFor(() -> ((ImageView) row(maths, 0).findViewById(R.id.iv_view_answer)).getDrawable() != null);
        ((SmartRefreshLayout) page(book, 0).findViewById(R.id.refresh_view)).autoLoadMore();
        waitFor(() -> count(maths) == 6);
        // Past the last page nothing comes, and the rows stay.
        ((SmartRefreshLayout) page(book, 0).findViewById(R.id.refresh_view)).autoLoadMore();
        // Runs the posted load-more work first, so a wrong refresh state or dropped rows would
        // show in the asserts below.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page(book, 0).findViewById(R.id.refresh_view).getVisibility());
        assertEquals(6, count(maths));
        click(row(maths, 0));
        Intent video = shadowOf(book).getNextStartedActivity();
        assertEquals(ListVideoActivity.class.getName(), video.getComponent().getClassName());
        // The first row opens ListVideoActivity with the question id in the "id" extra. Here that
        // id is b2-1-1, the sixth id collected.
        assertEquals("b2-1-1", video.getStringExtra("id"));
        waitFor(() -> count(list(book, 1)) == 1);

        // English starts empty; a question put in later shows when the book is back in front.
        click(book.findViewById(R.id.tv_en));
        assertEquals(View.VISIBLE, page(book, 2).findViewById(R.id.tv_empty).getVisibility());
        collect("b8-1-1");
        // Pausing and resuming brings the book back in front. That must reload the English page
        // with the question collected after the screen opened.
        controller.pause().resume();
        waitFor(() -> count(list(book, 2)) == 1);
        assertEquals(View.VISIBLE, page(book, 2).findViewById(R.id.refresh_view).getVisibility());
    }

    @Test
    public void mistakeFragmentShowsItsPagesAgainWhenItsViewIsMadeAgain() throws Exception {
        loginAs("13400000002");
        collect("b1-1-1");
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        MistakeFragment mistakes = new MistakeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mistakes).commitNow();
        // Detaching and then attaching destroys the fragment's view and builds it again, so the
        // pager read below is a new one that must be filled again.
        host.getSupportFragmentManager().beginTransaction().detach(mistakes).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(mistakes).commitNow();
        ShadowLooper.idleMainLooper();
        ViewPager pager = mistakes.getView().findViewById(R.id.lay_view_page);
        assertEquals(3, pager.getAdapter().getCount());
        // All three pages must exist as pager children, not only in the adapter, for the maths
        // list at child 0 to be found.
        assertEquals(3, pager.getChildCount());
        RecyclerView maths = pager.getChildAt(0).findViewById(R.id.recy_mistake);
        waitFor(() -> count(maths) == 1);
    }
}
