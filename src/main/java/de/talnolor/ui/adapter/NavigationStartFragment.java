/*
 * Inflates the navigation start layout, connects its optional next button to the host pager
 * adapter's next listener, and makes the whole view clickable through a
 * NavigationStartClickListener that reports back to the host. The next listener is read when the
 * view is created, while the selection listener is read again on each click.
 */
package de.talnolor.ui.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;

/**
 * Fragment showing the navigation start view.
 */
public class NavigationStartFragment extends Fragment
{

	final NavigationPagerAdapter host;

	NavigationStartFragment(NavigationPagerAdapter host)
	{
		this.host = host;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// Inflated without attaching, since the fragment framework adds the returned view to the
		// container.
		View view = inflater.inflate(R.layout.haf_view_navigation_start, container, false);
		View nextButton = view.findViewById(R.id.button_next_item);
		// The layout may lack the next button; then only the whole-view click is wired.
		if (nextButton != null)
		{
			nextButton.setOnClickListener(host.nextListener);
		}
		view.setOnClickListener(new NavigationStartClickListener(this));
		return view;
	}
}
