package com.seldalix.tongchengyixue.study;

import android.os.Bundle;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;

/**
 * 练习记录: the user's chapter and personal exercise records, in a RecordFragment.
 */
public class StudyCordActivity extends BaseActivity {

    @Override
    protected int getResourcesId() {
        return R.layout.activity_study_cord;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, RecordFragment.newInstance(0))
                    .commit();
        }
    }
}
