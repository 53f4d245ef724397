/*
 * The constructor builds the boxes, taking their count from app:box or 4 when it is unset. Each
 * box holds at most one digit and takes an equal share of the width. A watcher on each box calls
 * next() whenever that box's text becomes non-empty. next() then focuses the first empty box or,
 * if none is empty, joins all the digits and passes them to the listener from
 * setOnCompleteListener.
 */
package com.seldalix.tongchengyixue.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.seldalix.tongchengyixue.R;

/**
 * A row of one-digit boxes (app:box of them). A typed digit moves on to the next box; when every
 * box holds a digit, the listener gets the whole code.
 */
public class VerificationCodeInput extends LinearLayout {
    private Listener listener;

    public interface Listener {
        void onComplete(String content);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeInput);
        int boxes = a.getInt(R.styleable.VerificationCodeInput_box, 4);
        // The only attribute needed has been read, so the TypedArray is returned at once.
        a.recycle();
        for (int i = 0; i < boxes; i++) {
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // LengthFilter(1) keeps each box to one character, so the joined code has exactly one
            // digit per box.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing a box also fires afterTextChanged; the length check keeps a
                    // deletion from moving focus or completing.
                    if (s.length() > 0) {
                        next();
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly; for example, four boxes in a 400 px row
            // get 100 px each.
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    /** Focuses the first empty box, or hands the code on when there is none. */
    private void next() {
        // Boxes filled out of order still end in order: with box 2 empty, typing into box 3 sends
        // focus back to box 2.
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            EditText box = (EditText) getChildAt(i);
            if (box.length() == 0) {
                box.requestFocus();
                return;
            }
            code.append(box.getText());
        }
        // Editing a box while all are full calls onComplete again with the new code.
        if (listener != null) {
            listener.onComplete(code.toString());
        }
    }
}
