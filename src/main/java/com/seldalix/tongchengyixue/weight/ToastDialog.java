package com.seldalix.tongchengyixue.weight;

import android.content.Context;

/**
 * Asks to confirm hiding the answers.
 */
public class ToastDialog extends PwdBaseDialog {
    private onYesOnclickListener yesListener;

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public ToastDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        setYes(text);
        yesListener = listener;
    }

    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        setNo(text, listener::onNoClick);
    }

    @Override
    boolean[] shown() {
        return new boolean[]{true, false, false};
    }

    @Override
    void onYes() {
        yesListener.onYesOnclick();
    }
}
