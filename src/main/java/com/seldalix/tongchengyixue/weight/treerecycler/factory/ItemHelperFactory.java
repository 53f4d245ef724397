package com.seldalix.tongchengyixue.weight.treerecycler.factory;

import com.seldalix.tongchengyixue.weight.treerecycler.TreeDataType;
import com.seldalix.tongchengyixue.weight.treerecycler.TreeItem;
import com.seldalix.tongchengyixue.weight.treerecycler.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes tree rows from data: each datum becomes the row class its class names in @TreeDataType.
 */
public class ItemHelperFactory {

    /**
     * The rows of the data; no data gives no rows. parent (their group, null at the top) is not kept:
     * no row asks for it.
     */
    @SuppressWarnings("unchecked")
    public static List<TreeItem> createItems(List list, TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (Object data : list) {
            try {
                TreeItem item = data.getClass().getAnnotation(TreeDataType.class).value().newInstance();
                item.setData(data);
                items.add(item);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return items;
    }
}
