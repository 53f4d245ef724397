/*
 * Each frame draws a filled circle, half the smaller half-side in radius, with 拍照 on it. After
 * start(), three rings are also drawn, growing from that circle out to the view's edge. A ring's
 * progress is the elapsed time over PERIOD, offset by a third per ring and taken modulo 1. Each
 * ring draw posts the next frame, so once started the view redraws every frame.
 */
package com.seldalix.tongchengyixue.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.seldalix.tongchengyixue.R;

/**
 * The camera tab's round button: a filled circle with its word, and, once start() is called, rings
 * that keep spreading out from it and fading.
 */
public class WaterRippleView extends View {
    private static final int RINGS = 3;
    private static final long PERIOD = 2400;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means not started; onDraw then skips the rings.
     */
    private long startTime = -1;

    public WaterRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        float inner = max / 2;
        int color = getResources().getColor(R.color._4aa9d1);
        if (startTime >= 0) {
            float elapsed = (SystemClock.uptimeMillis() - startTime) / (float) PERIOD;
            for (int i = 0; i < RINGS; i++) {
                // For example, 1200 ms after start, elapsed is 0.5 and the rings sit at phases
                // 0.5, 0.833 and 0.167.
                float phase = (elapsed + i / (float) RINGS) % 1f;
                paint.setColor(color);
                // Alpha fades from 120 at the inner circle to 0 at the edge, so each ring vanishes
                // as it reaches full size.
                paint.setAlpha((int) (120 * (1 - phase)));
                canvas.drawCircle(cx, cy, inner + (max - inner) * phase, paint);
            }
            postInvalidateOnAnimation();
        }
        paint.setColor(color);
        canvas.drawCircle(cx, cy, inner, paint);
        paint.setColor(getResources().getColor(R.color.white));
        paint.setTextSize(inner / 2.5f);
        // Moving the baseline down a third of the text size roughly centres the word vertically.
        canvas.drawText("拍照", cx, cy + paint.getTextSize() / 3, paint);
    }
}
