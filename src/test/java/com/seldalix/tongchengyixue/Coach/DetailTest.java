/*
 * Robolectric tests of CoachDetailActivity, the page of one book loaded by id. The tests cover
 * several behaviours: the header and the page grid, which is split into groups of four through a
 * MaterialSpinner; the mark on a tapped page surviving a pause and resume; the empty state of a
 * book without pages; collecting and uncollecting a book across the main tab and
 * MyCollectionActivity; and sending comments. The icon helper compares a view's background with
 * drawable resource ids.
 */
package com.seldalix.tongchengyixue.Coach;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.seldalix.tongchengyixue.MainNewActivity;
import com.seldalix.tongchengyixue.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends CoachTestBase {

    private static CoachDetailActivity detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(CoachDetailActivity.class, intent).setup().get();
    }

    /**
     * Reads, through the drawable's Robolectric shadow, the resource id the background was created
     * from, so the collect icon can be compared with R.drawable values.
     */
    private static int icon(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void aBookShowsItsHeaderAndItsPagesInGroupsOfFour() throws Exception {
        loginAs("13700003333");
        CoachDetailActivity detail = detail("b1");
        View screen = detail.getWindow().getDecorView();
        // Waits for the total to load; the book has ten pages.
        waitFor(() -> "共10页解析".equals(text(screen, R.id.tv_total)));
        assertEquals("三年级数学上册同步练习", text(screen, R.id.tv_title));
        assertEquals("三年级上册　人教版", text(screen, R.id.tv_info));
        RecyclerView pages = detail.findViewById(R.id.rv_ye);
        assertEquals("第4页", text(row(pages, 3), R.id.tv_ye));
        MaterialSpinner spinner = detail.findViewById(R.id.spinner);
        // The spinner first holds a placeholder item; wait until real group labels replace it.
        waitFor(() -> spinner.getItems() != null && !"第0页".equals(spinner.getItems().get(0)));
        // Ten pages in groups of four give three groups, 1–4, 5–8 and a short last group 9–10.
        assertEquals(Arrays.asList("第1~4页", "第5~8页", "第9~10页"), spinner.getItems());

        // the open list leaves out the chosen group: its second row is 第9~10页
        spinner.getListView().performItemClick(null, 1, 1);
        // The last group holds only pages 9 and 10, so the list shrinks to two rows.
        waitFor(() -> pages.getAdapter().getItemCount() == 2);
        View last = row(pages, 1);
        assertEquals("第10页", text(last, R.id.tv_ye));
        click(last);
        SubjectActivity subject = next(SubjectActivity.class);
        assertEquals("b1-10", subject.getIntent().getStringExtra("id"));
        // The subject page gets page id b1-10 and a label formed as page over total.
        assertEquals("第10页/总10页", text(subject.getWindow().getDecorView(), R.id.tv_page));
    }

    @Test
    public void theTappedPageIsStillMarkedOnReturn() {
        ActivityController<CoachDetailActivity> controller = Robolectric.buildActivity(CoachDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoachDetailActivity.class).putExtra("id", "b1")).setup();
        RecyclerView pages = controller.get().findViewById(R.id.rv_ye);
        // Taps the third page. Pause and resume then rebuild the list with a new adapter, which
        // the wait detects by identity.
        click(row(pages, 2));
        RecyclerView.Adapter<?> before = pages.getAdapter();
        controller.pause().resume();
        waitFor(() -> pages.getAdapter() != before);
        // Only the tapped row keeps its marker visible.
        assertEquals(View.VISIBLE, row(pages, 2).findViewById(R.id.tv_if).getVisibility());
        assertEquals(View.GONE, row(pages, 0).findViewById(R.id.tv_if).getVisibility());
    }

    @Test
    public void aBookWithoutPagesSaysItsAnswersAreComing() {
        CoachDetailActivity detail = detail("b9");
        // Book b9 has no pages, so the empty layout shows and the body is hidden.
        waitFor(() -> detail.findViewById(R.id.lay_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.lay_body).getVisibility());
    }

    @Test
    public void collectingABookShowsItInTheTabAndInMyCollectionUntilUncollected() throws Exception {
        loginAs("13700004444");
        chooseThirdGradeFirstHalf();
        CoachDetailActivity detail = detail("b2");
        ImageView collect = detail.findViewById(R.id.iv_collect);
        // The collect icon toggles; on success the background becomes shoucang_ok.
        click(collect);
        waitFor(() -> "已收藏".equals(latestToast()));
        assertEquals(R.drawable.shoucang_ok, icon(collect));

        // The main tab then lists the collected book first, and its more link reaches the same
        // book through MyCollectionActivity.
        View tab = start(MainNewActivity.class).getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> tab.findViewById(R.id.ll_collect).getVisibility() == View.VISIBLE);
        assertEquals("三年级数学上册口算天天练", text(row(tab.findViewById(R.id.rv_collect), 0), R.id.tv_name));
        click(tab.findViewById(R.id.collection_more));
        MyCollectionActivity mine = next(MyCollectionActivity.class);
        click(row(mine.findViewById(R.id.rv_list), 0));
        CoachDetailActivity again = next(CoachDetailActivity.class);
        ImageView collected = again.findViewById(R.id.iv_collect);
        // The reopened page must load the collected state before the second click, which
        // uncollects.
        waitFor(() -> icon(collected) == R.drawable.shoucang_ok);
        click(collected);
        waitFor(() -> "已取消收藏".equals(latestToast()));
        assertEquals(R.drawable.shoucang, icon(collected));
    }

    @Test
    public void aCommentIsSentAndListedWithItsWriterAnEmptyOneIsNot() throws Exception {
        loginAs("13700005555");
        CoachDetailActivity detail = detail("b3");
        EditText input = detail.findViewById(R.id.input_comment);
        // An empty comment is refused with a toast.
        click(detail.findViewById(R.id.comment_send_button));
        assertEquals("请评论", latestToast());

        input.setText("第3页的答案很清楚");
        click(detail.findViewById(R.id.comment_send_button));
        waitFor(() -> "评论成功".equals(latestToast()));
        // After success the input is cleared, and the new comment is row 0 with its writer's name;
        // the no-comment placeholder is hidden.
        assertEquals("", input.getText().toString());
        View comment = row(detail.findViewById(R.id.comment_list), 0);
        assertEquals("学员5555", text(comment, R.id.name));
        assertEquals("第3页的答案很清楚", text(comment, R.id.content));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_comment_null).getVisibility());
    }
}
