/*
 * Holds the tab fragments and their titles in two parallel lists filled together by addFragment,
 * so position n gives the fragment and title of the nth filter added. Count and lookups read the
 * fragment list.
 */
package com.brivera.fashion.ui.giftcard;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TransactionsPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TransactionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    /**
     * Both lists grow in the same call, which keeps their lengths equal, so getPageTitle is valid
     * for every position getItem is.
     */
    public void addFragment(Fragment fragment, TransactionFilter filter) {
        fragments.add(fragment);
        titles.add(filter.title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter keeps no state of its own across save and restore.
        return null;
    }

}
