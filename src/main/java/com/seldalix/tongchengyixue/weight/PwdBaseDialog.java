/*
 * Inflates dialog_pwd in onCreate, hides each view that the subclass's shown() leaves out, and
 * wires 确定 to the subclass's onYes and 取消 to the listener from setNoOnclickListener. Labels and
 * listeners are read when the dialog is first created, so both setters belong before show().
 */
package com.seldalix.tongchengyixue.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldalix.tongchengyixue.R;

/**
 * The layout and buttons the answer-lock dialogs share (Pwd1Dialog, Pwd2Dialog, ToastDialog):
 * a message, up to two password fields, 确定 and 取消.
 */
abstract class PwdBaseDialog extends Dialog {
    private String yesText;
    private String noText;
    private onNoOnclickListener noListener;

    public interface onNoOnclickListener {
        void onNoClick();
    }

    PwdBaseDialog(Context context, int theme) {
        super(context, theme);
    }

    /** Which of the views message, et_pwd, et_qrpwd this dialog shows. */
    abstract boolean[] shown();

    abstract void onYes();

    void setYes(String text) {
        yesText = text;
    }

    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        noText = text;
        noListener = listener;
    }

    /**
     * Reads the field's current text, so it only works after onCreate has set the content view.
     */
    String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pwd);
        // These ids are in the same order as the flags that shown() returns, so every subclass
        // returns three flags in this order.
        int[] ids = {R.id.tv_message, R.id.et_pwd, R.id.et_qrpwd};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setVisibility(shown()[i] ? View.VISIBLE : View.GONE);
        }
        Button yes = findViewById(R.id.yes);
        Button no = findViewById(R.id.no);
        yes.setText(yesText);
        no.setText(noText);
        yes.setOnClickListener(v -> onYes());
        // 取消 calls noListener directly, so setNoOnclickListener must have been called before it is
        // tapped.
        no.setOnClickListener(v -> noListener.onNoClick());
    }
}
