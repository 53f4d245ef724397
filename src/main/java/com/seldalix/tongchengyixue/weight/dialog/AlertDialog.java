/*
 * Dialogs are made only through Builder, which holds the layout, cancelability, full-width and
 * bottom flags until create() applies them to a new dialog; show() is create() followed by showing
 * it. getView, setText and setOnClickListener look views up by id in that layout, so they work
 * only on a dialog returned by create() or show().
 */
package com.seldalix.tongchengyixue.weight.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * A dialog over a layout of the app's, whose views are reached by id.
 */
public class AlertDialog extends android.app.Dialog {

    private AlertDialog(@NonNull Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The cast to T is unchecked, so asking for the wrong view type fails with a
        // ClassCastException where the caller assigns the result.
        return (T) findViewById(viewId);
    }

    /**
     * The view with this id has to be a TextView or a subclass of it.
     */
    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public static class Builder {
        private final Context context;
        /**
         * Must be set before create(), which passes it to setContentView.
         */
        private int layoutId;
        private boolean cancelable = true;
        private boolean fullWidth;
        private boolean fromBottom;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder fullWidth() {
            fullWidth = true;
            return this;
        }

        public Builder fromBottom(boolean fromBottom) {
            this.fromBottom = fromBottom;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            // Android requires window features to be requested before setContentView, so the title
            // bar is dropped first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutId);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            if (fullWidth) {
                // Widens the window to the screen after the content is set, keeping the height to
                // the content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (fromBottom) {
                window.setGravity(Gravity.BOTTOM);
            }
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
