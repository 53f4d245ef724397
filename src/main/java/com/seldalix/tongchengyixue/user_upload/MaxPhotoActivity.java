/*
 * Shows a full-screen preview of a local image file, and closing happens on a tap on the back row
 * or either hint text. init registers this activity as the click listener for all three views,
 * then loads the image whose path arrives in the "path" intent extra.
 */
package com.seldalix.tongchengyixue.user_upload;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.utils.GlideUtils;

/**
 * 描述     大图预览
 */
public class MaxPhotoActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void init(Bundle savedInstanceState) {
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        TextView tv_hint_1 = (TextView) findViewById(R.id.tv_hint_1);
        TextView tv_hint_2 = (TextView) findViewById(R.id.tv_hint_2);
        ImageView iv_photo = (ImageView) findViewById(R.id.iv_photo);
        ll_back.setOnClickListener(this);
        tv_hint_1.setOnClickListener(this);
        tv_hint_2.setOnClickListener(this);
        GlideUtils.loadImg(this, "file://" + getIntent().getStringExtra("path"), iv_photo);
    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_max_photo;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_back || view.getId() == R.id.tv_hint_1 || view.getId() == R.id.tv_hint_2) {
            finish();
        }
    }

}
