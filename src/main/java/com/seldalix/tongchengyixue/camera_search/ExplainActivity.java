/*
 * Shows a guide screen: init sets the title and loads a bundled asset image into ivImg through
 * GlideUtils' long-image loader, and the back button closes the activity.
 */
package com.seldalix.tongchengyixue.camera_search;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.utils.GlideUtils;

public class ExplainActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_img)
    ImageView ivImg;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_explain;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("使用指南");
        GlideUtils.setLongImg(this,"file:///android_asset/ic_explain.png",ivImg);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Returns to whichever screen started this one.
        finish();
    }
}
