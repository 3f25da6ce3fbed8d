/*
 * Feeds a fixed list of fragments to a pager. Page position N shows list element N, and the page
 * count follows the size of the list.
 */
package com.calmemex.dyjtgcs.activity.banner;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主页四个页面的适配器
 */
public class Myadapter_fragment extends FragmentPagerAdapter {
    private Context context;
    private List<Fragment> list;

    public Myadapter_fragment(FragmentManager fm, Context context, List<Fragment> list) {
        super(fm);
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // in getItem and getCount.
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions from 0 to getCount minus 1, so each index maps to an
        // element that exists.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
