/*
 * A confirmation dialog built on PwdBaseDialog that shows only the yes button's flag set in
 * shown() and hands the yes action to a listener set along with its text.
 */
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

    public ToastDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Set this before the yes action can run, since onYes calls the kept listener directly.
     */
    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        setYes(text);
        yesListener = listener;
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
