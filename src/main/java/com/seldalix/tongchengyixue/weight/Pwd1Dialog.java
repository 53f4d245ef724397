/*
 * Shows both password fields but not the message. On 确定 it passes the two entries, unchecked, to
 * the listener from setYesOnclickListener, which has to be set before the button is tapped.
 */
package com.seldalix.tongchengyixue.weight;

import android.content.Context;

import com.seldalix.tongchengyixue.R;

/**
 * Sets the answer password: entered twice.
 */
public class Pwd1Dialog extends PwdBaseDialog {
    private onYesOnclickListener yesListener;

    public interface onYesOnclickListener {
        void onYesOnclick(String pwd, String qrpwd);
    }

    public Pwd1Dialog(Context context, int theme) {
        super(context, theme);
    }

    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        setYes(text);
        yesListener = listener;
    }

    @Override
    boolean[] shown() {
        // Flags follow PwdBaseDialog's order: message, et_pwd, et_qrpwd.
        return new boolean[]{false, true, true};
    }

    @Override
    void onYes() {
        yesListener.onYesOnclick(text(R.id.et_pwd), text(R.id.et_qrpwd));
    }
}
