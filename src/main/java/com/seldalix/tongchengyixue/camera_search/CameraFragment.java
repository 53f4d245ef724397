/*
 * Entry screen for photo search: a ripple button plays a bounce-in scale once and then starts its
 * ripple. Tapping it checks camera and storage permissions; it opens CameraSearchActivity when all
 * are held and otherwise asks for them. A fully granted request result opens CameraActivity, and a
 * refused one shows a toast. The guide button opens ExplainActivity.
 */
package com.seldalix.tongchengyixue.camera_search;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseFragment;
import com.seldalix.tongchengyixue.photograph.CameraActivity;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.weight.WaterRippleView;

import java.util.ArrayList;
import java.util.List;

public class CameraFragment extends BaseFragment {
    @BindView(R.id.wrv_water)
    WaterRippleView wrvWater;


    /**
     * Cleared when the scale animation starts, so anim runs at most once even though both init and
     * onUserVisble call it.
     */
    private boolean isFirst = true;
    /**
     * Every entry must be granted before the camera screen opens.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    static final int CAMERA_REQUEST_CODE = 100;
    /**
     * Holds the permissions still missing after the latest check; it is cleared each time.
     */
    List<String> mPermissionList = new ArrayList<>();

    @Override
    protected void onUserVisble() {
        anim();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        anim();
    }

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_camera;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserInvisble() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    public void anim() {
        if (!isFirst){
            return;
        }
        // Grows the view from half size to full size about its centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setDuration(700);
        // A repeat count of 0 means a single play, and fillAfter keeps the view at full size
        // afterwards.
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new BounceInterpolator());
        wrvWater.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isFirst = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The ripple starts only after the bounce ends, so the two effects do not overlap.
                wrvWater.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @OnClick({R.id.wrv_water, R.id.lay_btn_guide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wrv_water:
                checkPermission();
                break;
            case R.id.lay_btn_guide:
                // The guide needs no permissions, so it opens directly.
                ActivityUtils.startActivity(ExplainActivity.class);
                break;
        }
    }

    private void checkPermission() {
        //逐个判断你要的权限是否已经通过
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            ActivityUtils.startActivity(CameraSearchActivity.class);
        } else {
            // The whole permissions array is requested, not just mPermissionList; the system only
            // prompts for the ones not yet granted.
            ActivityCompat.requestPermissions(activity, permissions, CAMERA_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // flag stays true only if every result is granted. An empty grantResults, as when the
        // request is cancelled, leads to the toast.
        boolean flag = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                flag = false;
            }
        }
        // Opens CameraActivity here, whereas a tap with all permissions already held opens
        // CameraSearchActivity.
        if (flag) {
            ActivityUtils.startActivity(CameraActivity.class);
        }else {
            ToastUtils.showCenterToast("请允许权限后再使用此功能");
        }
    }
}
