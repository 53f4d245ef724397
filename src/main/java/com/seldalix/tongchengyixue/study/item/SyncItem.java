/*
 * Chapter header in the sync tree. It shows the chapter name and an arrow that reflects whether
 * the header is expanded, and it builds child rows from the chapter's children. A chapter with no
 * child rows behaves as a leaf: expanding it opens DifficultyActivity with its own knowledge ids
 * and the chapter itself.
 */
package com.seldalix.tongchengyixue.study.item;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.model.SyncChapterBean;
import com.seldalix.tongchengyixue.study.DifficultyActivity;
import com.seldalix.tongchengyixue.weight.treerecycler.TreeItem;
import com.seldalix.tongchengyixue.weight.treerecycler.TreeItemGroup;
import com.seldalix.tongchengyixue.weight.treerecycler.ViewHolder;
import com.seldalix.tongchengyixue.weight.treerecycler.factory.ItemHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class SyncItem extends TreeItemGroup<SyncChapterBean.DataBean.ChaptersBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_sync_title;
    }

    @Override
    protected List<TreeItem> initChildList(SyncChapterBean.DataBean.ChaptersBean data) {
        return ItemHelperFactory.createItems(data.getChildren(), this);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder) {
        viewHolder.setText(R.id.tv_title, getData().getName());
        ImageView iv = viewHolder.getView(R.id.iv_flag);
        // A chapter without children always shows the right arrow, because there is nothing to
        // expand.
        if (getData().getChildren() == null || getData().getChildren().size() == 0) {
            iv.setImageResource(R.mipmap.ic_right);
        } else if (isExpand()) {
            iv.setImageResource(R.mipmap.ic_up);
        } else {
            iv.setImageResource(R.mipmap.ic_right);
        }
    }

    @Override
    protected void onExpand() {
        super.onExpand();
        // An empty child list means this chapter has no sub-rows, so expanding it starts the
        // exercise directly.
        if (getChild().size() == 0) {
            ArrayList<Integer> knowledgesIds = new ArrayList();
            for (int i = 0; i < getData().getKnowledges().size(); i++) {
                knowledgesIds.add(getData().getKnowledges().get(i).getId());
            }
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("knowledgesIds", knowledgesIds);
            bundle.putString("ansType", "CHAPTER_EXERCISE");
            bundle.putSerializable("key_data", getData());
            ActivityUtils.startActivity(bundle, DifficultyActivity.class);
        }
    }
}
