/*
 * Keeps its tabs in a list that serves as the pager pages in order; one TabChangeSynchronizer
 * receives both tab and page events. addTab stores the given fragment instance, adds the tab spec
 * with content from a TabContentProvider and notifies the pager. getItem returns those stored
 * fragments rather than creating new ones.
 */
package de.talnolor.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import java.util.LinkedList;
import java.util.List;

/**
 * Fragment pager adapter that keeps a TabHost and an optional ViewPager in sync.
 */
public class TabPagerAdapter extends FragmentPagerAdapter
{
	final FragmentManager fragmentManager;
	final TabHost tabHost;
	/**
	 * May be null; then tab changes swap fragments into the tab content view.
	 */
	final ViewPager viewPager;
	final List<TabInfo> tabs = new LinkedList<>();
	private final TabChangeSynchronizer pageListener = new TabChangeSynchronizer(this);
	/**
	 * Optional listener told of tab changes by the synchronizer.
	 */
	TabHost.OnTabChangeListener tabChangeListener;

	public TabPagerAdapter(FragmentManager fm, TabHost tabHost, ViewPager pager)
	{
		super(fm);
		this.fragmentManager = fm;
		this.tabHost = tabHost;
		this.viewPager = pager;
		// forward events from tabhost
		tabHost.setOnTabChangedListener(pageListener);
		// use this adapter for viewpager
		if (viewPager != null)
		{
			viewPager.setAdapter(this);
			// The same synchronizer handles page events so tab and page changes meet in one
			// object.
			viewPager.setOnPageChangeListener(pageListener);
		}
	}

	public void addTab(TabHost.TabSpec spec, Fragment fragment, Bundle args)
	{
		// The spec needs content before the tab host accepts it.
		spec.setContent(new TabContentProvider(tabHost.getContext()));
		TabInfo info = new TabInfo(spec.getTag(), fragment.getClass(), args);
		info.fragment = fragment;
		// The tab info is in the list before tabHost.addTab, so it can be found if the tab host
		// reports a tab change while adding.
		tabs.add(info);
		tabHost.addTab(spec);
		notifyDataSetChanged();
	}

	public void setOnTabChangeListener(TabHost.OnTabChangeListener listener)
	{
		this.tabChangeListener = listener;
	}

	@Override
	public int getCount()
	{
		return tabs.size();
	}

	@Override
	public Fragment getItem(int position)
	{
		return tabs.get(position).fragment;
	}

	@Override
	public int getItemPosition(Object object)
	{
		for (TabInfo info : tabs)
		{
			// Compares by reference: fragments still held by a tab keep their position, and any
			// other fragment gets POSITION_NONE so the pager removes it.
			if (info.fragment == object)
			{
				return PagerAdapter.POSITION_UNCHANGED;
			}
		}
		return PagerAdapter.POSITION_NONE;
	}
}
