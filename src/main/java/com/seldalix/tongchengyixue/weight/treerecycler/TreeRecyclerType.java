package com.seldalix.tongchengyixue.weight.treerecycler;

/**
 * Which rows a tree list shows: SHOW_EXPAND shows the children of expanded groups only.
 */
public enum TreeRecyclerType {
    SHOW_EXPAND
}
