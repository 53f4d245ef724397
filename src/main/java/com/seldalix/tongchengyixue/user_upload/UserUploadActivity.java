/*
 * Hosts the user-upload screen: a TabLayout over a ViewPager with two UserUploadFragment pages, of
 * type 1 and type 2, each titled from titles at the same index. The header buttons go back or open
 * UploadNoticeActivity, and tv_upload opens QRUtilActivity.
 */
package com.seldalix.tongchengyixue.user_upload;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UserUploadActivity extends BaseActivity {

    private TabLayout mTabLayout;

    private ViewPager mViewPager;

    private TextView tv_upload;

    /**
     * Filled once in init. The pager returns these same instances from getItem, and getCount
     * follows this list's size, so fragments and titles must grow together.
     */
    List<Fragment> fragments=new ArrayList<>();
    List<String> titles=new ArrayList<>();
    @Override
    protected void init(Bundle savedInstanceState) {
        fragments.add(UserUploadFragment.newInstance(1));
        fragments.add(UserUploadFragment.newInstance(2));
        titles.add("整本上传");
        titles.add("上传记录");
        LinearLayout ll_back=findViewById(R.id.ll_back);
        LinearLayout ll_open=findViewById(R.id.ll_open);
        mViewPager=findViewById(R.id.mViewPager);
        mTabLayout=findViewById(R.id.mTabLayout);
        tv_upload=findViewById(R.id.tv_upload);
        tv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UserUploadActivity.this,QRUtilActivity.class));
            }
        });
        // Page indexes map straight onto the two lists: page 0 is type 1 with the first title, and
        // page 1 is type 2 with the second.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // setupWithViewPager builds one tab for each page and takes each tab's text from
        // getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ll_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserUploadActivity.this, UploadNoticeActivity.class));
            }
        });
    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_user_upload;
    }
}
