/*
 * Feeds a view pager one page per fragment of a replaceable list: setFragments swaps the list and
 * tells the pager to refresh, while getItem and getCount read the list by position.
 */
package slider;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the home slider, one fragment each, in the order given.
 */
public class SliderPagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments = new ArrayList<>();

    public SliderPagerAdapter(FragmentManager fragmentManager) {
        // Only the page on screen is moved to the resumed state; the other pages stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(List<Fragment> fragments) {
        // The list is kept as passed, not copied, so later changes to it reach the pager only
        // after another notifyDataSetChanged.
        this.fragments = fragments;
        notifyDataSetChanged();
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
