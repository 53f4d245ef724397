/*
 * A menu screen with two entries that both open AboutDetailActivity. tv_1 passes type 0 for the
 * service agreement and tv_2 passes type 1 for the disclaimer. ll_back closes the screen.
 */
package com.seldalix.tongchengyixue.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {


    @Override
    protected int getResourcesId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.ll_back).setOnClickListener(view -> finish());

        findViewById(R.id.tv_1).setOnClickListener((view) -> {
            Intent intent = new Intent(AboutUsActivity.this, AboutDetailActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        });


        // Any nonzero type selects the disclaimer branch in AboutDetailActivity.
        findViewById(R.id.tv_2).setOnClickListener((view) -> {
            Intent intent = new Intent(AboutUsActivity.this, AboutDetailActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        });

    }


}
