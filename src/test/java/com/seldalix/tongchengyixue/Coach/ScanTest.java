/*
 * Robolectric tests of the scan button on the main tab, run with native graphics so real bitmaps
 * can be encoded. Instead of a camera, each test places a picture path in the static
 * QrManager.picture, and the @After method clears it so no path carries over into the next test. A
 * drawn EAN-13 code leads to SearchActivity with the code as its query. A blank picture gives a
 * failure toast, and result code 201 opens the charge-code input.
 */
package com.seldalix.tongchengyixue.Coach;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.seldalix.tongchengyixue.MainNewActivity;
import com.seldalix.tongchengyixue.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import cn.bertsir.zbar.QrManager;

import static org.junit.Assert.assertEquals;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends CoachTestBase {

    @After
    public void noPicture() {
        QrManager.picture = null;
    }

    /** The camera sees a book's back cover: the EAN-13 barcode of its ISBN near the bottom of the page. */
    private static void camera(String isbn) throws Exception {
        // Draws the 13-digit code into a 300 by 90 matrix; EAN13Writer rejects a code whose check
        // digit does not match.
        BitMatrix bars = new EAN13Writer().encode(isbn, BarcodeFormat.EAN_13, 300, 90);
        // With the 300 by 90 matrix, the bars cover x 90 to 389 and y 660 to 749 of a 480 by 800
        // white page.
        int width = 480, height = 800, left = 90, top = 660;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean bar = x >= left && x < left + bars.getWidth() && y >= top && y < top + bars.getHeight()
                        && bars.get(x - left, y - top);
                // Row-major layout: pixel (x, y) sits at y * width + x.
                pixels[y * width + x] = bar ? Color.BLACK : Color.WHITE;
            }
        }
        // Saved as a lossless PNG to a temp file, and its path is what the scan reads.
        File picture = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        QrManager.picture = picture.getPath();
    }

    @Test
    public void aScannedBookCodeSearchesThatBook() throws Exception {
        camera("9787107000027");
        View tab = start(MainNewActivity.class).getSupportFragmentManager().getFragments().get(0).getView();
        click(tab.findViewById(R.id.iv1));
        SearchActivity search = next(SearchActivity.class);
        // The scanned digits become the search text, and the search must return exactly one book.
        assertEquals("9787107000027", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        RecyclerView results = search.findViewById(R.id.mRecyclerview_choose_result);
        waitFor(() -> results.getAdapter() != null);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("三年级数学上册口算天天练", text(row(results, 0), R.id.tv_title));
    }

    @Test
    public void aNameTypedAfterAScanIsSearchedWithoutTheScannedCode() throws Exception {
        camera("9787107000027");
        View tab = start(MainNewActivity.class).getSupportFragmentManager().getFragments().get(0).getView();
        click(tab.findViewById(R.id.iv1));
        SearchActivity search = next(SearchActivity.class);
        RecyclerView results = search.findViewById(R.id.mRecyclerview_choose_result);
        waitFor(() -> results.getAdapter() != null);
        ((EditText) search.findViewById(R.id.et_search)).setText("语文");
        click(search.findViewById(R.id.iv_search));
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aPictureWithoutACodeFailsAChargeCodeOpensItsInput() throws Exception {
        // An empty temp file holds no decodable picture, so the scan fails with a toast.
        QrManager.picture = File.createTempFile("blank", ".png").getPath();
        MainNewActivity main = start(MainNewActivity.class);
        click(main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv1));
        assertEquals("获取二维码失败", latestToast());

        // Calls the scan callback directly: after startScan(main, proxy), result code 201 with an
        // empty message must open ChargeCodeInputActivity.
        QRScanResultActivity proxy = new QRScanResultActivity();
        cn.bertsir.zbar.wrapper.QRScanService.startScan(main, proxy);
        proxy.onHandleQRScanMessage(201, "");
        next(ChargeCodeInputActivity.class);
    }
}
