// Stand-in for FlowHelper tablib (com.zhengsr.tablib), which the registry does not serve: a tab strip bound to a
// ViewPager2, with only the members the app calls.
package com.zhengsr.tablib.view.adapter;

import java.util.ArrayList;
import java.util.List;

/** The tabs' titles. */
public class TabFlowAdapter<T> {
    private final List<T> mData;

    public TabFlowAdapter(List<T> data) {
        mData = new ArrayList<>(data);
    }

    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }
}
