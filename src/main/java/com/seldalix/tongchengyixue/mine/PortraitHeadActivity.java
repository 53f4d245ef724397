/*
 * Lets the user pick an avatar from six built-in drawables or from a camera shot or gallery
 * picture. A built-in pick is kept as "heizi=" followed by its drawable id, while a photo is
 * uploaded and its server URL is passed on through netWork. The field path is the shared state:
 * grid clicks and onActivityResult set it, uploadPhoto replaces or clears it, tv_save writes it to
 * LoginConfig and the "head" preferences and sets isAdd, and onBackPressed returns it to the
 * caller only after that save. On start the preview shows the current avatar, else the newest
 * history avatar, else a default drawable.
 */
package com.seldalix.tongchengyixue.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import cn.bertsir.zbar.utils.PermissionUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.HeadUrlBean;
import com.seldalix.tongchengyixue.model.LoginConfig;
import com.seldalix.tongchengyixue.model.PhotoUrlBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.GlideUtils;
import com.seldalix.tongchengyixue.utils.PhotoUtil;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PortraitHeadActivity extends BaseActivity {

    private CircleImageView iv_1;
    private TextView tv_01,tv_02;
    /**
     * Holds a "heizi="-prefixed drawable id, a local file path while an upload is pending, or the
     * server URL after upload succeeds; null when nothing is chosen or the upload failed.
     */
    private String path;


    /**
     * Created once in init; the camera writes here, and the request-code-1 branch of
     * onActivityResult reads it back.
     */
    private File tempFile;

    private RecyclerView mRv;

    private HeadAdapter headAdapter;
    private TextView tv_hint;
    /**
     * Set only by tv_save, so onBackPressed hands back a path only after the user has saved.
     */
    private boolean isAdd = false;

    @Override
    protected void init(Bundle savedInstanceState) {
        mRv = findViewById(R.id.mRv);
        tv_01 = findViewById(R.id.tv_01);
        tv_02 = findViewById(R.id.tv_02);
        tv_hint = findViewById(R.id.tv_hint);
        iv_1 = findViewById(R.id.iv_1);
        findViewById(R.id.ll_002).setOnClickListener(v->onBackPressed());

        findViewById(R.id.tv_save).setOnClickListener(v -> {
            // Nothing chosen, or the chosen photo did not reach the server: nothing to save.
            if (path == null) {
                return;
            }
            // Inserting at index 0 keeps the newest avatar first, which is the entry init previews
            // when no current avatar is set.
            LoginConfig.getInstance().getHistoryAvatars().add(0,path);
            isAdd = true;
            ToastUtils.showShort("头像修改成功");
            // The avatar is stored in two places, the "head" preferences under "useravatar" and
            // LoginConfig, so both must change together.
            SharedPreferences head = getSharedPreferences("head", MODE_PRIVATE);
            SharedPreferences.Editor edit = head.edit();
            edit.putString("useravatar",path);
            edit.apply();
            LoginConfig.getInstance().setUseravatar(path);
        });

        // Named by the current millisecond timestamp under the external storage root, so each
        // visit to this screen gets a fresh camera file.
        tempFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
        List<HeadUrlBean> lsit = new ArrayList<>();

        // A saved avatar wins over history; a "heizi=" value is drawn as a local resource,
        // anything else is loaded as a URL or path by Glide.
        if (LoginConfig.getInstance().getUseravatar()!=null&& !LoginConfig.getInstance().getUseravatar().isEmpty()){
            if (LoginConfig.getInstance().getUseravatar().contains("heizi=")){
                // Strips the prefix and parses the rest as a resource id, e.g. "heizi=123" gives
                // setImageResource(123).
                iv_1.setImageResource(Integer.parseInt(LoginConfig.getInstance().getUseravatar().replace("heizi=","")));
            }else {
                GlideUtils.loadImg(this, LoginConfig.getInstance().getUseravatar(), iv_1);
            }
        }else if (LoginConfig.getInstance().getHistoryAvatars()!=null&&LoginConfig.getInstance().getHistoryAvatars().size()>0){
            LoginConfig.getInstance().setHistoryAvatars(LoginConfig.getInstance().getHistoryAvatars());
            GlideUtils.loadImg(this,LoginConfig.getInstance().getHistoryAvatars().get(0), iv_1);
        }else {
            iv_1.setImageResource(R.drawable.ic_mine_head_def);
        }



        lsit.add(new HeadUrlBean(R.drawable.ic_portrait_head_1, false));
        lsit.add(new HeadUrlBean(R.drawable.ic_portrait_head_2, false));
        lsit.add(new HeadUrlBean(R.drawable.ic_portrait_head_3, false));
        lsit.add(new HeadUrlBean(R.drawable.ic_portrait_head_4, false));
        lsit.add(new HeadUrlBean(R.drawable.ic_portrait_head_5, false));
        lsit.add(new HeadUrlBean(R.drawable.ic_portrait_head_6, false));
        // Marks the built-in item whose drawable id equals the saved prefixed id, so the grid
        // opens with the current avatar highlighted.
        if (!lsit.get(0).isSelect()){
            for (HeadUrlBean headUrlBean : lsit) {
                if (LoginConfig.getInstance().getUseravatar()!=null&&LoginConfig.getInstance().getUseravatar().contains("heizi=")){
                    if (headUrlBean.getUrl()==Integer.parseInt(LoginConfig.getInstance().getUseravatar().replace("heizi=",""))){
                        headUrlBean.setSelect(true);
                    }
                }
            }
        }
        headAdapter = new HeadAdapter(R.layout.item_portrait_head, lsit);
        mRv.setAdapter(headAdapter);
        // Single selection: every item is cleared, the clicked one is marked and the grid redrawn;
        // the choice only becomes the avatar once tv_save is pressed.
        headAdapter.setOnItemClickListener((adapter, view, position) -> {

            for (HeadUrlBean headUrlBean : headAdapter.getData()) {
                headUrlBean.setSelect(false);
            }
            headAdapter.getData().get(position).setSelect(true);
            headAdapter.notifyDataSetChanged();
            path = "heizi=" +headAdapter.getData().get(position).getUrl();
            iv_1.setImageResource(headAdapter.getData().get(position).getUrl());
        });

        // Asks for camera and storage up front and re-asks on rationale; a grant does nothing
        // here, as the buttons below request again before use.
        PermissionUtils.permission(this, "android.permission-group.CAMERA", "android.permission-group.STORAGE").rationale(shouldRequest -> shouldRequest.again(true )).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                Toast.makeText(PortraitHeadActivity.this, "摄像头权限被拒绝！", Toast.LENGTH_SHORT).show();
            }
        }).request();

        // Camera button: after the permission check the picture goes to tempFile, and the result
        // arrives in onActivityResult.
        tv_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.permission(PortraitHeadActivity.this, "android.permission-group.CAMERA", "android.permission-group.STORAGE").rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        shouldRequest.again(true );
                    }
                }).callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        PhotoUtil.getPicFromCamera(PortraitHeadActivity.this,tempFile);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        Toast.makeText(PortraitHeadActivity.this, "摄像头权限被拒绝！", Toast.LENGTH_SHORT).show();
                    }
                }).request();
            }
        });
        tv_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.permission(PortraitHeadActivity.this, "android.permission-group.CAMERA", "android.permission-group.STORAGE").rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        shouldRequest.again(true );
                    }
                }).callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        PhotoUtil.getPicFromAlbm(PortraitHeadActivity.this);
                    }
                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        Toast.makeText(PortraitHeadActivity.this, "摄像头权限被拒绝！", Toast.LENGTH_SHORT).show();
                    }
                }).request();
            }
        });

    }

    /**
     * Code 2 resolves a gallery Uri to a file path through the MediaStore DATA column, code 1 uses
     * tempFile; both preview the image, show tv_hint and start the upload. Cancelled results and
     * other codes change nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && 2 == requestCode) {
            Uri selectedImage = data.getData();
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            Cursor c = this.managedQuery(selectedImage, filePathColumns, null, null, null);
            // A provider may give no row, or no file path, for the picture.
            if (c == null || !c.moveToFirst()) {
                return;
            }
            int columnIndex = c.getColumnIndexOrThrow(filePathColumns[0]);
            String imagePath = c.getString(columnIndex);
            if (imagePath == null) {
                return;
            }
            File file = new File(imagePath);
            // Set before uploading so the preview has a path; uploadPhoto later swaps it for the
            // server URL or clears it.
            path = file.getAbsolutePath();
            iv_1.setVisibility(View.VISIBLE);
            tv_hint.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(this,path , iv_1);
            uploadPhoto(file.getAbsolutePath());

        } else if (resultCode == RESULT_OK && requestCode == 1) {
            path = tempFile.getAbsolutePath();
            iv_1.setVisibility(View.VISIBLE);
            tv_hint.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(this, tempFile.getAbsolutePath(), iv_1);
            uploadPhoto(tempFile.getAbsolutePath());
        }

    }


    /**
     * The parameter shadows the field, which is why the callbacks write through
     * PortraitHeadActivity.this.path.
     */
    private void uploadPhoto(String path) {
        tcyxManger.uploadPhoto(new File(path), mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                dismissDialog();
                // The server never got the photo: its local path is no avatar to save.
                PortraitHeadActivity.this.path = null;
                ToastUtils.showShort(e.message);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                PhotoUrlBean bean = FastJsonTools.getBean(jsonObject.toString(), PhotoUrlBean.class);
                // On success the server URL replaces the local path and is sent on through
                // netWork. On error path is cleared.
                if (bean != null && bean.getData() != null) {
                    PortraitHeadActivity.this.path = bean.getData().getUrl();
                    // The URL is only sent on when the response parses and carries data; otherwise
                    // path keeps the local file path.
                    netWork(PortraitHeadActivity.this.path);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Result code 10002 with extra "path" is returned only after a save; otherwise back
        // behaves normally and no result is set here.
        if (headAdapter.getData().size()>0&&path!=null&&!path.isEmpty()&&isAdd){
            Intent intent = getIntent();
            intent.putExtra("path",path);
            setResult(10002,intent);
            finish();
        }else {
            super.onBackPressed();
        }
    }


    /**
     * Sends the URL as the second argument with an empty first one; success is ignored and an
     * error shows its message as a toast.
     */
    private void netWork(String url) {
        tcyxManger.setUserExtend("", url, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                dismissDialog();
                ToastUtils.showShort(e.message);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {

            }
        });
    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_portrait_head;
    }


    /**
     * Binds each drawable id into the row image and toggles iv_null from the item's select flag.
     */
    private class  HeadAdapter extends BaseQuickAdapter<HeadUrlBean, BaseViewHolder> {

        public HeadAdapter(int layoutResId, @Nullable List<HeadUrlBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HeadUrlBean item) {
            CircleImageView iv = helper.getView(R.id.iv);
            iv.setImageResource(item.getUrl());
            helper.setGone(R.id.iv_null,item.isSelect());
        }
    }

}
