/*
 * Checks the SMS code for the number given in the "phone" extra and logs in as soon as the code
 * input reports completion. A Handler countdown hides the resend button for about a minute, and
 * resending starts it again. After a successful login the token is saved, and the next screen
 * depends on whether a coach choice is stored under this phone number.
 */
package com.seldalix.tongchengyixue.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.seldalix.tongchengyixue.Coach.ChooseActivity;
import com.seldalix.tongchengyixue.MainNewActivity;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.CoachChooseBean;
import com.seldalix.tongchengyixue.model.LoginBean;
import com.seldalix.tongchengyixue.model.LoginConfig;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.LoginUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.VerificationCodeInput;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationActivity extends BaseActivity {
	//验证码的输入框
	private VerificationCodeInput verificationCodeInput;
	private TextView tv_chongfa, tv_phone;
	/**
	 * Seconds left before a resend is allowed. startCountDown lowers it once per scheduled tick,
	 * and the handler resets it to 60 when the count runs out.
	 */
	private int countDown = 60;
	private Button btn_fs;
	private String phone;

	/**
	 * Each message is one tick. Example: init leaves 59, and the first tick sees 59, so it
	 * schedules another, leaving 58, and shows "58s". The tick that finds 1 shows the button
	 * again, about 59 seconds after the start.
	 */
	private Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (countDown > 1) {
				startCountDown();
				tv_chongfa.setVisibility(View.VISIBLE);
				tv_chongfa.setText(String.valueOf(countDown) + "s可再次获取");
				btn_fs.setVisibility(View.GONE);
			} else {
				btn_fs.setVisibility(View.VISIBLE);
				tv_chongfa.setVisibility(View.GONE);
				countDown = 60;
			}
		}
	};

	@Override
	protected void init(Bundle savedInstanceState) {
		//开始计时
		startCountDown();
		// Null if the extra is missing. The value is used both for login and as the preferences
		// key for the stored coach choice.
		phone = getIntent().getStringExtra("phone");
		tv_chongfa = findViewById(R.id.tv_chongfa);
		btn_fs = findViewById(R.id.btn_fs);
		tv_phone = findViewById(R.id.tv_phone);
		tv_phone.setText("验证码已发送至" + phone);

		// 输入框
		verificationCodeInput = findViewById(R.id.verificationCodeInput);
		verificationCodeInput.requestFocus();
		// After half a second, toggles the soft keyboard from the Timer's thread so it comes up
		// over the focused code input.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 500);
		verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
			@Override
			public void onComplete(String content) {
				LogUtils.e(content);
				netWork(content);
			}
		});
		showSoft();
		//重新发送短信验证码
		btn_fs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The button is only visible after the handler has reset the count, so the
				// countdown restarts from 60.
				reSendSmsCode();
				startCountDown();
			}
		});
	}

	/**
	 * Any login error is reported as a wrong code, and the user stays on this screen to try again.
	 */
	private void netWork(String code) {

		showLoadDialog();
		tcyxManger.login(phone, code, mRetrofit, new BaseSubscriber() {
			@Override
			public void onError(ExceptionHandle.ResponeThrowable e) {
				dismissDialog();
				ToastUtils.showShort("验证码错误");
			}

			@Override
			public void onSuccess(JSONObject t) throws JSONException {
				// Saved before the response is parsed, so it stays stored even if parsing below
				// throws.
				SPUtils.getInstance().put("phone", VerificationActivity.this.phone);
				LoginBean loginBean = FastJsonTools.getBean(t.toString(), LoginBean.class);
				// Marks the session for auto-login and stores the returned token and username. If
				// persisting through LoginUtils fails, the error is only logged and navigation
				// still goes ahead.
				LoginConfig.setLoginConfig(LoginConfig.getInstance()
						.setAutoLogin(true)
						.setAppToken(loginBean.getData().getToken())
						.setUsername(loginBean.getData().getUsername()));
				try {
					LoginUtils.setLoginConfig(VerificationActivity.this, LoginUtils.serialize(LoginConfig.getLoginConfig()));
				} catch (Exception e) {
					Log.e("log-error", e.getMessage());
				}

				dismissDialog();
				Intent intent;
				// A missing or empty entry means no coach was chosen for this number. Then
				// ChooseActivity opens with where "2". Otherwise the saved choice is restored
				// before MainNewActivity opens.
				String coachInfoStr = SPUtils.getInstance().getString(phone);
				if (TextUtils.isEmpty(coachInfoStr)) {//没有选过教练
					intent = new Intent(VerificationActivity.this, ChooseActivity.class);
					intent.putExtra("where","2");
					intent.putExtra("phone",phone);
				} else {//选过
					intent = new Intent(VerificationActivity.this, MainNewActivity.class);
					CoachChooseBean coachChooseBean = GsonUtils.fromJson(coachInfoStr, CoachChooseBean.class);
					ChooseActivity.initSPParam(coachChooseBean);
				}
				startActivity(intent);
				finish();
			}
		});
	}

	private void reSendSmsCode() {
		// Only shows a toast. The click handler restarts the countdown whether or not this request
		// succeeds.
		tcyxManger.verifycode(phone, mRetrofit, new BaseSubscriber() {
			@Override
			public void onSuccess(JSONObject t) throws JSONException {
				LogUtils.e(t.toString());
				ToastUtils.showShort("发送成功");
			}

			@Override
			public void onError(ExceptionHandle.ResponeThrowable e) {
				ToastUtils.showShort(e.message);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending ticks, which ends the countdown loop after the screen is gone.
		timeHandler.removeCallbacksAndMessages(null);
	}


	private void startCountDown() {
		// Schedules the next tick and lowers the count right away, so the handler sees the lowered
		// value.
		timeHandler.sendEmptyMessageDelayed(0, 1000);
		countDown--;
	}

	private void showSoft() {
	}

	@Override
	protected int getResourcesId() {
		return R.layout.activity_verification;
	}
}
