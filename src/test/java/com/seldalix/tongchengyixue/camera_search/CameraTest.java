/*
 * Exercises the photo features: the camera tab's permission gate, checking a photographed sheet of
 * sums, and searching a photographed question, all with images drawn at run time. SceneCamera
 * replaces Camera.takePicture, so a shot hands the JPEG held in the static scene straight to the
 * app's callback, and each camera test sets scene first. photo() draws text lines on white,
 * rotates them and encodes them as JPEG, giving bytes shaped like a camera's output. Native
 * graphics mode makes Bitmap, Canvas and JPEG compression do real pixel work, which the assertions
 * on the drawn text rely on.
 */
package com.seldalix.tongchengyixue.camera_search;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalix.tongchengyixue.AppTestBase;
import com.seldalix.tongchengyixue.MainNewActivity;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.photograph.CameraActivity;
import com.seldalix.tongchengyixue.photograph.CropActivity;
import com.seldalix.tongchengyixue.photograph.PhoneAnalysisActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraTest.SceneCamera.class)
public class CameraTest extends AppTestBase {

    /** The device's camera, pointed at the scene the test sets: a photo gives the scene's JPEG. */
    @Implements(Camera.class)
    public static class SceneCamera extends ShadowCamera {
        /**
         * Static and shared across tests, so a value stays in place until a later test assigns its
         * own.
         */
        static byte[] scene;
        @RealObject
        Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Only the jpeg callback is called, synchronously; shutter and raw are ignored.
            jpeg.onPictureTaken(scene, camera);
        }
    }

    /**
     * Camera first, then the two storage permissions; the result arrays in the tests follow this
     * order.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void cameraTabOpensTheCameraAndTheGuide() {
        // Granted up front, so the tab goes straight on to camera search without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        MainNewActivity main = start(MainNewActivity.class);
        click(main.findViewById(R.id.rb_camera));
        click(main.findViewById(R.id.wrv_water));
        next(CameraSearchActivity.class);

        // The guide button is still reached on the main screen after camera search has opened.
        click(main.findViewById(R.id.lay_btn_guide));
        ExplainActivity guide = next(ExplainActivity.class);
        assertEquals("使用指南", ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());
        ImageView image = guide.findViewById(R.id.iv_img);
        // The guide image arrives asynchronously, so the test waits for a drawable.
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void cameraTabAsksForThePermissionsFirst() {
        MainNewActivity main = start(MainNewActivity.class);
        click(main.findViewById(R.id.rb_camera));
        click(main.findViewById(R.id.wrv_water));
        // With nothing granted, the tab must ask for permissions using the fragment's request
        // code.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(CameraFragment.CAMERA_REQUEST_CODE, request.requestCode);

        int denied = PackageManager.PERMISSION_DENIED;
        // All three denied gives the refusal toast; all three granted afterwards opens the camera
        // screen.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{denied, denied, denied});
        assertEquals("请允许权限后再使用此功能", ShadowToast.getTextOfLatestToast());
        int granted = PackageManager.PERMISSION_GRANTED;
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{granted, granted, granted});
        next(CameraActivity.class);
    }

    @Test
    public void storageAloneDoesNotOpenTheCamera() {
        MainNewActivity main = start(MainNewActivity.class);
        click(main.findViewById(R.id.rb_camera));
        click(main.findViewById(R.id.wrv_water));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        int granted = PackageManager.PERMISSION_GRANTED;
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, granted, granted});
        assertEquals("请允许权限后再使用此功能", ShadowToast.getTextOfLatestToast());
        // Drains every intent started so far; none may name a screen of the app.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertEquals(null, started.getComponent()); // only the system's permission dialog
        }
    }

    @Test
    public void checkingASheetMarksEachSum() {
        // Three sums drawn flat, of which 9 + 8 = 18 is the one that is wrong.
        SceneCamera.scene = photo(0, "15 - 6 = 9", "9 + 8 = 18", "20 - 5 = 15");
        CameraSearchActivity camera = start(CameraSearchActivity.class);
        click(camera.findViewById(R.id.iv_take));
        CameraResultActivity result = next(CameraResultActivity.class);
        String photo = result.getIntent().getStringExtra("imgUri");
        // The window gains focus once shown (Robolectric does not send it).
        result.onWindowFocusChanged(true);
        TextView sum = result.findViewById(R.id.tv_topic_sum);
        waitFor(() -> sum.getText().length() > 0);
        // 3 sums recognised and 1 to check, matching the single wrong sum drawn above.
        assertEquals("共识别3道题，1道需检查\n点击红框", sum.getText().toString());
        List<View> boxes = new ArrayList<>();
        ViewGroup layout = result.findViewById(R.id.relativeLayout);
        // Only children holding a box view count as marked sums; the other children of
        // relativeLayout are skipped.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View box = layout.getChildAt(i).findViewById(R.id.box);
            if (box != null) {
                boxes.add(box);
            }
        }
        assertEquals(3, boxes.size());
        // The photo file passed as imgUri no longer exists once checking is done.
        assertFalse(new File(photo).exists());

        // Box 1 is the second sum; the dialog shows it with spaces removed and as page 1 of 1,
        // since only one sum needs checking.
        click(boxes.get(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("9+8=18", ((TextView) dialog.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("1/1", ((TextView) dialog.findViewById(R.id.tv_page)).getText().toString());
    }

    @Test
    public void sumsLowDownOnATallPhotoAreChecked() {
        // 1600 px tall, with baselines at 1600 - 270 = 1330 and 1390, so sums far below the top
        // must still be found.
        SceneCamera.scene = photo(1600, 0, "15 - 6 = 9", "9 + 8 = 18");
        CameraSearchActivity camera = start(CameraSearchActivity.class);
        click(camera.findViewById(R.id.iv_take));
        CameraResultActivity result = next(CameraResultActivity.class);
        result.onWindowFocusChanged(true);
        TextView sum = result.findViewById(R.id.tv_topic_sum);
        waitFor(() -> sum.getText().length() > 0);
        assertEquals("共识别2道题，1道需检查\n点击红框", sum.getText().toString());
    }

    @Test
    public void searchingAPhotographedQuestionShowsTheBestMatch() {
        // The question is photographed sideways: one turn puts it upright.
        SceneCamera.scene = photo(270, "解方程：3x + 7 = 22");
        CameraActivity camera = start(CameraActivity.class);
        click(camera.findViewById(R.id.iv_take));
        CropActivity crop = next(CropActivity.class);
        // One click on rotate comes before confirming.
        click(crop.findViewById(R.id.rotate));
        click(crop.findViewById(R.id.confirm));
        // Confirming closes the crop screen and hands the image on to analysis.
        assertTrue(crop.isFinishing());

        PhoneAnalysisActivity analysis = next(PhoneAnalysisActivity.class);
        BridgeWebView page = analysis.findViewById(R.id.web_view);
        // The analysis view is a web page bundled in the app's assets.
        assertEquals("file:///android_asset/dist/index.html", shadowOf(page).getLastLoadedUrl());
        waitFor(() -> page.getVisibility() == View.VISIBLE);
        // The last JavaScript call must pass the match, getQuestionData with q3 and the solution,
        // since 3x + 7 = 22 gives x = 5.
        String call = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(call, call.contains("getQuestionData") && call.contains("q3")
                && call.contains("x = 5"));
    }

    @Test
    public void aPhotoOfNoKnownQuestionSaysSoAndBackGoesHome() throws Exception {
        // The photo reaches analysis through a temp file, skipping camera and crop.
        File file = File.createTempFile("question", ".jpg");
        Files.write(file.toPath(), photo(0, "春眠不觉晓，处处闻啼鸟。"));
        Bundle bundle = new Bundle();
        bundle.putString("imageUri", file.getPath());
        PhoneAnalysisActivity analysis = Robolectric.buildActivity(PhoneAnalysisActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        waitFor(() -> "对不起，没有搜到这道题".equals(ShadowToast.getTextOfLatestToast()));
        // With no match, the web view stays hidden.
        assertEquals(View.GONE, analysis.findViewById(R.id.web_view).getVisibility());

        click(analysis.findViewById(R.id.iv_back));
        // Back opens the main screen and closes the analysis screen.
        next(MainNewActivity.class);
        assertTrue(analysis.isFinishing());
    }

    @Test
    public void aPhotoTooGrainyToShrinkEnoughIsStillSent() throws Exception {
        // Fine black and white grain: even at JPEG quality 0 it stays above the size limit.
        int[] pixels = new int[1700 * 1700];
        // A fixed seed gives the same grain on every run.
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // Each pixel is black or white at random, which JPEG compresses poorly.
            pixels[i] = random.nextBoolean() ? Color.WHITE : Color.BLACK;
        }
        File file = File.createTempFile("grain", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written at quality 90 as the starting file.
            Bitmap.createBitmap(pixels, 1700, 1700, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Bundle bundle = new Bundle();
        bundle.putString("imageUri", file.getPath());
        // The search service is out of reach here, so it answers at once.
        offline(() -> {
            Robolectric.buildActivity(PhoneAnalysisActivity.class, new Intent().putExtras(bundle)).setup();
            // The failure toast shows a request went out, so the oversized photo was sent rather
            // than dropped.
            waitFor(() -> "1REQUEST_FAILED".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    /** A photo as the camera takes it: black lines of text on white, turned by degrees. */
    static byte[] photo(int degrees, String... lines) {
        // Defaults to 400 px tall.
        return photo(400, degrees, lines);
    }

    /** The same, height pixels tall, with the text in its lower part. */
    static byte[] photo(int height, int degrees, String... lines) {
        // Always 640 px wide, with the height as given.
        Bitmap bitmap = Bitmap.createBitmap(640, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(34);
        for (int i = 0; i < lines.length; i++) {
            // Lines start at x 90 and 270 px above the bottom, 60 px apart, so at 400 px tall the
            // baselines sit at 130, 190 and 250.
            canvas.drawText(lines[i], 90, height - 270 + i * 60, paint);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // createBitmap with a matrix sizes the result to the rotated bounds, so a 270 degree turn
        // of 640x400 gives 400x640.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }
}
