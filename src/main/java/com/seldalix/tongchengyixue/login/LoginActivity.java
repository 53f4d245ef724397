/*
 * Login screen that takes a phone number and a four-digit code, asks the server to send the code,
 * then logs in and stores the session. Taps on the send and login buttons go through onViewClicked
 * to sendVerifyCode or doLogin. Each of those first runs verifyPhone, and doLogin also runs
 * verifyCode; the first check that fails shows a centered toast. The send button's clickable flag
 * and countDownTimer together block a new code request until a request fails or sixty seconds pass
 * after a success. A successful login writes the phone and a login flag to shared preferences,
 * fills the LoginConfig singleton, persists it through LoginUtils and opens MainNewActivity.
 */
package com.seldalix.tongchengyixue.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.seldalix.tongchengyixue.MainNewActivity;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.LoginBean;
import com.seldalix.tongchengyixue.model.LoginConfig;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.LoginUtils;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.ClearEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.et_num)
    ClearEditText evPhone;
    @BindView(R.id.tv_code)
    EditText evCode;
    @BindView(R.id.tv_btn_send)
    TextView tvBtnSend;
    @BindView(R.id.tv_send_tip)
    TextView tvSendTip;
    @BindView(R.id.tv_protocol)
    CheckBox tvProtocol;

    protected ImmersionBar immersionBar;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarColor(R.color.col_transparent)
                .init();

        // Caps input lengths. Together with the length check in verifyCode, the code must be
        // exactly four characters, and the phone field holds at most the eleven digits isMobile
        // requires.
        evCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        evPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        // Builds the agreement label on the checkbox with two underlined, clickable white spans:
        // the first opens ProtocolActivity with type 1 and the second with type 2, and
        // ProtocolActivity uses that value to choose its text.
        SpanUtils.with(tvProtocol)
                .append(" 登录既代表同意")
                .append("用户协议").setUnderline()
                .setForegroundColor(ContextCompat.getColor(this, R.color.white))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        ActivityUtils.startActivity(bundle, ProtocolActivity.class);
                    }
                })
                .append("和")
                .append("用户隐私").setUnderline()
                .setForegroundColor(ContextCompat.getColor(this, R.color.white))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        ActivityUtils.startActivity(bundle, ProtocolActivity.class);
                    }
                })
                .append("政策")
                .create();
    }

    /**
     * 判断是否为手机号码
     */
    public static boolean isMobile(String mobiles) {
        // Requires exactly eleven digits: a leading 1, an allowed second and third digit, then
        // eight more digits. For example 13812345678 passes as 1, 3, 8 and 12345678, while a
        // ten-digit input fails.
        Pattern p = Pattern.compile("^[1](([3|5|8][\\d])|([4][4,5,6,7,8,9])|([6][2,5,6,7])|([7][^9])|([9][1,8,9]))[\\d]{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @Override
    public void onBackPressed() {
        // Closes every open activity before ending the process, so back on this screen leaves the
        // app instead of returning to an earlier screen.
        ActivityUtils.finishAllActivities();
        System.exit(0);//退出程序
    }

    @OnClick({R.id.tv_btn_send, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_send:
                sendVerifyCode();
                break;
            case R.id.btn_login:
                doLogin();
                break;
        }
    }

    /**
     * The empty check runs first so an empty field gets its own message rather than the format
     * one; returns true only when the text matches isMobile.
     */
    private boolean verifyPhone() {
        if (TextUtils.isEmpty(evPhone.getText().toString())) {
            ToastUtils.showCenterToast("手机号不能为空");
            return false;
        }
        if (!isMobile(evPhone.getText().toString())) {
            ToastUtils.showCenterToast("手机号格式不正确");
            return false;
        }
        return true;
    }

    /**
     * Rejects empty input or input shorter than four characters; longer input cannot reach here
     * because of the four-character filter set in init.
     */
    private boolean verifyCode() {
        if (TextUtils.isEmpty(evCode.getText().toString())) {
            ToastUtils.showCenterToast("请输入验证码");
            return false;
        }
        if (evCode.getText().toString().length() < 4) {
            ToastUtils.showCenterToast("请输入四位验证码");
            return false;
        }
        return true;
    }

    /**
     * Sixty-second countdown that ticks each second. onTick shows the whole seconds left, so 59000
     * ms shows 59s, and onFinish restores the label and makes the send button clickable again.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvBtnSend.setText(millisUntilFinished / 1000 + "s后可重新获取");
        }

        @Override
        public void onFinish() {
            tvBtnSend.setText("发送验证码");
            tvBtnSend.setClickable(true);
        }
    };

    // 发送验证码
    private void sendVerifyCode() {
        if (!verifyPhone()) return;
        // Disabled before the request so repeated taps cannot send again. Only onError re-enables
        // it at once; success leaves it disabled until countDownTimer finishes.
        tvBtnSend.setClickable(false);
        tcyxManger.verifycode(evPhone.getText().toString(), mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                ToastUtils.showCenterToast(throwable.message);
                tvBtnSend.setClickable(true);
            }

            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                tvSendTip.setVisibility(View.VISIBLE);
                countDownTimer.start();
            }
        });
    }

    private void doLogin() {
        if (!verifyPhone()) return;
        if (!verifyCode()) return;
        // The agreement checkbox is checked last, so phone and code errors are reported before the
        // agreement one.
        if (!tvProtocol.isChecked()) {
            ToastUtils.showCenterToast("您还没同意用户隐私协议");
            return;
        }
        // The phone is read once, so onSuccess stores the number that was submitted even if the
        // field is edited while the request runs.
        final String phone = evPhone.getText().toString();
        showLoadDialog();
        tcyxManger.login(phone, evCode.getText().toString(), mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                dismissDialog();
                ToastUtils.showShort("验证码错误");
            }

            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                SPUtils.getInstance().put("phone", phone);
                SPUtils.getInstance().put("isLogin", true);
                LoginBean bean = FastJsonTools.getBean(object.toString(), LoginBean.class);
                LoginConfig.setLoginConfig(LoginConfig.getInstance()
                        .setAutoLogin(true)
                        .setAppToken(bean.getData().getToken())
                        .setUsername(bean.getData().getUsername()));
                // A failure to serialize or persist the config is only logged; the dialog still
                // closes and MainNewActivity still opens.
                try {
                    LoginUtils.setLoginConfig(activity, LoginUtils.serialize(LoginConfig.getLoginConfig()));
                } catch (Exception e) {
                    Log.e("log-error", e.getMessage());
                }
                dismissDialog();
                ActivityUtils.startActivity(MainNewActivity.class);
                finish();
            }
        });
    }
}
