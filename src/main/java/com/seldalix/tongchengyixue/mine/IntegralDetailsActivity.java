/*
 * Hosts two `IntegralDetailsFragment` pages in a tabbed `ViewPager`: type 1 under "积分收入" (points
 * earned) and type 2 under "积分兑换" (points exchanged).
 */
package com.seldalix.tongchengyixue.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：积分明细
 */

public class IntegralDetailsActivity extends BaseActivity
{
    /**
     * Parallel lists: the title at each index labels the fragment at the same index, so the two
     * lists must grow together.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected int getResourcesId()
    {
        return R.layout.activity_integral_details;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        mViewPager = findViewById(R.id.mViewPager);
        mTabLayout = findViewById(R.id.mTabLayout);
        // The back view simply closes the screen.
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        fragments.add(IntegralDetailsFragment.newInstance(1));
        fragments.add(IntegralDetailsFragment.newInstance(2));
        titles.add("积分收入");
        titles.add("积分兑换");

        // The adapter hands out the prebuilt fragment instances, and the page count follows the
        // size of `fragments`.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager())
        {
            @Override
            public Fragment getItem(int position)
            {
                return fragments.get(position);
            }

            @Override
            public int getCount()
            {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object)
            {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position)
            {
                return titles.get(position);
            }
        });
        // Builds one tab per page from `getPageTitle`, so the tab labels come from `titles`.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
