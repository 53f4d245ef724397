/*
 * Shows a full-screen, free-form cropper for the image file whose path arrives in the "imgUri"
 * extra. The user can rotate it in 90-degree steps. On confirm it crops, saves and opens
 * PhoneAnalysisActivity with the saved file's path under "imageUri". The path read in onCreate is
 * captured by both the load call and the confirm listener, so the same file is the crop source and
 * the Uri handed to startCrop. The delete button only closes the screen.
 */
package com.seldalix.tongchengyixue.photograph;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.utils.ImageUtils;

import java.io.File;

public class CropActivity extends Activity {
    /**
     * The crop view, rotate button, confirm button and preview image are all looked up once in
     * onCreate and used by the click listeners afterwards.
     */
    CropImageView imageView;
    ImageView rotate;
    ImageView confirm;
    ImageView showimg;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题栏并全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // setContentView has to come after requestWindowFeature, because Android rejects window
        // feature requests once content has been added.
        setContentView(R.layout.activity_crop);

        imageView = (CropImageView) findViewById(R.id.CropImageView);

        // The drag handles are hidden, and the crop frame starts at 75% of the image's size.
        imageView.setHandleShowMode(CropImageView.ShowMode.NOT_SHOW);
        imageView.setInitialFrameScale(0.75f);

        // FREE lets the frame take any aspect ratio instead of a fixed one.
        imageView.setCropMode(CropImageView.CropMode.FREE);

        rotate = (ImageView) findViewById(R.id.rotate);

        confirm = (ImageView) findViewById(R.id.confirm);

        showimg = (ImageView) findViewById(R.id.showimg);

        findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Declared final so the anonymous listener can capture it. A missing extra makes new
        // File(null) throw a NullPointerException at the load call further down.
        final String imgPath = getIntent().getStringExtra("imgUri");
        confirm.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           // In SimpleCropView the Uri passed here is where the
                                           // cropped result is saved, so the crop is written back
                                           // to the file it was loaded from.
                                           imageView.startCrop(Uri.fromFile(new File(imgPath)),
                                                   new CropCallback() {
                                                       @Override
                                                       public void onSuccess(Bitmap cropped) {
                                                           // The cropped bitmap is shown in the preview before
                                                           // the save callback fires.
                                                           showimg.setImageBitmap(cropped);
                                                       }

                                                       @Override
                                                       public void onError(Throwable e) {

                                                       }
                                                   }, new SaveCallback() {
                                                       @Override
                                                       public void onSuccess(Uri outputUri) {
                                                           Bundle bundle = new Bundle();
                                                           // PhoneAnalysisActivity reads this file path from
                                                           // the "imageUri" extra, so the saved Uri is turned
                                                           // into a path first.
                                                           bundle.putString("imageUri", ImageUtils.getPath(CropActivity.this, outputUri));
                                                           ActivityUtils.startActivity(bundle, PhoneAnalysisActivity.class);
                                                           // Finishing here keeps the cropper off the back
                                                           // stack once the analysis screen is open.
                                                           finish();
                                                       }

                                                       @Override
                                                       public void onError(Throwable e) {

                                                       }
                                                   });
                                       }
                                   }
        );
        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap turns the image a further 90 degrees, so four taps bring it back to
                // where it started.
                imageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            }
        });

        imageView.startLoad(Uri.fromFile(new File(imgPath)),
                new LoadCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });


    }
}
