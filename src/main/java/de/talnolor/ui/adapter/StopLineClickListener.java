/*
 * Turns a click on a stop line's button into an item click of the enclosing CustomListView,
 * passing the view and position stored when the listener was created. The clicked view is ignored;
 * nothing happens when the parent is not a CustomListView or has no item click listener.
 */
package de.talnolor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.ItemClickListener;

class StopLineClickListener implements View.OnClickListener
{
	final StopLineListAdapter adapter;
	final ViewGroup parent;
	final View view;
	final int position;

	StopLineClickListener(StopLineListAdapter adapter, ViewGroup parent, View view, int position)
	{
		this.adapter = adapter;
		this.parent = parent;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(View clicked)
	{
		if (parent instanceof CustomListView)
		{
			ItemClickListener listener = ((CustomListView) parent).getOnItemClickListener();
			if (listener != null)
			{
				listener.onItemClick(parent, view, position);
			}
		}
	}
}
