/*
 * Profile tab fragment: it fills in the account, nickname, avatar and membership label from
 * locally stored login data, then refreshes them from a user-info request. onFirstUserVisible must
 * run first, because it binds the view fields through initView, wires the navigation clicks in
 * setOnclick and starts that request. The avatar is chosen the same way in several places. A
 * non-empty "useravatar" value in the "head" preferences wins. Otherwise the first history avatar
 * is used where that fallback exists, and otherwise the default drawable. The LoginConfig
 * singleton is shared state, read and written here, in the request callback and by the other
 * profile screens.
 */
package com.seldalix.tongchengyixue.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseFragment;
import com.seldalix.tongchengyixue.mistakes.MistakeActivity;
import com.seldalix.tongchengyixue.model.LoginConfig;
import com.seldalix.tongchengyixue.model.UserInfoBean;
import com.seldalix.tongchengyixue.user_upload.UserUploadActivity;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.GlideUtils;
import com.seldalix.tongchengyixue.utils.LoginUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.CircleImageView;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */

public class MineFragment extends BaseFragment {


    /**
     * These view fields are null until initView runs from onFirstUserVisible, and onUserVisble
     * writes to iv_tx, tvname and tv_vip without checking.
     */
    private TextView tv_vip;
    private CircleImageView iv_tx;
    private TextView tvname, tv_rw, tv_sc, tvaccout;
    private LinearLayout ll_setting;
    private LinearLayout ll5;
    private TextView tv_qd;



    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_mine;
    }

    /**
     * Nothing is set up at creation; view lookup and listeners wait until the fragment is first
     * visible.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onFirstUserVisible() {

        // Order matters: setOnclick and the request callback both use the fields that initView
        // assigns.
        initView();
        setOnclick();
        userExtend();




        //账号
        if (LoginUtils.getLoginConfig(getActivity())!=null&&LoginUtils.getLoginConfig(getActivity()).getUsername() != null&&LoginUtils.getLoginConfig(getActivity()).getUsername().length()>0) {
            // Shown only when the stored config has a non-empty username, but the text comes from
            // the singleton, masked by phoneUtil, e.g. 13812345678 shows as 账号：138****5678.
            tvaccout.setText("账号："+phoneUtil(LoginConfig.getInstance().getUsername()));
        }
        if (LoginUtils.getLoginConfig(getActivity())!=null&&LoginUtils.getLoginConfig(getActivity()).getNickName() != null&&LoginUtils.getLoginConfig(getActivity()).getNickName().length()>0) {
            tvname.setText(LoginUtils.getLoginConfig(getActivity()).getNickName());
        }

        //头像
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("head", Context.MODE_PRIVATE);
        // The avatar is reloaded from the "head" preferences into the singleton each time,
        // replacing whatever value the singleton held; a missing key gives "".
        LoginConfig.getInstance().setUseravatar(sharedPreferences.getString("useravatar", ""));
        if (LoginConfig.getInstance().getUseravatar()!=null&&!LoginConfig.getInstance().getUseravatar().isEmpty()){
            if (LoginConfig.getInstance().getUseravatar().contains("heizi=")){
                // A value containing "heizi=" has that marker removed and the rest parsed as a
                // drawable resource id; a non-integer remainder makes Integer.parseInt throw
                // NumberFormatException.
                iv_tx.setImageResource(Integer.parseInt(LoginConfig.getInstance().getUseravatar().replace("heizi=","")));
            }else {
                GlideUtils.loadImg(getContext(),LoginConfig.getInstance().getUseravatar(),iv_tx);
            }
        }else {
            // No history-avatar fallback here; that list only arrives later, in the userExtend
            // callback, which repeats this choice with the fallback.
            iv_tx.setImageResource(R.drawable.ic_mine_head_def);
        }

        //vip
        if (LoginConfig.getInstance().getMember()){
            tv_vip.setText("VIP会员");
        }else {
            tv_vip.setText("普通会员");
        }
    }
    /**
     * 点击事件
     */
    private void setOnclick() {
        //设置
        ll_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each listener only opens another screen, with no extras and no result expected
                // back.
                startActivity(new Intent(getContext(), SettingActivity.class));
            }
        });
        //错题本
        activity.findViewById(R.id.tv_mistake).setOnClickListener(view -> {
            // This one uses the base class's activity field and ActivityUtils, where the other
            // listeners use getActivity() and startActivity.
            ActivityUtils.startActivity(MistakeActivity.class);
        });
        //用户上传
        tv_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), UserUploadActivity.class));
            }
        });
        //人员头像
        getActivity().findViewById(R.id.iv_tx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No result comes back from this screen; edits made there show up here only when
                // onUserVisble re-reads the singleton and the "head" preferences.
                startActivity(new Intent(getContext(), PersonalInformationActivity.class));
            }
        });
        //每日奖励
        tv_rw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(),DailyRewardActivity.class));
            }
        });
        //每日签到
        tv_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(),DailyCheckInActivity.class));
            }
        });

        //积分商城
        getActivity().findViewById(R.id.tv_jfsc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(),H5Activity.class));
            }
        });
        //会员权益
        getActivity().findViewById(R.id.tv_my_qy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), MembershipInterestsActivity.class));
            }
        });
        //积分账户
        getActivity().findViewById(R.id.tv_jfzh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), IntegralAccountActivity.class));
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // getActivity().findViewById searches the host activity's whole view tree, so these ids
        // must be unique there and the fragment view must already be attached.
        tv_vip = getActivity().findViewById(R.id.tv_vip);
        tvname = getActivity().findViewById(R.id.tvname);
        tv_rw = getActivity().findViewById(R.id.tv_rw);
        tv_sc = getActivity().findViewById(R.id.tv_sc);
        tvaccout = getActivity().findViewById(R.id.tv_zh);
        ll_setting = getActivity().findViewById(R.id.ll_setting);
        iv_tx = getActivity().findViewById(R.id.iv_tx);
        tv_qd = getActivity().findViewById(R.id.tv_qd);
        ll5 = getActivity().findViewById(R.id.ll5);
    }

    @Override
    protected void onUserVisble() {
        // Refreshes avatar, nickname and membership label from local state only; no request is
        // made and the account text is left unchanged.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("head", Context.MODE_PRIVATE);
        LoginConfig.getInstance().setUseravatar(sharedPreferences.getString("useravatar", ""));
        if (LoginConfig.getInstance().getUseravatar()!=null&&!LoginConfig.getInstance().getUseravatar().isEmpty()){
            if (LoginConfig.getInstance().getUseravatar().contains("heizi=")){
                iv_tx.setImageResource(Integer.parseInt(LoginConfig.getInstance().getUseravatar().replace("heizi=","")));
            }else {
                GlideUtils.loadImg(getContext(),LoginConfig.getInstance().getUseravatar(),iv_tx);
            }
        }else {
            // With no preference avatar, index 0 of the history list is shown; userExtend reverses
            // that list, so it is the last entry the server sent.
            if (LoginConfig.getInstance().getHistoryAvatars()!=null
                    &&LoginConfig.getInstance().getHistoryAvatars().size()>0){
                LoginConfig.getInstance().setHistoryAvatars(LoginConfig.getInstance().getHistoryAvatars());
                GlideUtils.loadImg(getContext(),LoginConfig.getInstance()
                        .getHistoryAvatars().get(0), iv_tx);
            }else{
                iv_tx.setImageResource(R.drawable.ic_mine_head_def);
            }
        }

        // The nickname comes from the singleton here, not from the config that LoginUtils returns
        // as in onFirstUserVisible.
        if (LoginConfig.getInstance().getNickName() != null&&LoginConfig.getInstance().getNickName().length()>0) {
            tvname.setText(LoginConfig.getInstance().getNickName());
        }
        if (LoginConfig.getInstance().getMember()){
            tv_vip.setText("VIP会员");
        }else {
            tv_vip.setText("普通会员");
        }
    }

    @Override
    protected void onFirstUserInvisble() {

    }

    @Override
    protected void onUserInvisible() {

    }

    private void userExtend() {
        // tcyxManger and mRetrofit come from the base class; only the success path updates
        // anything.
        tcyxManger.getUserExtend(mRetrofit, new BaseSubscriber() {
            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                Log.e("qqqq",object.toString());
                UserInfoBean bean = FastJsonTools.getBean(object.toString(), UserInfoBean.class);
                // The list is reversed in place, so the server's last history avatar becomes index
                // 0, which is the one shown as the fallback avatar.
                if (bean.getData().getHistoryAvatars().size()>0){
                    Collections.reverse(bean.getData().getHistoryAvatars());
                }
                // The chained setters return the singleton, which is then stored as the login
                // config with auto-login on and the fresh username, nickname, points and history.
                LoginConfig.setLoginConfig(LoginConfig.getInstance()
                        .setAutoLogin(true)
                        .setUsername(bean.getData().getUser().getUsername())
                        .setNickName(bean.getData().getUser().getNickname())
                        .setPoint(bean.getData().getPoint())
                        .setHistoryAvatars(bean.getData().getHistoryAvatars()));
                try {
                    // The merged config is serialized and saved through LoginUtils; a failure is
                    // only logged and the screen still updates below.
                    LoginUtils.setLoginConfig(getContext(),LoginUtils.serialize(LoginConfig.getLoginConfig()));
                } catch (Exception e) {
                    Log.e("log-error", e.getMessage());
                }


                //账号
                if (LoginUtils.getLoginConfig(getActivity())!=null&&LoginUtils.getLoginConfig(getActivity()).getUsername() != null&&LoginUtils.getLoginConfig(getActivity()).getUsername().length()>0) {
                    // Reads run again after the save, so the account and nickname now reflect the
                    // response whenever the save succeeded.
                    tvaccout.setText("账号："+phoneUtil(LoginConfig.getInstance().getUsername()));
                }
                if (LoginUtils.getLoginConfig(getActivity())!=null&&LoginUtils.getLoginConfig(getActivity()).getNickName() != null&&LoginUtils.getLoginConfig(getActivity()).getNickName().length()>0) {
                    tvname.setText(LoginUtils.getLoginConfig(getActivity()).getNickName());
                }

                //头像
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("head", Context.MODE_PRIVATE);
                // Same avatar choice as onUserVisble, except the history list is read from the
                // config LoginUtils returns.
                LoginConfig.getInstance().setUseravatar(sharedPreferences.getString("useravatar", ""));
                if (LoginConfig.getInstance().getUseravatar()!=null&&!LoginConfig.getInstance().getUseravatar().isEmpty()){
                    if (LoginConfig.getInstance().getUseravatar().contains("heizi=")){
                        iv_tx.setImageResource(Integer.parseInt(LoginConfig.getInstance().getUseravatar().replace("heizi=","")));
                    }else {
                        GlideUtils.loadImg(getContext(),LoginConfig.getInstance().getUseravatar(),iv_tx);
                    }
                }else {
                    if (LoginUtils.getLoginConfig(getActivity())!=null
                            &&LoginUtils.getLoginConfig(getActivity()).getHistoryAvatars()!=null
                            &&LoginUtils.getLoginConfig(getActivity()).getHistoryAvatars().size()>0){
                        // The stored history is copied into the singleton before its first entry
                        // is loaded, so later onUserVisble calls find it there.
                        LoginConfig.getInstance().setHistoryAvatars(LoginUtils.getLoginConfig(getActivity()).getHistoryAvatars());
                        GlideUtils.loadImg(getContext(),LoginConfig.getInstance()
                                .getHistoryAvatars().get(0), iv_tx);
                    }else{
                        iv_tx.setImageResource(R.drawable.ic_mine_head_def);
                    }

                }

            }

            // Errors are ignored, so the screen keeps the values set from local state in
            // onFirstUserVisible.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {

            }
        });
    }

    /**
     * 手机号码
     */
    private String phoneUtil(String pnum) {
        // Strings longer than 10 characters keep characters 0–2 and 7–10 around "****";
        // "138123456789" becomes "138****5678", dropping the final 9. Shorter strings, empty and
        // null are returned unchanged.
        if (pnum!=null&&!pnum.isEmpty()&&pnum.length()>10){
            return pnum.substring(0, 3) + "****" + pnum.substring(7, 11);
        }
        return pnum;
    }
}
