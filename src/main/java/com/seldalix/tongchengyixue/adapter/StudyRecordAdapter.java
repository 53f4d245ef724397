/*
 * Renders exercise records as R.layout.item_study_record rows. Date, subject name and section name
 * are set as plain text. Three styled spans built with SpanUtils show the difficulty level, the
 * time used and the right-answer count. The difficulty code is mapped to a level digit before it
 * is shown.
 */
package com.seldalix.tongchengyixue.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.model.ExerciseRecordBean;
import com.seldalix.tongchengyixue.utils.TimeUtils;

public class StudyRecordAdapter extends BaseQuickAdapter<ExerciseRecordBean.DataBean.ListBean, BaseViewHolder> {


    public StudyRecordAdapter() {
        super(R.layout.item_study_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExerciseRecordBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_date,item.getCreateTime())
                .setText(R.id.tv_tag,item.getSubjectName())
                .setText(R.id.tv_section,item.getName());
        // EASY maps to 1, COMMON to 2, and any other value, null included, to 3; e.g. "HARD" shows
        // as lv3.
        String diff;
        if ("EASY".equals(item.getDiff())){
            diff="1";
        }else if ("COMMON".equals(item.getDiff())){
            diff="2";
        }else{
            diff="3";
        }

        // Only the level digit is colored, because setForegroundColor styles the span appended
        // just before it.
        SpanUtils.with((TextView) helper.getView(R.id.tv_difficulty))
                .append("难易度：lv").append(diff).setForegroundColor(ContextCompat.getColor(mContext,R.color.col_FF9800))
                .create();
        SpanUtils.with((TextView) helper.getView(R.id.tv_use_time))
                .append("用时:").append(TimeUtils.getTimeFormat(item.getUseTime())).setForegroundColor(ContextCompat.getColor(mContext,R.color.colorPrimary))
                .create();
        // The right count is drawn at 16dp in the primary color while the "/total" part stays
        // plain, e.g. a large colored 7 followed by /10.
        SpanUtils.with((TextView) helper.getView(R.id.tv_right_sum))
                .append(item.getRightNum()).setFontSize(16,true).setForegroundColor(ContextCompat.getColor(mContext,R.color.colorPrimary))
                .append("/" + item.getTotalNum()).create();
    }
}
