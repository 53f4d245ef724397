/*
 * Shows one of two texts, picked by the int extra "type". A value of 0, or a missing extra, gives
 * the service agreement from about2; any other value gives the disclaimer from about1.
 */
package com.seldalix.tongchengyixue.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;

public class AboutDetailActivity extends BaseActivity {

	private TextView tv_title, tv_1, tv_content;

	@Override
	protected void init(Bundle savedInstanceState) {

		// ll_back serves as the back control.
		findViewById(R.id.ll_back).setOnClickListener(view -> finish());

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_content = (TextView) findViewById(R.id.tv_content);

		if (getIntent().getIntExtra("type", 0) == 0) {
			tv_title.setText("服务协议");
			tv_1.setText("同程易学服务协议");
			tv_content.setText(R.string.about2);
		} else {
			tv_title.setText("免责声明");
			tv_1.setText("免责声明");
			tv_content.setText(R.string.about1);
		}

	}

	@Override
	protected int getResourcesId() {
		return R.layout.activity_about_detail;
	}
}
