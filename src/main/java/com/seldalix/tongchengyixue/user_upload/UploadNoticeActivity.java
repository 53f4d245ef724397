/*
 * Shows the upload notice layout; the back area and the button both just close the page.
 */
package com.seldalix.tongchengyixue.user_upload;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;

/**
 * 上传须知页面
 */
public class UploadNoticeActivity extends BaseActivity{

    @Override
    protected int getResourcesId() {
        return R.layout.activity_upload_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        TextView tv_btn = (TextView) findViewById(R.id.tv_btn);
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Like the back area, this button only finishes the page and returns to the upload screen.
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
