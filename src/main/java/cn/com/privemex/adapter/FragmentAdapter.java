/*
 * Serves fragments straight from the given list, which is held, not copied, so the page count and
 * order follow that list. FragmentPagerAdapter calls getItem only when it has no fragment for that
 * position yet.
 */
package cn.com.privemex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, in list order.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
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
