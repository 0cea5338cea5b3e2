/*
 * Holds a RecyclerView's rows in one list. setData replaces that list, and addData, addItem and
 * setItem change it in place. Each change tells the RecyclerView exactly which rows were touched,
 * so only those rows are redrawn. The last-page flag is only stored here, for list screens that
 * load more to set and read.
 */
package com.zensario.ahkh.app;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zensario.ahkh.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of items, with paging state for lists that load more.
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /**
     * Null until data arrives, and getItemCount treats null as zero rows. setData keeps the
     * caller's own list, so later adds grow that same list.
     */
    private List<T> mDataSet;
    private boolean mLastPage;

    public AppAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public void setData(List<T> data) {
        mDataSet = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // With no list yet, a copy is kept, so the caller's list is not the one that later adds
        // change.
        if (mDataSet == null) {
            setData(new ArrayList<>(data));
            return;
        }
        mDataSet.addAll(data);
        // The new rows start where the old list ended. For example, with 10 rows before and 5
        // added, size is 15 and rows 10 to 14 are announced.
        notifyItemRangeInserted(mDataSet.size() - data.size(), data.size());
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }

    public void setItem(int position, T item) {
        mDataSet.set(position, item);
        notifyItemChanged(position);
    }

    public void addItem(T item) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        mDataSet.add(item);
        // The new item is always the last row, at size minus one.
        notifyItemInserted(mDataSet.size() - 1);
    }

    public boolean isLastPage() {
        return mLastPage;
    }

    public void setLastPage(boolean lastPage) {
        mLastPage = lastPage;
    }

    public abstract class ViewHolder extends BaseAdapter<?>.ViewHolder {

        public ViewHolder(int id) {
            super(id);
        }
    }
}
