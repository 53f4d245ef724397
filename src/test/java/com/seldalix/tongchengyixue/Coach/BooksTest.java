/*
 * A single Robolectric test of the first tab of MainNewActivity after a login and a saved grade
 * choice. The tab shows the grade, hides the collection section, and lists books grouped by
 * subject in nested RecyclerViews. The test follows a book into CoachDetailActivity, then a
 * subject header into MoreActivity. There the server's data gives four books on the first page and
 * a fifth after load-more.
 */
package com.seldalix.tongchengyixue.Coach;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldalix.tongchengyixue.MainNewActivity;
import com.seldalix.tongchengyixue.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BooksTest extends CoachTestBase {

    @Test
    public void theTabListsTheChosenGradesBooksBySubjectAndAllOfASubjectPageByPage() throws Exception {
        loginAs("13700002222");
        chooseThirdGradeFirstHalf();
        MainNewActivity main = start(MainNewActivity.class);
        View tab = main.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("三年级上册", text(tab, R.id.tv_nj));
        // For this user the collection section stays hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.ll_collect).getVisibility());
        RecyclerView subjects = tab.findViewById(R.id.rv_daan);
        assertEquals("语文", text(row(subjects, 0), R.id.tv_title));
        View maths = row(subjects, 1);
        assertEquals("数学", text(maths, R.id.tv_title));
        RecyclerView mathBooks = maths.findViewById(R.id.rv_list);
        // Each subject row nests its own list; the tab shows all five math books, while
        // MoreActivity pages the same subject four at a time.
        assertEquals(5, mathBooks.getAdapter().getItemCount());
        View book = row(mathBooks, 1);
        assertEquals("三年级数学上册口算天天练", text(book, R.id.tv_name));
        click(book);
        assertEquals("b2", next(CoachDetailActivity.class).getIntent().getStringExtra("id"));

        click(maths);
        MoreActivity more = next(MoreActivity.class);
        assertEquals("图书列表-数学", text(more.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView grid = more.findViewById(R.id.rv_list);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getItemCount());
        ((SmartRefreshLayout) more.findViewById(R.id.refresh_view)).autoLoadMore();
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        View last = row(grid, 4);
        assertEquals("三年级数学上册期末冲刺", text(last, R.id.tv_name));
        click(last);
        assertEquals("b5", next(CoachDetailActivity.class).getIntent().getStringExtra("id"));
    }
}
