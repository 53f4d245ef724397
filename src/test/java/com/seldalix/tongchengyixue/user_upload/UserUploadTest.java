/*
 * Tests the uploads screen, whose two tabs split a user's books into under review and reviewed.
 * They check the titles, labels, time texts and pass or fail badges shown, the empty text for a
 * login with nothing reviewed, and loading of a further page when the last row is bound, including
 * a retry after an offline failure. upload() creates books through the same server call the upload
 * screen uses, and each one gets an unused ISBN from a shared counter. list() and badge() reach
 * into the tab fragments' RecyclerViews and the state image.
 */
package com.seldalix.tongchengyixue.user_upload;

import com.seldalix.tongchengyixue.AppTestBase;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.seldalix.tongchengyixue.R;

import com.seldalix.tongchengyixue.model.UploadUrl2Bean;
import com.seldalix.tongchengyixue.model.UploadUrlBean;
import com.seldalix.tongchengyixue.utils.TCYXManger;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserUploadTest extends AppTestBase {

    @Test
    public void myUploadsAreListedByReviewState() throws Exception {
        // This login already has one book under review and two reviewed, as the wait below
        // expects.
        loginAs("13800000001");
        UserUploadActivity activity = start(UserUploadActivity.class);
        RecyclerView review = list(activity, 0);
        RecyclerView reviewed = list(activity, 1);
        waitFor(() -> review.getAdapter().getItemCount() == 1 && reviewed.getAdapter().getItemCount() == 2);
        View row = row(review, 0);
        assertEquals("口算天天练", text(row, R.id.tv_title));
        assertEquals("数学", text(row, R.id.tv_tab));
        assertEquals("苏教版上册", text(row, R.id.tv_shu_name));
        assertEquals("审核中…", text(row, R.id.tv_state));
        // Rows under review show the upload time behind a label; reviewed rows show the completion
        // time instead.
        assertEquals("上传时间:2020-03-08 08:15:00", text(row, R.id.tv_time));

        View rejected = row(reviewed, 0);
        assertEquals("一课一练", text(rejected, R.id.tv_title));
        assertEquals("北师大版下册", text(rejected, R.id.tv_shu_name));
        assertEquals("审核完成时间:2020-03-06 16:30:00", text(rejected, R.id.tv_time));
        // badge() first asserts the state image is visible, then identifies it by the resource it
        // was loaded from.
        assertEquals(R.drawable.ic_upload_no_pass, badge(rejected));
        assertEquals(R.drawable.ic_upload_pass, badge(row(reviewed, 1)));

        click(activity.findViewById(R.id.ll_open));
        UploadNoticeActivity notice = next(UploadNoticeActivity.class);
        click(notice.findViewById(R.id.tv_btn));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void noUploadsShowTheEmptyTextAndMorePagesLoadAtTheListEnd() throws Exception {
        loginAs("13800000003");
        UserUploadActivity none = start(UserUploadActivity.class);
        // Tab 1 is the reviewed list, empty for this login, so its empty text becomes visible.
        View empty = none.fragments.get(1).getView().findViewById(R.id.tv_null);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        // 21 books is one more than the first page of 20.
        upload(21);
        UserUploadActivity activity = start(UserUploadActivity.class);
        RecyclerView review = list(activity, 0);
        waitFor(() -> review.getAdapter().getItemCount() == 20);
        // The newest upload, 练习册20, is on top.
        assertEquals("练习册20", text(row(review, 0), R.id.tv_title));
        // Binding row 19, the last loaded, asks for the next page; the one-second idle runs any
        // delayed work on the main looper.
        row(review, 19);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> review.getAdapter().getItemCount() == 21);
        assertEquals("练习册0", text(row(review, 20), R.id.tv_title));
    }

    @Test
    public void aNextPageThatFailsToLoadIsAskedForAgain() throws Exception {
        loginAs("13800000004");
        upload(21);
        UserUploadActivity activity = start(UserUploadActivity.class);
        RecyclerView review = list(activity, 0);
        waitFor(() -> review.getAdapter().getItemCount() == 20);
        // Inside offline the next-page request fails; waiting for its toast makes sure the failure
        // was handled before going back online.
        offline(() -> {
            row(review, 19);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            waitFor(() -> latestToast() != null);
        });
        // Rebinding lets row 19 be bound again, which asks for the same page once more.
        review.getAdapter().notifyDataSetChanged();
        row(review, 19);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> review.getAdapter().getItemCount() == 21);
        assertEquals("练习册0", text(row(review, 20), R.id.tv_title));
    }

    private static int books;

    /** Uploads books as UploadBookActivity does, straight through the app's server calls. */
    private static void upload(int count) {
        for (int i = 0; i < count; i++) {
            String n = String.valueOf(i);
            // The ISBN is 978 plus a ten-digit zero-padded counter: with books at 7 it is
            // 9780000000007. The counter is static, so ISBNs do not repeat across tests in one
            // run.
            String isbn = String.format("978%010d", books++);
            // n is copied because the lambda may capture only effectively final values, and i is
            // not.
            call((retrofit, subscriber) -> new TCYXManger().uploadBook(new UploadUrlBean("cover"), null, "ONE", isbn, "练习册" + n,
                    Collections.singletonList(new UploadUrlBean("page")), new UploadUrl2Bean("1"), new UploadUrl2Bean("1"),
                    "ONE", retrofit, subscriber));
        }
    }

    /**
     * Package-private so UploadBookTest can read the review tab; the fragment's view must already
     * be created, or getView returns null.
     */
    static RecyclerView list(UserUploadActivity activity, int tab) {
        return activity.fragments.get(tab).getView().findViewById(R.id.mRv);
    }

    private static int badge(View row) {
        ImageView state = row.findViewById(R.id.iv_state);
        assertEquals(View.VISIBLE, state.getVisibility());
        // getCreatedFromResId returns the drawable resource id the image was loaded from, which
        // the tests compare with the pass and no-pass drawables.
        return shadowOf(state.getDrawable()).getCreatedFromResId();
    }
}
