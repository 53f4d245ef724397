/*
 * Tests the path from the uploads screen through barcode scanning to the screen where a scanned
 * book is described by grade, subject, edition and volume. The scan test skips the camera by
 * posting a decode-success message straight to the barcode view's result handler, then checks that
 * the ISBN reaches the description screen. A second test refuses the permission request the scan
 * screen raises. The third walks the description screen's required choices in order and checks the
 * codes it forwards to UploadBookActivity.
 */
package com.seldalix.tongchengyixue.user_upload;

import com.seldalix.tongchengyixue.AppTestBase;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.seldalix.tongchengyixue.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import cn.bertsir.zbar.utils.PermissionUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanAndDescribeTest extends AppTestBase {
    /**
     * Order matters: refusedCameraIsTold compares this array element by element with what the
     * permission screen asked for, so it must list the permissions in the same order.
     */
    private static final String[] CAMERA_AND_STORAGE = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void aScannedBarcodeOpensTheBookDescription() throws Exception {
        // Granting all three before the scan screen opens lets it start directly, without the
        // permission activity that refusedCameraIsTold exercises.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA_AND_STORAGE);
        loginAs("13800000011");
        UserUploadActivity uploads = start(UserUploadActivity.class);
        click(uploads.findViewById(R.id.tv_upload));
        QRUtilActivity scan = next(QRUtilActivity.class);

        // What the scanner's decoder thread hands the view when a frame decodes.
        BarcodeView view = ((DecoratedBarcodeView) scan.findViewById(R.id.barcode_scanner)).getBarcodeView();
        // resultHandler is a private field of the library view, read by reflection; if the library
        // renames it, getField fails before any assertion runs.
        Handler decoded = ReflectionHelpers.getField(view, "resultHandler");
        // The message's what must be the library's decode-succeeded id, and its obj a
        // BarcodeResult whose Result text is the ISBN; raw bytes, result points and source image
        // are left null.
        Message.obtain(decoded, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result("9787541234592", null, null, BarcodeFormat.EAN_13), null)).sendToTarget();
        // sendToTarget only queues the message on the main looper; idling runs it, so the result
        // is handled and the next screen is started before next() looks for it.
        ShadowLooper.idleMainLooper();

        SelectJFInformationActivity select = next(SelectJFInformationActivity.class);
        // The scanned EAN text is shown unchanged as the ISBN label.
        assertEquals("9787541234592", text(select, R.id.tv_isbm));
    }

    @Test
    public void refusedCameraIsTold() {
        // With nothing granted, opening the scan screen leads to the permission helper's activity
        // instead.
        start(QRUtilActivity.class);
        PermissionUtils.PermissionActivity ask = next(PermissionUtils.PermissionActivity.class);
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(CAMERA_AND_STORAGE, asked);
        // A new int array holds zeros, which equal PERMISSION_GRANTED, so the fill is needed for
        // every entry to read as refused.
        int[] refused = new int[asked.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // Robolectric only records the request, so the refusal is delivered by calling the
        // callback directly.
        ask.onRequestPermissionsResult(1, asked, refused);
        assertEquals("摄像头权限被拒绝！", latestToast());
        // A refusal both toasts and finishes the helper activity.
        assertTrue(ask.isFinishing());
    }

    @Test
    public void theFirstMissingChoiceIsNamedUntilAllFourArePicked() {
        // Built directly with the ISBN extra the scan would pass, so this test does not depend on
        // the scanner.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectJFInformationActivity.class)
                .putExtra("isbm", "9787541234592");
        SelectJFInformationActivity select = Robolectric.buildActivity(SelectJFInformationActivity.class, intent).setup().get();
        // Both fields are set some time after setup returns, so the test polls until neither is
        // null before any click.
        waitFor(() -> ReflectionHelpers.getField(select, "dialog3") != null && ReflectionHelpers.getField(select, "dialog4") != null);

        // Each upload click with a choice missing toasts only the first missing one, in the fixed
        // order grade, subject, edition, volume; picking it moves the message on to the next.
        click(select.findViewById(R.id.tv_upload));
        assertEquals("请选择年级", latestToast());
        choose(select, R.id.tv_grade, "小学三年级");
        click(select.findViewById(R.id.tv_upload));
        assertEquals("请选择学科", latestToast());
        choose(select, R.id.tv_subject_hint, "数学");
        click(select.findViewById(R.id.tv_upload));
        assertEquals("请选择图书版本", latestToast());
        choose(select, R.id.tv_book_edition, "人教版");
        click(select.findViewById(R.id.tv_upload));
        assertEquals("请选择图书上下册", latestToast());
        choose(select, R.id.tv_book_lower_and_lower_hint, "下册");
        // The subject is picked through tv_subject_hint but read back from tv_subject, so the
        // chosen value appears in a different view from the one tapped.
        assertEquals("小学三年级 数学 人教版 下册", text(select, R.id.tv_grade) + " " + text(select, R.id.tv_subject)
                + " " + text(select, R.id.tv_book_edition) + " " + text(select, R.id.tv_book_lower_and_lower));

        click(select.findViewById(R.id.tv_upload));
        // With all four chosen, the click starts UploadBookActivity instead of toasting.
        Intent book = shadowOf(select).getNextStartedActivity();
        assertEquals(UploadBookActivity.class.getName(), book.getComponent().getClassName());
        // The extras carry codes rather than the words shown: the labels picked above arrive as
        // nj, sx, xk and bb, followed by the unchanged ISBN.
        assertEquals("THREE TWO 2 1 9787541234592", book.getStringExtra("nj") + " " + book.getStringExtra("sx") + " "
                + book.getStringExtra("xk") + " " + book.getStringExtra("bb") + " " + book.getStringExtra("isbm"));
    }

    /** Opens a picker and taps the row with this text. */
    private static void choose(SelectJFInformationActivity activity, int label, String row) {
        // getLatestDialog assumes this click is what showed the newest dialog.
        click(activity.findViewById(label));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.mRv);
        // A RecyclerView creates its child rows only during layout, so without this measure and
        // layout getChildCount would be zero; the 2000-pixel height leaves room for every row to
        // be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Every row whose text matches is clicked, and each row is cast to TextView, so the
        // picker's row view must be a TextView.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (row.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                click(list.getChildAt(i));
            }
        }
        // Picking a row must also close the dialog; if no row matched, nothing was clicked and
        // this fails.
        assertFalse(dialog.isShowing());
    }

}
