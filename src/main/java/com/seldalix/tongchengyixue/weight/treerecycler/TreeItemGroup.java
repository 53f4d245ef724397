package com.seldalix.tongchengyixue.weight.treerecycler;

import java.util.List;

/**
 * A tree row with child rows, made from its data when the data is set, shown while it is expanded.
 */
public abstract class TreeItemGroup<D> extends TreeItem<D> {
    private List<TreeItem> child;
    private boolean expand;

    protected abstract List<TreeItem> initChildList(D data);

    @Override
    public void setData(D data) {
        super.setData(data);
        child = initChildList(data);
    }

    public List<TreeItem> getChild() {
        return child;
    }

    public boolean isExpand() {
        return expand;
    }

    /**
     * Expands when there are children to show; a group without children stays folded, so each
     * tap expands it again.
     */
    void setExpand(boolean expand) {
        this.expand = expand && child != null && !child.isEmpty();
        if (expand) {
            onExpand();
        }
    }

    /**
     * Called when the user expands this group.
     */
    protected void onExpand() {
    }
}
