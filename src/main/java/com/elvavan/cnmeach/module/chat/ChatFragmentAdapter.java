/*
 * FragmentPagerAdapter whose page count and pages come straight from the list given at
 * construction. Position i shows fragments.get(i). The list is kept by reference, so its size is
 * read afresh on every getCount call.
 */
package com.elvavan.cnmeach.module.chat;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each.
 */
public class ChatFragmentAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;

    public ChatFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
