/*
 * Tests the book upload screen together with its photo screen. Photos are taken by tapping the
 * shutter and answering the shadow camera's focus request, and the book screen receives results
 * under 100 for the cover and 300 for pages. Other tests check the order of upload validation
 * messages, a successful upload that then appears in the uploads list, a duplicate ISBN, a failed
 * focus, storage that cannot take files, and an empty page result. The last test holds io tasks in
 * a deque and runs them newest first, then confirms that the server stores the pages in the book's
 * order. A static counter makes each generated photo's bytes unique, and that ordering check
 * relies on it.
 */
package com.seldalix.tongchengyixue.user_upload;

import com.seldalix.tongchengyixue.AppTestBase;

import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.weight.CameraXView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Deque;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UploadBookTest extends AppTestBase {

    @Test
    public void photosAreTakenDeletedAndReturnedToTheBook() {
        // Each book opened here carries the same grade, subject, edition and volume codes; only
        // the ISBN varies between tests.
        UploadBookActivity book = book("9787541234592");
        click(book.findViewById(R.id.iv_add_hint_1));
        // Tapping the cover placeholder starts the photo screen for result with code 100; the
        // intent it sent is reused to build that screen, so its extras reach it.
        ShadowActivity.IntentForResult coverRequest = shadowOf(book).getNextStartedActivityForResult();
        assertEquals(100, coverRequest.requestCode);
        UploadPhotoActivity cover = Robolectric.buildActivity(UploadPhotoActivity.class, coverRequest.intent).setup().get();
        // The second shot is refused with the maximum toast, so the cover screen keeps one photo
        // at a time here.
        shoot(cover);
        shoot(cover);
        assertEquals("已到当前最大拍照张数，请提交后再拍照", latestToast());
        // Deleting the only photo leaves none, so the confirm below is refused with the minimum
        // toast.
        click(row(photos(cover), 0).findViewById(R.id.iv_delete));
        click(cover.findViewById(R.id.iv_ok));
        assertEquals("请拍摄最少一张照片", latestToast());
        shoot(cover);
        click(cover.findViewById(R.id.iv_ok));
        // The result code equals the 100 the cover was requested with, and the path extra names
        // the saved shot.
        assertEquals(100, shadowOf(cover).getResultCode());
        String coverPath = shadowOf(cover).getResultIntent().getStringExtra("path");
        // A non-empty file shows the shot was really written to storage, not just listed.
        assertTrue(new File(coverPath).length() > 0);
        // The built cover screen is not linked to the book, so its result is handed over with
        // receiveResult.
        shadowOf(book).receiveResult(coverRequest.intent, 100, shadowOf(cover).getResultIntent());
        // Once a cover is set its placeholder hides; tapping the thumbnail opens a preview with
        // the same path, and deleting it shows the placeholder again.
        assertEquals(View.GONE, book.findViewById(R.id.iv_add_hint_1).getVisibility());
        click(book.findViewById(R.id.iv_1));
        assertEquals(coverPath, shadowOf(book).getNextStartedActivity().getStringExtra("path"));
        click(book.findViewById(R.id.iv_delete_1));
        assertEquals(View.VISIBLE, book.findViewById(R.id.iv_add_hint_1).getVisibility());

        RecyclerView grid = book.findViewById(R.id.mRv);
        // While there are no pages, row 0 is the add tile; tapping it asks for pages with code
        // 300.
        click(row(grid, 0));
        ShadowActivity.IntentForResult pagesRequest = shadowOf(book).getNextStartedActivityForResult();
        assertEquals(300, pagesRequest.requestCode);
        UploadPhotoActivity pages = Robolectric.buildActivity(UploadPhotoActivity.class, pagesRequest.intent).setup().get();
        for (int i = 0; i < 3; i++) {
            shoot(pages);
        }
        // Opening the notice does not end the photo screen, so confirming afterwards still returns
        // its result.
        click(pages.findViewById(R.id.ll_open));
        assertEquals(UploadNoticeActivity.class.getName(), shadowOf(pages).getNextStartedActivity().getComponent().getClassName());
        click(pages.findViewById(R.id.iv_ok));
        assertEquals(300, shadowOf(pages).getResultCode());
        // Copied before the intent is handed to the book, so later checks compare against the
        // order the photo screen returned.
        ArrayList<String> taken = new ArrayList<>(shadowOf(pages).getResultIntent().getStringArrayListExtra("data"));
        shadowOf(book).receiveResult(pagesRequest.intent, 300, shadowOf(pages).getResultIntent());
        assertEquals("已添加3页解析", ((TextView) book.findViewById(R.id.tv_hint_2)).getText().toString());
        // Three pages plus the add tile give four rows.
        assertEquals(4, grid.getAdapter().getItemCount());
        // Row 0 is now a page, and it holds taken.get(2), the last path returned, rather than the
        // first.
        click(row(grid, 0));
        MaxPhotoActivity max = next(MaxPhotoActivity.class);
        assertEquals(taken.get(2), max.getIntent().getStringExtra("path"));
        // tv_hint_2 on the preview screen closes it.
        click(max.findViewById(R.id.tv_hint_2));
        assertTrue(max.isFinishing());
        // Deleting one page removes a row and the count text drops to two.
        click(row(grid, 0).findViewById(R.id.iv_delete));
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("已添加2页解析", ((TextView) book.findViewById(R.id.tv_hint_2)).getText().toString());
    }

    @Test
    public void aDescribedBookIsUploadedAndListedUnderReview() throws Exception {
        // The uploads list read at the end is fetched for this login.
        loginAs("13800000021");
        UploadBookActivity book = book("9787541234592");
        // Validation stops at the first missing item, in the order name, cover, pages, and toasts
        // it.
        click(book.findViewById(R.id.tv_upload));
        assertEquals("请输入教辅名称", latestToast());
        ((EditText) book.findViewById(R.id.et_name)).setText("同步练习册");
        click(book.findViewById(R.id.tv_upload));
        assertEquals("请添加封皮", latestToast());
        returned(book, book.findViewById(R.id.iv_add_hint_1), 100, new Intent().putExtra("path", picture()));
        click(book.findViewById(R.id.tv_upload));
        assertEquals("请添加解析页", latestToast());
        returned(book, book.findViewById(R.id.iv_add_hint_2), 200, new Intent().putExtra("path", picture()));
        returned(book, row(book.findViewById(R.id.mRv), 0), 300,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(picture(), picture()))));

        click(book.findViewById(R.id.tv_upload));
        // The upload completes asynchronously, so the test polls until the book starts its next
        // screen, the uploads list.
        waitFor(() -> shadowOf(book).peekNextStartedActivity() != null);
        UserUploadActivity uploads = next(UserUploadActivity.class);
        RecyclerView review = UserUploadTest.list(uploads, 0);
        // The new book is the only upload under this login, so the review tab ends with exactly
        // one row.
        waitFor(() -> review.getAdapter().getItemCount() == 1);
        View row = row(review, 0);
        // Edition and volume are joined without a space in tv_shu_name; the time includes more
        // than the date, so only the date prefix is compared below.
        assertEquals("同步练习册 数学 人教版下册 审核中…", text(row, R.id.tv_title) + " " + text(row, R.id.tv_tab)
                + " " + text(row, R.id.tv_shu_name) + " " + text(row, R.id.tv_state));
        assertTrue(text(row, R.id.tv_time).startsWith("上传时间:" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test
    public void aBookAlreadyUploadedIsRefusedWithTheServersMessage() throws Exception {
        loginAs("13800000022");
        // The refusal arrives as a toast with the server's text, and the check below confirms that
        // no screen is started.
        UploadBookActivity book = book("9787541234561");
        ((EditText) book.findViewById(R.id.et_name)).setText("黄冈小状元作业本");
        returned(book, book.findViewById(R.id.iv_add_hint_1), 100, new Intent().putExtra("path", picture()));
        returned(book, row(book.findViewById(R.id.mRv), 0), 300,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(picture()))));
        click(book.findViewById(R.id.tv_upload));
        waitFor(() -> "该教辅已上传，请勿重复上传".equals(latestToast()));
        assertEquals(null, shadowOf(book).peekNextStartedActivity());
    }

    @Test
    public void aFailedFocusClosesTheWait() {
        // No shot is completed here; the shutter tap only asks the camera to focus.
        UploadPhotoActivity pages = Robolectric.buildActivity(UploadPhotoActivity.class, new Intent().putExtra("num", 5)).setup().get();
        click(pages.findViewById(R.id.iv_photo));
        Camera camera = ((CameraXView) ((FrameLayout) pages.findViewById(R.id.camera_preview)).getChildAt(0)).getmCamera();
        // A false focus result must still dismiss the dialog shown by the shutter tap.
        shadowOf(camera).invokeAutoFocusCallback(false, camera);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aShotThatCannotBeSavedIsNotKept() throws Exception {
        // The storage is not a folder that can take files.
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("storage", "").toPath());
        // Built after the storage change, so the screen saves into a path whose parent is a plain
        // file.
        UploadPhotoActivity pages = Robolectric.buildActivity(UploadPhotoActivity.class, new Intent().putExtra("num", 5)).setup().get();
        shoot(pages);
        // The failed save is toasted and not kept, so confirming afterwards finds no photos.
        assertEquals("照片保存失败，请重新拍照", latestToast());
        click(pages.findViewById(R.id.iv_ok));
        assertEquals("请拍摄最少一张照片", latestToast());
    }

    @Test
    public void aPickerReturningNoPhotosAddsNoPage() {
        UploadBookActivity book = book("9787541234592");
        RecyclerView grid = book.findViewById(R.id.mRv);
        // An empty list must leave only the add tile and report zero pages.
        returned(book, row(grid, 0), 300, new Intent().putStringArrayListExtra("data", new ArrayList<>()));
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("已添加0页解析", ((TextView) book.findViewById(R.id.tv_hint_2)).getText().toString());
    }

    @Test
    public void pagesAnsweringInAnyOrderKeepTheBooksOrder() throws Exception {
        loginAs("13800000024");
        UploadBookActivity book = book("9787541234509");
        ((EditText) book.findViewById(R.id.et_name)).setText("同步练习册");
        returned(book, book.findViewById(R.id.iv_add_hint_1), 100, new Intent().putExtra("path", picture()));
        String first = picture();
        String second = picture();
        // The book lists the pages newest first: second, then first.
        returned(book, row(book.findViewById(R.id.mRv), 0), 300,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(first, second))));
        // Requests wait until taken; the latest is sent, and answered, first.
        Deque<Runnable> waiting = new ArrayDeque<>();
        // Every io task is pushed onto the front of the deque and pop takes from the front, so
        // tasks run newest first, and later page requests are answered before earlier ones.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(waiting::push));
        try {
            click(book.findViewById(R.id.tv_upload));
            // Each round runs one queued task and then drains the main looper, so follow-up work
            // can queue the next request; the loop ends once the book starts its next screen.
            while (shadowOf(book).peekNextStartedActivity() == null) {
                waitFor(() -> !waiting.isEmpty());
                waiting.pop().run();
                ShadowLooper.idleMainLooper();
            }
        } finally {
            // Trampoline runs each io task at once on the calling thread, and the finally block
            // sets it even if the upload throws.
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        }
        // Asks the server for the first 20 UNDO entries of this login; resolves holds the book's
        // pages in stored order.
        JSONArray pages = call((retrofit, subscriber) -> new TCYXManger().uploadBookPage(1, 20, new String[]{"UNDO"}, retrofit, subscriber))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getJSONArray("resolves");
        assertEquals(2, pages.length());
        // Order is checked by content: the server's first page must have the bytes of second,
        // matching the book's newest-first listing despite the reversed answers.
        assertTrue(Arrays.equals(Files.readAllBytes(new File(second).toPath()), served(pages.getJSONObject(0).getString("url"))));
        assertTrue(Arrays.equals(Files.readAllBytes(new File(first).toPath()), served(pages.getJSONObject(1).getString("url"))));
    }

    private static byte[] served(String url) throws Exception {
        // InputStream.readAllBytes needs Java 9 or later.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The upload screen as the description screen opens it: 三年级, 下册, 数学, 人教版. */
    private static UploadBookActivity book(String isbn) {
        // These are the codes the description screen sent in ScanAndDescribeTest for the same four
        // choices.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadBookActivity.class)
                .putExtra("nj", "THREE").putExtra("sx", "TWO").putExtra("xk", "2").putExtra("bb", "1")
                .putExtra("num", 5).putExtra("isbm", isbn);
        return Robolectric.buildActivity(UploadBookActivity.class, intent).setup().get();
    }

    private static RecyclerView photos(UploadPhotoActivity activity) {
        return activity.findViewById(R.id.mRv);
    }

    /** Taps the shutter; the camera focuses and takes the picture. */
    private static void shoot(UploadPhotoActivity activity) {
        click(activity.findViewById(R.id.iv_photo));
        Camera camera = ((CameraXView) ((FrameLayout) activity.findViewById(R.id.camera_preview)).getChildAt(0)).getmCamera();
        // Focus is answered only if the tap asked for it; otherwise nothing is taken.
        if (shadowOf(camera).hasRequestedAutoFocus()) {
            shadowOf(camera).invokeAutoFocusCallback(true, camera);
        }
    }

    /** Opens the camera screen from this view and answers it as the camera screen does. */
    private static void returned(UploadBookActivity book, View opener, int code, Intent result) {
        click(opener);
        // The given code is used whatever request code the opener actually used; the opener only
        // has to start some activity for getNextStartedActivity to return.
        shadowOf(book).receiveResult(shadowOf(book).getNextStartedActivity(), code, result);
    }

    /**
     * Shared by every test in the class and only increases.
     */
    private static int pictures;

    /** A photo as the camera screen saves it, each one its own. */
    private static String picture() throws Exception {
        File file = File.createTempFile("photo", ".png");
        // The third byte comes from the counter, so files differ for the first 255 photos; after
        // that the byte cast wraps.
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) ++pictures, 2, 3, (byte) 0xFF, (byte) 0xD9});
        return file.getPath();
    }
}
