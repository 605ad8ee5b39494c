/*
 * Pager adapter whose subclasses supply each page's Fragment through getFragment, which is called
 * both for the item and for its id.
 */
package com.calvera.baselibrary.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 页面列表可变的 Fragment 适配器：每个 Fragment 以自身为标识，列表变化后按新的位置重新排列
 */
public abstract class FragmentPAGERAdapter extends FragmentPagerAdapter {

    public FragmentPAGERAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract Fragment getFragment(int position);

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the fragment object's identity hash, so a page keeps its id wherever it moves
        // in the list.
        return System.identityHashCode(getFragment(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so the pager rebuilds all pages on each data change.
        return POSITION_NONE;
    }
}
