/*
 * Holds adapter items in a list and offers helpers to add or clear them; getCount and getItem also
 * handle a null list.
 */
package com.dortevo.sdk.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected List<T> items = new ArrayList<T>();

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Neither clear nor addToHead notifies the view, so callers must call notifyDataSetChanged
     * themselves.
     */
    public void clear() {
        items.clear();
    }

    public final void addToHead(T t) {
        items.add(0, t);
    }

    public final void addItems(Collection<T> list, boolean notifyChanged) {
        if (list != null) {
            items.addAll(list);
        }
        if (notifyChanged) {
            notifyDataSetChanged();
        }
    }

    public final void addItem(T t) {
        if (t != null) {
            items.add(t);
        }
        // Notifies even when a null item was skipped.
        notifyDataSetChanged();
    }

    public final void insertAfterHead(T t) {
        // Needs at least one item already, else ArrayList throws IndexOutOfBoundsException; index
        // 1 places t right after the first item.
        items.add(1, t);
        notifyDataSetChanged();
    }

    public final List<T> getItems() {
        return items;
    }
}
