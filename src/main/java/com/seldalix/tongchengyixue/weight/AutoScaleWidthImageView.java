/*
 * Lets the superclass measure first, then replaces only the width with one scaled from the
 * measured height by the drawable's aspect ratio; with no drawable, or one without a known height,
 * the superclass measurement stands.
 */
package com.seldalix.tongchengyixue.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image whose width follows its height, keeping the picture's proportions.
 */
public class AutoScaleWidthImageView extends AppCompatImageView {

    public AutoScaleWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicHeight() > 0) {
            int height = getMeasuredHeight();
            // For example, height 300 with a 400×200 picture gives width 300*400/200 = 600.
            setMeasuredDimension(height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight(), height);
        }
    }
}
