package com.zensario.ahkh.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * The pages of a ViewPager2: the given fragments.
 */
public final class ViewPageAdapter extends FragmentStateAdapter {

    private final List<Fragment> mFragments;

    public ViewPageAdapter(@NonNull FragmentManager manager, @NonNull Lifecycle lifecycle, List<Fragment> fragments) {
        super(manager, lifecycle);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
