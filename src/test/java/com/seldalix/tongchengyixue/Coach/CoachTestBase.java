package com.seldalix.tongchengyixue.Coach;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.seldalix.tongchengyixue.AppTestBase;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Helpers of the coach tests: a saved grade and textbook choice, and the rows of a list.
 */
public abstract class CoachTestBase extends AppTestBase {

    /** The choice ChooseActivity saves for 三年级上册, 人教版. */
    protected static void chooseThirdGradeFirstHalf() {
        SPUtils.getInstance().put("jf_teachingMaterialId", "1,");
        SPUtils.getInstance().put("jf_levelValue", "PRIMARY");
        SPUtils.getInstance().put("jf_grade", "THREE");
        SPUtils.getInstance().put("jf_semesterValue", "ONE");
        SPUtils.getInstance().put("jf_levelName", "小学");
        SPUtils.getInstance().put("jf_semesterName", "三年级上册");
        SPUtils.getInstance().put("jf_gradeId", "31");
    }

    /** The row of the list at that position, once the list shows it. */
    protected static View row(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (blankj's toasts put it in a view of their own). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
