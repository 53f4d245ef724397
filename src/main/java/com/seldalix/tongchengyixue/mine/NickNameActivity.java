/*
 * Nickname editor: it checks the typed text, sends it with setUserExtend and, on success, stores
 * it on the LoginUtils config and the LoginConfig singleton. It then finishes with result code
 * 10002 and a "nickname" extra, which PersonalInformationActivity expects for request 10001 and
 * saves.
 */
package com.seldalix.tongchengyixue.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.LoginConfig;
import com.seldalix.tongchengyixue.utils.LoginUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;

import java.util.regex.Pattern;

import me.jessyan.autosize.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 昵称修改
 */

public class NickNameActivity extends BaseActivity {
    private EditText et_020;
    @Override
    protected void init(Bundle savedInstanceState) {
        et_020 = findViewById(R.id.et_020);
        //确定
        findViewById(R.id.tv_001).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires one or more characters, each an ASCII letter, digit or CJK ideograph in
                // U+4E00–U+9FA5; "张三abc" passes, while empty text or "a b" (space) shows the
                // toast.
                if (Pattern.matches("^[A-Za-z0-9\u4e00-\u9fa5]+$", et_020.getText().toString()) ){
                    netWork();
                }else{
                    ToastUtils.showShort("只能输入字母、数字、汉字");
                }
            }
        });

        //取消
        findViewById(R.id.ll_001).setOnClickListener(view->{
            finish();
        });
    }

    private void netWork() {
        // The loading dialog is dismissed in both the error and the success callback.
        showLoadDialog();
        // The text is read from the field again here and in the callback, so what is saved is
        // whatever the field holds when the response arrives.
        tcyxManger.setUserExtend(et_020.getText().toString()
                ,"",mRetrofit
                , new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                dismissDialog();
                ToastUtils.showShort(throwable.message);
            }

            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                LogUtils.e(object.toString());
                // Neither this nor the singleton update is persisted here; saving happens in the
                // caller's onActivityResult.
                LoginUtils.getLoginConfig(NickNameActivity.this).setNickName(et_020.getText().toString());

                LoginConfig.getInstance().setNickName(et_020.getText().toString());
                ToastUtils.showShort("昵称修改成功");
                dismissDialog();
                Intent data = getIntent();
                data.putExtra("nickname",et_020.getText().toString());
                // The launching intent is reused as the result data carrying the new nickname.
                setResult(10002,data);
                finish();

            }
        });
    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_nickname_the_modify;
    }
}
