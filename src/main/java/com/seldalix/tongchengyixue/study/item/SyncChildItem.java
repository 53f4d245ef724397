/*
 * Row for one chapter child in the sync tree. It shows the name and a star image, and it
 * highlights the row whose id is stored under "syncHistoryId" in SPUtils; that id is read on every
 * bind, so rebinding picks up a newly chosen row. Tapping the exercise button posts
 * "refresh_sync_tree" with this row's adapter position, then stores this id, gathers knowledge ids
 * and opens DifficultyActivity with the same bundle keys that SyncItem uses.
 */
package com.seldalix.tongchengyixue.study.item;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.model.MessageEvent;
import com.seldalix.tongchengyixue.model.SyncChapterBean;
import com.seldalix.tongchengyixue.study.DifficultyActivity;
import com.seldalix.tongchengyixue.tcyxApplication;
import com.seldalix.tongchengyixue.weight.treerecycler.TreeItem;
import com.seldalix.tongchengyixue.weight.treerecycler.ViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SyncChildItem extends TreeItem<SyncChapterBean.DataBean.ChaptersBean.ChildrenBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_sync_child;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder) {
        viewHolder.setText(R.id.subtitle, getData().getName());
        TextView tvBtnExercise = viewHolder.getView(R.id.tv_btn_exercise);
        ImageView iv_flag = viewHolder.getView(R.id.iv_flag);
        ImageView iv_star = viewHolder.getImageView(R.id.iv_star);
        setStar(iv_star, getData().getStar());
        // Only the one row whose id matches gets the flag and the filled blue button; every other
        // row is reset to the bordered style, because views are recycled.
        int syncHistoryId = SPUtils.getInstance().getInt("syncHistoryId");
        if (getData().getId() == syncHistoryId){
            iv_flag.setVisibility(View.VISIBLE);
            tvBtnExercise.setBackground(ContextCompat.getDrawable(tcyxApplication.getContext(), R.drawable.bg_25_blue));
            tvBtnExercise.setTextColor(ContextCompat.getColor(tcyxApplication.getContext(), R.color.white));
        }else {
            iv_flag.setVisibility(View.GONE);
            tvBtnExercise.setBackground(ContextCompat.getDrawable(tcyxApplication.getContext(), R.drawable.bg_25_border_yellow));
            tvBtnExercise.setTextColor(ContextCompat.getColor(tcyxApplication.getContext(), R.color.col_FF9800));
        }
        tvBtnExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("refresh_sync_tree", viewHolder.getAdapterPosition()));
                SPUtils.getInstance().put("syncHistoryId", getData().getId());
                ArrayList<Integer> knowledgesIds = new ArrayList();
                // Collects ids from this node and its direct children only, not from deeper
                // levels. With 2 ids of its own and children holding 1 and 3, the list has 6 ids.
                for (int i = 0; i < getData().getKnowledges().size(); i++) {
                    knowledgesIds.add(getData().getKnowledges().get(i).getId());
                }
                for (int i = 0; i < getData().getChildren().size(); i++) {
                    for (int j = 0; j < getData().getChildren().get(i).getKnowledges().size(); j++) {
                        knowledgesIds.add(getData().getChildren().get(i).getKnowledges().get(j).getId());
                    }
                }
                SyncChapterBean.DataBean.ChaptersBean.ChildrenBean data = getData();
                // DifficultyActivity reads "key_data" as a ChaptersBean, as SyncItem sends it, so
                // this child's fields are copied into one. Its knowledges are not copied and
                // travel separately as "knowledgesIds".
                SyncChapterBean.DataBean.ChaptersBean tempData = new SyncChapterBean.DataBean.ChaptersBean();
                tempData.setId(data.getId());
                tempData.setSubjectId(data.getSubjectId());
                tempData.setName(data.getName());
                tempData.setEditionId(data.getEditionId());
                tempData.setChildren(data.getChildren());
                tempData.setGradeId(data.getGradeId());
                tempData.setPoint(data.getPoint());
                tempData.setType(data.getType());
                tempData.setStar(data.getStar());
                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("knowledgesIds", knowledgesIds);
                bundle.putString("ansType", "CHAPTER_EXERCISE");
                bundle.putSerializable("key_data", tempData);
                ActivityUtils.startActivity(bundle, DifficultyActivity.class);
            }
        });
    }

    /**
     * null and 0 both show the empty star; values outside 0 to 3 leave whatever image the view
     * already had.
     */
    private void setStar(ImageView iv_star, Integer star) {
        if (star == null || star == 0){
            iv_star.setImageResource(R.mipmap.ic_star_0);
        }else if (star == 1){
            iv_star.setImageResource(R.mipmap.ic_star_1);
        }else if (star == 2){
            iv_star.setImageResource(R.mipmap.ic_star_3);
        }else if (star == 3){
            iv_star.setImageResource(R.mipmap.ic_star_4);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
        super.getItemOffsets(outRect, layoutParams, position);
        // Puts a 1-pixel gap on every side of the row.
        outRect.set(1, 1, 1, 1);
    }

    @Override
    public int getSpanSize(int datasetSize) {
        // Integer division: a dataset size of 7 gives 2.
        return datasetSize / 3;
    }
}
