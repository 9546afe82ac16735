/*
 * Supplies the ViewPager of a ViewPagerScreen with that screen's pages array. While the screen's
 * pagesHidden flag is set, it reports zero pages and marks every fragment as gone, so
 * notifyDataSetChanged removes them. Clearing the flag and notifying again restores the pages.
 */
package de.talnolor.framework;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

/**
 * Page adapter serving the pages of a ViewPagerScreen
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    final ViewPagerScreen pageOwner;

    public ViewPagerAdapter(ViewPagerScreen pageOwner, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.pageOwner = pageOwner;
    }

    @Override
    public Fragment getItem(int position) {
        return pageOwner.pages[position];
    }

    @Override
    public int getCount() {
        return pageOwner.pagesHidden ? 0 : pageOwner.pages.length;
    }

    @Override
    public int getItemPosition(Object object) {
        return pageOwner.pagesHidden ? PagerAdapter.POSITION_NONE : super.getItemPosition(object);
    }
}
