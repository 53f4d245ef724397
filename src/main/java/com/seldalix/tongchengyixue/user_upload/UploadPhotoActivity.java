/*
 * Lets the user shoot photos with the camera, review them in a list and return their saved file
 * paths to the caller. init opens the camera into a CameraXView and binds PhotoAdapter to
 * dataBitmap. Pressing iv_photo runs autofocus and then takePicture; mPictureCallback puts the
 * JPEG bytes at the head of the list and writes a rotated copy whose path goes at the tail of
 * dataPhoto. The two lists must stay the same length, because a delete maps a list position to a
 * path index. iv_ok hands the paths back through setResult, and onDestroy releases the camera.
 */
package com.seldalix.tongchengyixue.user_upload;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.utils.GlideUtils;
import com.seldalix.tongchengyixue.weight.CameraXView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadPhotoActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout camera_preview;

    private CameraXView mPreview;

    private ImageView iv_photo;

    private ImageView iv_ok;

    private RecyclerView mRv;
    private PhotoAdapter adapter;
    /**
     * Taken from the "num" extra, with a default of 1. Values 1 and 2 both allow a single photo
     * and pick result codes 100 and 200; any other value allows that many photos and gives result
     * code 300.
     */
    private int num=1;

    /**
     * Raw JPEG bytes of each kept shot, newest first; PhotoAdapter is built over this list.
     */
    private List<byte[]> dataBitmap;
    /**
     * Saved file paths, oldest first, with one path for each entry in the adapter list.
     */
    private List<String> dataPhoto;

    @Override
    protected void init(Bundle savedInstanceState) {
        num=getIntent().getIntExtra("num",1);
        dataPhoto=new ArrayList<>();
        dataBitmap=new ArrayList<>();
        camera_preview=findViewById(R.id.camera_preview);
        LinearLayout ll_back=findViewById(R.id.ll_back);
        LinearLayout ll_open=findViewById(R.id.ll_open);
        iv_photo=findViewById(R.id.iv_photo);
        iv_ok=findViewById(R.id.iv_ok);
        // Camera.open() with no argument opens the first back-facing camera; CameraXView keeps the
        // handle, and later code reaches it through getmCamera().
        Camera mCamera=Camera.open();
        mPreview = new CameraXView(this, mCamera);
        camera_preview.addView(mPreview);
        iv_photo.setOnClickListener(this);
        iv_ok.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        ll_open.setOnClickListener(this);
        mRv=findViewById(R.id.mRv);
        adapter=new PhotoAdapter(R.layout.item_upload_photo,dataBitmap);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.iv_delete){
                    // Example: shots a, b, c give the list [c, b, a] and the paths [a, b, c].
                    // Deleting position 0 removes c from the list; dataPhoto still has size 3, so
                    // index 3-1-0 = 2 removes c there as well.
                    UploadPhotoActivity.this.adapter.getData().remove(position);
                    //列表中最新的照片在前,路径列表中最新的在后
                    dataPhoto.remove(dataPhoto.size()-1-position);
                    UploadPhotoActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
        mRv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_photo){
            // The cap is 1 when num is 1 or 2, and num otherwise; with num 5, a sixth press shows
            // the toast instead of shooting.
            if((num==1||num==2?1:num)>adapter.getData().size()){
                showLoadDialog();
                Camera.Parameters params = mPreview.getmCamera().getParameters();
                params.setPictureFormat(ImageFormat.JPEG);
                params.setPreviewSize(800, 400);
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                // A picture is taken only when autofocus reports success. When focus fails,
                // nothing is captured and the dialog closes, so the shutter can be pressed again.
                mPreview.getmCamera().autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if(success){
                            mPreview.getmCamera().takePicture(null,null,mPictureCallback);
                        }else {
                            dismissDialog();
                        }
                    }
                });
            }else {
                ToastUtils.showShort("已到当前最大拍照张数，请提交后再拍照");
            }
        }else if(v.getId()==R.id.iv_ok){
            // At least one kept photo is needed. For num 1 or 2 only one photo is allowed, so
            // dataPhoto.get(0) is that photo.
            if(adapter.getData().size()>0){
                Intent intent = new Intent(this,UploadBookActivity.class);
                int resultCode=300;
                if(num==1){
                    resultCode=100;
                    intent.putExtra("path",dataPhoto.get(0));
                }else if(num==2){
                    resultCode=200;
                    intent.putExtra("path",dataPhoto.get(0));
                }else {
                    resultCode=300;
                    intent.putStringArrayListExtra("data",(ArrayList<String>) dataPhoto);
                }
                // The caller tells the modes apart by result code: 100 and 200 carry a single
                // "path" string, and 300 carries the "data" list.
                setResult(resultCode,intent);
                this.finish();
            }else {
                ToastUtils.showShort("请拍摄最少一张照片");
            }
        }else if(v.getId()==R.id.ll_back){
            onBackPressed();
        }else if(v.getId()==R.id.ll_open){
            startActivity(new Intent(UploadPhotoActivity.this, UploadNoticeActivity.class));
        }
    }
    @Override
    protected int getResourcesId() {
        return R.layout.activity_upload_photo;
    }

    /**
     * Called after takePicture. Adds the raw bytes at the head of the list, writes a 90-degree
     * rotated copy to external storage, and records its path; a copy that cannot be written drops
     * the shot again.
     */
    Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Closes the loading dialog that onClick opened before autofocus.
            dismissDialog();
            String path = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".png";
            FileOutputStream fos = null;
            Bitmap mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Matrix matrix = new Matrix();
            // Rotates by 90 degrees about the bitmap centre, and createBitmap fits the result to
            // the rotated bounds, so an 800x600 capture is saved as 600x800. Only the saved file
            // is rotated; the list shows the unrotated bytes.
            matrix.setRotate(90.0f, (float) mBitmap.getWidth() / 2, (float) mBitmap.getHeight() / 2);
            Bitmap newBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
            // The shot is added before the file is written, which is why the failure branch
            // removes index 0 to undo it.
            adapter.addData(0,data);
            adapter.notifyDataSetChanged();
            File file = new File(path);
            try {
                fos = new FileOutputStream(file);
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                // A path is added for every shot kept. That keeps dataPhoto the same length as
                // the adapter list, which the delete index mapping depends on.
                dataPhoto.add(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                adapter.getData().remove(0);
                adapter.notifyDataSetChanged();
                ToastUtils.showShort("照片保存失败，请重新拍照");
            } finally {
                // The camera stops its preview after takePicture, so the preview is restarted here
                // on both paths to allow the next shot.
                mPreview.getmCamera().startPreview();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Shows each shot's bytes through GlideUtils, and routes taps on iv_delete to the item-child
     * listener set in init.
     */
    private class PhotoAdapter extends BaseQuickAdapter<byte[], BaseViewHolder>{

        public PhotoAdapter(int layoutResId, @Nullable List<byte[]> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, byte[] item) {
            ImageView img=helper.getView(R.id.iv_img);
            GlideUtils.loadImgdata(mContext,item,img);
            RecyclerView.LayoutParams ps = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            // The first item gets a wide left margin, the last a wide right margin and the others
            // a small right gap; a single item counts as the first.
            if(helper.getAdapterPosition()==0){
                ps.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_32),0,getResources().getDimensionPixelOffset(R.dimen.dp_10),0);
            }else if(helper.getAdapterPosition()==getData().size()-1){
                ps.setMargins(0,0,getResources().getDimensionPixelOffset(R.dimen.dp_24),0);
            }else {
                ps.setMargins(0,0,getResources().getDimensionPixelOffset(R.dimen.dp_12),0);
            }
            helper.addOnClickListener(R.id.iv_delete);
        }
    }

    /**
     * Called from onDestroy. It stops the preview, detaches any preview callback and releases the
     * camera so it can be opened again; the null check skips all of this when getmCamera() returns
     * null.
     */
    private void clear() {
        if (mPreview.getmCamera() != null) {
            mPreview.getmCamera().stopPreview();
            mPreview.getmCamera().setPreviewCallback(null);
            mPreview.getmCamera().release();
            mPreview.setmCamera();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Only the preview stops on pause; the camera stays open until onDestroy.
        if (mPreview.getmCamera() != null) {
            mPreview.getmCamera().stopPreview();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clear();
    }
}
