/*
 * Keeps a TabHost and the optional ViewPager of a TabPagerAdapter in step. Without a pager, a tab
 * change puts the tab's fragment into the tab content view and notifies the adapter's listener.
 * With a pager, a tab change moves the pager, and the page selection then sets the tab and
 * notifies the listener. Scroll callbacks do nothing.
 */
package de.talnolor.ui.adapter;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

class TabChangeSynchronizer
		implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener
{
	final TabPagerAdapter adapter;

	TabChangeSynchronizer(TabPagerAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onTabChanged(String tabTag)
	{
		int currentTab = adapter.tabHost.getCurrentTab();
		if (adapter.viewPager == null)
		{
			// Without a viewpager the selected fragment is placed
			// into the view with the id tabcontent.
			FragmentTransaction t = adapter.fragmentManager.beginTransaction();
			t.replace(android.R.id.tabcontent,
					adapter.tabs.get(currentTab).fragment);
			// Commits even after the host state has been saved, accepting that this change can be
			// lost on restore.
			t.commitAllowingStateLoss();
			if (adapter.tabChangeListener != null)
			{
				adapter.tabChangeListener.onTabChanged(tabTag);
			}
		}
		else if (adapter.viewPager.getCurrentItem() != currentTab)
		{
			adapter.viewPager.setCurrentItem(currentTab);
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		// Positions beyond the tab list are ignored, and any exception from setting the tab or
		// from the listener is swallowed.
		if (position < adapter.tabs.size())
		{
			try
			{
				adapter.tabHost.setCurrentTab(position);
				if (adapter.tabChangeListener != null)
				{
					adapter.tabChangeListener.onTabChanged(adapter.tabs.get(
							position).tag);
				}
			}
			catch (Exception ignored)
			{
				// Ignored
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels)
	{

	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}
}
