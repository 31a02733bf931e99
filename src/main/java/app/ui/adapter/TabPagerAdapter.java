/*
 * Keeps parallel lists of fragments and titles for a ViewPager. getItem and getCount read the
 * fragment list, and titles come from the title list whenever it has any entries. Callers fill it
 * through addFragment, empty both lists with clear, and find a tab by its title with indexOfTitle.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // POSITION_NONE: pages are recreated whenever the data set changes
    @Override
    public int getItemPosition(Object obj) {
        return -2;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are used, each fragment should be added with the two-argument overload so
        // both lists keep the same indices.
        if (this.titles.size() > 0) {
            return this.titles.get(position);
        }
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }

    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    public void clear() {
        this.titles.clear();
        this.fragments.clear();
    }

    /**
     * Scans the titles in order with equals, returns the first match, and returns -1 when none
     * matches.
     */
    public int indexOfTitle(String not_active) {
        for (int i = 0; i < this.titles.size(); i++) {
            if (this.titles.get(i).equals(not_active)) {
                return i;
            }
        }
        return -1;
    }
}
