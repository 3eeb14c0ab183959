package com.mb.jiaoguo.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.mb.jiaoguo.fragment.base.BaseFragment;

import java.util.ArrayList;

/**
 * Pages of a ViewPager2, one per fragment given. createFragment hands back the stored instance, so
 * the hosts can also call it to reach the live page at a position.
 */
public class ViewPagerAdapter extends FragmentStateAdapter {

    private ArrayList<BaseFragment> fragments;

    public ViewPagerAdapter(@NonNull FragmentActivity activity, ArrayList<BaseFragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    /** Pages that belong to fragment, so that they pause and resume with it. */
    public ViewPagerAdapter(@NonNull Fragment fragment, ArrayList<BaseFragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
