/*
 * Drives the search screen under Robolectric: reaching it from the main screen, paging results,
 * narrowing them by keyword, textbook and level, collecting a book, and turning textbook choices
 * on and off. The first test follows one logged-in path from start to finish. The other tests
 * build the search screen directly through textbooks(), which opens the textbook list so rows of
 * mRecyclerview_choose can be clicked. Chosen textbook ids end up in SPUtils under
 * search_teachingMaterial_id, which one test reads back.
 */
package com.seldalix.tongchengyixue.Coach;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldalix.tongchengyixue.MainNewActivity;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.user_upload.UserUploadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends CoachTestBase {

    @Test
    public void booksAreFoundByNameAndFiltersPageByPageAndCollectedFromTheList() throws Exception {
        loginAs("13700007777");
        // The first fragment of the main screen holds rl_ss, the way into search.
        View tab = start(MainNewActivity.class).getSupportFragmentManager().getFragments().get(0).getView();
        click(tab.findViewById(R.id.rl_ss));
        SearchActivity search = next(SearchActivity.class);
        RecyclerView results = search.findViewById(R.id.mRecyclerview_choose_result);
        // The first page holds 4 books, and loading more appends a second page of 4, giving 8.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 4);
        ((SmartRefreshLayout) search.findViewById(R.id.refresh_view)).autoLoadMore();
        waitFor(() -> results.getAdapter().getItemCount() == 8);

        ((EditText) search.findViewById(R.id.et_search)).setText("语文");
        click(search.findViewById(R.id.iv_search));
        // A keyword search replaces the list rather than appending to it, so 8 becomes 2.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2);
        RecyclerView choices = search.findViewById(R.id.mRecyclerview_choose);
        // Opening the textbook filter fills choices; row 1 is the textbook that narrows the 2
        // keyword hits down to 1.
        click(search.findViewById(R.id.tv_teachingMaterial));
        assertEquals("北师大版", text(row(choices, 1), R.id.tv_choose));
        click(row(choices, 1));
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        View book = row(results, 0);
        assertEquals("三年级语文上册阅读训练", text(book, R.id.tv_title));
        assertEquals("小学三年级上册", text(book, R.id.tv_level));
        click(book.findViewById(R.id.iv_collect));
        waitFor(() -> "已收藏".equals(latestToast()));
        // Row 0 is looked up again after the toast rather than reusing book, and its collect icon
        // must now be drawn from shoucang_ok.
        assertEquals(R.drawable.shoucang_ok, shadowOf(row(results, 0).findViewById(R.id.iv_collect).getBackground()).getCreatedFromResId());

        click(search.findViewById(R.id.tv_level));
        assertEquals("七年级上册", text(row(choices, 3), R.id.tv_choose));
        click(row(choices, 3));
        // A level with no matching book shows the empty-result panel and hides the result list.
        waitFor(() -> search.findViewById(R.id.rl_sousuo_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
        // The send button on the empty panel leads to the upload screen.
        click(search.findViewById(R.id.comment_send_button));
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserUploadActivity.class.getName(), upload.getComponent().getClassName());
    }

    /**
     * Builds a fresh search screen from an empty intent, with no login, and opens the textbook
     * choices.
     */
    private static SearchActivity textbooks() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        click(search.findViewById(R.id.tv_teachingMaterial));
        return search;
    }

    @Test
    public void aTextbookTakenOffTheFilterWidensTheResultsAgain() {
        SearchActivity search = textbooks();
        RecyclerView results = search.findViewById(R.id.mRecyclerview_choose_result);
        RecyclerView choices = search.findViewById(R.id.mRecyclerview_choose);
        // Clicking the same row twice selects it and then deselects it, so the results go to 2 and
        // then back to the unfiltered 4.
        click(row(choices, 1));
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2);
        click(row(choices, 1));
        waitFor(() -> results.getAdapter().getItemCount() == 4);
    }

    @Test
    public void takingATextbookOffKeepsTheOtherIdsWhole() {
        RecyclerView choices = textbooks().findViewById(R.id.mRecyclerview_choose);
        // Rows 3, 2 and 0 are selected, then row 0 is clicked again to take it off; the stored ids
        // must come out exactly as 21,3.
        for (int position : new int[]{3, 2, 0, 0}) {
            click(row(choices, position));
        }
        assertEquals("21,3", SPUtils.getInstance().getString("search_teachingMaterial_id"));
    }

    @Test
    public void reopenedTextbooksMarkOnlyTheChosenIds() {
        SearchActivity search = textbooks();
        RecyclerView choices = search.findViewById(R.id.mRecyclerview_choose);
        assertEquals("沪教版", text(row(choices, 3), R.id.tv_choose));
        click(row(choices, 3));
        // Closing and reopening the list must mark row 3 again, the one chosen before, and must
        // not mark row 1.
        click(search.findViewById(R.id.tv_teachingMaterial));
        click(search.findViewById(R.id.tv_teachingMaterial));
        assertTrue(row(choices, 3).findViewById(R.id.tv_choose).isSelected());
        assertFalse(row(choices, 1).findViewById(R.id.tv_choose).isSelected());
    }
}
