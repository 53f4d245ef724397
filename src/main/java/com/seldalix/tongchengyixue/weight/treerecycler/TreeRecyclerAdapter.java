/*
 * Keeps roots, the top rows given through ItemManager, and shown, the rows on screen, which
 * refresh rebuilds from roots with a depth-first walk that enters only expanded groups. Each
 * change, whether replacing rows, folding all or tapping a group, updates state and then calls
 * refresh, which notifies a full change. Positions, view types and item offsets all index into
 * shown. The view type is each row's layout id, so onCreateViewHolder inflates that id directly.
 */
package com.seldalix.tongchengyixue.weight.treerecycler;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of tree rows: the top rows, and under each expanded group its children. Tapping a group
 * expands or folds it.
 */
public class TreeRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final List<TreeItem> roots = new ArrayList<>();
    /**
     * Adapter positions are indices here, valid only until the next refresh.
     */
    private final List<TreeItem> shown = new ArrayList<>();
    private final ItemManager itemManager = new ItemManager();

    public TreeRecyclerAdapter(TreeRecyclerType type) {
    }

    /**
     * Replaces the rows of the list.
     */
    public class ItemManager {
        /**
         * The rows keep their expanded state, so a group already expanded shows its children at
         * once.
         */
        public void replaceAllItem(List<TreeItem> items) {
            roots.clear();
            roots.addAll(items);
            refresh();
        }
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    public void foldAll() {
        fold(roots);
        refresh();
    }

    /**
     * Folds at every depth, so expanding a group again shows its children folded.
     */
    private void fold(List<TreeItem> items) {
        for (TreeItem item : items) {
            if (item instanceof TreeItemGroup) {
                ((TreeItemGroup) item).setExpand(false);
                fold(((TreeItemGroup) item).getChild());
            }
        }
    }

    private void refresh() {
        shown.clear();
        collect(roots);
        // A full change is notified because a fold or expand shifts many positions at once.
        notifyDataSetChanged();
    }

    /**
     * For example, roots [A expanded with a1, a2; B folded with b1] give shown [A, a1, a2, B].
     */
    private void collect(List<TreeItem> items) {
        for (TreeItem item : items) {
            shown.add(item);
            if (item instanceof TreeItemGroup && ((TreeItemGroup) item).isExpand()) {
                collect(((TreeItemGroup) item).getChild());
            }
        }
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows that share a layout share recycled holders.
        return shown.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        shown.get(position).onBindViewHolder(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, because rows above may have expanded or folded
                // since binding; -1 during a pending update is ignored.
                int at = holder.getAdapterPosition();
                if (at >= 0 && shown.get(at) instanceof TreeItemGroup) {
                    TreeItemGroup group = (TreeItemGroup) shown.get(at);
                    // A group with no children stays folded, though the refresh still runs.
                    group.setExpand(!group.isExpand());
                    refresh();
                }
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Views being removed can have position -1 or one past the end of the rebuilt
                // list, so those are skipped.
                int position = parent.getChildAdapterPosition(view);
                if (position >= 0 && position < shown.size()) {
                    shown.get(position).getItemOffsets(outRect, (RecyclerView.LayoutParams) view.getLayoutParams(), position);
                }
            }
        });
    }
}
