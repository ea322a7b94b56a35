/*
 * Small replacement for BaseRecyclerViewAdapterHelper (BRVAH 2.x), written for this app: only the
 * members the app calls.
 */
package com.chad.library.adapter.base.entity;

/**
 * A data item that tells the adapter its view type.
 */
public interface MultiItemEntity {
    int getItemType();
}
