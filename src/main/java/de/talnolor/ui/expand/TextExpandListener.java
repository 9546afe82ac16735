/*
 * Updates an expand arrow when a section is toggled. Image arrows switch between the collapse and
 * expand icons, and the content description switches between a hide and a show label. The labels
 * default to the details strings and can be replaced with setLabelResources. The data and
 * appContext fields are held for subclasses.
 */
package de.talnolor.ui.expand;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Leg;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.ui.view.ExpandViewClickListener;

public class TextExpandListener extends ExpandViewClickListener {

	protected int showLabelRes = R.string.haf_descr_details_show;
	protected int hideLabelRes = R.string.haf_descr_details_hide;
	protected Leg data;
	protected AppEnvironment appContext;

	public TextExpandListener(ExpandView expandView, Leg data,
			AppEnvironment context) {
		super(expandView);
		this.data = data;
		this.appContext = context;
	}

	/**
	 * New labels take effect on the next toggle; the current description is left as it is.
	 */
	public void setLabelResources(int showLabelRes, int hideLabelRes) {
		this.showLabelRes = showLabelRes;
		this.hideLabelRes = hideLabelRes;
	}

	@Override
	public void onExpandClicked(View arrow, ExpandView expandView,
			boolean expanded) {
		if (arrow instanceof ImageView) {
			((ImageView) arrow)
					.setImageResource(expanded ? R.drawable.haf_ic_collapse
							: R.drawable.haf_ic_expand);
		}

		Resources res = arrow.getContext().getResources();
		// An expanded section gets the hide label, since the next click collapses it.
		String description = expanded ? res.getString(hideLabelRes) : res
				.getString(showLabelRes);
		arrow.setContentDescription(description);
	}

}
