/*
 * Shows only the first password field and passes its text to the listener on 确定.
 * setYesOnclickListener gives both the label and the listener, and the label only shows if it is
 * set before the dialog is created.
 */
package com.seldalix.tongchengyixue.weight;

import android.content.Context;

import com.seldalix.tongchengyixue.R;

/**
 * Asks for the answer password once.
 */
public class Pwd2Dialog extends PwdBaseDialog {
    private onYesOnclickListener yesListener;

    public interface onYesOnclickListener {
        void onYesOnclick(String pwd);
    }

    public Pwd2Dialog(Context context, int theme) {
        super(context, theme);
    }

    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        setYes(text);
        yesListener = listener;
    }

    @Override
    boolean[] shown() {
        // Only et_pwd is visible.
        return new boolean[]{false, true, false};
    }

    @Override
    void onYes() {
        yesListener.onYesOnclick(text(R.id.et_pwd));
    }
}
