/*
 * Draws the index letters in equal-height rows and maps each touch back to a row. onTouchEvent
 * takes the row under the finger, shows its letter in the hint view and scrolls the layout manager
 * to the first contact whose tag equals that letter. Lifting or cancelling the touch hides the
 * hint again. The contact's index in the contact list is used as the list position, so that list
 * must be in the same order as the RecyclerView's items.
 */
package com.seldalix.tongchengyixue.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.seldalix.tongchengyixue.model.PhoneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of index letters beside a contact list: touching a letter shows it in the hint view
 * and scrolls the list to the first contact with that letter.
 */
public class IndexBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexDatas = new ArrayList<>();
    private List<PhoneBean> souseData = new ArrayList<>();
    private TextView hintTextView;
    private LinearLayoutManager layoutManager;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // Size is 12 scaled pixels, so the letters follow the user's font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setHintTextView(TextView hintTextView) {
        this.hintTextView = hintTextView;
    }

    public void setSouseData(List<PhoneBean> souseData) {
        this.souseData = souseData;
    }

    public void setIndexDatas(List<String> indexDatas) {
        this.indexDatas = indexDatas;
        invalidate();
    }

    public void setLayoutmanager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexDatas.isEmpty()) {
            return;
        }
        // Each letter gets an equal share of the height; for example, 27 letters in a 540 px bar
        // make 20 px rows.
        float row = (float) getHeight() / indexDatas.size();
        for (int i = 0; i < indexDatas.size(); i++) {
            // drawText takes a baseline, so subtracting half of ascent plus descent centres each
            // letter vertically in its row.
            canvas.drawText(indexDatas.get(i), getWidth() / 2f, row * i + row / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false with no letters lets the touch fall through to views underneath.
        if (indexDatas.isEmpty()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (hintTextView != null) {
                hintTextView.setVisibility(GONE);
            }
            return true;
        }
        // For example, y = 270 in a 540 px bar with 27 letters gives index 13. The clamp keeps a
        // finger dragged above or below the bar on the first or last letter.
        int index = Math.max(0, Math.min(indexDatas.size() - 1, (int) (event.getY() / getHeight() * indexDatas.size())));
        String tag = indexDatas.get(index);
        if (hintTextView != null) {
            hintTextView.setText(tag);
            hintTextView.setVisibility(VISIBLE);
        }
        for (int i = 0; i < souseData.size(); i++) {
            if (tag.equals(souseData.get(i).getTag())) {
                if (layoutManager != null) {
                    // Offset 0 puts that contact at the top of the list.
                    layoutManager.scrollToPositionWithOffset(i, 0);
                }
                break;
            }
        }
        return true;
    }
}
