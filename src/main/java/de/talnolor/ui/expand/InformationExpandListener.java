/*
 * Toggles an information section's arrow between the collapse and expand images and sets a
 * matching accessibility description. Unlike TextExpandListener, its show and hide labels are
 * fixed.
 */
package de.talnolor.ui.expand;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import de.talnolor.android.vvw.R;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.ui.view.ExpandViewClickListener;

/**
 * Handles clicking on the expand arrow for warning or information views.
 * 
 */
public class InformationExpandListener extends ExpandViewClickListener {

	public InformationExpandListener(ExpandView expandView) {
		super(expandView);
	}

	@Override
	public void onExpandClicked(View arrow, ExpandView expandView,
			boolean expanded) {
		// Arrows that are not images keep their look; only the description changes.
		if (arrow instanceof ImageView) {
			((ImageView) arrow)
					.setImageResource(expanded ? R.drawable.haf_ic_collapse
							: R.drawable.haf_ic_expand);
		}
		Resources res = arrow.getContext().getResources();
		String description = expanded ? res
				.getString(R.string.haf_descr_information_hide) : res
				.getString(R.string.haf_descr_information_show);
		arrow.setContentDescription(description);
	}

}
