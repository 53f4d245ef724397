package com.seldalix.tongchengyixue.study;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.MyFragmentPagerAdapter;
import com.seldalix.tongchengyixue.base.BaseActivity;

import java.util.ArrayList;

/**
 * 练习记录: the user's records, one RecordFragment per pager page. Page 0 (tv_sync, 同步练习) holds
 * the chapter and personal exercises, page 1 (tv_error, 错题练习) the error exercises.
 */
public class StudyCordActivity extends BaseActivity {

    @Override
    protected int getResourcesId() {
        return R.layout.activity_study_cord;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TextView tvSync = findViewById(R.id.tv_sync);
        TextView tvError = findViewById(R.id.tv_error);
        ViewPager layViewPage = findViewById(R.id.lay_view_page);
        ArrayList<RecordFragment> listFragment = new ArrayList<>();
        listFragment.add(RecordFragment.newInstance(0));
        listFragment.add(RecordFragment.newInstance(2));
        layViewPage.setAdapter(new MyFragmentPagerAdapter<>(getSupportFragmentManager(), listFragment));
        // Headers only move the pager; their colours follow the selected page.
        layViewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvSync.setTextColor(getResources().getColor(position == 0 ? R.color.colorPrimary : R.color.col_999));
                tvError.setTextColor(getResources().getColor(position == 1 ? R.color.colorPrimary : R.color.col_999));
            }
        });
        tvSync.setOnClickListener(v -> layViewPage.setCurrentItem(0));
        tvError.setOnClickListener(v -> layViewPage.setCurrentItem(1));
    }
}
