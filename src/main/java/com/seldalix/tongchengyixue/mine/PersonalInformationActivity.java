/*
 * Personal-info screen: it shows the avatar, nickname and masked phone number from the LoginConfig
 * singleton. It opens PortraitHeadActivity with request 10003 and NickNameActivity with request
 * 10001. onActivityResult handles both only when the result code is 10002. A nickname result
 * updates the label and singleton and persists the config. A portrait result only changes the
 * image shown here.
 */
package com.seldalix.tongchengyixue.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.LoginConfig;
import com.seldalix.tongchengyixue.utils.GlideUtils;
import com.seldalix.tongchengyixue.utils.LoginUtils;

/**
 * 个人信息
 */

public class PersonalInformationActivity extends BaseActivity {


    /**
     * tv_text02 holds the nickname and tv_phone the masked username; their values are set in init
     * and updated by onActivityResult.
     */
    private TextView tv_text02, tv_phone;
    private ImageView iv_image01;
    @Override
    protected void init(Bundle savedInstanceState) {
        tv_text02 = findViewById(R.id.tv_text02);
        tv_phone = findViewById(R.id.tv_phone);
        iv_image01 = findViewById(R.id.iv_image01);


        //返回
        findViewById(R.id.llLeft)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        //头像
        findViewById(R.id.ll_toux)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A result with code 10002 is expected to carry a "path" extra, handled in
                        // onActivityResult.
                        startActivityForResult(new Intent(PersonalInformationActivity.this,
                                PortraitHeadActivity.class),10003);
                    }
                });
        //昵称
        findViewById(R.id.rl_nickname)
                .setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A result with code 10002 is expected to carry a "nickname" extra.
                        startActivityForResult(new Intent(PersonalInformationActivity.this,
                                NickNameActivity.class),10001);
                    }
                });


        // Unlike MineFragment, the "head" preferences are not re-read; the singleton's current
        // avatar is used, then the first history avatar, then the default drawable.
        if (LoginConfig.getInstance().getUseravatar()!=null&&!LoginConfig.getInstance().getUseravatar().isEmpty()){
            if (LoginConfig.getInstance().getUseravatar().contains("heizi=")){
                // The same "heizi=" rule as in MineFragment: the remainder after the marker must
                // be an integer drawable resource id.
                iv_image01.setImageResource(Integer.parseInt(LoginConfig.getInstance().getUseravatar().replace("heizi=","")));
            }else {
                GlideUtils.loadImg(this,LoginConfig.getInstance().getUseravatar(), iv_image01);
            }
        }else {
            if (LoginConfig.getInstance().getHistoryAvatars()!=null&& LoginConfig.getInstance().getHistoryAvatars().size()>0){
                LoginConfig.getInstance().setHistoryAvatars(LoginConfig.getInstance().getHistoryAvatars());
                GlideUtils.loadImg(this, LoginConfig.getInstance().getHistoryAvatars().get(0), iv_image01);
            }else{
            iv_image01.setImageResource(R.drawable.ic_mine_head_def);

            }
        }

        //昵称
        tv_text02.setText(LoginConfig.getInstance().getNickName());

        //手机号码
        tv_phone.setText(phoneUtil(LoginConfig.getInstance().getUsername()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Results with any other request/result pair, including a cancel, are ignored.
            if (requestCode == 10001 && resultCode == 10002) {
                tv_text02.setText(data.getStringExtra("nickname"));
                // The new nickname is taken back from the label, set with auto-login on, and the
                // config is serialized and saved; a save failure is only logged.
                LoginConfig.setLoginConfig(LoginConfig.getInstance().setAutoLogin(true).setNickName(tv_text02.getText().toString()));
                try {
                    LoginUtils.setLoginConfig(this, LoginUtils.serialize(LoginConfig.getLoginConfig()));
                } catch (Exception e) {
                    Log.e("log-error", e.getMessage());
                }
            }else if (requestCode == 10003 && resultCode == 10002) {
                // The picked path is only displayed here; it is not written to the singleton or
                // the preferences, so other screens show it only if PortraitHeadActivity stores
                // it.
                String path = data.getStringExtra("path");
                if (path.contains("heizi=")) {
                    // Same "heizi=" handling as in init: the remainder must be an integer resource
                    // id.
                    iv_image01.setImageResource(Integer.parseInt(path.replace("heizi=", "")));
                }else{
                    // Any other path is handed to GlideUtils.loadImg.
                    GlideUtils.loadImg(this,path, iv_image01);

                }
            }
    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_personal_information;
    }

    /**
     * 手机号码
     */
    private String phoneUtil(String pnum) {
       // Same masking as in MineFragment: "13812345678" shows as "138****5678"; null or values of
       // 10 characters or fewer pass through unchanged.
       if (pnum!=null&&!pnum.isEmpty()&&pnum.length()>10){
           return pnum.substring(0, 3) + "****" + pnum.substring(7, 11);
       }
       return pnum;
    }
}
