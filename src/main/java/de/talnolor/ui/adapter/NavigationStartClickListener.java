/*
 * Forwards a click on the navigation start view to the host's selection listener as an expand
 * action with source, action and index 0, for the host's connection; nothing happens when no
 * listener is set.
 */
package de.talnolor.ui.adapter;

import android.view.View;

class NavigationStartClickListener implements View.OnClickListener
{
	final NavigationStartFragment fragment;
	NavigationStartClickListener(NavigationStartFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		if (fragment.host.selectionListener != null)
		{
			fragment.host.selectionListener.onItemAction(0,
					fragment.host.connections, 0,
					0, true);
		}
	}
}
