/*
 * Shows one redeemed reward, laid out by the type given to setType: a card key to copy, or a box
 * for the account or phone number to recharge. setType should come before show, because until then
 * the views keep their layout state while the click handler reads type, which starts at 0 and so
 * means the account form. The OK button either copies tvKey's text, toasts and dismisses, or
 * passes the typed text to the listener and leaves the dialog open. setKey fills both the key text
 * and the input box.
 */
package com.seldalix.tongchengyixue.weight.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.seldalix.tongchengyixue.R;

/**
 * Using a coupon. Types 1 (京东E卡) and 3 (喜马拉雅) show a card key to copy; types 0 (优酷),
 * 2 (爱奇艺), 4 (腾讯视频) and 5 (话费) take the account or phone number to recharge and hand it
 * to the listener.
 */
public class IntegralAccountDialog extends Dialog {

    /**
     * Gets the text typed in the account box, as it stands; called only for non-key types.
     */
    public interface OnGameClickListener {
        void game(String key);
    }

    /**
     * Indexed directly by type, so setType with a value outside 0..5 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] TITLES = {"优酷视频会员", "京东E卡", "爱奇艺会员", "喜马拉雅听会员", "腾讯视频会员", "话费充值"};

    private final TextView tvTitle, tvDescription, tvExpire, tvKey, tvOk;
    private final EditText etKey;
    private int type;
    private OnGameClickListener listener;

    public IntegralAccountDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_integral_account);
        tvTitle = findViewById(R.id.tv_title);
        tvDescription = findViewById(R.id.tv_description);
        tvExpire = findViewById(R.id.tv_expire);
        tvKey = findViewById(R.id.tv_key);
        etKey = findViewById(R.id.et_key);
        tvOk = findViewById(R.id.tv_ok);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // With no listener set, a tap on the account form does nothing.
        tvOk.setOnClickListener(v -> {
            if (isKeyType()) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("key", tvKey.getText()));
                ToastUtils.showShort("卡密已复制");
                dismiss();
            } else if (listener != null) {
                // The text is passed without any check, so an empty box sends "".
                listener.game(etKey.getText().toString());
            }
        });
    }

    /**
     * Only types 1 and 3 carry a card key; every other type, including unset 0, takes an account.
     */
    private boolean isKeyType() {
        return type == 1 || type == 3;
    }

    public IntegralAccountDialog setType(int type) {
        this.type = type;
        tvTitle.setText(TITLES[type]);
        tvKey.setVisibility(isKeyType() ? View.VISIBLE : View.GONE);
        tvDescription.setVisibility(isKeyType() ? View.VISIBLE : View.GONE);
        tvExpire.setVisibility(isKeyType() ? View.VISIBLE : View.GONE);
        etKey.setVisibility(isKeyType() ? View.GONE : View.VISIBLE);
        // Only type 5 asks for a phone number; type 2, for example, shows 请输入充值账号.
        etKey.setHint(type == 5 ? "请输入手机号" : "请输入充值账号");
        tvOk.setText(isKeyType() ? "复制卡密" : "确认充值");
        return this;
    }

    public IntegralAccountDialog setKey(String key) {
        tvKey.setText(key);
        // The same value goes to both views, so whichever one setType left visible shows it.
        etKey.setText(key);
        return this;
    }

    public IntegralAccountDialog setDescription(String description) {
        tvDescription.setText(description);
        return this;
    }

    public IntegralAccountDialog setExpireDate(String expireDate) {
        tvExpire.setText("有效期至" + expireDate);
        return this;
    }

    public void setOnGameClickListener(OnGameClickListener listener) {
        this.listener = listener;
    }
}
