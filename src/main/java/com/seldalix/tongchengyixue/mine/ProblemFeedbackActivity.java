/*
 * A feedback form: four category tabs each set the submitted type and open HelpCenterActivity at
 * index 0 to 3, and five toggle options build the topic text. tv_next sends the type, the typed
 * text and the chosen options through feedback_record, closing the screen on success. The hint
 * views and the top image open the dialer with the number shown in tv_hint_3. Submission starts
 * with type "业务类" and only the first option selected.
 */
package com.seldalix.tongchengyixue.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemFeedbackActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_type_2, tv_type_3, tv_type_4, tv_type_1, tv_next, tv_fk_1, tv_fk_2;
    private TextView tv_fk_3, tv_fk_4, tv_fk_5, tv_hint_3, tv_hint_2;
    private ImageView iv_fk_1, iv_fk_2, iv_fk_4, iv_hint_1, iv_fk_3, iv_fk_5, iv_top_bg;
    /**
     * One flag per option, read only by feedback_record when building the topic string.
     */
    private boolean isFk1, isFk2, isFk3, isFk4, isFk5;
    private EditText et;

    /**
     * Default equals the tab-1 value, so submitting without touching a tab sends it.
     */
    private String type = "业务类";
    private String topic = "批改速度不够快";

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        et = findViewById(R.id.et);
        tv_next = findViewById(R.id.tv_next);
        tv_type_1 = findViewById(R.id.tv_type_1);
        tv_type_2 = findViewById(R.id.tv_type_2);
        tv_type_3 = findViewById(R.id.tv_type_3);
        tv_type_4 = findViewById(R.id.tv_type_4);
        tv_fk_1 = findViewById(R.id.tv_fk_1);
        tv_fk_2 = findViewById(R.id.tv_fk_2);
        tv_fk_3 = findViewById(R.id.tv_fk_3);
        tv_fk_4 = findViewById(R.id.tv_fk_4);
        iv_top_bg = findViewById(R.id.iv_top_bg);
        tv_fk_5 = findViewById(R.id.tv_fk_5);
        tv_hint_2 = findViewById(R.id.tv_hint_2);
        iv_fk_1 = findViewById(R.id.iv_fk_1);
        iv_fk_2 = findViewById(R.id.iv_fk_2);
        tv_hint_3 = findViewById(R.id.tv_hint_3);

        iv_fk_3 = findViewById(R.id.iv_fk_3);
        iv_fk_4 = findViewById(R.id.iv_fk_4);
        iv_fk_5 = findViewById(R.id.iv_fk_5);
        iv_hint_1 = findViewById(R.id.iv_hint_1);
        iv_hint_1.setOnClickListener(this);
        tv_hint_3.setOnClickListener(this);
        tv_hint_2.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_type_1.setOnClickListener(this);
        tv_type_2.setOnClickListener(this);
        tv_type_3.setOnClickListener(this);
        tv_type_4.setOnClickListener(this);
        tv_fk_1.setOnClickListener(this);
        tv_fk_2.setOnClickListener(this);
        tv_fk_3.setOnClickListener(this);
        tv_fk_4.setOnClickListener(this);
        tv_fk_5.setOnClickListener(this);
        iv_top_bg.setOnClickListener(this);

        // The first option starts selected, so its text is sent unless the user toggles it off.
        isFk1 = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hint_1:
            case R.id.tv_hint_2:
            case R.id.tv_hint_3:
            case R.id.iv_top_bg:
                // ACTION_DIAL only fills in the dialer; the number is read from tv_hint_3's text
                // at click time.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + tv_hint_3.getText().toString());
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.tv_next:
                feedback_record();
                break;
            // Each tab highlights itself, clears the other three, sets type, and opens the help
            // center with its tab index (0 for tab 1 up to 3 for tab 4).
            case R.id.tv_type_1:
                setSelect1(tv_type_1, true);
                setSelect1(tv_type_2, false);
                setSelect1(tv_type_3, false);
                setSelect1(tv_type_4, false);
                type = "业务类";
                Intent intent1 = new Intent(this, HelpCenterActivity.class);
                intent1.putExtra("type", 0);
                startActivity(intent1);
                break;
            case R.id.tv_type_2:
                setSelect1(tv_type_1, false);
                setSelect1(tv_type_2, true);
                setSelect1(tv_type_3, false);
                setSelect1(tv_type_4, false);
                type = "资费类";
                Intent intent2 = new Intent(this, HelpCenterActivity.class);
                intent2.putExtra("type", 1);
                startActivity(intent2);
                break;
            case R.id.tv_type_3:
                setSelect1(tv_type_1, false);
                setSelect1(tv_type_2, false);
                setSelect1(tv_type_3, true);
                setSelect1(tv_type_4, false);
                type = "内容类";
                Intent intent3 = new Intent(this, HelpCenterActivity.class);
                intent3.putExtra("type", 2);
                startActivity(intent3);
                break;
            case R.id.tv_type_4:
                setSelect1(tv_type_1, false);
                setSelect1(tv_type_2, false);
                setSelect1(tv_type_3, false);
                setSelect1(tv_type_4, true);
                type = "特权类";
                Intent intent4 = new Intent(this, HelpCenterActivity.class);
                intent4.putExtra("type", 3);
                startActivity(intent4);
                break;
            // Each option flips its flag and redraws its tick and border from the new value.
            case R.id.tv_fk_1:
                isFk1 = !isFk1;
                setSelect2(iv_fk_1, tv_fk_1, isFk1);
                break;
            case R.id.tv_fk_2:
                isFk2 = !isFk2;
                setSelect2(iv_fk_2, tv_fk_2, isFk2);
                break;
            case R.id.tv_fk_3:
                isFk3 = !isFk3;
                setSelect2(iv_fk_3, tv_fk_3, isFk3);
                break;
            case R.id.tv_fk_4:
                isFk4 = !isFk4;
                setSelect2(iv_fk_4, tv_fk_4, isFk4);
                break;
            case R.id.tv_fk_5:
                isFk5 = !isFk5;
                setSelect2(iv_fk_5, tv_fk_5, isFk5);
                break;
        }
    }

    //TextView 选中与未选中时的背景颜色值和字体颜色值
    private void setSelect1(TextView tv, boolean boo) {
        // Tab clicks call this once with true and three times with false, so exactly one tab shows
        // the selected colors.
        if (boo) {
            tv.setBackgroundColor(ContextCompat.getColor(this, R.color._334AA9D1));
            tv.setTextColor(ContextCompat.getColor(this, R.color._4aa9d1));
        } else {
            tv.setBackgroundColor(ContextCompat.getColor(this, R.color._FFF9F9F9));
            tv.setTextColor(ContextCompat.getColor(this, R.color._6f6f6f));
        }
    }

    //TextView 选中状态和未选中状态的情况
    private void setSelect2(ImageView iv, TextView tv, boolean boo) {
        // The tick image is shown only while the option is on.
        if (boo) {
            iv.setVisibility(View.VISIBLE);
            tv.setBackgroundResource(R.drawable.round_3_4aa9d1);
            tv.setTextColor(ContextCompat.getColor(this, R.color._4aa9d1));
        } else {
            iv.setVisibility(View.GONE);
            tv.setBackgroundResource(R.drawable.round_3_85979797);
            tv.setTextColor(ContextCompat.getColor(this, R.color._6f6f6f));
        }
    }

    /**
     * Both callbacks only dismiss the loading dialog; the response is not read.
     */
    private void feedback_type() {
        showLoadDialog();
        tcyxManger.feedback_type(mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                dismissDialog();
            }
        });
    }

    private void feedback_record() {
        showLoadDialog();
        // Options join in fixed order with commas, e.g. options 1 and 3 give "批改速度不够快,练习的题目不够多,"
        // with a trailing comma; the fifth adds none, and no selection gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        if (isFk1) stringBuilder.append("批改速度不够快,");
        if (isFk2) stringBuilder.append("教辅答案不齐全,");
        if (isFk3) stringBuilder.append("练习的题目不够多,");
        if (isFk4) stringBuilder.append("想看更多的专题课,");
        if (isFk5) stringBuilder.append("视频不够流畅");
        // Arguments go as category, free text, then the option string.
        tcyxManger.feedback_record(type, et.getText().toString(), stringBuilder.toString(), mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // An error only closes the dialog; the form stays open with its input for another
                // try.
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // The screen closes only after the server accepts the feedback.
                dismissDialog();
                ToastUtils.showShort("提交成功");
                finish();
            }
        });
    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_problem_feedback;
    }
}
