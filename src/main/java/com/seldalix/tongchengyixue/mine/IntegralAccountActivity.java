/*
 * Shows the user's point balance above two tabs of IntegralAccountFragment, and links to the task,
 * exchange and point detail screens. The balance is first read from the cached LoginConfig.
 * userExtend then fetches fresh user data, writes it into LoginConfig, saves it through LoginUtils
 * and repaints the balance. dataGX lets outside code reload the second tab.
 */
package com.seldalix.tongchengyixue.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.LoginConfig;
import com.seldalix.tongchengyixue.model.UserInfoBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.LoginUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralAccountActivity extends BaseActivity {

    /**
     * fragments and titles are parallel lists: entry i of each forms tab i, and getPageTitle
     * indexes titles with positions counted from fragments, so both must stay the same length.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    /**
     * Kept as a field so dataGX can reach the second tab after setup.
     */
    private IntegralAccountFragment mIntegralAccountFragment2;

    private ViewPager mViewPager;

    private TabLayout mTabLayout;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_integral_account;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        userExtend();
        mViewPager=findViewById(R.id.mViewPager);
        mTabLayout=findViewById(R.id.mTabLayout);

        // Shows the cached balance right away, before the network reply; a null or empty value
        // leaves the layout's text.
        if (LoginConfig.getInstance().getPoint()!=null&&LoginConfig.getInstance().getPoint().length()>0){
            ((TextView)findViewById(R.id.tv_money)).setText( LoginConfig.getInstance().getPoint());
        }

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_rw).setOnClickListener(new View.OnClickListener() {//成长任务
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntegralAccountActivity.this,DailyRewardActivity.class));
            }
        });
        findViewById(R.id.tv_dh).setOnClickListener(new View.OnClickListener() {//积分兑换
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntegralAccountActivity.this,H5Activity.class));
            }
        });
        // The balance text doubles as the link to the point details screen.
        findViewById(R.id.tv_money).setOnClickListener(new View.OnClickListener() {//积分明细
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntegralAccountActivity.this,IntegralDetailsActivity.class));
            }
        });


        // Tab 1 is built with 1 and titled "未使用"; tab 2 is built with 2 and titled "已过期".
        fragments.add(IntegralAccountFragment.newInstance(1));
        mIntegralAccountFragment2 = IntegralAccountFragment.newInstance(2);
        fragments.add(mIntegralAccountFragment2);
        titles.add("未使用");
        titles.add("已过期");

        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances built above instead of creating new ones, so
                // mIntegralAccountFragment2 is the one the pager shows.
                return fragments.get(position);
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
        mTabLayout.setupWithViewPager(mViewPager);

    }

    /**
     * Reloads the second tab by calling netWork(1) on it; it works only after init has created
     * that fragment.
     */
    public void dataGX(){
        mIntegralAccountFragment2.netWork(1);
    }

    /**
     * 用户信息
     */
    private void userExtend() {
        tcyxManger.getUserExtend(mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                Log.e("qqqq",jsonObject.toString());
                UserInfoBean bean= FastJsonTools.getBean(jsonObject.toString(),UserInfoBean.class);
                // The avatar history is reversed in place, so it is cached and saved in the
                // opposite order from the response.
                if (bean.getData().getHistoryAvatars().size()>0){
                    Collections.reverse(bean.getData().getHistoryAvatars());
                }

                // Updates the shared LoginConfig instance first, so the save and the balance check
                // below both read the new values.
                LoginConfig.setLoginConfig(LoginConfig.getInstance()
                        .setAutoLogin(true)
                        .setUsername(bean.getData().getUser().getUsername())
                        .setNickName(bean.getData().getUser().getNickname())
                        .setPoint(bean.getData().getPoint())
                        .setHistoryAvatars(bean.getData().getHistoryAvatars()));
                // A failed save is only logged, so the balance on screen is still refreshed.
                try {
                    LoginUtils.setLoginConfig(IntegralAccountActivity.this, LoginUtils.serialize(LoginConfig.getLoginConfig()));
                } catch (Exception e) {
                    Log.e("log-error", e.getMessage());
                }

                // The same guard as in init: a null or empty point keeps the balance already
                // shown.
                if (LoginConfig.getInstance().getPoint()!=null&&LoginConfig.getInstance().getPoint().length()>0){
                    ((TextView)findViewById(R.id.tv_money)).setText( LoginConfig.getInstance().getPoint());
                }
            }
        });
    }
}
