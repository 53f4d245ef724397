/*
 * Shows a photo of math work together with its marking. The image path and a delete flag arrive by
 * Intent. Once the window gains focus, the photo is loaded, turned upright by its EXIF tag, shown,
 * JPEG-encoded and sent to TAIMathCorrection while a scan line sweeps over it. On success each
 * recognised item gets a box, placed by converRect and marked right or wrong. Wrong items and
 * their crops are collected so a bottom dialog can page through them, a summary is shown, and the
 * photo file is deleted if asked. bitmap is shared by display, upload, box mapping and cropping.
 */
package com.seldalix.tongchengyixue.camera_search;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.tcyxApplication;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.weight.dialog.AlertDialog;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIMathCorrection;
import com.tencent.taisdk.TAIMathCorrectionCallback;
import com.tencent.taisdk.TAIMathCorrectionItem;
import com.tencent.taisdk.TAIMathCorrectionParam;
import com.tencent.taisdk.TAIMathCorrectionRet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CameraResultActivity extends AppCompatActivity {

    @BindView(R.id.iv_img)
    ImageView imageView;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.scan_view)
    ImageView scanView;
    @BindView(R.id.lay_parse_over)
    RelativeLayout layParseOver;
    @BindView(R.id.view_grid_line)
    View view_grid_line;
    @BindView(R.id.tv_topic_sum)
    TextView tvTopicSum;
    private Animation scanAnim;
    /**
     * The upright photo; it stays null until showImg succeeds, which is what onWindowFocusChanged
     * checks.
     */
    private Bitmap bitmap;
    private String imgPath;
    private TAIMathCorrection correction;
    private TextView mathView;
    private TextView txt_title;
    private AlertDialog dialog;
    /**
     * Crops of the wrong items, in the same order as the local errList, so one index serves both
     * lists.
     */
    private List<Bitmap> errBmp;
    private boolean isDel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_result);
        ButterKnife.bind(this);
        // The imgUri extra is used as a file path: it is passed to ImageUtils, ExifInterface and
        // File.
        imgPath = getIntent().getStringExtra("imgUri");
        isDel = getIntent().getBooleanExtra("isDel", false);

        initView();
    }


    private void initView() {
        correction = new TAIMathCorrection();
        // One dialog is built up front and its text views are fetched once; setDialogView refills
        // them for each wrong item.
        dialog = new AlertDialog.Builder(this).setContentView(R.layout.dialog_err_question)
                .fullWidth()
                .fromBottom(true)
                .create();
        mathView = dialog.getView(R.id.tv_result);
        txt_title = dialog.getView(R.id.txt_title);
        scanAnim();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bitmap check limits loading and upload to the first focus gain.
        if (hasFocus) {
            if (bitmap == null) {
                // 获取RelativeLayout实际宽高
                showImg(imgPath);
            }
        }
    }


    private void scanAnim() {
        scanView.setVisibility(View.VISIBLE);
        // Moves the scan line down from its own top by one full height of itself, with no sideways
        // motion; it restarts forever until cancelScan.
        scanAnim = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        scanAnim.setRepeatMode(Animation.RESTART); // 动画重复模式
        scanAnim.setInterpolator(new LinearInterpolator());
        scanAnim.setDuration(2500);// 动画持续时间
        scanAnim.setRepeatCount(Animation.INFINITE);
        scanAnim.setFillEnabled(true);
        scanAnim.setFillAfter(true);
        scanView.startAnimation(scanAnim);
    }

    private void showImg(String path) {

        try {
            bitmap = ImageUtils.getBitmap(path);
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotationAngle = 0;
            // Any tag other than these three, including the mirrored ones, leaves the angle at 0.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                rotationAngle = 180;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                rotationAngle = 270;
            Matrix matrix = new Matrix();
            matrix.setRotate(rotationAngle);
            // Keeps the whole photo, turned upright; the view scales it to fit (see converRect).
            // Recognition and box placement both use this resulting bitmap.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            // A failure is swallowed and onRecognize still runs with whatever bitmap holds; it
            // returns early only if bitmap is null.
            Log.i("", "onActivityResult: ");
        }
        onRecognize();
    }

    private void deleteImg() {
        try {
            if (!TextUtils.isEmpty(imgPath)) {
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                File currentImagePath = new File(imgPath);
                // Deletes the file itself first, then the MediaStore row matching this path (which
                // may be refused, as for a photo the media store never listed).
                currentImagePath.delete();
                getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{imgPath});
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public void onRecognize() {
        TAIMathCorrectionParam param = new TAIMathCorrectionParam();
        param.context = this;
        // A fresh random session id for each request.
        param.sessionId = UUID.randomUUID().toString();
        param.appId = "YOUR_APP_ID";
        param.secretId = "YOUR_SECRET_ID";
        param.secretKey = "YOUR_SECRET_KEY";
        // Checked after the param is filled; with no bitmap, no request is sent.
        if (bitmap == null) return;
        // getByteCount, the raw pixel size, is only the buffer's starting capacity.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bitmap.getByteCount());
        // Quality 50 keeps the upload small; compress does not resize, so the returned rects are
        // in bitmap pixels.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        param.imageData = baos.toByteArray();
        correction.mathCorrection(param, new TAIMathCorrectionCallback() {
            @Override
            public void onError(TAIError taiError) {
                // Results are posted to the UI thread because the handlers change views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelScan();
                        progressBar.setVisibility(View.INVISIBLE);
                        ToastUtils.showCenterToast(String.format("错误码：%d\n错误信息：%s", taiError.code, taiError.desc));
                    }
                });
            }

            @Override
            public void onSuccess(final TAIMathCorrectionRet taiMathCorrectionRet) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelScan();
                        // errList is local and captured by every box's click listener, while
                        // errBmp is replaced on each success.
                        final List<TAIMathCorrectionItem> errList = new ArrayList<>();
                        errBmp = new ArrayList<>();
                        progressBar.setVisibility(View.INVISIBLE);
                        for (TAIMathCorrectionItem item : taiMathCorrectionRet.items) {
                            LogUtils.i("zou-result", item.formula, item.answer);
                            // item.rect is in bitmap pixels; converRect maps it into layout
                            // coordinates for the box.
                            final Rect rect = converRect(item.rect);
                            View rootView = LayoutInflater.from(CameraResultActivity.this).inflate(R.layout.view_question, null);
                            final View box = rootView.findViewById(R.id.box);
                            ImageView ic_flag = rootView.findViewById(R.id.ic_flag);
                            box.setOnClickListener(v -> {
                                // Only wrong items react; the loop finds this item's position in
                                // errList so the dialog opens on it.
                                if (!item.result) {
                                    for (int i = 0; i < errList.size(); i++) {
                                        if (errList.get(i).equals(item)) {
                                            dialog.show();
                                            setDialogView(errList, i);
                                        }
                                    }
                                }
                            });
                            relativeLayout.addView(rootView);
                            // Read after addView; the cast requires box's parent inside
                            // view_question to be a RelativeLayout, since inflating with a null
                            // root leaves box with params from that parent.
                            RelativeLayout.LayoutParams boxLayoutParams = (RelativeLayout.LayoutParams) box.getLayoutParams();
                            boxLayoutParams.width = rect.right - rect.left;
                            boxLayoutParams.height = rect.bottom - rect.top;
                            boxLayoutParams.leftMargin = rect.left;
                            boxLayoutParams.topMargin = rect.top;
                            if (item.result) {
                                ic_flag.setImageResource(R.drawable.ic_right);
                            } else {
                                box.setBackgroundResource(R.drawable.shape_red_border);
                                ic_flag.setImageResource(R.drawable.ic_err);
                                errList.add(item);
                                // The crop uses the unconverted rect in bitmap pixels, and it is
                                // added beside errList so both lists share indices.
                                errBmp.add(Bitmap.createBitmap(bitmap, item.rect.left, item.rect.top, item.rect.width(), item.rect.height()));
                            }
                            // Reapplies the edited params so the new size and margins take effect.
                            box.setLayoutParams(boxLayoutParams);
                        }
                        // The file can go now, because bitmap and the crops are already in memory.
                        if (isDel)
                            deleteImg();

                        layParseOver.setVisibility(View.VISIBLE);
                        // Builds a two-line summary with the total item count and the wrong count
                        // in bold red.
                        SpanUtils.with(tvTopicSum)
                                .append("共识别" + taiMathCorrectionRet.items.size() + "道题，")
                                .append(String.valueOf(errList.size()))
                                .setForegroundColor(ContextCompat.getColor(tcyxApplication.getContext(), R.color.col_ff0000))
                                .setBold()
                                .append("道需检查")
                                .append("\n点击红框").create();

                    }
                });
            }
        });
    }

    private void cancelScan() {
        // Called from both result handlers to stop and hide the scan line.
        scanAnim.cancel();
        scanView.clearAnimation();
        scanView.setVisibility(View.GONE);
    }

    private void setDialogView(List<TAIMathCorrectionItem> data, int index) {
        TAIMathCorrectionItem item = data.get(index);
        // Formulas with frac are flattened for plain text: frac{1,2}*3 becomes {1/2}x3 once frac
        // is removed, ',' becomes '/' and '*' becomes 'x'.
        if (item.formula.contains("frac")) {
            String temp = item.formula.replaceAll("frac", "");
            temp = temp.replaceAll(",", "/").replaceAll("\\*", "x");
            mathView.setText(temp);
        } else {
            mathView.setText(item.formula);
        }
        // The page label is 1-based; for example, index 0 of 3 shows 1/3.
        dialog.setText(R.id.tv_page, index + 1 + "/" + data.size());
        ImageView imgView = dialog.getView(R.id.iv_question);
        imgView.setImageBitmap(errBmp.get(index));
        dialog.setOnClickListener(R.id.iv_close, v -> dialog.dismiss());
        // The arrow listeners are replaced on every call with the current index, so each tap moves
        // one item and stops at either end.
        dialog.setOnClickListener(R.id.iv_btn_left, v -> {
            if (index > 0) {
                setDialogView(data, index - 1);
            }
        });
        dialog.setOnClickListener(R.id.iv_btn_right, v -> {
            if ((index + 1) < data.size()) {
                setDialogView(data, index + 1);
            }
        });
    }

    /**
     * 将腾讯的图像的坐标系转为安卓的坐标系统
     *
     * @param rect ai返回的坐标
     * @return 安卓的坐标
     */
    private Rect converRect(Rect rect) {
        // 获取imageview的rect信息
        Rect viewRect = new Rect();
        // Bounds are in the parent's coordinates, so viewLeft and viewTop already include the
        // image view's offset.
        imageView.getHitRect(viewRect);
        float viewLeft = viewRect.left;
        float viewTop = viewRect.top;
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        // 坐标转换
        float ratio;
        // Compares aspect ratios to find which side fills the view; the other side is centred with
        // equal margins. For example, a 1000x2000 bitmap in a 500x500 view at 0,0 gives ratio
        // 2000/500 = 4, and viewLeft becomes (500-250)*0.5 = 125.
        if (bmpHeight / (float) bmpWidth > viewRect.height() / (float) viewRect.width()) {
            // 图像的高被填满, 宽度会缩放填充
            ratio = bmpHeight / (float) viewRect.height();
            viewLeft += (int) ((viewRect.width() - (bmpWidth / ratio)) * 0.5);
        } else {
            // 图像的宽被填满, 高度会缩放填充
            ratio = bmpWidth / (float) viewRect.width();
            viewTop += (int) ((viewRect.height() - (bmpHeight / ratio)) * 0.5);
        }
        // Continuing the example, a rect at (200,400) of size 100x40 maps to left 125+50 = 175,
        // top 100, right 200 and bottom 110.
        int left = (int) (viewLeft + (rect.left / ratio));
        int top = (int) (viewTop + (rect.top / ratio));
        int right = (int) (rect.width() / ratio) + left;
        int bottom = (int) (rect.height() / ratio) + top;
        return new Rect(left, top, right, bottom);
    }

    @OnClick({R.id.iv_back, R.id.iv_btn_back, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.iv_close:
                // iv_close here hides the summary panel; the dialog's own close button is wired in
                // setDialogView.
                layParseOver.setVisibility(View.GONE);
                break;
        }
    }
}
