package com.hs.kht.bean;

import java.util.List;

/**
 * One group of a two-level list: the group item and its sub items.
 */
public class SecondListDataTree<K, V> {

    private K groupItem;
    private List<V> subItems;

    /**
     * Keeps the given list itself, not a copy.
     */
    public SecondListDataTree(K groupItem, List<V> subItems) {
        this.groupItem = groupItem;
        this.subItems = subItems;
    }

    public K getGroupItem() {
        return groupItem;
    }

    public List<V> getSubItems() {
        return subItems;
    }
}
